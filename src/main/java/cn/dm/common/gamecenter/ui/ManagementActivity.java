/*
 * Management screen with two swipeable pages, downloads and game updates, under a two-tab title
 * bar with a cursor half the screen wide. onCreate reads the update count from SharedPrefs key num
 * for the update badge, builds DownloadManagementPage and, through ensureUpdatePage,
 * UpdateGamesController, and hands both views to the pager. Tab clicks and page swipes go to
 * listener classes given this activity, and moveCursor animates the cursor between the two tabs.
 */
package cn.dm.common.gamecenter.ui;

import android.content.Context;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dm.common.gamecenter.util.SharedPrefs;
import cn.dm.common.gamecenter.viewpager.CustomViewPager;
import cn.dm.common.gamecenter.viewpager.ViewPagerAdapter;
import cn.dm.networktool.util.deviceutils.DeviceInfo;

import com.tendcloud.tenddata.TCAgent;
import com.yqsy.gamecenter.R;

import java.util.ArrayList;
import java.util.List;

public class ManagementActivity extends AbstractActivity {
	private LinearLayout backButton;
	CustomViewPager viewPager;

	TextView downloadTab;
	private TextView updateTab;

	TextView downloadBadge;
	TextView updateBadge;
	ImageView cursorImage;
	private TextView titleText;

	int cursorWidth; // 引导条宽度
	/**
	 * Stays 0 in this class, because the cursor fills a whole half of the width.
	 */
	int cursorOffset = 0; // 偏移量
	int currentTab = 0; // 当前页面

	ArrayList titleViews;
	private View downloadPage;
	private View updatePage;
	DownloadManagementPage downloadPanel;
	private UpdateGamesController updatePanel;
	private Context context;

	boolean downloadsChanged;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.management_main);
		context = this;
		// 滚动界面
		viewPager = (CustomViewPager) findViewById(R.id.management_customViewPager);
		// 标题
		titleText = (TextView) findViewById(R.id.more_activity_title_tv_content);
		titleText.setText("管理");
		backButton = (LinearLayout) findViewById(R.id.more_activity_title_ll_back);
		backButton.setOnClickListener(backClickListener);
		downloadBadge = (TextView) findViewById(R.id.download_notice_num); // 下载管理提醒digit
		updateBadge = (TextView) findViewById(R.id.update_notice_num); // 游戏更新提醒digit
		SharedPrefs store = SharedPrefs.getInstance(this);
		// A count of 0 removes the badge from the layout (GONE); any other count is shown as its
		// number.
		int num = store.getInt("num");
		if (num == 0) {
			updateBadge.setVisibility(View.GONE);
		} else {
			updateBadge.setVisibility(View.VISIBLE);
			updateBadge.setText(num + "");
		}

		downloadPanel = new DownloadManagementPage(context);
		downloadPanel.setCallback(new ManagementHideCallback(this));
		downloadPage = downloadPanel.createView();

		// Must run before the page list is built, because it creates updatePage; the null check
		// makes repeated calls reuse the first controller.
		ensureUpdatePage();
		List views = new ArrayList();
		views.add(downloadPage);
		views.add(updatePage);
		viewPager.setAdapter(new ViewPagerAdapter(views));
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new ManagementPageChangeListener(
			this)); // 监听

		downloadTab = (TextView) this.findViewById(R.id.tv_download_management);
		downloadTab.setOnClickListener(tabClickListener);
		updateTab = (TextView) this.findViewById(R.id.tv_update_games);
		updateTab.setOnClickListener(tabClickListener);

		titleViews = new ArrayList();
		titleViews.add(downloadTab);
		titleViews.add(updateTab);

		// 初始化引导条动画
		cursorImage = (ImageView) this.findViewById(R.id.management_titlebar_iv_cursor);
		int screenWidth = DeviceInfo.getRealScreenWidth(context); // 获取分辨率宽度
		// With two tabs the cursor is half the screen wide and 8 pixels tall, so a 720-pixel
		// screen gives a 360-pixel cursor.
		cursorWidth = screenWidth / 2;
		LinearLayout.LayoutParams cursorParams = new LinearLayout.LayoutParams(
			cursorWidth, 8);
		cursorImage.setLayoutParams(cursorParams);
		Matrix matrix = new Matrix();
		// cursorOffset is 0, so the cursor starts at the left edge under the downloads tab.
		matrix.postTranslate(cursorOffset, 0);
		cursorImage.setImageMatrix(matrix);// 设置动画初始位置
	}

	View.OnClickListener tabClickListener = new ManagementTabClickListener(
		this);

	@Override
	protected void onResume() {
		super.onResume();
		TCAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		TCAgent.onPause(this);
	}

	final void ensureUpdatePage() {
		if (updatePanel == null) {
			updatePanel = new UpdateGamesController(context);
			// The count listener is attached before createView and the refresh listener after it.
			updatePanel.setCountListener(new ManagementCountListener(this));
			updatePage = updatePanel.createView();
			updatePanel
				.setRefreshListener(new ManagementRefreshListener(this));
		}
	}

	/** 引导条移动到指定页，-1 表示停在当前页 */
	final void moveCursor(int index) {
		// With cursorOffset 0 one step equals cursorWidth; on a 720-pixel screen, moving from tab
		// 0 to tab 1 slides the cursor from 0 to 360. currentTab is read here, not changed.
		int target = index == -1 ? currentTab : index;
		Animation animation = new TranslateAnimation((cursorOffset * 2 + cursorWidth) * currentTab,
			(cursorOffset * 2 + cursorWidth) * target, 0, 0);
		animation.setFillAfter(true);
		animation.setDuration(300);
		cursorImage.startAnimation(animation);
	}
}
