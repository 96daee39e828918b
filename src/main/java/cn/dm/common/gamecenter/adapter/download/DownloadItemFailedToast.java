/*
 * Shows the download-failed toast through the ToastHelper singleton, using the owning controller's
 * context.
 */
package cn.dm.common.gamecenter.adapter.download;

import com.yqsy.gamecenter.R;

import cn.dm.common.gamecenter.util.ToastHelper;

/**
 * Shown 100 ms after a failure, after the row refresh queued on the same handler.
 */
final class DownloadItemFailedToast implements Runnable {
/**
 * Only its context is read, when the toast runs.
 */
final DownloadItemController owner;
	
	DownloadItemFailedToast(DownloadItemController controller) {
		owner = controller;
	}

	@Override
	public final void run() {
		ToastHelper.getInstance(owner.context).showToast(R.string.toast_download_failed);
	}
}
