/*
 * Redraws an update row from the owner's download record. Each message, whatever its code,
 * switches on downloadInfo.getDownloadStatus() rather than message.what. Each handled status
 * stores itself in owner.currentStatus, which ActionClickListener reads to pick the tap action,
 * then calls updateButton with a label, progress, background, progress-bar and secondary-text
 * visibility, and clickability. The handler comes from the no-argument Handler constructor in a
 * field initialiser, so it runs on the looper of the thread that built the owner.
 */
package cn.dm.common.gamecenter.adapter.download;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.yqsy.gamecenter.R;

final class StatusHandler extends Handler {
	final NativeGameDownloader owner;

	StatusHandler(NativeGameDownloader nativeGameDownloader) {
		this.owner = nativeGameDownloader;
	}

	@Override
	public final void handleMessage(Message message) {
		// A status outside 0 to 8 leaves currentStatus and the row unchanged.
		switch (owner.downloadInfo.getDownloadStatus()) {
		case 0:
			// Clearing the flag lets the next downloading stretch trigger one more refresh.
			owner.progressShown = false;
			owner.currentStatus = 0;
			NativeGameDownloader.updateButton(owner, "更新", NativeGameDownloader.getProgressPercent(owner.downloadInfo),
					R.drawable.dx_listview_download_btn_selector, View.GONE, View.VISIBLE, true);
			return;
		case 1:
			owner.currentStatus = 1;
			NativeGameDownloader.updateButton(owner, "等待中",
					NativeGameDownloader.getProgressPercent(owner.downloadInfo),
					R.drawable.dx_listview_download_btn_dis, View.VISIBLE, View.GONE, false);
			return;
		case 2:
			owner.currentStatus = 2;
			// The callback fires once per downloading stretch, and later messages only move the
			// bar; callback must be set by this point.
			if (!owner.progressShown) {
				owner.callback.refresh();
				owner.progressShown = true;
			}
			NativeGameDownloader.updateButton(owner, "下载中",
					NativeGameDownloader.getProgressPercent(owner.downloadInfo),
					R.drawable.dx_listview_download_btn_dis, View.VISIBLE, View.GONE, false);
			return;
		case 3:
			owner.currentStatus = 3;
			NativeGameDownloader.updateButton(owner, "继续",
					NativeGameDownloader.getProgressPercent(owner.downloadInfo),
					R.drawable.dx_listview_download_btn_selector, View.VISIBLE, View.GONE, true);
			return;
		case 4:
			owner.currentStatus = 4;
			NativeGameDownloader.updateButton(owner, "安装",
					NativeGameDownloader.getProgressPercent(owner.downloadInfo),
					R.drawable.dx_listview_downloaded_btn_selector, View.GONE, View.VISIBLE, true);
			return;
		case 5:
			owner.currentStatus = 5;
			// Status 5 shows the same update label as status 0, but ActionClickListener sends a
			// tap in this state to excuteDownload instead of the network-checked update.
			NativeGameDownloader.updateButton(owner, "更新",
					NativeGameDownloader.getProgressPercent(owner.downloadInfo),
					R.drawable.dx_listview_download_btn_selector, View.GONE, View.VISIBLE, true);
			return;
		case 6:
			owner.currentStatus = 6;
			NativeGameDownloader.updateButton(owner, "升级",
					NativeGameDownloader.getProgressPercent(owner.downloadInfo),
					R.drawable.dx_listview_download_btn_selector, View.GONE, View.VISIBLE, true);
			return;
		case 7:
			owner.currentStatus = 7;
			// A failure changes only the button background; text and visibility stay as they were.
			// Before the first bind there is no row to change.
			if (owner.itemHolder != null)
				owner.itemHolder.downloadButton.setBackgroundResource(R.drawable.dx_listview_download_btn_selector);
			return;
		case 8:
			owner.currentStatus = 8;
			NativeGameDownloader.updateButton(owner, "继续",
					NativeGameDownloader.getProgressPercent(owner.downloadInfo),
					R.drawable.dx_listview_download_btn_selector, View.VISIBLE, View.GONE, true);
			return;
		}
	}
}
