/*
 * Binds one recommended-game row and keeps it in step with its download task. bindView builds or
 * reuses an ItemViewHolder kept in the view's tag, fills name, size and summary from the game
 * info, styles the button from the download status, and registers for download callbacks once the
 * status leaves 0. Callbacks land in updateView, which stores the new info and posts to
 * ItemStateHandler. That handler restyles the row and sets state, which ItemActionListener reads
 * on clicks. ItemDetailListener opens the detail screen for the whole row.
 */
package cn.dm.common.gamecenter.adapter.download;

import android.app.Activity;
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

/**
 * 精品游戏推荐
 *
 */
public class FineGameRecommendItem extends AbstractDownloadListener {
	
	/**
	 * Action mirror written only by ItemStateHandler; status 8 is stored as 3.
	 */
	int state = 0;
	
	public ItemViewHolder holder;
	
	S2cGameListAppInfo gameInfo;
	
	/**
	 * Row index from the last bindView, used as the ad-report position and as the detail screen's
	 * request code.
	 */
	public int listPosition = 0;
	
	public FineGameRecommendItem(Activity activity, DownloadAppInfo appInfo, String taskTag, S2cGameListAppInfo gameInfo) {
		super(activity, null, appInfo, taskTag, 4);
		this.gameInfo = gameInfo;
	}
	
	/**
	 * 列表项点击事件监听器，进入游戏详情页
	 */
	private View.OnClickListener detailClickListener = new ItemDetailListener(this);
	
	/**
	 * 列表项点击事件监听器，主要处理下载按钮点击
	 */
	View.OnClickListener actionClickListener = new ItemActionListener(this);
	
	/**
	 * 下载状态变化的消息处理
	 */
	Handler stateHandler = new ItemStateHandler(this);

	/**
	 * 显示列表项
	 * 
	 * @param view 列表项视图
	 * @param position 列表位置
	 */
	public final void bindView(View view, int position) {
		
		listPosition = position;
		view.setOnClickListener(detailClickListener);
		// Reused row views carry their holder in the tag, so the lookups below run only for a new
		// view.
		holder = (ItemViewHolder) view.getTag();
		if (holder == null) {
			holder = new ItemViewHolder(this);
			holder.icon = (ImageView) view.findViewById(R.id.fine_game_recommendlist_item_iv_appIcon);
			holder.nameView = (TextView) view.findViewById(R.id.fine_game_recommendlist_item_tv_appName);
			holder.sizeView = (TextView) view.findViewById(R.id.fine_game_recommendlist_item_tv_appSize);
			holder.summaryView = (TextView) view.findViewById(R.id.fine_game_recommendlist_item_tv_appSummary);
			holder.downloadButton = (CustomButton) view.findViewById(R.id.download_button);
			holder.progressBar = (ProgressBar) view.findViewById(R.id.pb_progress);
			holder.downloadLayout = (LinearLayout) view.findViewById(R.id.gamelistitem_ll_download);
			// Set only when the holder is created, so a reused view keeps the position of its
			// first bind.
			holder.downloadLayout.setTag(listPosition);
			view.setTag(holder);
		}
		// On the handler's own looper this message runs after bindView returns. ItemStateHandler's
		// styling therefore replaces the switch below and sets state for clicks.
		stateHandler.sendEmptyMessage(0);

		holder.summaryView.setText(gameInfo.getIntro());
		holder.nameView.setText(gameInfo.getName());
		holder.sizeView.setText(gameInfo.getShow_size());

		
		
		// Styles the button at once so the row is filled before the handler runs. Statuses 1, 3
		// and 8 change only the label or background and leave other attributes as a reused view
		// had them.
		int status = appInfo.getDownloadStatus();
		switch (status) {
		case 0: // 默认态
			holder.downloadButton.setText("下载");
			holder.summaryView.setVisibility(View.VISIBLE);
			holder.progressBar.setVisibility(View.GONE);
			holder.downloadButton.setBackgroundResource(R.drawable.dx_listview_download_btn_selector);
			break;
		case 1:
			holder.downloadButton.setText("等待中...");
			break;
		case 2: // 正在下载态
			holder.downloadButton.setText("下载中");
			holder.downloadButton.setTextColor(Color.parseColor("#888888"));
			holder.downloadButton.setBackgroundResource(R.drawable.dx_listview_download_btn_dis);
			holder.summaryView.setVisibility(View.GONE);
			holder.progressBar.setProgress(getProgressPercent(appInfo));
			holder.progressBar.setVisibility(View.VISIBLE);
			break;
		case 3: // 暂停态
			holder.downloadButton.setText("继续");
			break;
		case 4: // 下载完成态
			holder.downloadButton.setText("安装");
			holder.downloadButton.setTextColor(Color.WHITE);
			holder.downloadButton.setBackgroundResource(R.drawable.dx_listview_downloaded_btn_selector);
			break;
		case 5: // 安装成功，进入打开态
			holder.downloadButton.setText("打开");
			holder.downloadButton.setTextColor(Color.WHITE);
			holder.downloadButton.setBackgroundResource(R.drawable.dx_listview_downloaded_btn_selector);
			// Installed apps register here; the check at the end then finds the task already
			// present.
			registerTask();
			break;
		case 6: // 需要更新
			holder.downloadButton.setText("升级");
			holder.downloadButton.setBackgroundResource(R.drawable.dx_listview_download_btn_selector);
			break;
		case 8:
			holder.downloadButton.setText("继续");
			holder.downloadButton.setBackgroundResource(R.drawable.dx_listview_download_btn_selector);
			break;
		}
		holder.downloadLayout.setOnClickListener(actionClickListener);
		holder.downloadButton.setOnClickListener(actionClickListener);
		ImageDisplayHelper imageLoader = new ImageDisplayHelper(activity, R.drawable.u_list_logo, true);
		imageLoader.displayImage(gameInfo.getIcon(), holder.icon);
		// Any non-zero status registers for callbacks; registerTask does nothing when the task
		// already exists.
		if (appInfo.getDownloadStatus() != 0) {
			registerTask();
		}

	}
	
	/**
	 * Registration is keyed by the class name, not taskTag, unlike the start path in
	 * ItemActionListener.
	 */
	private void registerTask() {
		if (!downloadManager.existTask(appInfo, FineGameRecommendItem.class.getName())) {
			downloadManager.addTask(appInfo, FineGameRecommendItem.class.getName(), this);
		}
	}

	public final DownloadAppInfo getInfo() {
		return appInfo;
	}


	/**
	 * Unlike resetInfo, this replaces the info without registering or redrawing.
	 */
	public final void setInfo(DownloadAppInfo appInfo) {
		this.appInfo = appInfo;
	}

	public final BaseItem getGameInfo() {
		return gameInfo;
	}

	/**
	 * 下载状态回调，刷新显示
	 * 
	 */
	@Override
	public final void updateView(DownloadAppInfo info) {
		// Download callbacks only store the info. The view work goes through stateHandler, on the
		// looper it was created on.
		this.appInfo = info;
		stateHandler.sendEmptyMessage(0);
	}

	/**
	 * 重新设置下载信息
	 * 
	 * @param info
	 */
	public final void resetInfo(DownloadAppInfo info) {
		// Registers whatever the status, then queues a redraw.
		appInfo = info;
		if (!downloadManager.existTask(appInfo, FineGameRecommendItem.class.getName())) {
			downloadManager.addTask(appInfo, FineGameRecommendItem.class.getName(), this);
		}
		stateHandler.sendEmptyMessage(0);
	}

	/**
	 * 获取任务已下载的百分比
	 * 
	 * @param downloadAppInfo
	 * @return 百分比，信息为空时返回0
	 */
	static int getProgressPercent(DownloadAppInfo downloadAppInfo) {
		// Same truncating percentage as the controller's version: 300 of 1200 bytes gives 25.
		return downloadAppInfo != null ? (int) (((float) downloadAppInfo.getCurrentDownloadSize() / (float) downloadAppInfo.getAppSize()) * 100) : 0;
	}
	
	
}
