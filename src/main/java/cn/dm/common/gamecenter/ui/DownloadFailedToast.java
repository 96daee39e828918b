/*
 * Runnable that shows the download-failed toast through the detail activity's host activity; the
 * code that posts it chooses the thread it runs on.
 */
package cn.dm.common.gamecenter.ui;

import cn.dm.common.gamecenter.util.ToastHelper;

import com.yqsy.gamecenter.R;

final class DownloadFailedToast implements Runnable {
	final AppDetailActivity activity;

	DownloadFailedToast(AppDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		ToastHelper.getInstance(activity.hostActivity).showToast(R.string.toast_download_failed);
	}
}
