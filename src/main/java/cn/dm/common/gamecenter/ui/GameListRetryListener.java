/*
 * Retries the last failed game list request, resetting whichever of the status layout or the
 * footer is showing back to its loading state.
 */
package cn.dm.common.gamecenter.ui;

import android.view.View;

import com.yqsy.gamecenter.R;

final class GameListRetryListener implements android.view.View.OnClickListener {

	final GameListTabView gameListTab;

	GameListRetryListener(GameListTabView gamelisttabview) {
		gameListTab = gamelisttabview;
	}

	@Override
	public final void onClick(View view) {
		if (gameListTab.statusLayout.getVisibility() == View.VISIBLE) {
			gameListTab.statusText.setText(R.string.network_status_point_1);
			gameListTab.retryText.setVisibility(View.GONE);
			gameListTab.progressBar.setVisibility(View.VISIBLE);
		}
		if (gameListTab.footerLayout.getVisibility() == View.VISIBLE) {
			gameListTab.footerLoadingText.setText(R.string.network_status_point_4);
			gameListTab.footerRefreshText.setVisibility(View.GONE);
		}
		// requestGames takes its offset from items.size(), so a retry after 24 loaded items asks
		// again for offset 24.
		gameListTab.requestGames();
	}
}
