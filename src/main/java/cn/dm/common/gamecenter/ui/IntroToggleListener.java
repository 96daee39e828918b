/*
 * Expands or collapses the detail intro text, using the expand button's tag as the state. Tag "1"
 * means collapsed, so a click shows every line and sets the tag to "-1". Any other tag collapses
 * the text to at most three lines; for example, a 5-line intro collapses to 3 and a 2-line one
 * stays at 2.
 */
package cn.dm.common.gamecenter.ui;

import android.view.View;

import com.yqsy.gamecenter.R;

final class IntroToggleListener implements View.OnClickListener {
	final AppDetailActivity activity;

	IntroToggleListener(AppDetailActivity owner) {
		this.activity = owner;
	}

	@Override
	public final void onClick(View view) {
		String clickTag = (String) view.getTag();
		int introTextLineCount = activity.introText.getLineCount();
		if ("1".equals(clickTag)) {
			activity.introText.setLines(introTextLineCount);
			activity.expandButton.setTag("-1");
			activity.expandButton.setImageResource(R.drawable.dx_detail_introduce_arrow_up);
		} else {
			activity.expandButton.setTag("1");
			activity.expandButton.setImageResource(R.drawable.dx_detail_introduce_arrow_down);
			if (introTextLineCount > 2) {
				activity.introText.setLines(3);
			} else {
				activity.introText.setLines(introTextLineCount);
			}
		}
	}
}
