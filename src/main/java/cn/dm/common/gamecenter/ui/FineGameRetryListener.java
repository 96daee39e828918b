/*
 * Retry action shared by the full-page status panel and the paging footer. If the panel is
 * showing, it goes back to loading, the recommendation items are cleared and loadData runs again.
 * A visible footer shows a loading text. In every case a selected-games page is then requested,
 * and the requesting flag stops a second send when loadData has already sent one.
 */
package cn.dm.common.gamecenter.ui;

import android.view.View;

import com.yqsy.gamecenter.R;

final class FineGameRetryListener implements View.OnClickListener {
	final FineGameFragment fragment;

	FineGameRetryListener(FineGameFragment owner) {
		this.fragment = owner;
	}

	@Override
	public final void onClick(View v) {
		if (this.fragment.statusLayout.getVisibility() == View.VISIBLE) {
			this.fragment.statusText.setText(R.string.network_status_point_1);
			this.fragment.statusProgress.setVisibility(View.VISIBLE);
			this.fragment.statusClickText.setVisibility(View.GONE);
			if (this.fragment.recommendItems != null) {
				this.fragment.recommendItems.clear();
			}
			this.fragment.loadData();
		}
		if (this.fragment.footerView.getVisibility() == View.VISIBLE) {
			this.fragment.footerLoadingText.setText(R.string.network_status_point_4);
			this.fragment.footerRefreshText.setVisibility(View.GONE);
		}
		this.fragment.requestSelectedGames();
	}
}
