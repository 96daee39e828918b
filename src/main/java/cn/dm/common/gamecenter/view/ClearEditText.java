/*
 * An EditText that manages its own right-end compound drawable. onTextChanged shows or hides the
 * icon from the text length, and onTouchEvent treats a finger lifted over the icon as a clear.
 * After clearing it notifies the SearchCallback the owner set; that callback is optional and may
 * be set at any time after inflation.
 */
package cn.dm.common.gamecenter.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import cn.dm.common.gamecenter.ui.SearchCallback;
import cn.dm.common.gamecenter.util.DensityUtil;

/**
 * The search box. While it holds text it shows a clear icon at its right end; tapping the icon
 * empties the box and tells the search callback.
 */
public class ClearEditText extends EditText {
	private Drawable clearDrawable;
	private SearchCallback searchCallback;

	public ClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The platform's clear icon, 20 dp square; it takes the place of any right drawable.
		clearDrawable = context.getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
		// At density 3, 20 dp gives 60 px.
		int size = DensityUtil.dip2px(context, 20.0F);
		clearDrawable.setBounds(0, 0, size, size);
		// Covers text set from XML, which arrived before clearDrawable existed.
		setClearIconVisible(length() > 0);
	}

	public void setSearchCallback(SearchCallback callback) {
		this.searchCallback = callback;
	}

	private void setClearIconVisible(boolean visible) {
		Drawable[] drawables = getCompoundDrawables();
		// Index 2 is the right slot in left, top, right, bottom order; the other three drawables
		// are passed back unchanged.
		setCompoundDrawables(drawables[0], drawables[1], visible ? clearDrawable : null, drawables[3]);
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		// Also runs while the super constructor sets the first text, before clearDrawable is set,
		// which leaves no icon until the constructor's own call.
		setClearIconVisible(text.length() > 0);
	}

	/**
	 * Worked example for the hit test: with a width of 300 px, right padding of 10 and a 30 px
	 * icon, getTotalPaddingRight is 40, so a lift counts when x is between 260 and 290.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A finger lifted over the icon, between the text area and the right padding, clears.
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
				&& event.getX() > getWidth() - getTotalPaddingRight()
				&& event.getX() < getWidth() - getPaddingRight()) {
			// Setting empty text runs onTextChanged, which hides the icon again.
			setText("");
			if (searchCallback != null) {
				searchCallback.onFinished();
			}
		}
		// Every touch, a clearing one included, is still handled by EditText as usual.
		return super.onTouchEvent(event);
	}
}
