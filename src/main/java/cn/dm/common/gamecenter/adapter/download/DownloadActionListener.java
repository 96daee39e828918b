/*
 * Turns an action-button click into a download-manager call chosen by the controller's state,
 * which DownloadStateHandler keeps in step with the download status: 0 starts, 3 resumes, 4
 * installs, 5 opens and 2 pauses.
 */
package cn.dm.common.gamecenter.adapter.download;

import android.view.View;

import cn.dm.common.gamecenter.util.ActionHelper;

final class DownloadActionListener implements View.OnClickListener {
	final DownloadItemController owner;

	DownloadActionListener(DownloadItemController controller) {
		owner = controller;
	}

	@Override
	public final void onClick(View view) {
		switch (owner.state) {
		// States 1, 6, 7 and any other value ignore the click.
		default:
			return;
		case 0:
			// Start and resume go ahead only when the network check returns true.
			if (ActionHelper.promptNetworkIfOffline(owner.context)) {
				owner.downloadManager.addTask(owner.downloadInfo, DownloadItemController.class.getName(), owner);
				owner.downloadManager.excuteDownload(owner.downloadInfo);
			}
			return;
		case 3:
			if (ActionHelper.promptNetworkIfOffline(owner.context)) {
				owner.downloadManager.excuteResume(owner.downloadInfo);
			}
			return;
		case 4:
			owner.downloadManager.excuteInstall(owner.context, owner.downloadInfo);
			return;
		case 5:
			owner.downloadManager.excuteOpen(owner.context, owner.downloadInfo);
			return;
		case 2:
			owner.downloadManager.excutePause(owner.downloadInfo);
			return;
		}
	}
}
