/*
 * Click handler that calls finishActivity on the activity it was built with, whatever view was
 * clicked.
 */
package cn.dm.common.gamecenter.ui;

import android.view.View;

final class ActivityClickListener implements View.OnClickListener {

	final AbstractActivity activity;

	ActivityClickListener(AbstractActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finishActivity();
	}

}
