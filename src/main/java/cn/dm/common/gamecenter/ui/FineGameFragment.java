/*
 * Builds the featured games tab. It is a list whose header holds an auto-scrolling banner gallery
 * and a recommended list, with a footer that shows paging status. On first use, loadData fills the
 * views from ObjectCache for the three endpoints and then requests all three from the server;
 * responses go to dataHandler. The helper classes share state through package-private fields such
 * as requesting, hasSelectedData, touching and scrollTick. createView must run before loadData,
 * because loadData and the show methods use the inflated views.
 */
package cn.dm.common.gamecenter.ui;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dm.common.gamecenter.adapter.BannerAdapter;
import cn.dm.common.gamecenter.adapter.FineGameAdapter;
import cn.dm.common.gamecenter.adapter.RecommendListAdapter;
import cn.dm.common.gamecenter.adapter.download.DownloadButtonController;
import cn.dm.common.gamecenter.adapter.download.FineGameRecommendItem;
import cn.dm.common.gamecenter.bean.c2s.C2sGameListPagination;
import cn.dm.common.gamecenter.bean.s2c.S2cGameListAppInfo;
import cn.dm.common.gamecenter.c.ObjectCache;
import cn.dm.common.gamecenter.util.DensityUtil;
import cn.dm.common.gamecenter.view.BannerGallery;
import cn.dm.download.bean.DownloadAppInfo;
import cn.dm.networktool.data.ItemList;
import cn.dm.networktool.request.RequestConfig;
import cn.dm.networktool.request.RequestParams;
import cn.dm.networktool.util.deviceutils.DeviceInfo;

import com.tendcloud.tenddata.TCAgent;
import com.yqsy.gamecenter.R;

import java.util.ArrayList;
import java.util.List;

public final class FineGameFragment extends GameTaskBase {
	/**
	 * The five indicator dots, filled in by showBanner; null until banners are first shown.
	 */
	List bannerDots;
	/**
	 * Grid rows, one DownloadButtonController per selected game. FineGameAdapter holds this same
	 * list, so rows must be added to it in place rather than to a new list.
	 */
	List selectedItems = new ArrayList();
	/**
	 * Header recommendation items. FineGameRetryListener clears this list before reloading so the
	 * rebuilt header does not duplicate them.
	 */
	List recommendItems = new ArrayList();
	int bannerPosition = 0;
	/**
	 * True while the rows shown came from cache. In that case requestSelectedGames asks from
	 * offset 0, so the server page replaces them, and NetworkChangeReceiver refetches only while
	 * this is true.
	 */
	boolean hasSelectedData = false;
	boolean firstLoad = true;
	/**
	 * Set when a page request is sent and cleared only through resetRequesting; while it is set,
	 * further page requests are dropped.
	 */
	boolean requesting = false;
	RelativeLayout headRecommendLayout;
	MainActivity mainActivity;
	ItemList selectedData;
	ItemList recommendData;
	ItemList bannerData;
	RecommendListAdapter recommendAdapter;
	LinearLayout footerView;
	LinearLayout statusLayout;
	TextView statusText;
	TextView statusClickText;
	View statusProgress;
	FineGameAdapter fineGameAdapter;
	ListView listView;
	TextView footerLoadingText;
	TextView footerRefreshText;
	BannerGallery bannerGallery;
	private View mainView;
	private View headerView;
	private C2sGameListPagination pagination;
	private BroadcastReceiver networkReceiver = new NetworkChangeReceiver(this);
	Handler bannerHandler = new BannerHandler(this);
	View.OnClickListener retryListener = new FineGameRetryListener(this);
	private Handler dataHandler = new DataMessageHandler(this);
	private AbsListView.OnScrollListener scrollListener = new ScrollLoadListener(this);
	/**
	 * Loop flag for BannerAutoScrollThread; once it is false, the thread ends after finishing its
	 * current wait.
	 */
	boolean running = true;
	boolean touching = false;
	int scrollTick = 0;
	/**
	 * Ensures at most one auto-scroll thread is started, even if showBanner runs again after a
	 * refresh.
	 */
	private boolean bannerThreadStarted = false;
	Handler refreshHandler = new AdapterRefreshHandler(this);

	public FineGameFragment(MainActivity activity) {
		super(activity, 3);
		this.mainActivity = activity;
		this.fineGameAdapter = new FineGameAdapter(this.activity, this.selectedItems);
		// Screens wider than 720 get four columns per row and others three; for example, 1080
		// gives 4 and 720 gives 3.
		if (DeviceInfo.getRealScreenWidth(this.activity) > 720)
			this.fineGameAdapter.setColumnCount(4);
		else
			this.fineGameAdapter.setColumnCount(3);
	}

	static void resetHasSelectedData(FineGameFragment fragment) {
		fragment.hasSelectedData = false;
	}

	static void resetFirstLoad(FineGameFragment fragment) {
		fragment.firstLoad = false;
	}

	static void resetRequesting(FineGameFragment fragment) {
		fragment.requesting = false;
	}

	/**
	 * Inflates the page and the header, then attaches the header, adapter and footer to the list.
	 * The page starts with the loading status panel visible.
	 */
	public final View createView() {
		this.mainView = this.inflater.inflate(R.layout.finegamelayout, null);
		this.headerView = this.inflater.inflate(R.layout.include_home_head_layout, null);
		this.footerView = ((LinearLayout) this.inflater.inflate(R.layout.include_refresh_layout, null));
		AbsListView.LayoutParams localLayoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				DensityUtil.dip2px(this.activity, 40.0F));
		this.footerView.setLayoutParams(localLayoutParams);
		this.statusText = ((TextView) this.mainView.findViewById(R.id.network_status_point_content));
		this.statusClickText = ((TextView) this.mainView.findViewById(R.id.network_status_point_click));
		this.statusProgress = this.mainView.findViewById(R.id.network_status_point_progressbar);
		this.listView = ((ListView) this.mainView.findViewById(R.id.lv_home_boutique));
		// The header is added before setAdapter, which older ListView versions require.
		this.listView.addHeaderView(this.headerView);
		this.listView.setAdapter(this.fineGameAdapter);
		this.listView.addFooterView(this.footerView);
		this.listView.setOnScrollListener(this.scrollListener);
		this.footerLoadingText = ((TextView) this.footerView.findViewById(R.id.tv_include_refresh_loading));
		this.footerRefreshText = ((TextView) this.footerView.findViewById(R.id.tv_include_refresh_refresh));
		this.statusLayout = ((LinearLayout) this.mainView.findViewById(R.id.network_status));
		this.headRecommendLayout = ((RelativeLayout) this.mainView.findViewById(R.id.rl_include_home_head_recommend));
		this.statusLayout.setVisibility(View.VISIBLE);
		this.statusText.setText(R.string.network_status_point_1);
		this.statusClickText.setVisibility(View.GONE);
		return this.mainView;
	}

	/**
	 * Only the first call, made while there are no rows, reads the cache, sends requests and
	 * registers the connectivity receiver. Later calls only start DownloadStatusUpdater on a new
	 * thread.
	 */
	protected final void loadData() {
		TCAgent.onEvent(this.activity, "精品页展现", "精品页展现");
		if (this.selectedItems.size() <= 0) {
			// Show cached data first, then refresh everything from the server
			this.bannerData = ((ItemList) ObjectCache.getInstance(this.activity).get("game/banner"));
			if (this.bannerData != null) {
				showBanner();
			}
			this.recommendData = ((ItemList) ObjectCache.getInstance(this.activity).get("game2/recom"));
			if (this.recommendData != null) {
				addRecommendItems();
				showRecommendViews();
			}
			this.selectedData = ((ItemList) ObjectCache.getInstance(this.activity).get("game2/selected"));
			if (this.selectedData != null) {
				// Marks the rows as cached so the next page request restarts at offset 0. The
				// loading panel is hidden because there is already something to show.
				this.hasSelectedData = true;
				addSelectedItems();
				this.fineGameAdapter.notifyDataSetChanged();
				this.statusLayout.setVisibility(View.GONE);
				// This Handler is bound to the calling thread's looper, so ShowTipTask runs on
				// that thread 500 ms later.
				Handler handler = new Handler();
				handler.postDelayed(new ShowTipTask(this), 500L);
			}
			// All three requests are sent even when cached data was shown; their replies arrive on
			// dataHandler.
			requestRecommend();
			requestSelectedGames();
			requestBanners();
			IntentFilter itf = new IntentFilter();
			itf.addAction("android.net.conn.CONNECTIVITY_CHANGE");
			// Registered only on this first-load path. unregisterReceiver must pair with it,
			// because unregistering a receiver that was never registered throws
			// IllegalArgumentException.
			this.activity.registerReceiver(this.networkReceiver, itf);
		} else {
			new Thread(new DownloadStatusUpdater(this)).start();
		}
	}

	/**
	 * Result code 3 targets selected items and 4 recommend items. A position out of range is
	 * ignored.
	 */
	public final void onDownloadStatusChanged(int position, DownloadAppInfo appInfo, int resultCode) {
		if ((resultCode == 3) && (this.selectedItems != null)
				&& (this.selectedItems.size() > position)) {
			DownloadButtonController item = (DownloadButtonController) this.selectedItems.get(position);
			item.refresh(appInfo);
		}
		if ((resultCode == 4) && (this.recommendItems != null)
				&& (this.recommendItems.size() > position)) {
			FineGameRecommendItem item = (FineGameRecommendItem) this.recommendItems.get(position);
			item.resetInfo(appInfo);
		}
	}

	/**
	 * Requests one page of 24 selected games, unless a page request is already in flight.
	 */
	final void requestSelectedGames() {
		if (!this.requesting) {
			this.requesting = true;
			if (this.pagination == null) {
				this.pagination = new C2sGameListPagination();
			}
			// Cached items are replaced, so paging starts over while they are shown
			int offset = 0;
			// For example, 24 server rows on screen give offset 24, while 24 cached rows give
			// offset 0.
			if ((this.selectedItems != null) && (!this.hasSelectedData)) {
				offset = this.selectedItems.size();
			}
			this.pagination.setLimit(24);
			this.pagination.setOffset(offset);
			RequestParams params = new RequestParams("game2/selected", "", this.pagination, 2);
			// Request id 10001 lets dataHandler tell this reply apart from banners (10002) and
			// recommendations (10003).
			RequestConfig config = new RequestConfig(10001, "\u6e38\u620f\u5217\u8868\u52a0\u8f7d\u5931\u8d25",
					S2cGameListAppInfo.class.getName(), this.dataHandler);
			sendRequest(params, config);
		}
	}

	final void requestBanners() {
		RequestParams params = new RequestParams("game/banner", "", 2);
		RequestConfig config = new RequestConfig(10002, "Banner\u5217\u8868\u52a0\u8f7d\u5931\u8d25",
				"cn.dm.common.gamecenter.bean.s2c.S2cBanner", this.dataHandler);
		sendRequest(params, config);
	}

	final void requestRecommend() {
		RequestParams params = new RequestParams(
				"game2/recom", "", 2);
		RequestConfig config = new RequestConfig(10003, "Banner\u5217\u8868\u52a0\u8f7d\u5931\u8d25",
				S2cGameListAppInfo.class.getName(), this.dataHandler);
		sendRequest(params, config);
	}

	/**
	 * Appends one row per entry of selectedData without clearing first, so running it twice on the
	 * same data duplicates rows.
	 */
	final void addSelectedItems() {
		for (int i = 0; i < this.selectedData.getList().size(); i++) {
			S2cGameListAppInfo info = (S2cGameListAppInfo) this.selectedData.getList().get(i);
			DownloadAppInfo appinfo = toDownloadAppInfo(info);
			DownloadButtonController item = new DownloadButtonController(this.activity, appinfo, info,
					this.sourceType);
			this.selectedItems.add(item);
		}
	}

	/**
	 * Like addSelectedItems, this appends to recommendItems and never clears it.
	 */
	final void addRecommendItems() {
		for (int i = 0; i < this.recommendData.getList().size(); i++) {
			S2cGameListAppInfo info = (S2cGameListAppInfo) this.recommendData.getList().get(i);
			DownloadAppInfo downappinfo = toDownloadAppInfo(info);
			FineGameRecommendItem item = new FineGameRecommendItem(this.activity, downappinfo,
					"DXFineGameRecomListItem", info);
			this.recommendItems.add(item);
		}
	}

	/**
	 * Rebuilds the header's recommended list from scratch. It empties the container, inflates and
	 * binds one row per item with its index, and puts a 1-pixel divider between rows but not after
	 * the last one; for example, 3 items give 5 children.
	 */
	final void showRecommendViews() {
		LinearLayout recommendLayout = (LinearLayout) this.headerView
				.findViewById(R.id.ll_include_home_head_recommend);
		recommendLayout.removeAllViews();
		this.recommendAdapter = new RecommendListAdapter(this.activity, this.recommendItems);
		for (int i = 0; i < this.recommendItems.size(); i++) {
			View item = this.inflater.inflate(R.layout.fine_game_recommendlist_item, null);
			((FineGameRecommendItem) this.recommendItems.get(i)).bindView(item, i);
			recommendLayout.addView(item);
			if (i < this.recommendItems.size() - 1) {
				ImageView seperator = new ImageView(this.activity);
				LinearLayout.LayoutParams slp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
				seperator.setBackgroundResource(R.drawable.dx_list_driver);
				seperator.setLayoutParams(slp);
				recommendLayout.addView(seperator);
			}
		}
	}

	/**
	 * Binds the banner data to the gallery, shows one dot per banner up to five, and starts the
	 * auto-scroll thread once.
	 */
	final void showBanner() {
		this.bannerGallery = ((BannerGallery) this.headerView.findViewById(R.id.gamecenter_banner_galleryid));
		this.bannerDots = new ArrayList();
		this.bannerDots.add(this.mainView.findViewById(R.id.v_dot0));
		this.bannerDots.add(this.mainView.findViewById(R.id.v_dot1));
		this.bannerDots.add(this.mainView.findViewById(R.id.v_dot2));
		this.bannerDots.add(this.mainView.findViewById(R.id.v_dot3));
		this.bannerDots.add(this.mainView.findViewById(R.id.v_dot4));

		// bannerData must be set before this is called, since its list size is read here.
		int banerSize = this.bannerData.getList().size();
		// There are five dots: more banners share them, by position modulo the dot count.
		int dotCount = Math.min(banerSize, this.bannerDots.size());
		// With an empty list, no dots, adapter or listeners are set and the thread is not started.
		if ((this.bannerData != null) && (banerSize > 0)) {
			for (int i = 0; i < dotCount; i++) {
				View v = (View) this.bannerDots.get(i);
				v.setVisibility(View.VISIBLE);
			}
			BannerAdapter baseAdapter = new BannerAdapter(this.activity);
            baseAdapter.setData(this.bannerData.getList());
			this.bannerGallery.setAdapter(baseAdapter);
			this.bannerGallery.setOnItemClickListener(new BannerClickListener(this));
			this.bannerGallery.setOnTouchListener(new TouchStateListener(this));
			this.bannerGallery.setOnItemSelectedListener(new DotIndicatorListener(this, dotCount));
			if (!this.bannerThreadStarted) {
				this.bannerThreadStarted = true;
				new BannerAutoScrollThread(this).start();
			}
		}
	}

	/**
	 * Turns the full-page loading panel into an error with a tap-to-retry text, but only while
	 * that panel is still visible.
	 */
	static void showStatusError(FineGameFragment fragment) {
		if (fragment.statusLayout.getVisibility() == View.VISIBLE) {
			fragment.statusText.setText(R.string.network_status_point_2);
			fragment.statusProgress.setVisibility(View.GONE);
			fragment.statusClickText.setVisibility(View.VISIBLE);
			fragment.statusClickText.setOnClickListener(fragment.retryListener);
		}
	}

	/**
	 * The paging-footer counterpart of showStatusError, showing error text and a retry link wired
	 * to retryListener.
	 */
	static void showFooterError(FineGameFragment fragment) {
		if (fragment.footerView.getVisibility() == View.VISIBLE) {
			fragment.footerLoadingText.setVisibility(View.VISIBLE);
			fragment.footerLoadingText.setText(R.string.network_status_point_2);
			fragment.footerRefreshText.setVisibility(View.VISIBLE);
			fragment.footerRefreshText.setText(R.string.network_status_point_3);
			fragment.footerRefreshText.setOnClickListener(fragment.retryListener);
		}
	}

	/**
	 * Call this only after loadData has registered the receiver on its first-load path.
	 */
	public final void unregisterReceiver() {
		this.activity.unregisterReceiver(this.networkReceiver);
	}
}
