package cn.dm.common.gamecenter.ui;

/**
 * Posted by DataMessageHandler with a 500 ms delay to hide the refresh tip.
 */
final class HideTipTask implements Runnable {
    final DataMessageHandler outer;

    HideTipTask(DataMessageHandler outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        outer.owner.mainActivity.hideTipDelayed();
    }
}
