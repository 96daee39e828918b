/*
 * Search screen with several displays: a loading status, the hot-word list, the paged result list,
 * a no-result panel, and a network error shown full screen or in the list footer. setViewState
 * switches between them. requestHotWords and requestSearch send cached requests whose replies
 * arrive at the shared responseHandler, and RelatedSearchThread fills the related grid in the
 * background until showRelatedGames marks it loaded. The searching flag allows one search request
 * at a time, and the size of resultItems is the paging offset, so the list is cleared before each
 * new keyword.
 */
package cn.dm.common.gamecenter.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.dm.common.gamecenter.adapter.GameListAdapter;
import cn.dm.common.gamecenter.adapter.HotSearchAdapter;
import cn.dm.common.gamecenter.adapter.RelatedAppAdapter;
import cn.dm.common.gamecenter.adapter.download.GameListItemView;
import cn.dm.common.gamecenter.bean.c2s.C2sSearchGameInfo;
import cn.dm.common.gamecenter.util.AdReporter;
import cn.dm.common.gamecenter.view.ClearEditText;
import cn.dm.common.gamecenter.view.LoadMoreListener;
import cn.dm.common.gamecenter.view.MyGameListView;
import cn.dm.download.bean.DownloadAppInfo;
import cn.dm.networktool.data.ItemList;
import cn.dm.networktool.request.RequestConfig;
import cn.dm.networktool.request.RequestParams;

import com.yqsy.gamecenter.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 游戏搜索
 */
public class GameSearchActivity extends AbstractActivity implements
	View.OnClickListener {
	private ImageView backButton;
	ClearEditText searchInput;
	private Button searchButton;
	private LinearLayout searchResultLayout;
	private LinearLayout hotSearchLayout;
	private LinearLayout noResultLayout;
	private RelativeLayout rootLayout;
	ListView hotSearchList; // 热搜词
	GridView relatedGrid; // 相关搜索

	MyGameListView searchResultList; // 搜索结果列表
	RelatedAppAdapter relatedAdapter; // 相关搜索适配器

	/**
	 * Latest server lists for hot words, related games and search results; while hotWordsData is
	 * null, onBackPressed asks for hot words again.
	 */
	ItemList hotWordsData;
	ItemList relatedData;
	ItemList resultData;

	/**
	 * Full-screen status panel with its text, retry prompt and spinner, driven by setViewState
	 * states 1 and 5.
	 */
	View netErrorView;
	TextView netStatusText;
	TextView netStatusClickText;
	View netStatusProgress;
	private View footerView;
	/**
	 * Footer parts that report an error once results are already on screen.
	 */
	View footerLayout;
	TextView footerLoadingText;
	TextView footerRefreshText;

	private LayoutInflater inflater;

	/**
	 * Rows of the result list; its size is the offset sent with the next page request, and
	 * onActivityResult indexes it with the request code.
	 */
	List resultItems; // 搜索结果数据
	GameListAdapter resultAdapter; // 搜索结果适配器
	HotSearchAdapter hotWordsAdapter; // 热搜词适配数据

	AdReporter adReporter;

	/**
	 * relatedLoaded stops further related loads after showRelatedGames; resultsShown chooses
	 * between footer and full-screen error display in state 5.
	 */
	boolean relatedLoaded = false;
	boolean resultsShown = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_search_main);
		adReporter = AdReporter.getInstance(this);

		inflater = LayoutInflater.from(this);
		// Created before any request, so requestSearch, onBackPressed and the search button can
		// call size and clear on it.
		resultItems = new ArrayList();

		rootLayout = findViewById(R.id.rl_gamesearch_main);
		backButton = (ImageView) findViewById(R.id.iv_back);
		backButton.setOnClickListener(this);
		searchInput = (ClearEditText) findViewById(R.id.et_search); // 搜索框
		// inputListener, resultListener and retryClickListener are field initializers, so they
		// already exist when the activity is constructed, before onCreate passes them to the
		// views.
		searchInput.setSearchCallback(this.inputListener);
		searchButton = (Button) findViewById(R.id.btn_search);// 搜索按钮
		searchButton.setOnClickListener(this);
		hotSearchLayout = (LinearLayout) findViewById(R.id.ll_hotsearch_list);
		hotSearchList = (ListView) findViewById(R.id.lv_hotsearch_list);
		relatedGrid = (GridView) findViewById(R.id.gv_related);
		hotSearchList
			.setOnItemClickListener(new HotSearchItemClickListener(this));

		searchResultLayout = findViewById(R.id.ll_search_result);
		noResultLayout = findViewById(R.id.ll_nosearch_result);
		searchResultList = findViewById(R.id.lv_search_result_list); // 显示结果初始化
		searchResultList.setLoadMoreListener(resultListener);
		searchResultList
			.setOnItemClickListener(new SearchItemClickListener(this));

		netErrorView = findViewById(R.id.rl_net_error);
		netStatusText = findViewById(R.id.network_status_point_content);
		netStatusClickText = findViewById(R.id.network_status_point_click);
		netStatusProgress = findViewById(R.id.network_status_point_progressbar);
		// The same retry listener serves both the full-screen error panel and the list footer.
		netErrorView.setOnClickListener(retryClickListener);

		footerView = inflater.inflate(R.layout.listview_footer_layout, null);
		// Added before any adapter is set; on older Android versions a list accepts footer views
		// only before its adapter is set.
		searchResultList.addFooterView(footerView);
		footerLayout = footerView.findViewById(R.id.listView_footer_layout);
		footerLoadingText = (TextView) footerView
			.findViewById(R.id.listView_footer_loading);
		footerRefreshText = (TextView) footerView
			.findViewById(R.id.listView_footer_refresh);
		footerLayout.setOnClickListener(retryClickListener);

		// resultAdapter is always null when onCreate runs, so the status view always starts visible
		// with the first status text.
		if (resultAdapter == null) {
			netErrorView.setVisibility(View.VISIBLE);
			netStatusText.setVisibility(View.VISIBLE);
			netStatusText.setText(R.string.network_status_point_1);
			netStatusClickText.setVisibility(View.GONE);
		}
		// Network type 0 means no network. resultsShown is still false here, so state 5 shows the
		// full-screen error with its retry text.
		if (cn.dm.common.gamecenter.util.ActionHelper.getNetworkType(hostActivity) == 0) {
			cn.dm.common.gamecenter.util.ActionHelper.showNetworkDialog(hostActivity);
			setViewState(5);
		}else{
			// With a network present, hot words load first and the related grid starts loading in
			// the background.
			requestHotWords();
			if(!relatedLoaded){
				startRelatedLoad();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.tendcloud.tenddata.TCAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		com.tendcloud.tenddata.TCAgent.onPause(this);
	}
	/**
	 * Each call starts a new thread; callers check relatedLoaded first, so no new load starts
	 * after the grid has been shown.
	 */
	final void startRelatedLoad() {
		Thread relatedThread = new RelatedSearchThread(this);
		relatedThread.start();
	}

	/** 相关搜索列表初始化 */
	final void initRelatedGrid() {
		// relatedData (the 10003 related list) must already hold data. This touches views, so it
		// has to run on the UI thread.
		relatedAdapter = new RelatedAppAdapter(hostActivity, relatedData);
		relatedGrid.setAdapter(relatedAdapter);
		relatedGrid.setOnItemClickListener(new RelatedItemClickListener(this));
	}

	/** Any reply ends the search in flight, so requestSearch may send again. */
	final void endSearch() {
		searching = false;
	}

	/** Search results are on screen: from now on errors only change the footer. */
	final void markResultsShown() {
		resultsShown = true;
	}

	/** Empties the related grid before a new related list is stored. */
	final void clearRelatedGrid() {
		relatedGrid.setAdapter(null);
	}

	/** Shows the related list; once it has arrived no further related request goes out. */
	final void showRelatedGames() {
		initRelatedGrid();
		relatedLoaded = true;
	}

	/********************** 热搜词获取/搜索结果获取通信/数据适配管理 ************************/
	Handler responseHandler = new SearchHandler(this);
	/**
	 * Each handler and listener is given this activity, through which it reaches the fields and
	 * helpers here.
	 */
	Handler loadMoreHandler = new SearchLoadMoreHandler(this);
	Handler listHandler = new SearchAdapterRefreshHandler(this);
	LoadMoreListener resultListener = new SearchScrollEndListener(this);

	/**
	 * State 1 is the loading panel with the first status text, and state 5 is a network error; any
	 * other value changes nothing.
	 */
	void setViewState(int type) { // 2-热搜词 3-搜索结果 4-无搜索结果
		switch (type) {
			case 1:
				rootLayout.setBackgroundColor(Color.parseColor("#d8d8d8"));
				netErrorView.setVisibility(View.VISIBLE);
				hotSearchLayout.setVisibility(View.GONE);
				noResultLayout.setVisibility(View.GONE);
				searchResultLayout.setVisibility(View.GONE);
				netStatusText.setText(R.string.network_status_point_1);
				netStatusClickText.setVisibility(View.GONE);
				break;
			case 2:
				// Going back to hot words discards the rows and the adapter, so the next search
				// starts at offset 0 with resultAdapter null again.
				if (resultItems != null) {
					resultItems.clear();
					resultAdapter = null;
				}
				rootLayout.setBackgroundColor(Color.parseColor("#ffffff"));
				netErrorView.setVisibility(View.GONE);
				hotSearchLayout.setVisibility(View.VISIBLE);
				noResultLayout.setVisibility(View.GONE);
				searchResultLayout.setVisibility(View.GONE);
				break;
			case 3:
				rootLayout.setBackgroundColor(Color.parseColor("#d8d8d8"));
				netErrorView.setVisibility(View.GONE);
				hotSearchLayout.setVisibility(View.GONE);
				noResultLayout.setVisibility(View.GONE);
				searchResultLayout.setVisibility(View.VISIBLE);
				searchResultList.setVisibility(View.VISIBLE);
				break;
			case 4:
				rootLayout.setBackgroundColor(Color.parseColor("#ffffff"));
				netErrorView.setVisibility(View.GONE);
				// The result layout stays visible as the container of the no-result panel, and
				// only the list inside it is hidden; state 3 shows the list again.
				searchResultList.setVisibility(View.GONE);
				hotSearchLayout.setVisibility(View.GONE);
				noResultLayout.setVisibility(View.VISIBLE);
				searchResultLayout.setVisibility(View.VISIBLE);
				break;
			case 5:
				// Once results are shown, an error only rewrites the footer texts and the loaded
				// rows stay visible; before that, the full-screen panel replaces its spinner with
				// the retry prompt.
				if (resultsShown) {
					footerRefreshText.setText(R.string.network_status_point_3);
					footerLoadingText.setText(R.string.network_status_point_2);
					footerRefreshText.setVisibility(View.VISIBLE);
				} else {
					netErrorView.setVisibility(View.VISIBLE);
					netStatusText.setVisibility(View.VISIBLE);
					netStatusText.setText(R.string.network_status_point_2);
					netStatusProgress.setVisibility(View.GONE);
					netStatusClickText.setVisibility(View.VISIBLE);
				}
				break;
		}
	}

	View.OnClickListener retryClickListener = new SearchRetryListener(this);

	/** Requests the hot words */
	final void requestHotWords() {
		// The loading panel is shown before the request goes out.
		setViewState(1);
		RequestParams params = new RequestParams("/game/hotword", "", 1);
		// Hot words and search results both reply to responseHandler. They differ only by code
		// (10001 vs 10002) and result class.
		RequestConfig config = new RequestConfig(10001, "",
			"cn.dm.common.gamecenter.bean.s2c.S2cHotSearchInfo", responseHandler);
		sendCachedRequest(params, config);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		// A null intent leaves everything as it is. The request code is taken as a row index: with
		// 10 rows, code 3 refreshes row 3 with the returned download info, while code 12 is
		// ignored.
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			DownloadAppInfo downloadAppInfo = (DownloadAppInfo) bundle
				.getSerializable("downloadappinfo");
			if (resultItems != null && resultItems.size() > requestCode) {
				GameListItemView item = (GameListItemView) resultItems
					.get(requestCode);
				item.refreshWithInfo(downloadAppInfo);
			}
		}
	}

	/******************************** 响应UI事件初始化部分 *****************************************/
	SearchCallback inputListener = new HotSearchCallback(this);
	/**
	 * Set by requestSearch and cleared only through endSearch; while it is true, further
	 * requestSearch calls are dropped.
	 */
	boolean searching = false;

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
			case R.id.iv_back:
				this.onBackPressed();
				break;
			// Only a keyword that is non-empty after trimming starts a search; input of only
			// spaces shows the empty-keyword toast.
			case R.id.btn_search:
				String keyword = searchInput.getText().toString().trim(); // 获取搜索框里面的内容
				if (!TextUtils.isEmpty(keyword)) { // 如果搜索关键字不为空
					hideKeyboard(); // 隐藏键盘
					// Must come before requestSearch. Clearing the list makes the new keyword
					// start at offset 0, and resetting resultsShown restores full-screen errors.
					resultsShown = false;
					setViewState(1);
					resultItems.clear();
					com.tendcloud.tenddata.TCAgent.onEvent(hostActivity, "搜索-点击搜索按钮 + keyword", "搜索-点击搜索按钮 + keyword" + keyword);
					requestSearch(keyword); // 获得搜索结果
					// A search also retries the related load if the related list has not arrived
					// yet.
					if (!relatedLoaded) {
						startRelatedLoad();
					}
				} else {
					Toast.makeText(hostActivity, "输入的关键字不能为空！",
						Toast.LENGTH_SHORT).show();
				}
		}
	}

	final void hideKeyboard() { // 隐藏键盘
		InputMethodManager stm = (InputMethodManager) hostActivity
			.getSystemService(Context.INPUT_METHOD_SERVICE); // 获取输入法
		stm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
	}

	
	@Override
	public void onBackPressed() {
		// A visible result layout (states 3 and 4) makes back return to hot words instead of
		// closing the screen; resultsShown is reset so that later errors use the full-screen
		// panel.
		if (searchResultLayout.getVisibility() == View.VISIBLE) {
			resultsShown = false;
			resultItems.clear();
			setViewState(2);
			if (hotWordsData == null) {
				requestHotWords();
			}
		} else {
			finish();
		}
	}

	/****************************** 搜索结果 ******************************/
	void requestSearch(final String keyword) { // 获取搜索结果数据
		// Pages hold 24 rows. After a first page of 24 rows the next call sends offset 24, then
		// 48, and a new keyword sent after resultItems.clear() starts again at offset 0.
		if (!searching) {
			searching = true;
			C2sSearchGameInfo c2sSearchGameInfo = new C2sSearchGameInfo();
			int offset = 0;
			if (resultItems != null) {
				offset = resultItems.size();
			}
			c2sSearchGameInfo.setLimit(24);
			c2sSearchGameInfo.setW(keyword);
			c2sSearchGameInfo.setOffset(offset);
			RequestParams params = new RequestParams("game2/search", "",
				c2sSearchGameInfo, 1);
			RequestConfig config = new RequestConfig(10002, "",
				"cn.dm.common.gamecenter.bean.s2c.S2cGameListAppInfo", responseHandler);
			sendCachedRequest(params, config);
		}
	}

}
