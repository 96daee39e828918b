package cn.dm.common.gamecenter.ui;

import cn.dm.common.gamecenter.c.FlyAnimator;

final class LayoutRunnable implements Runnable {
    final MainActivity mainActivity;

    LayoutRunnable(MainActivity host) {
        mainActivity = host;
    }

    @Override
    public final void run() {
        // tabIndex holds the height measured by MeasureHeightRunnable and is used as the slide
        // distance.
        FlyAnimator.getInstance().slideUp(mainActivity.contentView, mainActivity.tabIndex);
    }
}
