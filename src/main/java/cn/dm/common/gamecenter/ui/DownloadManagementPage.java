/*
 * Builds the download management screen. The constructor loads the download list once, and
 * createView turns it into DownloadItemController rows shown in a ListView with an empty-state
 * text. scheduleRefresh posts a RefreshDownloadListTask, guarded by the loading flag that
 * finishRefresh clears. setCallback must come before createView, because building any row calls
 * the callback.
 */
package cn.dm.common.gamecenter.ui;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.dm.common.gamecenter.adapter.DownloadItemAdapter;
import cn.dm.common.gamecenter.adapter.download.DownloadItemController;
import cn.dm.download.DownLoadManager;
import cn.dm.download.bean.DownloadAppInfo;

import com.yqsy.gamecenter.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载管理界面的创建
 * 
 */
public final class DownloadManagementPage {
	private Context context;
	private View rootView;
	private LayoutInflater inflater;
	private ListView listView;
	DownLoadManager downloadManager;
	List downloadInfos;

	List items = new ArrayList();
	DownloadItemAdapter adapter;
	Handler handler = new ListRefreshHandler(this);
	int selectedPosition = -1;
	private OnActionListener callback;

	public DownloadManagementPage(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		downloadManager = DownLoadManager.getInstance(context);
		downloadInfos = downloadManager.initAllDownloadAppInfoList();
	}

	public final void setCallback(OnActionListener callback) {
		this.callback = callback;
	}

	/**
	 * 创建显示下载信息ListView
	 */
	public final View createView() {
		buildItems(downloadInfos);
		rootView = inflater.inflate(R.layout.download_management_main, null);
		listView = (ListView) rootView
				.findViewById(R.id.download_management_main_lv);
		TextView empty = (TextView) rootView.findViewById(R.id.tv_empty);
		listView.setEmptyView(empty);
		// The adapter holds the same items list that buildItems refills, which is why buildItems
		// clears it rather than assigning a new list.
		adapter = new DownloadItemAdapter(context, items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
		return rootView;
	}

	// ListView的每项Item的处理
	private AdapterView.OnItemClickListener itemClickListener = new ExpandItemClickListener(
			this);

	/**
	 * create List<DownloadItemController>
	 */
	private void buildItems(List list) {
		items.clear();// must clear
		if (list == null || list.size() == 0) {
			return;
		}

		// Walks the list from its end, so the last entry becomes the first row; each entry is
		// passed through checkAndGetDownloadAppInfo before its controller is made.
		for (int i = list.size() - 1; i >= 0; i--) {
			DownloadAppInfo appInfo = (DownloadAppInfo) list.get(i);
			DownloadAppInfo info = downloadManager
					.checkAndGetDownloadAppInfo(appInfo);
			items.add(new DownloadItemController(context, info,
					downloadManager));
		}
		// Reached only when at least one row was built; a null or empty list returns earlier with
		// items already cleared.
		callback.perform();
	}

	// 解放ListView，从新刷新list列表
	boolean loading = false;

	/**
	 * While loading is true, further calls are dropped. finishRefresh clears it.
	 */
	public final void scheduleRefresh() {
		if (loading) {
			return;
		}
		// Set before posting, so any call before finishRefresh is dropped; if finishRefresh never
		// runs, no later refresh is scheduled.
		loading = true;
		new Handler().post(new RefreshDownloadListTask(this));
	}

	/**
	 * Rebuilds the rows from the new list; an empty list leaves tv_empty showing.
	 */
	final void rebuildItems(List list) {
		buildItems(list);
	}

	final void finishRefresh() {
		loading = false;
	}

}
