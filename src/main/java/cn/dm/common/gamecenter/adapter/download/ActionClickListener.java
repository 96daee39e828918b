/*
 * Turns a tap on an update row's button into a download-manager command, chosen by the owner's
 * currentStatus, which StatusHandler keeps in step with the download record.
 */
package cn.dm.common.gamecenter.adapter.download;

import android.view.View;

import cn.dm.common.gamecenter.util.ActionHelper;
import cn.dm.common.gamecenter.util.ToastHelper;

import com.yqsy.gamecenter.R;

final class ActionClickListener implements View.OnClickListener {
	final NativeGameDownloader owner;

	ActionClickListener(NativeGameDownloader nativeGameDownloader) {
		this.owner = nativeGameDownloader;
	}

	@Override
	public final void onClick(View view) {
		// Statuses 1, 2, 6 and 7 have no case, so a tap while waiting, while downloading, after a
		// failure or in the upgrade state does nothing.
		switch (this.owner.currentStatus) {
		case 0:
			// The work runs only when ActionHelper.promptNetworkIfOffline returns true, and
			// setCallback must already have been called because callback is dereferenced here.
			if (ActionHelper.promptNetworkIfOffline(this.owner.context)) {
				ToastHelper.getInstance(this.owner.context).showToast(R.string.toast_download_start);
				this.owner.callback.refresh();
				// Registers the owner as listener under the same class-name tag the constructor
				// uses, before the update is started.
				this.owner.downloadManager.addTask(this.owner.downloadInfo, NativeGameDownloader.class.getName(),
						this.owner);
				this.owner.downloadManager.excuteUpdate(this.owner.downloadInfo);
			}
			break;
		case 3:
		case 8:
			if (!ActionHelper.promptNetworkIfOffline(this.owner.context))
				break;
			this.owner.downloadManager.excuteResume(this.owner.downloadInfo);
			break;
		case 4:
			this.owner.downloadManager.excuteInstall(this.owner.context, this.owner.downloadInfo);
			break;
		case 5:
			this.owner.downloadManager.excuteDownload(this.owner.downloadInfo);
			break;
		}
	}
}
