/*
 * Runs on the manager's thread and handles the answer to update request 10001 when what is 1: each
 * returned game is saved, its package name is recorded, the table is reloaded into allGames, the
 * update list is refiltered and its size is stored under num. It reads and writes the manager's
 * package-level fields directly.
 */
package cn.dm.common.gamecenter.d;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.dm.common.gamecenter.bean.s2c.S2cNativeGameInfo;
import cn.dm.common.gamecenter.util.GameListener;
import cn.dm.common.gamecenter.util.SharedPrefs;
import cn.dm.networktool.data.ItemList;

import java.util.List;

/**
 * 处理游戏更新请求的返回结果
 *
 */
final class GameListHandler extends Handler {
	final InstalledGameManager manager;

	GameListHandler(InstalledGameManager manager) {
		this.manager = manager;
	}

	@Override
	public final void handleMessage(Message msg) {
		S2cNativeGameInfo data;
		Bundle b = msg.getData();
		// requestid comes from the message's Bundle and matches the id given in GameUpdateThread's
		// RequestConfig.
		int requestId = b.getInt("requestid");
		switch (msg.what) {
		case 1:
			if (10001 == requestId) {
				manager.response = (ItemList) b.getSerializable("data");
				if (manager.response != null) {
					// The reload and filter run once per item, so num ends as the count after the
					// last save; an empty list saves nothing and leaves num unchanged.
					for (int i = 0; i < manager.response.getList()
							.size(); i++) {
						data = (S2cNativeGameInfo) manager.response.getList().get(i);
						manager.saveGame(data);
						manager.packageNames.add(data.getPkg());
						manager.loadGamesFromDb(manager.allGames);
						InstalledGameManager.filterAndNotify(manager.allGames,
								manager.updatableGames);
						int offlineCount = manager.updatableGames.size();// 需要更新的游戏数量
						SharedPrefs.getInstance(manager.context).setInt("num",
								offlineCount);
					}

					if (manager.listener != null) {
						GameListener gameListener = manager.listener;
						List names = manager.packageNames;
					}
				}
			}
			break;
		case 2:
			if (manager.listener != null) {
				GameListener gameListener = manager.listener;
			}
			break;
		default:
			break;
		}
	}
}
