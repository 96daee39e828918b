/*
 * Drives one row of the installed-game update list from download-manager callbacks. The
 * constructor registers this object as listener under its class name. bindItem fills the row and,
 * for a game installed on the device, posts a status refresh and wires the click listeners. Each
 * callback passes a code to dispatchStatus: install and uninstall codes go to the caller's handler
 * with the row position, and the others go to statusHandler, which redraws through updateButton
 * and records currentStatus for ActionClickListener.
 */
package cn.dm.common.gamecenter.adapter.download;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.dm.common.gamecenter.adapter.UpdateGameViewHolder;
import cn.dm.common.gamecenter.bean.s2c.S2cNativeGameInfo;
import cn.dm.common.gamecenter.util.ImageDisplayHelper;
import cn.dm.download.DownLoadManager;
import cn.dm.download.bean.DownloadAppInfo;
import cn.dm.download.listener.DownloadHelperListener;

import com.yqsy.gamecenter.R;

public class NativeGameDownloader implements DownloadHelperListener {
	Context context;
	DownLoadManager downloadManager;
	DownloadAppInfo downloadInfo;
	private S2cNativeGameInfo gameInfo;
	int position;
	StateCallback callback;
	private Handler callbackHandler;
	PackageManager packageManager;
	UpdateGameViewHolder itemHolder;
	/**
	 * Holds the last status that StatusHandler applied; ActionClickListener switches on it to
	 * choose the tap action.
	 */
	int currentStatus = 0;
	/**
	 * Becomes true once callback.refresh() has run for the current downloading stretch; status 0
	 * clears it.
	 */
	boolean progressShown;
	Handler statusHandler = new StatusHandler(this);
	View.OnClickListener buttonClickListener = new ActionClickListener(this);

	public NativeGameDownloader(Context context, Handler handler, DownloadAppInfo downloadAppInfo,
			S2cNativeGameInfo s2cNativeGameInfo) {
		this.progressShown = false;
		this.gameInfo = s2cNativeGameInfo;
		this.context = context;
		this.downloadInfo = downloadAppInfo;
		this.callbackHandler = handler;
		this.downloadManager = DownLoadManager.getInstance(context);
		// Registration happens from construction, so dispatchStatus may run before bindItem sets
		// itemHolder; updateButton returns early while itemHolder is null.
		this.downloadManager.addTask(this.downloadInfo, NativeGameDownloader.class.getName(), this);
		this.packageManager = this.context.getPackageManager();
	}

	public final void bindItem(UpdateGameViewHolder updateGameViewHolder, int position) {
		this.position = position;
		itemHolder = updateGameViewHolder;
		UpdateGameViewHolder holder = itemHolder;
		if ((downloadInfo != null) && (gameInfo != null)) {
			new ImageDisplayHelper(context, R.drawable.u_list_logo, true).displayImage(gameInfo.getIcon(),
					holder.icon);
			holder.name.setText(gameInfo.getName());
			holder.size.setText(gameInfo.getShow_size());
			PackageInfo packageInfo = null;
			// A game that is not installed throws NameNotFoundException and leaves packageInfo
			// null, so this row gets no version line, no status refresh and none of the three
			// click listeners.
			try {
				packageInfo = this.packageManager.getPackageInfo(this.gameInfo.getPkg(), 0);
			} catch (PackageManager.NameNotFoundException e) {
			}
			if (packageInfo != null) {
				String str = packageInfo.versionName;
				holder.currentVersion.setText(new StringBuilder(String.valueOf(str)).append("  -->  ")
						.append(this.gameInfo.getVersion()).toString());
				// The message code is ignored; StatusHandler redraws from downloadInfo's current
				// status.
				this.statusHandler.sendEmptyMessage(0);
				holder.updateLayout.setOnClickListener(this.buttonClickListener);
				holder.downloadButton.setOnClickListener(this.buttonClickListener);
				holder.itemLayout.setOnClickListener(new DetailClickListener(this));
			}
		}
		// The listener is added again only when a non-zero status has no task under this
		// class-name tag.
		if ((this.downloadInfo.getDownloadStatus() != 0)
				&& (!this.downloadManager.existTask(this.downloadInfo, NativeGameDownloader.class.getName())))
			this.downloadManager.addTask(this.downloadInfo, NativeGameDownloader.class.getName(), this);

	}

	public final void setCallback(StateCallback callback) {
		this.callback = callback;
	}

	/**
	 * Writes one visual state into the bound row, and a progress below 0 leaves the bar alone.
	 * Install and open labels get white text; other labels are grey when not clickable and black
	 * otherwise.
	 */
	static void updateButton(NativeGameDownloader item, String text, int progress, int backgroundRes,
                             int progressVisibility, int layoutVisibility, boolean clickable) {
		if (item.itemHolder != null) {
			Object tag = item.itemHolder.downloadButton.getTag();
			// Skip when the recycled button now belongs to another position
			if (tag == null || item.position == ((Integer) tag).intValue()) {
				item.itemHolder.downloadButton.setText(text);
				if (progress >= 0)
					item.itemHolder.progressBar.setProgress(progress);
				if ("安装".equals(text) || "打开".equals(text)) {
					item.itemHolder.downloadButton.setTextColor(Color.WHITE);
				} else {
					if (!clickable) {
						item.itemHolder.downloadButton.setTextColor(Color.parseColor("#888888"));
					} else {
						item.itemHolder.downloadButton.setTextColor(Color.BLACK);
					}
				}
				item.itemHolder.downloadButton.setBackgroundResource(backgroundRes);
				item.itemHolder.progressBar.setVisibility(progressVisibility);
				item.itemHolder.secondTextLayout.setVisibility(layoutVisibility);
				item.itemHolder.updateLayout.setClickable(clickable);

			}
		}
	}

	/**
	 * Uses the same float computation as GameListItemView: 3 of 4 units gives 75, and a null
	 * record gives 0.
	 */
	static int getProgressPercent(DownloadAppInfo downloadAppInfo) {
		return downloadAppInfo != null ? (int) ((float) downloadAppInfo.getCurrentDownloadSize() / downloadAppInfo
				.getAppSize() * 100.0F) : 0;
	}

	private void dispatchStatus(DownloadAppInfo downloadAppInfo, int statusCode) {
		// The record is stored first because StatusHandler reads owner.downloadInfo, not the
		// message, when it runs.
		this.downloadInfo = downloadAppInfo;
		// Install success (6) and uninstall success (9) leave the row alone and go to the caller's
		// handler, with arg1 as the row position; only 9 carries the record in obj. Every other
		// code reaches statusHandler as an empty message.
		if (statusCode == 6) {
			Message message = new Message();
			message.arg1 = this.position;
			message.what = statusCode;
			this.callbackHandler.sendMessage(message);
		} else if (statusCode == 9) {
			Message message = new Message();
			message.arg1 = this.position;
			message.obj = downloadAppInfo;
			message.what = statusCode;
			this.callbackHandler.sendMessage(message);
		} else {
			Message message = new Message();
			message.arg1 = this.position;
			message.what = statusCode;
			this.statusHandler.sendEmptyMessage(statusCode);
		}
	}

	@Override
	public void onDownloadStart(DownloadAppInfo downloadAppInfo) {
		dispatchStatus(downloadAppInfo, 0);
	}

	@Override
	public void onDownloadWaiting(DownloadAppInfo downloadAppInfo) {
		dispatchStatus(downloadAppInfo, 1);
	}

	@Override
	public void onDownloadSuccess(DownloadAppInfo downloadAppInfo) {
		dispatchStatus(downloadAppInfo, 2);
	}

	@Override
	public void onDownloadPause(DownloadAppInfo downloadAppInfo) {
		dispatchStatus(downloadAppInfo, 3);
	}

	@Override
	public void onDownloadCancel(DownloadAppInfo downloadAppInfo) {
		dispatchStatus(downloadAppInfo, 4);
	}

	@Override
	public void onDownloadResume(DownloadAppInfo downloadAppInfo) {
		dispatchStatus(downloadAppInfo, 5);
	}

	@Override
	public void onInstallSuccess(DownloadAppInfo downloadAppInfo) {
		dispatchStatus(downloadAppInfo, 6);
	}

	@Override
	public void onDownloadFailed(DownloadAppInfo downloadAppInfo) {
		dispatchStatus(downloadAppInfo, 7);
		// The failure toast is posted on the same handler and follows the status message by 100
		// ms.
		this.statusHandler.postDelayed(new FailToastRunnable(this), 100L);
	}

	@Override
	public void onProgressChange(DownloadAppInfo downloadAppInfo) {
		dispatchStatus(downloadAppInfo, 8);
	}

	@Override
	public void onUninstallSuccess(DownloadAppInfo downloadAppInfo) {
		dispatchStatus(downloadAppInfo, 9);
	}
}
