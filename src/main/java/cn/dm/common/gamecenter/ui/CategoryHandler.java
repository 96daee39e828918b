/*
 * Applies the results of the category request to CategoryTabView's views on this handler's thread.
 * Message what 1 carries the response, while 2 and 3 report failure. The request id in the data
 * bundle is compared with 10001, the id requestCategories sets, so only that request fills the
 * grid. The handler writes the tab's package-private fields directly, and
 * CategoryItemClickListener later indexes the categoryData stored here.
 */
package cn.dm.common.gamecenter.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.dm.common.gamecenter.adapter.CategoryAdapter;
import cn.dm.common.gamecenter.util.ActionHelper;
import cn.dm.networktool.data.ItemList;

import com.yqsy.gamecenter.R;

final class CategoryHandler extends Handler {

	final CategoryTabView categoryTab;

	CategoryHandler(CategoryTabView categorytabview) {
		categoryTab = categorytabview;
	}

	@Override
	public final void handleMessage(Message message) {
		Bundle bundle = message.getData();
		int requestId = bundle.getInt("requestid");
		switch (message.what) {
		case 1:
			// The grid is made visible and the status layout hidden on any success message, before
			// the request id is checked.
			categoryTab.gridView.setVisibility(View.VISIBLE);
			categoryTab.statusLayout.setVisibility(View.GONE);
			if (10001 == requestId) {
				categoryTab.categoryData = (ItemList) bundle.getSerializable("data");
				// Only the first response builds an adapter, from the categoryData of that moment;
				// later responses rebind the existing adapter and do not pass it the new list.
				if (categoryTab.adapter == null) {
					categoryTab.adapter = new CategoryAdapter(categoryTab.activity, categoryTab.categoryData);
				}
				categoryTab.gridView.setAdapter(categoryTab.adapter);
			}
			break;
		case 2:
			// The failure text and retry button change only while the status layout is
			// VISIBLE, meaning no data has been shown yet.
			if (categoryTab.statusLayout.getVisibility() == View.VISIBLE) {
				categoryTab.statusText.setText(R.string.network_status_point_2);
				categoryTab.progressBar.setVisibility(View.GONE);
				categoryTab.retryText.setVisibility(View.VISIBLE);
				categoryTab.retryText.setOnClickListener(categoryTab.retryListener);
			}
			break;
		case 3:
			// Case 3 differs from case 2 only by also showing a request error, and only for id
			// 10001.
			if (10001 == requestId) {
				ActionHelper.showRequestError(categoryTab.activity);
			}
			if (categoryTab.statusLayout.getVisibility() == View.VISIBLE) {
				categoryTab.statusText.setText(R.string.network_status_point_2);
				categoryTab.progressBar.setVisibility(View.GONE);
				categoryTab.retryText.setVisibility(View.VISIBLE);
				categoryTab.retryText.setOnClickListener(categoryTab.retryListener);
			}
			break;
		}
	}
}
