/*
 * Runs on whatever thread the DataMessageHandler posts it to. It reaches the main activity through
 * the handler's owner and tells it to hide the tip.
 */
package cn.dm.common.gamecenter.ui;

/**
 * Posted by DataMessageHandler with a 500 ms delay to hide the refresh tip.
 */
final class HideTipTask implements Runnable {
    final DataMessageHandler handler;

    HideTipTask(DataMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        handler.owner.mainActivity.hideTipDelayed();
    }
}
