/*
 * Decides, on each load-more signal, whether to fetch the next page of 24 games or to show the
 * end-of-data footer.
 */
package cn.dm.common.gamecenter.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.yqsy.gamecenter.R;

final class GameListLoadHandler extends Handler {

	final GameListTabView gameListTab;

	GameListLoadHandler(GameListTabView gamelisttabview) {
		gameListTab = gamelisttabview;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		default:
			break;
		case 0:
			// buildCatParams().getOffset() equals items.size(). Example: after a first page of 24,
			// 24 > 0 and the page is full, so offset becomes 24 and page two is requested; a
			// repeat signal before that page arrives finds 24 not above 24 and does nothing.
			if (gameListTab.buildCatParams().getOffset()> (gameListTab.offset)  && gameListTab.responseData != null
					&& gameListTab.responseData.getList().size() >= 24) {
				gameListTab.offset = gameListTab.buildCatParams().getOffset();
				gameListTab.footerLayout.setVisibility(View.VISIBLE);
				gameListTab.footerLoadingText.setVisibility(View.VISIBLE);
				gameListTab.footerLoadingText.setText(R.string.network_status_point_4);
				gameListTab.footerRefreshText.setVisibility(View.GONE);
				gameListTab.requestGames();
			} else if (gameListTab.responseData != null && gameListTab.responseData.getList().size() < 24) {
				gameListTab.footerLayout.setVisibility(View.VISIBLE);
				gameListTab.footerLoadingText.setVisibility(View.VISIBLE);
				gameListTab.footerLoadingText.setText(R.string.network_status_point_data_over);
				gameListTab.footerRefreshText.setVisibility(View.GONE);
			}
			break;
		}
	}

}
