/*
 * Restyles a recommended-game row from its current download status whenever a message arrives, and
 * records the matching state for ItemActionListener. Each status maps to one updateView call that
 * gives the label, progress, background, which of progress bar or summary shows, and whether the
 * download area is clickable.
 */
package cn.dm.common.gamecenter.adapter.download;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.yqsy.gamecenter.R;

final class ItemStateHandler extends Handler {
final FineGameRecommendItem owner;
	
	ItemStateHandler(FineGameRecommendItem item) {
		owner = item;
	}

	@Override
	public final void handleMessage(Message msg) {
		int status = owner.appInfo.getDownloadStatus();
		switch (status) {
		case 0:
			owner.state = 0;
			// Idle, complete, installed and upgrade rows show the summary and hide progress;
			// waiting, downloading and paused rows do the reverse.
			updateView(owner.holder, "下载", FineGameRecommendItem.getProgressPercent(owner.appInfo),
					R.drawable.dx_listview_download_btn_selector, View.GONE, View.VISIBLE, true);
			break;
		case 1:
			owner.state = 1;
			updateView(owner.holder, "等待中", FineGameRecommendItem.getProgressPercent(owner.appInfo),
					R.drawable.dx_listview_download_btn_dis, View.VISIBLE, View.GONE, false);
			break;
		case 2:
			owner.state = 2;
			updateView(owner.holder, "下载中", FineGameRecommendItem.getProgressPercent(owner.appInfo),
					R.drawable.dx_listview_download_btn_dis, View.VISIBLE, View.GONE, false);
			break;
		case 3:
			owner.state = 3;
			updateView(owner.holder, "继续", FineGameRecommendItem.getProgressPercent(owner.appInfo),
					R.drawable.dx_listview_download_btn_selector, View.VISIBLE, View.GONE, true);
			break;
		case 4:
			owner.state = 4;
			updateView(owner.holder, "安装", FineGameRecommendItem.getProgressPercent(owner.appInfo),
					R.drawable.dx_listview_downloaded_btn_selector, View.GONE, View.VISIBLE, true);
			break;
		case 5:
			owner.state = 5;
			updateView(owner.holder, "打开", FineGameRecommendItem.getProgressPercent(owner.appInfo),
					R.drawable.dx_listview_downloaded_btn_selector, View.GONE, View.VISIBLE, true);
			break;
		case 6:
			owner.state = 6;
			updateView(owner.holder, "升级", FineGameRecommendItem.getProgressPercent(owner.appInfo),
					R.drawable.dx_listview_download_btn_selector, View.GONE, View.VISIBLE, true);
			break;
		case 7:
			// Status 7 sets the state only and leaves the row as it was.
			owner.state = 7;
			break;
		case 8:
			// Status 8 is drawn and stored as paused, so a click resumes it.
			owner.state = 3;
			updateView(owner.holder, "继续", FineGameRecommendItem.getProgressPercent(owner.appInfo),
					R.drawable.dx_listview_download_btn_selector, View.VISIBLE, View.GONE, true);
			break;
		}
	}
	
	/**
	 * 按下载状态刷新按钮文字、颜色、背景以及进度条和简介的显示
	 */
	void updateView(ItemViewHolder holder, String label, int progress, int backgroundRes, int progressVisibility,
			int summaryVisibility, boolean clickable) {
		holder.downloadButton.setText(label);
		// A negative progress leaves the bar where it was.
		if (progress >= 0) {
			holder.progressBar.setProgress(progress);
		}
		// Install and open labels are always white. Other labels are grey when the area is not
		// clickable and black when it is, so status 2 gives a grey "下载中" with the bar visible.
		if (!"安装".equals(label) && !"打开".equals(label)) {
			if (!clickable) {
				holder.downloadButton.setTextColor(Color.parseColor("#888888"));
			} else {
				holder.downloadButton.setTextColor(Color.BLACK);
			}
		} else {
			holder.downloadButton.setTextColor(Color.WHITE);
		}
		holder.downloadButton.setBackgroundResource(backgroundRes);
		holder.progressBar.setVisibility(progressVisibility);
		holder.summaryView.setVisibility(summaryVisibility);
		// Only the download area's clickability changes; the button keeps its listener, and
		// ItemActionListener ignores states 1 and 2.
		holder.downloadLayout.setClickable(clickable);
	}
}
