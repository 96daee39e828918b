/*
 * Tracks touches on the banner gallery: while a finger is down the parent may not intercept the
 * gesture, and the owner's touching flag and banner position record the state.
 */
package cn.dm.common.gamecenter.ui;

import android.view.MotionEvent;
import android.view.View;

final class TouchStateListener implements View.OnTouchListener {
    final FineGameFragment owner;

    TouchStateListener(FineGameFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            owner.bannerGallery.getParent().requestDisallowInterceptTouchEvent(
                    true);
            owner.touching = true;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            owner.bannerGallery.getParent().requestDisallowInterceptTouchEvent(
                    false);
            owner.touching = false;
        }
        owner.bannerPosition = owner.bannerGallery.getSelectedItemPosition();
        // Returning false leaves the event unconsumed, so the gallery still handles the gesture
        // itself.
        return false;
    }
}
