package cn.dm.common.gamecenter.ui;

/**
 * Posted by DataMessageHandler with a 500 ms delay to refresh the host's list.
 */
final class DelayedRefreshTask implements Runnable {
    final DataMessageHandler outer;

    DelayedRefreshTask(DataMessageHandler outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        outer.owner.mainActivity.resetPendingFlag();
    }
}
