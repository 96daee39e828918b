/*
 * Shows the refresh tip through the fragment's main activity when it runs.
 */
package cn.dm.common.gamecenter.ui;

/**
 * Posted by FineGameFragment with a 500 ms delay to show the refresh tip.
 */
final class ShowTipTask implements Runnable {
    final FineGameFragment owner;

    /**
     * Keeps the fragment so run can reach its mainActivity.
     */
    ShowTipTask(FineGameFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.mainActivity.showTipDelayed();
    }
}
