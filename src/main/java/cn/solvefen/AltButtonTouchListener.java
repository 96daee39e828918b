package cn.solvefen;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

/**
 * For button touch event listener.
 */
final class AltButtonTouchListener implements View.OnTouchListener {
	private final GradientDrawable normalDrawable;
	private final GradientDrawable pressedDrawable;

	AltButtonTouchListener(GradientDrawable n, GradientDrawable p) {
		this.normalDrawable = n;
		this.pressedDrawable = p;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		// v must be a Button for the casts. Any action other than down or up, including cancel,
		// leaves the current colours in place.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			v.setBackgroundDrawable(normalDrawable);
			((Button) v).setTextColor(Color.BLACK);
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			v.setBackgroundDrawable(pressedDrawable);
			((Button) v).setTextColor(Color.WHITE);
		}
		// Returning false lets normal click handling run after the colour swap.
		return false;
	}
}
