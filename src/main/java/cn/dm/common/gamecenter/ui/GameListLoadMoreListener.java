/*
 * Forwards the list view's load-more callback as empty message 0 to loadHandler, which decides
 * whether to fetch another page.
 */
package cn.dm.common.gamecenter.ui;

import cn.dm.common.gamecenter.view.GameListLoadMoreCallback;

final class GameListLoadMoreListener implements GameListLoadMoreCallback {

	final GameListTabView gameListTab;

	GameListLoadMoreListener(GameListTabView gamelisttabview) {
		gameListTab = gamelisttabview;
	}

	@Override
	public final void onLoadMore() {
		gameListTab.loadHandler.sendEmptyMessage(0);
	}
}
