/*
 * Shows one game's details and drives its download button. onCreate reads a DownloadAppInfo, an
 * update flag and a start-source code from the intent, finishes with a toast if the info is
 * missing, and requests "game/view" for that app id with detailHandler as the reply target.
 * showGameInfo fills the views from the reply and registers the activity with the download
 * manager. Every DownloadHelperListener callback except failure stores the newest DownloadAppInfo
 * and posts message 0 to statusHandler to redraw the button. On back, a nonzero downloadState
 * returns the current record to the caller with startSource as the result code.
 */
package cn.dm.common.gamecenter.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.dm.common.gamecenter.bean.c2s.C2sGameAppInfo;
import cn.dm.common.gamecenter.bean.s2c.S2cGameAppInfo;
import cn.dm.common.gamecenter.util.AdReporter;
import cn.dm.common.gamecenter.util.ImageDisplayHelper;
import cn.dm.download.bean.DownloadAppInfo;
import cn.dm.download.listener.DownloadHelperListener;
import cn.dm.networktool.data.EventInfo;
import cn.dm.networktool.request.RequestConfig;
import cn.dm.networktool.request.RequestParams;

import com.tendcloud.tenddata.TCAgent;
import com.yqsy.gamecenter.R;

/**
 * 游戏详情类
 */
public class AppDetailActivity extends AbstractActivity implements
		DownloadHelperListener {

	/**
	 * Given to the "game/view" RequestConfig as the handler that receives the server reply.
	 */
	Handler detailHandler = new AppDetailHandler(this);
	/**
	 * Comes from the "isupdate" extra and defaults to false. toDetailAppInfo reads it to turn
	 * status 5 into 6.
	 */
	private boolean isUpdate = false;
	S2cGameAppInfo gameInfo;
	DownloadAppInfo appInfo;
	/**
	 * Chooses the button layout in updateDownloadButton: 0, 4, 5 and 6 show the plain button, and
	 * any other value shows the progress bar. When it is nonzero, onBackPressed returns a result.
	 */
	int downloadState;

	LinearLayout networkStatusLayout;
	TextView networkStatusText;

	TextView networkStatusAction;

	View networkStatusProgress;

	AdReporter adReporter;
	View.OnClickListener retryListener = new RetryLoadListener(this);
	View.OnClickListener backListener = new BackClickListener(this);
	View.OnClickListener expandListener = new IntroToggleListener(this);

	private LinearLayout backLayout;
	ImageView gameIcon;
	TextView titleText;
	TextView gameName;
	TextView gameType;
	TextView downloadCountText;
	TextView languageText;
	TextView versionText;
	TextView updateTimeText;
	TextView introText;
	ImageView expandButton;
	RelativeLayout downloadButtonLayout;
	TextView downloadButtonText;
	RelativeLayout progressLayout;
	ProgressBar progressBar;
	TextView progressText;
	LinearLayout screenshotLayout;
	/**
	 * Attached to both the button layout and the progress layout, so taps in either state reach
	 * the same listener.
	 */
	View.OnClickListener downloadListener = new DownloadButtonListener(this);
	Handler statusHandler = new DownloadStatusHandler(this);
	/**
	 * Read with getInt, so it is 0 when the "STARTACTIVITY" extra is absent. It becomes the result
	 * code in onBackPressed.
	 */
	private int startSource;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 加载布局
		this.setContentView(R.layout.game_detail_layout);
		adReporter = AdReporter.getInstance(this);
		backLayout = (LinearLayout) findViewById(R.id.more_activity_title_ll_back);

		// 设置返回按钮
		backLayout.setOnClickListener(backListener);
		gameIcon = (ImageView) findViewById(R.id.appdetail_iv_gameIcon);
		titleText = (TextView) findViewById(R.id.more_activity_title_tv_content);
		gameName = (TextView) findViewById(R.id.appdetail_tv_gameName);
		gameType = (TextView) findViewById(R.id.appdetail_tv_gameType);
		downloadCountText = (TextView) findViewById(R.id.appdetail_downloadCount);
		languageText = (TextView) findViewById(R.id.appdetail_languageid);
		versionText = (TextView) findViewById(R.id.appdetail_version);
		updateTimeText = (TextView) findViewById(R.id.appdetail_updateid);
		introText = (TextView) findViewById(R.id.appdetail_introduce_viewid);
		expandButton = (ImageView) findViewById(R.id.appdetail_spread_btid);
		expandButton.setOnClickListener(expandListener);
		expandButton.setTag("1");
		downloadButtonText = (TextView) findViewById(R.id.appdetail_tv_download);
		progressText = (TextView) findViewById(R.id.appdetail_tv_progress);
		networkStatusText = (TextView) findViewById(R.id.network_status_point_content);
		networkStatusAction = (TextView) findViewById(R.id.network_status_point_click);
		networkStatusProgress = findViewById(R.id.network_status_point_progressbar);
		networkStatusLayout = (LinearLayout) findViewById(R.id.network_status);
		screenshotLayout = (LinearLayout) findViewById(R.id.appdetail_ll_screebShot);
		downloadButtonLayout = (RelativeLayout) findViewById(R.id.game_detail_rl_download);
		progressLayout = (RelativeLayout) findViewById(R.id.rl_progress_bar);
		progressBar = (ProgressBar) findViewById(R.id.game_detail_pb_progress);

		// The network status bar is shown from the start with the first status message and without
		// its action link.
		networkStatusLayout.setVisibility(View.VISIBLE);
		networkStatusText.setText(R.string.network_status_point_1);
		networkStatusAction.setVisibility(View.GONE);

		Bundle bundle = this.getIntent().getExtras();

		if (bundle != null) {
			isUpdate = bundle.getBoolean("isupdate", false);
			appInfo = 
					(DownloadAppInfo) bundle.getSerializable("gameListAppInfo");
			startSource = bundle.getInt("STARTACTIVITY");
			if (null != appInfo) {
				// Draws the download button from the passed-in record right away, before any
				// server reply arrives.
				statusHandler.sendEmptyMessage(0);
				titleText.setText(appInfo.getAppName());
			} else {
				Toast.makeText(hostActivity, "数据异常,请重试!!", Toast.LENGTH_SHORT)
						.show();
				this.finish();
				// finish() does not end onCreate. Without this return, the request code below
				// would dereference the null appInfo.
				return;
			}

		} else {

			Toast.makeText(hostActivity, "数据异常,请重试!!", Toast.LENGTH_SHORT).show();
			this.finish();
			return;

		}

		// The request carries only the app id, taken from the intent's record.
		C2sGameAppInfo requestParamInfo = new C2sGameAppInfo(hostActivity);

		requestParamInfo.setId(String.valueOf(appInfo.getAppId()));

		RequestParams requestParams = new RequestParams("game/view", "",
				requestParamInfo, 1);

		// The class name tells the request layer which bean type to build from the reply, and
		// detailHandler receives it.
		RequestConfig requestConfig = new RequestConfig(10001, "",
				"cn.dm.common.gamecenter.bean.s2c.S2cGameAppInfo", detailHandler);

		sendRequest(requestParams, requestConfig);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// TCAgent is told about resume and pause so it can track the screen session.
		TCAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		TCAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// However the screen ends, the download manager lets go of it.
		if (appInfo != null)
			downloadManager.removeListener(appInfo, AppDetailActivity.class.getName());
	}

	// 显示服务器返回的游戏详情
	static void showGameInfo(AppDetailActivity activity, S2cGameAppInfo info) {
		// Any positive status re-registers this activity as listener, keyed by the class name;
		// onBackPressed and onDestroy remove it with the same key.
		if (activity.appInfo.getDownloadStatus() > 0) {
			activity.downloadManager.addTask(activity.appInfo,
					AppDetailActivity.class.getName(), activity);
		}
		// Redraws the button after a possible re-registration, before the text fields are filled.
		activity.statusHandler.sendEmptyMessage(0);
		activity.gameName.setText(info.getName());
		activity.titleText.setText(info.getName());
		activity.gameType.setText(String.valueOf(info.getCat()) + " | "
				+ info.getShow_size());
		activity.downloadCountText.setText("下载量 : " + info.getDownload_cnt());
		activity.languageText.setText("语言 : " + info.getLang());
		activity.versionText.setText("版本 : " + info.getVersion());
		activity.updateTimeText.setText("更新时间 : " + info.getPubtime());
		new ImageDisplayHelper(activity.hostActivity, R.drawable.u_list_logo, true)
				.displayImage(info.getIcon(), activity.gameIcon);
		activity.introText.setText(info.getIntro());
		// An intro of 5 lines is cut to 3 lines and shows the expand button. An intro of 2 lines
		// keeps 2 lines, and the button is made INVISIBLE, so it still takes up its space.
		int lineCount = activity.introText.getLineCount();
		// 简介超过三行时折叠并显示展开按钮
		if (lineCount > 3) {
			activity.introText.setLines(3);
			activity.expandButton.setVisibility(View.VISIBLE);
		} else {
			activity.introText.setLines(lineCount);
			activity.expandButton.setVisibility(View.INVISIBLE);
		}
		// Each snapshot URL gets a new 353×585 px ImageView with a 15 px right margin. The views
		// are appended to screenshotLayout and never replace existing children.
		if (info.getSnapshot() != null && info.getSnapshot().length > 0) {
			for (int index = 0; index < info.getSnapshot().length; index++) {
				ImageView view = new ImageView(activity.hostActivity);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						353, 585);
				params.rightMargin = 15;
				activity.screenshotLayout.addView(view, params);
				new ImageDisplayHelper(activity.hostActivity,
						R.drawable.appdetail_screen_bg, true).displayImage(
						info.getSnapshot()[index], view);
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	@Override
	public void onBackPressed() {
		// The listener key matches the one used in showGameInfo. The result bundle carries the
		// latest record under "downloadappinfo".
		if (downloadState != 0) {
			downloadManager.removeListener(appInfo,
					AppDetailActivity.class.getName());
			Bundle bundle = new Bundle();
			bundle.putSerializable("downloadappinfo", appInfo);
			Intent intent = new Intent();
			intent.putExtras(bundle);
			setResult(startSource, intent);
		}
		this.finish();
	}

	// 下载进度百分比
	static int getProgressPercent(DownloadAppInfo info) {
		// Dividing as float avoids integer truncation: 2,500,000 of 10,000,000 gives 0.25 × 100 =
		// 25. With an app size of 0, a nonzero current size gives Infinity and casts to
		// Integer.MAX_VALUE, while a current size of 0 gives NaN and casts to 0. A null info gives
		// 0.
		return info != null ? (int) ((float) info.getCurrentDownloadSize()
				/ info.getAppSize() * 100.0F) : 0;
	}

	// 根据下载状态显示下载按钮或进度条
	static void updateDownloadButton(AppDetailActivity activity, String text,
			int progress, int backgroundRes) {
		// Cases 0, 4, 5 and 6 share the button branch: the text and background go on the button,
		// and the progress value is ignored. Every other state shows the bar with text and
		// progress.
		switch (activity.downloadState) {
		case 0:
		case 4:
		case 5:
		case 6:
			activity.downloadButtonLayout.setVisibility(View.VISIBLE);
			activity.progressLayout.setVisibility(View.GONE);
			activity.downloadButtonText.setText(text);
			activity.downloadButtonLayout
					.setOnClickListener(activity.downloadListener);
			activity.downloadButtonLayout.setBackgroundResource(backgroundRes);
			break;
		default:
			activity.progressLayout.setVisibility(View.VISIBLE);
			activity.progressLayout
					.setOnClickListener(activity.downloadListener);
			activity.downloadButtonLayout.setVisibility(View.GONE);
			activity.progressText.setText(text);
			activity.progressBar.setProgress(progress);
			break;
		}
	}

	@Override
	public void onDownloadStart(DownloadAppInfo downloadAppInfo) {
		updateAppInfo(downloadAppInfo);

	}

	@Override
	public void onDownloadWaiting(DownloadAppInfo downloadAppInfo) {
		updateAppInfo(downloadAppInfo);

	}

	@Override
	public void onDownloadSuccess(DownloadAppInfo downloadAppInfo) {
		updateAppInfo(downloadAppInfo);

	}

	@Override
	public void onDownloadPause(DownloadAppInfo downloadAppInfo) {
		updateAppInfo(downloadAppInfo);

	}

	@Override
	public void onDownloadCancel(DownloadAppInfo downloadAppInfo) {
		updateAppInfo(downloadAppInfo);

	}

	@Override
	public void onDownloadResume(DownloadAppInfo downloadAppInfo) {
		updateAppInfo(downloadAppInfo);

	}

	@Override
	public void onInstallSuccess(DownloadAppInfo downloadAppInfo) {
		updateAppInfo(downloadAppInfo);

	}

	@Override
	public void onDownloadFailed(DownloadAppInfo downloadAppInfo) {
		// A failure does not replace appInfo. It only posts a DownloadFailedToast runnable on
		// statusHandler after 100 ms.
		statusHandler.postDelayed(new DownloadFailedToast(this), 100L);
	}

	@Override
	public void onProgressChange(DownloadAppInfo downloadAppInfo) {
		updateAppInfo(downloadAppInfo);
	}

	@Override
	public void onUninstallSuccess(DownloadAppInfo downloadAppInfo) {
		updateAppInfo(downloadAppInfo);
	}

	/**
	 * Shared by every listener callback except failure: the newest record replaces appInfo, and
	 * message 0 schedules the redraw on statusHandler.
	 */
	private void updateAppInfo(DownloadAppInfo downloadAppInfo) {
		appInfo = downloadAppInfo;
		statusHandler.sendEmptyMessage(0);
	}

	protected final DownloadAppInfo toDetailAppInfo(S2cGameAppInfo info) {
		DownloadAppInfo appInfo = new DownloadAppInfo();
		appInfo.setAppId(info.getId());
		appInfo.setAppName(info.getName());
		appInfo.setAppSize(info.getSize());
		appInfo.setDownloadUrl(info.getApk());
		appInfo.setPkgName(info.getPkg());
		appInfo.setLogoUrl(info.getIcon());
		appInfo.setVersionCode(info.getVersion_code());
		appInfo.setVersionName(info.getVersion());
		appInfo.setRefer(info.getRefer());
		appInfo.setTr(info.getTr());
		appInfo.setVendor(info.getVendor());

		downloadManager.initAllDownloadAppInfoList();
		appInfo = downloadManager.checkAndGetDownloadAppInfo(appInfo);

		if (isUpdate && appInfo.getDownloadStatus() == 5) {
			appInfo.setDownloadStatus(6);
		}

		return appInfo;
	}

	/**
	 * Copies name, package, refer, tr and version from the server record into a new EventInfo
	 * tagged with the given source.
	 */
	protected static EventInfo buildTaskInfo(S2cGameAppInfo appInfo,
			String source) {
		EventInfo task = new EventInfo();
		task.setSource(source);
		task.setAppName(appInfo.getName());
		task.setPkgName(appInfo.getPkg());
		task.setRefer(appInfo.getRefer());
		task.setTr(appInfo.getTr());
		task.setVersionName(appInfo.getVersion());
		return task;
	}
}
