/*
 * Shows the download-failed toast for each message it receives; GameListItemView posts to it 300
 * ms after a download error.
 */
package cn.dm.common.gamecenter.adapter.download;

import android.os.Handler;
import android.os.Message;

import cn.dm.common.gamecenter.util.ToastHelper;

import com.yqsy.gamecenter.R;

final class DownloadFailHandler extends Handler {
	final GameListItemView owner;

	DownloadFailHandler(GameListItemView gameListItemView) {
		this.owner = gameListItemView;
	}

	/**
	 * The message's code and payload are ignored; only its arrival matters.
	 */
	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		ToastHelper.getInstance(this.owner.context).showToast(R.string.toast_download_failed);
	}
}
