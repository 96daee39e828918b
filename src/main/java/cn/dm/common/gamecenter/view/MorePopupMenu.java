/*
 * Builds a two-row popup menu in code, without a layout. The constructor creates a vertical
 * LinearLayout, adds rows through addEntry and wraps them in a PopupWindow 120 dp wide. The same
 * object handles clicks for both rows: it closes the window and starts the chosen screen from the
 * activity given at construction. isShowing and dismiss let the activity close the menu itself.
 */
package cn.dm.common.gamecenter.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.dm.common.gamecenter.ui.AboutActivity;
import cn.dm.common.gamecenter.ui.FeedbackActivity;
import cn.dm.common.gamecenter.util.DensityUtil;

import com.yqsy.gamecenter.R;

/**
 * The home screen's "more" menu: a popup with two entries, feedback and about, each opening its
 * screen and closing the menu. The caller shows it through getPopupWindow().
 */
public class MorePopupMenu implements View.OnClickListener {
	/**
	 * Serves as the context for the rows and starts both screens.
	 */
	private Activity activity;
	private PopupWindow popupWindow;
	/**
	 * Kept so onClick can tell the rows apart; any other row counts as the about entry.
	 */
	private TextView feedbackEntry;

	public MorePopupMenu(Activity activity) {
		this.activity = activity;
		LinearLayout menuLayout = new LinearLayout(activity);
		menuLayout.setOrientation(LinearLayout.VERTICAL);
		menuLayout.setBackgroundColor(Color.parseColor("#4a4a4a"));
		feedbackEntry = addEntry(menuLayout);
		feedbackEntry.setText(R.string.feedback_title_content);
		TextView aboutEntry = addEntry(menuLayout);
		// The about label is a literal here, unlike the feedback label, which comes from
		// resources.
		aboutEntry.setText("关于我们");
		// Not focusable: keys and outside touches stay with the activity, which closes the menu.
		popupWindow = new PopupWindow(menuLayout, DensityUtil.dip2px(activity, 120.0F),
				ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Builds a full-width row 45 dp tall, appends it in call order and makes this object its click
	 * handler; the caller sets the text. At density 2 that is 90 px tall, with a 30 px left inset.
	 */
	private TextView addEntry(LinearLayout menuLayout) {
		TextView entry = new TextView(activity);
		entry.setTextColor(Color.WHITE);
		entry.setGravity(Gravity.CENTER_VERTICAL);
		entry.setPadding(DensityUtil.dip2px(activity, 15.0F), 0, 0, 0);
		entry.setOnClickListener(this);
		menuLayout.addView(entry, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				DensityUtil.dip2px(activity, 45.0F)));
		return entry;
	}

	/**
	 * The menu has no show method of its own, so callers anchor this window themselves.
	 */
	public PopupWindow getPopupWindow() {
		return popupWindow;
	}

	public boolean isShowing() {
		return popupWindow.isShowing();
	}

	public void dismiss() {
		popupWindow.dismiss();
	}

	@Override
	public void onClick(View entry) {
		// The menu closes first, whichever row was tapped.
		dismiss();
		// Chosen by identity against feedbackEntry, so the about screen is simply the other case.
		Class target = entry == feedbackEntry ? FeedbackActivity.class : AboutActivity.class;
		activity.startActivity(new Intent(activity, target));
	}
}
