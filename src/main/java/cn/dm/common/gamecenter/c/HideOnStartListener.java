/*
 * Listener for flyToCart's animation set: it sets the flying copy's visibility to GONE as soon as
 * the set starts and does nothing on repeat or end.
 */
package cn.dm.common.gamecenter.c;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

final class HideOnStartListener implements Animation.AnimationListener {
    private final ImageView target;

    final FlyAnimator outer;

    HideOnStartListener(FlyAnimator animator, ImageView target) {
        this.outer = animator;
        this.target = target;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // nothing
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
