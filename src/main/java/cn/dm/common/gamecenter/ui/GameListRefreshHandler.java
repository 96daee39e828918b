/*
 * Any message makes the list adapter refresh, so the adapter must already exist; loadData starts
 * DownloadStatusTask only once it does.
 */
package cn.dm.common.gamecenter.ui;

import android.os.Handler;
import android.os.Message;

final class GameListRefreshHandler extends Handler {

	final GameListTabView gameListTab;

	GameListRefreshHandler(GameListTabView gamelisttabview) {
		gameListTab = gamelisttabview;
	}

	@Override
	public final void handleMessage(Message message) {
		gameListTab.adapter.notifyDataSetChanged();
	}
}
