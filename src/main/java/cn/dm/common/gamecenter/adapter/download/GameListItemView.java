/*
 * Binds one game-list row to its download record and keeps the row in step with download-manager
 * callbacks. bindView reuses or builds a ViewHolder, fills name, intro and a size line, then picks
 * the button label, colours and progress bar from the record's status, and registers this item
 * with the download manager whenever that status is not 0. Callbacks land in updateView, which
 * stores the new record and posts message 0 to the handler passed in; errors also queue a delayed
 * toast through failToastHandler.
 */
package cn.dm.common.gamecenter.adapter.download;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.dm.common.gamecenter.bean.s2c.S2cGameListAppInfo;
import cn.dm.common.gamecenter.util.ImageDisplayHelper;
import cn.dm.common.gamecenter.view.CustomButton;
import cn.dm.download.bean.DownloadAppInfo;
import cn.dm.networktool.data.BaseItem;

import com.yqsy.gamecenter.R;

public final class GameListItemView extends AbstractDownloadListener {
	/**
	 * DownloadFailHandler's constructor uses the no-argument Handler constructor, so the toast
	 * runs on the looper of the thread that constructs this item.
	 */
	Handler failToastHandler = new DownloadFailHandler(this);
	ViewHolder holder;
	Context context;
	/**
	 * The row's download layout and its button share this one listener instance.
	 */
	View.OnClickListener clickListener = new GameListDownloadClickListener(this);
	S2cGameListAppInfo gameInfo;

	public GameListItemView(Activity activity, Handler handler, DownloadAppInfo downloadAppInfo, BaseItem baseItem,
			String str, int i) {
		super(activity, handler, downloadAppInfo, str, i);
		// The item must be an S2cGameListAppInfo; any other BaseItem throws ClassCastException
		// here.
		this.gameInfo = (S2cGameListAppInfo) baseItem;
		context = activity;
	}

	public final void bindView(View view, int i) {
		String typeText;
		position = i;
		// A recycled row carries its ViewHolder as its tag; a fresh row has none, so one is built
		// and stored below.
		ViewHolder viewHolder = view.getTag() != null ? (ViewHolder) view.getTag() : null;
		if (viewHolder == null) {
			viewHolder = new ViewHolder();
			viewHolder.icon = (ImageView) view.findViewById(R.id.game_newlist_appIcon);
			viewHolder.name = (TextView) view.findViewById(R.id.game_newlist_appName);
			viewHolder.secondaryMain = view.findViewById(R.id.game_newlist_secondMain);
			viewHolder.type = (TextView) view.findViewById(R.id.game_newlist_appType);
			viewHolder.progressBar = (ProgressBar) view.findViewById(R.id.game_newlist_progressBar);
			viewHolder.actionButton = (CustomButton) view.findViewById(R.id.game_newlist_download_button);
			viewHolder.infoText = (TextView) view.findViewById(R.id.game_newlist_info_text);
			viewHolder.downloadLayout = (LinearLayout) view.findViewById(R.id.game_newlist_download);
			view.setTag(viewHolder);
		}
		this.holder = viewHolder;
		if ((this.appInfo != null) && (this.gameInfo != null)) {
			viewHolder.name.setText(this.gameInfo.getName());
			viewHolder.infoText.setText(this.gameInfo.getIntro());
			// A requestCode of 0 shows the size and publish time; any other code shows the size
			// and the download count.
			if (this.requestCode == 0) {
				StringBuilder stringBuilder = new StringBuilder(String.valueOf(this.gameInfo.getShow_size()));
				stringBuilder.append(" | 更新于：");
				stringBuilder.append(this.gameInfo.getPubtime());
				typeText = stringBuilder.toString();
			} else {
				StringBuilder stringBuilder = new StringBuilder(String.valueOf(this.gameInfo.getShow_size()));
				stringBuilder.append(" | ");
				stringBuilder.append(this.gameInfo.getDownload_cnt());
				stringBuilder.append(" 下载");
				typeText = stringBuilder.toString();
			}
			viewHolder.type.setText(typeText);
			String label;
			DownloadAppInfo downloadAppInfo = this.appInfo;
			label = "下载";
			// A non-zero status registers this item as listener; registerTask checks existTask
			// first, so the repeat call after this block adds nothing more.
			if (downloadAppInfo.getDownloadStatus() != 0) {
				registerTask();
			}
			i = downloadAppInfo.getDownloadStatus();
			this.status = i;
			// A status with no case keeps the "下载" label, and visibility, colours and progress
			// stay as the last bind left them on the recycled views.
			switch (i) {
			case 0:
				label = "下载";
				viewHolder.type.setVisibility(View.VISIBLE);
				viewHolder.progressBar.setVisibility(View.GONE);
				// Status 0 is the only case that resets the bar, clearing progress that a recycled
				// row may still carry.
				viewHolder.progressBar.setProgress(0);
				viewHolder.actionButton.setTextColor(Color.BLACK);
				viewHolder.actionButton.setBackgroundResource(R.drawable.dx_listview_download_btn_selector);
				break;
			case 1:
				label = "等待中";
				viewHolder.type.setVisibility(View.GONE);
				viewHolder.progressBar.setVisibility(View.VISIBLE);
				viewHolder.actionButton.setTextColor(Color.parseColor("#888888"));
				viewHolder.actionButton.setBackgroundResource(R.drawable.dx_listview_download_btn_dis);
				break;
			case 2:
				label = "下载中";
				int progressPercent = calculateProgress(downloadAppInfo);
				viewHolder.type.setVisibility(View.GONE);
				viewHolder.progressBar.setVisibility(View.VISIBLE);
				viewHolder.actionButton.setTextColor(Color.parseColor("#888888"));
				viewHolder.actionButton.setBackgroundResource(R.drawable.dx_listview_download_btn_dis);
				if (progressPercent > 0) {
					viewHolder.progressBar.setProgress(progressPercent);
				}
				break;
			case 8:
			case 3:
				label = "继续";
				progressPercent = calculateProgress(downloadAppInfo);
				if (progressPercent > 0) {
					viewHolder.progressBar.setProgress(progressPercent);
				}
				viewHolder.type.setVisibility(View.GONE);
				viewHolder.progressBar.setVisibility(View.VISIBLE);
				viewHolder.actionButton.setTextColor(Color.BLACK);
				viewHolder.actionButton.setBackgroundResource(R.drawable.dx_listview_download_btn_selector);
				break;
			case 4:
				label = "安装";
				viewHolder.actionButton.setBackgroundResource(R.drawable.dx_listview_downloaded_btn_selector);
				viewHolder.actionButton.setTextColor(Color.WHITE);
				viewHolder.progressBar.setVisibility(View.GONE);
				viewHolder.type.setVisibility(View.VISIBLE);
				break;
			case 5:
				label = "打开";
				viewHolder.actionButton.setBackgroundResource(R.drawable.dx_listview_downloaded_btn_selector);
				viewHolder.actionButton.setTextColor(Color.WHITE);
				viewHolder.progressBar.setVisibility(View.GONE);
				viewHolder.type.setVisibility(View.VISIBLE);
			}
			viewHolder.actionButton.setText(label);
			viewHolder.downloadLayout.setOnClickListener(this.clickListener);
			viewHolder.actionButton.setOnClickListener(this.clickListener);
			new ImageDisplayHelper(this.context, R.drawable.u_list_logo, true).displayImage(this.gameInfo.getIcon(),
					viewHolder.icon);
		}
		// This runs even when gameInfo is null, so a record with a non-zero status is still
		// registered for callbacks.
		if (this.appInfo != null && this.appInfo.getDownloadStatus() != 0) {
			registerTask();
		}

	}

	public final DownloadAppInfo getDownloadInfo() {
		return this.appInfo;
	}

	public final void setDownloadInfo(DownloadAppInfo downloadAppInfo) {
		this.appInfo = downloadAppInfo;
	}

	/**
	 * Returns the list item given at construction, not the download record.
	 */
	public final BaseItem getAppInfo() {
		return this.gameInfo;
	}

	@Override
	public final void updateView(DownloadAppInfo downloadAppInfo) {
		// The views are not touched here; the handler given to the constructor receives an empty
		// message 0.
		this.appInfo = downloadAppInfo;
		this.handler.sendEmptyMessage(0);
	}

	public final void refreshWithInfo(DownloadAppInfo downloadAppInfo) {
		// The record is stored before registerTask runs, because registerTask checks and adds
		// this.appInfo.
		this.appInfo = downloadAppInfo;
		registerTask();
		updateView(downloadAppInfo);
	}

	private void registerTask() {
		// Adds this item only when existTask reports no task for the record and taskTag, so
		// repeated binds register it once.
		if (!this.downloadManager.existTask(this.appInfo, this.taskTag))
			this.downloadManager.addTask(this.appInfo, this.taskTag, this);
	}

	@Override
	public final void onDownloadError() {
		super.onDownloadError();
		this.failToastHandler.sendEmptyMessageDelayed(0, 300L);
	}

	/**
	 * Uses float division, then truncates: 2,500,000 of 10,000,000 gives 0.25 × 100 = 25. With a
	 * zero size, nothing downloaded gives NaN, which casts to 0, and any progress gives Infinity,
	 * which casts to Integer.MAX_VALUE. A null record gives 0.
	 */
	private static int calculateProgress(DownloadAppInfo downloadAppInfo) {
		return downloadAppInfo != null ? (int) ((float) downloadAppInfo.getCurrentDownloadSize()
				/ downloadAppInfo.getAppSize() * 100.0F) : 0;
	}
}
