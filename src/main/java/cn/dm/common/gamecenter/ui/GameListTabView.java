/*
 * Shows a paged list of games whose endpoint depends on sourceType: 0 and 1 send pagination
 * params, and 2 sends category params. loadData triggers requestGames, GameListHandler receives
 * the page, and GameListPopulateTask appends it to items and the adapter. Scrolling to the end
 * goes through GameListLoadMoreListener and GameListLoadHandler back to requestGames, and each
 * request asks for 24 entries starting at items.size(). Once an adapter exists, loadData instead
 * refreshes download states on a background thread.
 */
package cn.dm.common.gamecenter.ui;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.dm.common.gamecenter.adapter.GameListAdapter;
import cn.dm.common.gamecenter.adapter.download.GameListItemView;
import cn.dm.common.gamecenter.bean.c2s.C2sCatParamInf;
import cn.dm.common.gamecenter.bean.c2s.C2sGameListPagination;
import cn.dm.common.gamecenter.view.GameListLoadMoreCallback;
import cn.dm.common.gamecenter.view.MyGameListView;
import cn.dm.download.bean.DownloadAppInfo;
import cn.dm.networktool.data.ItemList;
import cn.dm.networktool.request.RequestConfig;
import cn.dm.networktool.request.RequestParams;

import com.yqsy.gamecenter.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏列表分页
 */
public final class GameListTabView extends GameTaskBase {

	/**
	 * Only the most recent page; the accumulated list lives in items.
	 */
	ItemList responseData;
	MyGameListView listView;
	GameListAdapter adapter;
	View statusLayout;
	TextView statusText;
	TextView retryText;
	View progressBar;
    private C2sGameListPagination pagination;
    private C2sCatParamInf catParams;
	/**
	 * GameListItemView entries for every page loaded so far, in list order; the list is created by
	 * createView.
	 */
	List items;
	/**
	 * GameListLoadHandler compares this with items.size(), so only one load-more request is sent
	 * per newly arrived page.
	 */
	int offset = 0;// 记录已加载的最大条目
	GameListLoadMoreCallback loadMoreListener;
	AdapterView.OnItemClickListener itemClickListener;
	Handler loadHandler;
	View.OnClickListener retryListener;
	View footerLayout;
	TextView footerLoadingText;
	TextView footerRefreshText;
	Handler dataHandler;
	Handler refreshHandler;
	private int categoryId;
	
	
	public GameListTabView(AbstractActivity activity, int sourceType) {
		super(activity, sourceType);
		loadMoreListener = new GameListLoadMoreListener(this);
		itemClickListener = new GameListItemClickListener(this);
		loadHandler = new GameListLoadHandler(this);
		retryListener = new GameListRetryListener(this);
		dataHandler = new GameListHandler(this);
		refreshHandler = new GameListRefreshHandler(this);
	}
	
	// 分类列表：sourceType 固定为 2
	public GameListTabView(AbstractActivity activity, int cid, byte unused) {
		// The byte parameter only separates this constructor's signature from (activity,
		// sourceType), which also takes an int as its second argument.
		this(activity, 2);
		categoryId = cid;
	}
	
	protected final View createView() {
		// items is created here, so requests made before createView see it as null and use offset
		// 0.
		items = new ArrayList();
		View view = inflater.inflate(R.layout.dm_layout_game_list, null);
		listView = (MyGameListView) view.findViewById(R.id.newListView);
		listView.setOnLoadMoreListener(loadMoreListener);
		listView.setOnItemClickListener(itemClickListener);
		statusLayout = view.findViewById(R.id.newgamelist_network_status);
		statusText = (TextView) view.findViewById(R.id.network_status_point_content);
		retryText = (TextView) view.findViewById(R.id.network_status_point_click);
		progressBar = view.findViewById(R.id.network_status_point_progressbar);
		View footerView = inflater.inflate(R.layout.listview_footer_layout, null);
		// The footer is added before any adapter is set, which ListView requires on older Android
		// versions.
		listView.addFooterView(footerView);
		footerLayout = footerView.findViewById(R.id.listView_footer_layout);
		footerLoadingText = (TextView) footerView.findViewById(R.id.listView_footer_loading);
		footerRefreshText = (TextView) footerView.findViewById(R.id.listView_footer_refresh);
		footerLayout.setOnClickListener(retryListener);// 脚部设置点击查看更多资源
		if (adapter == null) {
			listView.setVisibility(View.GONE);
			statusLayout.setVisibility(View.VISIBLE);
			statusText.setVisibility(View.VISIBLE);
			statusText.setText(R.string.network_status_point_1);
			retryText.setVisibility(View.GONE);
		}
		return view;
	}

	public final void updateItemDownload(int i, DownloadAppInfo downloadappinfo) {
		// Positions at or beyond the current item count are ignored, for example index 30 when 24
		// items are loaded.
		if (items != null && items.size() > i) {
			((GameListItemView) items.get(i)).refreshWithInfo(downloadappinfo);
		}
	}

	protected final void loadData() {
		// The first call fetches data; later calls only re-check download states on a new thread.
		if (adapter == null) {
			requestGames();
		} else {
			(new Thread(new DownloadStatusTask(this))).start();
		}
	}

	/**
	 * 请求游戏数据
	 */
	final void requestGames() {
		RequestParams requestparams = null;
		// sourceType must be 0, 1 or 2; any other value leaves requestparams null.
		switch (sourceType) {
		case 0:
			requestparams = new RequestParams("game/latest", "", buildPagination(), 2);
			break;
		case 1:
			requestparams = new RequestParams("game/best", "", buildPagination(), 2);
			break;
		case 2:
			requestparams = new RequestParams("game/cat_best", "", buildCatParams(), 2);
			break;
		}
		// Request id 10001 is the id GameListHandler checks, and the response goes to dataHandler.
		RequestConfig requestconfig = new RequestConfig(10001, "\u6e38\u620f\u5217\u8868\u52a0\u8f7d\u5931\u8d25", "cn.dm.common.gamecenter.bean.s2c.S2cGameListAppInfo", dataHandler);
		sendCachedRequest(requestparams, requestconfig);
	}
	
	/**
	 * Reuses one params object, so each call, including GameListLoadHandler's offset check,
	 * overwrites its cid, limit and offset. Example: with 48 items the offset is 48, the start of
	 * the third page of 24.
	 */
	final C2sCatParamInf buildCatParams(){
		int i = 0;
		if(catParams == null){
			catParams = new  C2sCatParamInf();
		}
		if (items != null) {
			i = items.size(); // start from 0
		}
		catParams.setCid(categoryId);
		catParams.setLimit(24);
		catParams.setOffset(Integer.valueOf(i));
		return catParams;
	}

	/**
	 * 构建分页
	 */
	private C2sGameListPagination buildPagination() {

		int i = 0;
		if (pagination == null) {
			pagination = new C2sGameListPagination();
		}

		if (items != null) {
			i = items.size(); // start from 0
		}

		pagination.setLimit(24);
		pagination.setOffset(i);
		return pagination;
	}
	
}
