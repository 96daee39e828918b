/*
 * Slides the activity's contentView up through the FlyAnimator singleton when run.
 */
package cn.dm.common.gamecenter.ui;

import cn.dm.common.gamecenter.c.FlyAnimator;

final class SlideUpRunnable implements Runnable {
    final MainActivity mainActivity;

    SlideUpRunnable(MainActivity host) {
        mainActivity = host;
    }

    @Override
    public final void run() {
        // tipHeight holds the height measured by MeasureHeightRunnable and is used as the slide
        // distance.
        FlyAnimator.getInstance().slideUp(mainActivity.contentView, mainActivity.tipHeight);
    }
}
