/*
 * Redraws a DownloadItemController row from its current download status whenever a message
 * arrives; the message content is ignored. Each status sets the controller's state and styles the
 * action button, and waiting, downloading and paused statuses also set the progress bar, so the
 * next click picks the matching action. Nothing happens until the controller has been bound to a
 * view holder.
 */
package cn.dm.common.gamecenter.adapter.download;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.dm.common.gamecenter.util.SizeFormatter;

import com.yqsy.gamecenter.R;

final class DownloadStateHandler extends Handler {
	final DownloadItemController owner;

	DownloadStateHandler(DownloadItemController downloadItemController) {
		owner = downloadItemController;
	}

	@Override
	public final void handleMessage(Message message) {
		final int status;
		if (owner.viewHolder == null) {
			return;
		}
		status = owner.downloadInfo.getDownloadStatus();
		// Status 8 is shown and stored as paused state 3, so a click resumes it. A status outside
		// 0 to 8 leaves state and views unchanged.
		switch (status) {
		case 0:
			owner.state = 0;
			owner.viewHolder.actionButton.setText("下载");
			owner.viewHolder.actionButton.setTextColor(owner.context.getResources().getColor(R.color.gamelist_item_downText));
			owner.viewHolder.actionButton.setBackgroundResource(R.drawable.dx_listview_download_btn_selector);
			break;
		case 1:
			owner.state = 1;
			owner.viewHolder.actionButton.setText("等待中");
			owner.viewHolder.actionButton.setTextColor(owner.context.getResources().getColor(R.color.gamelist_item_downText));
			owner.viewHolder.actionButton.setBackgroundResource(R.drawable.dx_listview_download_btn);
			owner.viewHolder.progressBar.setProgress(DownloadItemController.getProgressPercent(owner.downloadInfo));
			break;
		case 2:
			// 按钮上的位置与当前项不一致时不刷新
			Object tag = owner.viewHolder.actionButton.getTag();
			// An untagged button skips the check, so the row redraws.
			if (tag != null) {
				int position = (Integer) tag;
				if (owner.position != position) {
					break;
				}
			}
			owner.state = 2;
			
			owner.viewHolder.sizeView.setText(new StringBuilder(String.valueOf(SizeFormatter.formatSize(owner.downloadInfo.getCurrentDownloadSize()))).append("/")
					.toString());
			// bind hides the size and progress views for statuses other than 3 and 8; the first
			// progress message shows them again.
			if (View.GONE == owner.viewHolder.sizeView.getVisibility()) {
				owner.viewHolder.sizeView.setVisibility(View.VISIBLE);
				owner.viewHolder.progressBar.setVisibility(View.VISIBLE);
			}
			owner.viewHolder.actionButton.setText("暂停");
			owner.viewHolder.actionButton.setBackgroundResource(R.drawable.dx_listview_download_btn_selector);
			owner.viewHolder.actionButton.setTextColor(Color.BLACK);
			owner.viewHolder.progressBar.setProgress(DownloadItemController.getProgressPercent(owner.downloadInfo));
			break;
		case 3:
			owner.state = 3;
			owner.viewHolder.actionButton.setText("继续");
			owner.viewHolder.actionButton.setBackgroundResource(R.drawable.dx_listview_download_btn_selector);
			owner.viewHolder.actionButton.setTextColor(Color.BLACK);
			owner.viewHolder.progressBar.setProgress(DownloadItemController.getProgressPercent(owner.downloadInfo));
			break;
		case 4:
			owner.state = 4;
			// Once complete, progress is pinned at 100 and hidden, and the size text shows the
			// full app size instead of the downloaded amount.
			owner.viewHolder.progressBar.setVisibility(View.GONE);
			owner.viewHolder.progressBar.setProgress(100);
			owner.viewHolder.actionButton.setBackgroundResource(R.drawable.dx_listview_downloaded_btn_selector);
			owner.viewHolder.sizeView.setText(new StringBuilder(String.valueOf(SizeFormatter.formatSize(owner.downloadInfo.getAppSize()))).append("/").toString());
			owner.viewHolder.actionButton.setText("安装");
			owner.viewHolder.actionButton.setTextColor(Color.WHITE);
			break;
		case 5:
			owner.state = 5;
			owner.viewHolder.actionButton.setBackgroundResource(R.drawable.dx_listview_downloaded_btn_selector);
			owner.viewHolder.actionButton.setText("打开");
			owner.viewHolder.actionButton.setTextColor(Color.WHITE);
			break;
		case 6:
			// Status 6 only relabels the button and keeps the previous colours and background.
			owner.state = 6;
			owner.viewHolder.actionButton.setText("升级");
			break;
		case 7:
			// Status 7 records the state without touching the row.
			owner.state = 7;
			break;
		case 8:
			owner.state = 3;
			owner.viewHolder.actionButton.setText("继续");
			owner.viewHolder.actionButton.setBackgroundResource(R.drawable.dx_listview_download_btn_selector);
			owner.viewHolder.actionButton.setTextColor(Color.BLACK);
			owner.viewHolder.progressBar.setProgress(DownloadItemController.getProgressPercent(owner.downloadInfo));
			break;
		}
	}
}
