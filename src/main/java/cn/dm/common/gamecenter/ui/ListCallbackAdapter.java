/*
 * Bridges the download item state callback to the controller: every refresh() call simply runs
 * owner.refreshListener.onAction().
 */
package cn.dm.common.gamecenter.ui;

import cn.dm.common.gamecenter.adapter.download.StateCallback;

final class ListCallbackAdapter implements StateCallback {
	final UpdateGamesController owner;

	ListCallbackAdapter(UpdateGamesController owner) {
		this.owner = owner;
	}

	@Override
	public final void refresh() {
		owner.refreshListener.onAction();
	}
}
