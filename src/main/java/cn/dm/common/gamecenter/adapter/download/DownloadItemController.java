/*
 * Drives one row of the download-management list for a single DownloadAppInfo. The download
 * manager reports status changes through the DownloadHelperListener callbacks, each of which
 * stores the new info and posts message 0. DownloadStateHandler then redraws the bound row and
 * sets state, which DownloadActionListener and the delete dialog read to pick an action. bind must
 * run before the row can show anything, because the handler returns early while no view holder is
 * set. Delete and detail clicks come to onClick, while the action and menu buttons go to
 * DownloadActionListener.
 */
package cn.dm.common.gamecenter.adapter.download;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import cn.dm.common.gamecenter.adapter.DownloadItemAdapter;
import cn.dm.common.gamecenter.adapter.DownloadItemViewHolder;
import cn.dm.common.gamecenter.util.DensityUtil;
import cn.dm.common.gamecenter.util.ImageDisplayHelper;
import cn.dm.common.gamecenter.util.SizeFormatter;
import cn.dm.common.gamecenter.ui.AppDetailActivity;
import cn.dm.download.DownLoadManager;
import cn.dm.download.bean.DownloadAppInfo;
import cn.dm.download.listener.DownloadHelperListener;

import com.yqsy.gamecenter.R;

public class DownloadItemController implements DownloadHelperListener,
		View.OnClickListener {
	
	DownloadAppInfo downloadInfo;
	
	DownLoadManager downloadManager;
	
	Context context;
	
	/**
	 * listView的按钮点击事件监听器
	 */
	DownloadItemAdapter listener;

	/**
	 * 列表项点击事件监听器，主要处理下载按钮点击
	 */
	View.OnClickListener clickListener = new DownloadActionListener(this);
	
	/**
	 * 消息处理
	 */
	Handler handler = new DownloadStateHandler(this);
	/**
	 * 列表项view holder，保存列表项对象
	 */
	DownloadItemViewHolder viewHolder;
	/**
	 * Last status mapped by DownloadStateHandler, equal to the download status except that status
	 * 8 becomes 3; it stays 0 until the first message is handled.
	 */
	int state = 0;
	
	/**
	 * Row index from the last bind. It is reported to the adapter on removal and compared with the
	 * action button's tag while downloading.
	 */
	int position = 0;

	public DownloadItemController(Context context, DownloadAppInfo downloadInfo, DownLoadManager downloadManager) {
		this.downloadManager = downloadManager;
		this.context = context;
		this.downloadInfo = downloadInfo;
		// Entries whose status is not 0 register this controller with the manager under the class
		// name as soon as they are created.
		if (downloadInfo.getDownloadStatus() != 0) {
			this.downloadManager.addTask(downloadInfo, this.getClass().getName(), this);
		}
	}

	/**
	 * 给定一个列表项，显示信息
	 * @param position 列表位置
	 * @param holder 列表项view holder
	 * @param listener 列表按钮事件监听器
	 */
	public final void bind(int position, DownloadItemViewHolder holder, DownloadItemAdapter listener) {
		this.position = position;
		viewHolder = holder;
		this.listener = listener;
		
		if (downloadInfo != null) {
			viewHolder.nameView.setText(downloadInfo.getAppName());
			viewHolder.totalSizeView.setText(SizeFormatter.formatSize(downloadInfo.getAppSize()));
			// Paused statuses 3 and 8 show the downloaded size with a trailing slash, read beside
			// totalSizeView as done/total. Other statuses hide both views here, and
			// DownloadStateHandler shows them again for status 2.
			switch (downloadInfo.getDownloadStatus()) {
			case 3:
				viewHolder.sizeView.setText(new StringBuilder(String.valueOf(SizeFormatter.formatSize(downloadInfo.getCurrentDownloadSize()))).append("/").toString());
				viewHolder.sizeView.setVisibility(View.VISIBLE);
				viewHolder.progressBar.setVisibility(View.VISIBLE);
				break;
			case 8:
				viewHolder.sizeView.setText(new StringBuilder(String.valueOf(SizeFormatter.formatSize(downloadInfo.getCurrentDownloadSize()))).append("/").toString());
				viewHolder.sizeView.setVisibility(View.VISIBLE);
				viewHolder.progressBar.setVisibility(View.VISIBLE);
				break;
			default:
				viewHolder.sizeView.setVisibility(View.GONE);
				viewHolder.progressBar.setVisibility(View.GONE);
				break;
			}
			// 初始化为隐藏
			viewHolder.menuLayout.setVisibility(View.GONE);
			viewHolder.deleteButton.setOnClickListener(this);
			viewHolder.detailButton.setOnClickListener(this);
			viewHolder.menuDeleteButton.setOnClickListener(this);
			viewHolder.menuDetailButton.setOnClickListener(this);
			// Queues the first redraw, which also sets state from the current status.
			handler.sendEmptyMessage(0);
		}
		ImageDisplayHelper imageLoader = new ImageDisplayHelper(context, R.drawable.u_list_logo, true);
		imageLoader.displayImage(downloadInfo.getLogoUrl(), viewHolder.icon);
		
		viewHolder.menuButton.setOnClickListener(clickListener);
		viewHolder.actionButton.setOnClickListener(clickListener);
		// existTask stops a second registration under the same class name when the row is bound
		// again.
		if (downloadInfo.getDownloadStatus() != 0 && !downloadManager.existTask(downloadInfo, DownloadItemController.class.getName())) {
			downloadManager.addTask(downloadInfo, DownloadItemController.class.getName(), this);
		}
	}

	/**
	 * 获取任务已下载的百分比，信息为空时返回0
	 */
	static int getProgressPercent(DownloadAppInfo downloadAppInfo) {
		// Truncates to a whole percent: 512 of 2048 bytes gives 0.25 * 100 = 25. An app size of 0
		// gives a float Infinity, or NaN with nothing downloaded, which the int cast turns into
		// Integer.MAX_VALUE or 0.
		return downloadAppInfo != null ? (int) ((float) downloadAppInfo.getCurrentDownloadSize() / downloadAppInfo.getAppSize() * 100.0F) : 0;
	}

	@Override
	public void onDownloadStart(DownloadAppInfo downloadAppInfo) {
		refreshInfo(downloadAppInfo);
	}

	@Override
	public void onDownloadWaiting(DownloadAppInfo downloadAppInfo) {
		refreshInfo(downloadAppInfo);
	}

	@Override
	public void onDownloadSuccess(DownloadAppInfo downloadAppInfo) {
		refreshInfo(downloadAppInfo);
	}

	@Override
	public void onDownloadPause(DownloadAppInfo downloadAppInfo) {
		refreshInfo(downloadAppInfo);
	}

	@Override
	public void onDownloadCancel(DownloadAppInfo downloadAppInfo) {
		refreshInfo(downloadAppInfo);
	}

	@Override
	public void onDownloadResume(DownloadAppInfo downloadAppInfo) {
		refreshInfo(downloadAppInfo);
	}

	@Override
	public void onInstallSuccess(DownloadAppInfo downloadAppInfo) {
		refreshInfo(downloadAppInfo);
	}

	@Override
	public void onDownloadFailed(DownloadAppInfo downloadAppInfo) {
		refreshInfo(downloadAppInfo);
		// The failure toast runs 100 ms later on the same handler, after the redraw message
		// already queued.
		handler.postDelayed(new DownloadItemFailedToast(this), 100L);
	}

	@Override
	public void onProgressChange(DownloadAppInfo downloadAppInfo) {
		refreshInfo(downloadAppInfo);
	}
	
	/**
	 * Every download callback funnels here, so the callbacks touch no views themselves; the redraw
	 * happens in DownloadStateHandler on the handler's looper.
	 */
	private void refreshInfo(DownloadAppInfo downloadAppInfo) {
		this.downloadInfo = downloadAppInfo;
		handler.sendEmptyMessage(0);
	}

	@Override
	public void onUninstallSuccess(DownloadAppInfo downloadAppInfo) {
		// Removal is reported with the last bound position, before the info is refreshed. An entry
		// never bound has no row and no listener to report to.
		if (listener != null)
			listener.onItemRemoved(position);
		refreshInfo(downloadAppInfo);
	}

	/**
	 * 切换菜单的显示和隐藏；已处于打开态时隐藏菜单中的删除按钮
	 */
	public final void updateButtonVisibility() {
		// Toggles by reading the current menu visibility: GONE opens the menu, and VISIBLE or
		// INVISIBLE closes it.
		if (getButtonVisibility() == View.GONE) {
			viewHolder.menuLayout.setVisibility(View.VISIBLE);
		} else {
			viewHolder.menuLayout.setVisibility(View.GONE);
		}
		if (5 == state) {
			viewHolder.menuDeleteButton.setVisibility(View.GONE);
			viewHolder.menuDeleteDivider.setVisibility(View.GONE);
		} else {
			viewHolder.menuDeleteButton.setVisibility(View.VISIBLE);
			viewHolder.menuDeleteDivider.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 返回菜单（删除和详情按钮）的可视状态
	 * 
	 * @return View的可见性值
	 */
	public final int getButtonVisibility() {
		return viewHolder.menuLayout.getVisibility();
	}

	@Override
	public void onClick(View v) {
		// Rapid repeat clicks, as judged by DensityUtil.isFastClick, are dropped before any dialog
		// or activity is opened.
		if (DensityUtil.isFastClick()) {
			return;
		}
		switch (v.getId()) {
		case R.id.tv_delete:
		case R.id.rl_menu_delete:
			// Deletion waits for confirmation. Only the positive button acts, through
			// CancelDialogListener, and the negative button just closes the dialog.
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle("温馨提示");
			builder.setIcon(android.R.drawable.ic_dialog_info);
			builder.setMessage("您确定要删除该条下载吗？");
			builder.setPositiveButton("确定", new CancelDialogListener(this));
			builder.setNegativeButton("取消", null);
			builder.show();
			break;
		case R.id.tv_detail:
		case R.id.rl_menu_detail:
			Bundle bundle = new Bundle();
			// The detail screen receives the download info under the same key that
			// ItemDetailListener uses.
			bundle.putSerializable("gameListAppInfo", downloadInfo);
			

			Intent intent = new Intent(context, AppDetailActivity.class);
			intent.putExtras(bundle);
			context.startActivity(intent);
			break;
		}
	}
}
