/*
 * Stores the given callback in the shared AppState listener field, then calls refresh on a new
 * InstalledGameManager using the context given at construction.
 */
package cn.dm.common.gamecenter.util;

import android.content.Context;

import cn.dm.common.gamecenter.b.AppState;
import cn.dm.common.gamecenter.d.InstalledGameManager;

public final class EntranceHelper {
	private Context appContext;

	public EntranceHelper(Context mContext) {
		appContext = mContext;
	}

	public void setCallback(ActivityCallback inTransferCallback) {
		AppState.listener = inTransferCallback;
		new InstalledGameManager(appContext).refresh();
	}
}
