package cn.dm.common.gamecenter.ui;

/**
 * Posted as a Runnable; when run it asks the host to update its list.
 */
final class DelayedUpdateTask implements Runnable {
    final FineGameFragment owner;

    DelayedUpdateTask(FineGameFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.mainActivity.showTipDelayed();
    }
}
