/*
 * Builds list item views from the latest page in responseData and shows them; GameListHandler
 * posts it 100 ms after a successful response.
 */
package cn.dm.common.gamecenter.ui;

import cn.dm.common.gamecenter.adapter.GameListAdapter;
import cn.dm.common.gamecenter.adapter.download.GameListItemView;
import cn.dm.common.gamecenter.bean.s2c.S2cGameListAppInfo;

final class GameListPopulateTask implements Runnable {

	final GameListHandler gameListHandler;

	GameListPopulateTask(GameListHandler gamelisthandler) {
		gameListHandler = gamelisthandler;
	}

	@Override
	public final void run() {
		// Each page is appended to items, so items grows across pages and its size becomes the
		// offset for the next request.
		for (int i = 0; i < gameListHandler.gameListTab.responseData.getList().size(); i++) {
			S2cGameListAppInfo gameListAppInfo = (S2cGameListAppInfo) gameListHandler.gameListTab.responseData.getList().get(i);
			GameListItemView gameListItemView = new GameListItemView(gameListHandler.gameListTab.activity, gameListHandler.gameListTab.refreshHandler,
					gameListHandler.gameListTab.toDownloadAppInfo(gameListAppInfo), gameListAppInfo, "GameListControll"
							+ gameListHandler.gameListTab.sourceType, gameListHandler.gameListTab.sourceType);
			gameListHandler.gameListTab.items.add(gameListItemView);
		}

		// The first page creates the adapter over items and binds it to the list; later pages only
		// notify that adapter, which was built over the same list.
		if (gameListHandler.gameListTab.adapter == null) {
			gameListHandler.gameListTab.adapter = new GameListAdapter(gameListHandler.gameListTab.activity, gameListHandler.gameListTab.items);
			gameListHandler.gameListTab.listView.setAdapter(gameListHandler.gameListTab.adapter);
		} else {
			gameListHandler.gameListTab.adapter.notifyDataSetChanged();
		}
	}
}
