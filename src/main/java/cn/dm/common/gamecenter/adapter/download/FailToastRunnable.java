/*
 * Shows the download-failed toast with the owner's context; NativeGameDownloader posts it on
 * statusHandler 100 ms after a failure callback.
 */
package cn.dm.common.gamecenter.adapter.download;

import cn.dm.common.gamecenter.util.ToastHelper;

import com.yqsy.gamecenter.R;

final class FailToastRunnable implements Runnable {
	final NativeGameDownloader owner;

	FailToastRunnable(NativeGameDownloader nativeGameDownloader) {
		this.owner = nativeGameDownloader;
	}

	@Override
	public final void run() {
		ToastHelper.getInstance(this.owner.context).showToast(R.string.toast_download_failed);
	}
}
