/*
 * Reads refreshView's height into tipHeight and slides contentView down by that much. It must run
 * after layout, because getHeight() is 0 before it.
 */
package cn.dm.common.gamecenter.ui;

import cn.dm.common.gamecenter.c.FlyAnimator;

final class MeasureHeightRunnable implements Runnable {
    final MainActivity mainActivity;

    MeasureHeightRunnable(MainActivity host) {
        mainActivity = host;
    }

    @Override
    public final void run() {
        mainActivity.tipHeight = mainActivity.refreshView.getHeight();
        FlyAnimator.getInstance().slideDown(mainActivity.contentView,
                mainActivity.tipHeight);
    }
}
