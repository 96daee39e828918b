/*
 * Home screen that hosts four swipeable pages (recommended, new, top and category games) under a
 * title bar of four tabs with a sliding cursor. onCreate installs the crash handler, publishes
 * itself and a badge listener in AppState, starts NativeGameListThread and CrashReportThread,
 * builds the pages and loads the recommended page first. On every resume the update badge is read
 * from SharedPrefs key num. Results from child screens are routed by result code to the matching
 * page, and a refresh tip is shown and hidden with delayed runnables. Back must be pressed twice
 * within one second to exit.
 */
package cn.dm.common.gamecenter.ui;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.dm.common.gamecenter.c.FlyAnimator;
import cn.dm.common.gamecenter.b.AppState;
import cn.dm.common.gamecenter.d.InstalledGameManager;
import cn.dm.common.gamecenter.util.ActionHelper;
import cn.dm.common.gamecenter.util.AdReporter;
import cn.dm.common.gamecenter.util.CrashHandler;
import cn.dm.common.gamecenter.util.DownloadHelper;
import cn.dm.common.gamecenter.util.SharedPrefs;
import cn.dm.common.gamecenter.view.MorePopupMenu;
import cn.dm.common.gamecenter.viewpager.CustomViewPager;
import cn.dm.common.gamecenter.viewpager.ViewPagerAdapter;
import cn.dm.download.bean.DownloadAppInfo;
import cn.dm.networktool.data.ItemList;
import cn.dm.networktool.stat.EventRecorder;
import cn.dm.networktool.util.deviceutils.DeviceInfo;
import cn.obvotix.core.PageEvent;

import com.tendcloud.tenddata.TCAgent;
import com.yqsy.gamecenter.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用主界面，包括游戏推荐界面、新游戏界面、热门游戏界面和游戏分类
 * 
 */
public class MainActivity extends AbstractActivity {
	private RelativeLayout downloadEntrance;
	private RelativeLayout searchEntrance;
	CustomViewPager viewPager;
	RelativeLayout moreButton;
	ImageView cursorImage;
	private TextView fineGameTab;
	private TextView newGameTab;
	private TextView topGameTab;
	private TextView catGameTab;
	TextView noticeNum;
	/**
	 * Height of the refresh tip, measured by MeasureHeightRunnable and used as the slide distance.
	 */
	int tipHeight = 0;
	/**
	 * Width of the cursor image, read from slide_img, and the margin that centers it in a quarter
	 * of the screen; currentTab is the tab the cursor rests under.
	 */
	int cursorWidth;
	int cursorOffset;
	int currentTab;
	/**
	 * Tab text views in page order 0 to 3, matching the order of the pager's pages.
	 */
	List titleViews;
	MorePopupMenu popupMenu;
	private View fineGamePage;
	private View topGamePage;
	private View newGamePage;
	private View catGamePage;
	View refreshView;
	View contentView;

	GameListTabView newGameList;
	GameListTabView topGameList;
	CategoryTabView categoryPage;
	FineGameFragment gamePage;
	/**
	 * Both lists start empty rather than null.
	 */
	List allGames = new ArrayList();
	List updatableGames = new ArrayList();

	ItemList updateData;

	SharedPrefs badgeStore;
	MainActivity self;
	private AdReporter adReporter;
	InstalledGameManager dataStore;
	private DownloadHelper downloadHelper;
	/**
	 * Time of the last back press that did not exit; it is 0 until the first press.
	 */
	private long lastBackTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Installed before anything else runs, so an uncaught exception lands in crash.log, which
		// CrashReportThread below sends on the next start.
		CrashHandler.getInstance().init(getApplicationContext());

		LayoutInflater inflater = LayoutInflater.from(this);
		View v = inflater.inflate(R.layout.main, null);

		setContentView(v);
		refreshView = findViewById(R.id.main_tv_refresh);
		contentView = findViewById(R.id.main_rl_content);

		this.self = this;
		// Other classes reach this activity through the static field, and onDestroy clears it
		// again.
		AppState.mainActivity = this;

		badgeStore = SharedPrefs.getInstance(this);
		adReporter = AdReporter.getInstance(this);
		popupMenu = new MorePopupMenu(this);

		NativeGameListThread thread = new NativeGameListThread(this);
		thread.start();

		EventRecorder.getInstance(self).record("open_click");
		adReporter.reportEvent(PageEvent.ENTRY);

		/******************************** 主页面组件 *****************************************/
		viewPager = (CustomViewPager) findViewById(R.id.main_vp_customViewPager);// 滚动界面

		downloadEntrance = (RelativeLayout) findViewById(R.id.rl_downloadManager_entrance); // 下载管理点击按钮
		noticeNum = (TextView) findViewById(R.id.notice_num); // 更新数量提示
		searchEntrance = (RelativeLayout) findViewById(R.id.rl_search_entrance); // 搜索点击按钮

		moreButton = (RelativeLayout) findViewById(R.id.main_title_bar_rl_more);
		moreButton.setOnClickListener(menuClickListener);
		downloadEntrance
			.setOnClickListener(new OpenManagementClickListener(this));
		searchEntrance.setOnClickListener(new OpenSearchClickListener(this));
		/******************************** 主页面组件 *****************************************/

		/******************************** 详情 *****************************************/
		gamePage = new FineGameFragment(self);
		// The arguments 0 and 1 match result codes 0 and 1 in onActivityResult, which send
		// download updates to these two lists.
		newGameList = new GameListTabView(self, 0);
		topGameList = new GameListTabView(self, 1);
		categoryPage = new CategoryTabView(self);

		fineGamePage = gamePage.createView();
		newGamePage = newGameList.createView();
		topGamePage = topGameList.createView();
		catGamePage = categoryPage.createView();

		// 为滑动界面的数组添加内容
		List views = new ArrayList();
		views.add(fineGamePage);
		views.add(newGamePage);
		views.add(topGamePage);
		views.add(catGamePage);
		viewPager.setAdapter(new ViewPagerAdapter(views));
		viewPager.setCurrentItem(0); // 设置初始结果为第一个页面
		// With four pages, a limit of 3 keeps every page other than the current one built while
		// the user swipes.
		viewPager.setOffscreenPageLimit(3); // 设置缓冲页面数目
		viewPager.setOnPageChangeListener(new MainPageChangeListener(this)); // 设置页面滑动监听事件
		// 标题栏滑动
		fineGameTab = (TextView) this.findViewById(R.id.slide_titlebar_tv_fineGame);
		fineGameTab.setOnClickListener(tabClickListener);
		newGameTab = (TextView) this.findViewById(R.id.slide_titlebar_tv_newGame);
		newGameTab.setOnClickListener(tabClickListener);
		topGameTab = (TextView) this.findViewById(R.id.slide_titlebar_tv_topGame);
		topGameTab.setOnClickListener(tabClickListener);
		catGameTab = (TextView) this.findViewById(R.id.slide_titlebar_tv_catGame);
		catGameTab.setOnClickListener(tabClickListener);

		titleViews = new ArrayList();
		titleViews.add(fineGameTab);
		titleViews.add(newGameTab);
		titleViews.add(topGameTab);
		titleViews.add(catGameTab);

		// 初始化引导条动画
		cursorImage = (ImageView) this.findViewById(R.id.slide_titlebar_iv_cursor);
		cursorWidth = BitmapFactory.decodeResource(this.getResources(),
			R.drawable.slide_img).getWidth();// 获取图片宽度
		int screenWidth = DeviceInfo.getRealScreenWidth(self);// 获取分辨率宽度
		// Centers the cursor in a quarter of the screen: a 1080-pixel screen and a 90-pixel image
		// give (270 - 90) / 2 = 90.
		cursorOffset = (screenWidth / 4 - cursorWidth) / 2;// 计算偏移量
		Matrix matrix = new Matrix();
		// Places the cursor under the first tab, cursorOffset pixels from the left edge.
		matrix.postTranslate(cursorOffset, 0);
		cursorImage.setImageMatrix(matrix);// 设置动画初始位置

		
		// 默认加载游戏推荐数据
		gamePage.loadData();

		CrashReportThread crashReport = new CrashReportThread(this);
		crashReport.start();

		downloadHelper = new DownloadHelper(this);
		// Published in AppState together with mainActivity, and cleared with it in onDestroy.
		AppState.countListener = new BadgeCountListener(this);

		// 设置动画
		View targetView = findViewById(R.id.iv_downloadManager_entrance);					
		// FlyAnimator gets the root view and the download entrance icon, and onDestroy clears it.
		FlyAnimator.getInstance().setup(this, v, targetView);

		/***************************** 程序升级检测初始化 *******************************************/
		cn.solvefen.UpdateManager.resetDebugMode();
        // The Handler is created in onCreate on the UI thread, so it posts to that thread's
        // looper.
        cn.solvefen.UpdateManager.startUpdate(this.self, new Handler(), 0, new MainActivityRef(this));
        
	}

	/********************************** 通信部分UI响应初始化 ****************************************/
	Handler badgeHandler = new BadgeUpdateHandler(this);
	/**
	 * These fields are built when the activity is constructed, so they exist before onCreate hands
	 * them to views.
	 */
	Handler updateHandler = new GameUpdateHandler(this);
	View.OnClickListener menuClickListener = new MenuClickListener(this);
	View.OnClickListener tabClickListener = new TitleTabClickListener(this);
	/**
	 * Set by showTipDelayed and cleared by hideTipDelayed, so a hide without an earlier show does
	 * nothing.
	 */
	private boolean tipShown = false;

	/******************************** tab *****************************************/
	public final void hideTipDelayed() {
		// Acts only after showTipDelayed set the flag, then slides the tip away 1500 ms later.
		if (tipShown) {
			tipShown = false;
			new Handler().postDelayed(new SlideUpRunnable(this), 1500);
		}
	}

	/**
	 * With no network (type 0) the tip is skipped and the flag stays false. Otherwise
	 * MeasureHeightRunnable runs 300 ms later on the calling thread's looper, so the caller needs
	 * a thread with a Looper, such as the UI thread.
	 */
	public final void showTipDelayed() {
		if (ActionHelper.getNetworkType(this) != 0) {
			tipShown = true;
			new Handler().postDelayed(new MeasureHeightRunnable(this), 300);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		TCAgent.onResume(this);
		// A count of 0 hides the badge but keeps its space (INVISIBLE); any other count, such as
		// 5, is shown as the text "5".
		int num = badgeStore.getInt("num");
		if (num == 0) {
			noticeNum.setVisibility(View.INVISIBLE);
		} else {
			noticeNum.setVisibility(View.VISIBLE);
			noticeNum.setText(num + "");
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		TCAgent.onPause(this);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		// resultCode chooses the page: 0 goes to new games, 1 to top games, and 3 and 4 to the
		// recommended page; any other code, such as 2, is ignored. requestCode is passed on as the
		// first argument, except that -1 with code 3 reloads the recommended page.
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			DownloadAppInfo downloadAppInfo = (DownloadAppInfo) bundle
				.getSerializable("downloadappinfo");
			switch (resultCode) {
				case 0:
					newGameList.updateItemDownload(requestCode, downloadAppInfo);
					break;
				case 1:
					topGameList.updateItemDownload(requestCode, downloadAppInfo);
					break;
				case 3:
					if (requestCode == -1) {
						gamePage.loadData();
					} else {
						gamePage.onDownloadStatusChanged(requestCode,
							downloadAppInfo, resultCode);
					}
					break;
				case 4:
					gamePage.onDownloadStatusChanged(requestCode,
						downloadAppInfo, resultCode);
					break;
			}

		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Any key or touch first closes an open popup menu, then the event is dispatched as usual,
		// so the press still reaches its target.
		if (popupMenu != null && popupMenu.isShowing()) {
			popupMenu.dismiss();
		}
		return super.dispatchKeyEvent(event);
	}
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (popupMenu != null && popupMenu.isShowing()) {
			popupMenu.dismiss();
		}
		return super.dispatchTouchEvent(event);
	}

	@Override
	public void onBackPressed() {
		// Two presses within 1000 ms exit: presses at 5000 and 5800 ms finish the activity, while
		// presses at 5000 and 6200 only show the toast again and restart the window. lastBackTime
		// starts at 0, so the first press always shows the toast.
		long currentTime = System.currentTimeMillis();
		if (currentTime - lastBackTime <= 1000) {
			TCAgent.onEvent(self, "退出应用", "退出应用");
			finish();
		} else {
			lastBackTime = currentTime;
			Toast.makeText(self, "再次点击返回键退出 ！！", Toast.LENGTH_SHORT).show();
		}
	}

	/** 引导条移动到指定页，-1 表示停在当前页 */
	final void moveCursor(int index) {
		// Each tab is one step of cursorOffset * 2 + cursorWidth pixels, about a quarter of the
		// screen; with a step of 270, going from tab 1 to tab 3 slides the cursor from 270 to 810.
		// currentTab is only read here, and setFillAfter keeps the cursor where it stops.
		int target = index == -1 ? currentTab : index;
		Animation animation = new TranslateAnimation((cursorOffset * 2 + cursorWidth) * currentTab,
			(cursorOffset * 2 + cursorWidth) * target, 0, 0);
		animation.setFillAfter(true);
		animation.setDuration(300);
		cursorImage.startAnimation(animation);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the recommended page's receiver and releases the fly animation set up in onCreate.
		gamePage.unregisterReceiver();
		FlyAnimator.getInstance().clear();
		// The static references let go of this activity, unless a newer one has taken them.
		if (AppState.mainActivity == this) {
			AppState.mainActivity = null;
			AppState.countListener = null;
		}
	}
}
