/*
 * Listener for slideUp: it hides the view when the slide starts; at the end it clears the
 * animation, sets the saved LayoutParams' topMargin to 0 and shows the view.
 */
package cn.dm.common.gamecenter.c;

import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

// clear the margins
final class ResetMarginListener implements Animation.AnimationListener {
    private final View target;
    private final RelativeLayout.LayoutParams params;

    final FlyAnimator outer;

    ResetMarginListener(FlyAnimator animator, View target, RelativeLayout.LayoutParams lp) {
        this.outer = animator;
        this.target = target;
        this.params = lp;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        target.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        // nothing
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Clearing the finished fill-after animation makes the view draw at its layout position
        // again.
        target.clearAnimation();
        params.topMargin = 0;
        target.setVisibility(View.VISIBLE);
    }

}
