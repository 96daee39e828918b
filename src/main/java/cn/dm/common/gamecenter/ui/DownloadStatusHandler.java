/*
 * On any message, re-reads the app's current download status and copies it into
 * activity.downloadState and the download button's label, progress and background. This lets
 * DownloadButtonListener pick the matching action on the next tap. The message contents are
 * ignored.
 */
package cn.dm.common.gamecenter.ui;

import android.os.Handler;
import android.os.Message;

import com.yqsy.gamecenter.R;

final class DownloadStatusHandler extends Handler {
	final AppDetailActivity activity;

	DownloadStatusHandler(AppDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Idle, waiting, downloading and paused states keep the computed percent on the bar; the
		// downloaded, installed and updatable states pass 0.
		switch (activity.appInfo.getDownloadStatus()) {
		case 0:
			activity.downloadState = 0;
			AppDetailActivity.updateDownloadButton(activity, "下载", AppDetailActivity.getProgressPercent(activity.appInfo), R.drawable.dx_listview_downloaded_btn_selector);
			break;
		case 1:
			activity.downloadState = 1;
			AppDetailActivity.updateDownloadButton(activity, "等待中", AppDetailActivity.getProgressPercent(activity.appInfo), R.drawable.dx_listview_download_btn_dis);
			break;
		case 2:
			activity.downloadState = 2;
			int percent = AppDetailActivity.getProgressPercent(activity.appInfo);
			// The percent is computed once and used both as the label and as the bar value; for
			// example, 42 shows "42%".
			AppDetailActivity.updateDownloadButton(activity, percent + "%", percent, R.drawable.dx_listview_download_btn_dis);
			break;
		case 3:
			activity.downloadState = 3;
			AppDetailActivity.updateDownloadButton(activity, "继续", AppDetailActivity.getProgressPercent(activity.appInfo), R.drawable.dx_listview_download_btn_selector);
			break;
		case 4:
			activity.downloadState = 4;
			AppDetailActivity.updateDownloadButton(activity, "安装", 0, R.drawable.dx_listview_downloaded_btn_selector);
			break;
		case 5:
			activity.downloadState = 5;
			AppDetailActivity.updateDownloadButton(activity, "打开", 0, R.drawable.dx_listview_downloaded_btn_selector);
			break;
		case 6:
			activity.downloadState = 6;
			AppDetailActivity.updateDownloadButton(activity, "更新", 0, R.drawable.dx_listview_downloaded_btn_selector);
			break;
		case 7:
			// Status 7 records the state but leaves the button as it was.
			activity.downloadState = 7;
			break;
		case 8:
			// Status 8 is drawn and stored exactly like paused, so a tap resumes the download.
			activity.downloadState = 3;
			AppDetailActivity.updateDownloadButton(activity, "继续", AppDetailActivity.getProgressPercent(activity.appInfo), R.drawable.dx_listview_download_btn_selector);
			break;
		}
	}
}
