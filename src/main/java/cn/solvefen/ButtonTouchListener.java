/*
 * Swaps a button's look as a finger goes down and comes back up, using the two drawables given at
 * construction: the pressed drawable with black text on press, the normal drawable with white text
 * on release.
 */
package cn.solvefen;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

/**
 * For button touch event listener.
 */
final class ButtonTouchListener implements View.OnTouchListener {
	private final GradientDrawable pressedDrawable;
	private final GradientDrawable normalDrawable;

	ButtonTouchListener(GradientDrawable pressed, GradientDrawable normal) {
		this.pressedDrawable = pressed;
		this.normalDrawable = normal;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			v.setBackgroundDrawable(pressedDrawable);
			((Button) v).setTextColor(Color.BLACK);
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			v.setBackgroundDrawable(normalDrawable);
			((Button) v).setTextColor(Color.WHITE);
		}
		// Returning false leaves the event unconsumed, so the view's own click handling still
		// runs.
		return false;
	}
}
