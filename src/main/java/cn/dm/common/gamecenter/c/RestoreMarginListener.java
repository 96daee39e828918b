/*
 * Listener for slideDown: it hides the view as the slide starts; at the end it clears the
 * animation, sets the saved LayoutParams' topMargin to the slide distance and shows the view.
 */
package cn.dm.common.gamecenter.c;

import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

final class RestoreMarginListener implements Animation.AnimationListener {
    private final View target;
    private final RelativeLayout.LayoutParams params;
    private final int margin;

    final FlyAnimator outer;

    RestoreMarginListener(FlyAnimator animator, View target, RelativeLayout.LayoutParams lp,
                          int pxOffset) {
        this.outer = animator;
        this.target = target;
        this.params = lp;
        // The slide distance in px, later written as the absolute top margin: 120 gives topMargin
        // 120 whatever the margin was before.
        margin = pxOffset;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        target.clearAnimation();
        params.topMargin = margin;
        target.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        // nothing
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        target.setVisibility(View.GONE);
    }

}
