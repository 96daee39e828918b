/*
 * Updates the update-games list on the handler's thread. What 6 and 9 remove the row at arg1 when
 * it is in range, refresh the adapter, and push the new count to the controller's count listener
 * and to AppState.countListener. What 9 also deletes the game's package from the game store. Any
 * other message only refreshes the adapter.
 */
package cn.dm.common.gamecenter.ui;

import android.os.Handler;
import android.os.Message;

import cn.dm.common.gamecenter.b.AppState;
import cn.dm.common.gamecenter.util.ActivityCallback;
import cn.dm.download.bean.DownloadAppInfo;

final class ListUpdateHandler extends Handler {
	final UpdateGamesController owner;

	ListUpdateHandler(UpdateGamesController owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		int index;
		int count;
		switch (msg.what) {
		case 6:
			index = msg.arg1;
			// An empty list or an out-of-range index skips everything, including the count
			// updates; for example, arg1 3 with 3 rows does nothing.
			if (owner.updateItems != null && owner.updateItems.size() != 0 && index <= owner.updateItems.size() - 1) {
				if (owner.updateItems != null && index < owner.updateItems.size()) {
					owner.updateItems.remove(index);
				}
				owner.adapter.notifyDataSetChanged();
				// The count is taken after the removal, so listeners see the reduced total.
				count = owner.reportUpdateCount();
				owner.countListener.onCountChanged(count);
				if (AppState.listener != null) {
					ActivityCallback listener = AppState.listener;
				}
				if (AppState.countListener != null) {
					AppState.countListener.onProgress(count);
				}
			}
			break;
		case 9:
			index = msg.arg1;
			if (owner.updateItems != null && owner.updateItems.size() != 0 && index <= owner.updateItems.size() - 1) {
				if (owner.updateItems != null && index < owner.updateItems.size()) {
					owner.updateItems.remove(index);
				}
				owner.adapter.notifyDataSetChanged();
				count = owner.reportUpdateCount();
				owner.countListener.onCountChanged(count);
				if (AppState.countListener != null) {
					AppState.countListener.onProgress(count);
				}
				if (AppState.countListener != null) {
					AppState.countListener.onProgress(count);
				}
				// For what 9, msg.obj must be a DownloadAppInfo, and its package is deleted from the
				// game store only after the row is gone.
				DownloadAppInfo appInfo = (DownloadAppInfo) msg.obj;
				owner.dbHelper.deleteGame(appInfo.getPkgName());
			}
			break;
		default:
			owner.adapter.notifyDataSetChanged();
			break;
		}
	}
}
