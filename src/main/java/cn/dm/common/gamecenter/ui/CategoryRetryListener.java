/*
 * On a retry tap, puts the status layout back into its loading state if it is still showing, then
 * issues the category request again through the tab.
 */
package cn.dm.common.gamecenter.ui;

import android.view.View;

import com.yqsy.gamecenter.R;

final class CategoryRetryListener implements android.view.View.OnClickListener {

	final CategoryTabView categoryTab;

	CategoryRetryListener(CategoryTabView categorytabview) {
		categoryTab = categorytabview;
	}

	@Override
	public final void onClick(View view) {
		if (categoryTab.statusLayout.getVisibility() == View.VISIBLE) {
			categoryTab.statusText.setText(R.string.network_status_point_1);
			categoryTab.progressBar.setVisibility(View.VISIBLE);
			categoryTab.retryText.setVisibility(View.GONE);
		}
		categoryTab.requestCategories();
	}
}
