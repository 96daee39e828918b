/*
 * Sends a click on the view it is attached to, such as a back button, to the detail activity's
 * onBackPressed.
 */
package cn.dm.common.gamecenter.ui;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
	final AppDetailActivity activity;

	BackClickListener(AppDetailActivity owner) {
		this.activity = owner;
	}

	@Override
	public final void onClick(View v) {
		activity.onBackPressed();
	}
}
