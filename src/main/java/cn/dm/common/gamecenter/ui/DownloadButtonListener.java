/*
 * Turns a tap on the detail screen's download button into a download manager action, chosen by
 * activity.downloadState. DownloadStatusHandler keeps that state in step with the app's actual
 * download status.
 */
package cn.dm.common.gamecenter.ui;

import android.view.View;

import cn.dm.common.gamecenter.util.ActionHelper;
import cn.dm.common.gamecenter.util.ToastHelper;
import cn.obvotix.core.AdPosition;

import com.yqsy.gamecenter.R;

final class DownloadButtonListener implements View.OnClickListener {
	final AppDetailActivity activity;

	DownloadButtonListener(AppDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// States 0 and 6 start a download, 2 pauses it, 3 resumes it, 4 installs and 5 opens the
		// app; 1 and 7 ignore the tap.
		switch (activity.downloadState) {
		case 0:
		case 6:
			if (ActionHelper.checkNetworkAndStorage(activity.hostActivity)) {
				ToastHelper.getInstance(activity.hostActivity).showToast(R.string.toast_download_start);
				// An ad click is reported only for appwall-vendor games, and only once the network
				// and storage check has passed.
				if (activity.gameInfo != null && "appwall".equals(activity.gameInfo.getVendor())) {
					activity.adReporter.reportClick(activity.gameInfo, AdPosition.DETAILS_DOWN);
				}
				// The task is registered with this activity as its listener, under the activity
				// class name, before the download is started.
				activity.downloadManager.addTask(activity.appInfo, AppDetailActivity.class.getName(), activity);
				activity.downloadManager.excuteDownload(activity.appInfo);
			}
			break;
		case 2:
			activity.downloadManager.excutePause(activity.appInfo);
			break;
		case 3:
			if (ActionHelper.checkNetworkAndStorage(activity.hostActivity)) {
				activity.downloadManager.excuteResume(activity.appInfo);
			}
			break;
		case 4:
			activity.downloadManager.excuteInstall(activity.hostActivity, activity.appInfo);
			break;
		case 5:
			activity.downloadManager.excuteOpen(activity.hostActivity, activity.appInfo);
			break;
		}
	}
}
