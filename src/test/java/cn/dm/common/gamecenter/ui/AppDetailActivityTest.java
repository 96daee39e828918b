/*
 * Drives AppDetailActivity against the server: details and screenshots, a folding intro, and retry
 * after a failed load. It also follows the download button through failure, resume, install and
 * open, and checks the open or update label for a game already installed. detail builds the intent
 * each test starts, carrying a DownloadAppInfo with only an id and a name.
 */
package cn.dm.common.gamecenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import cn.dm.common.gamecenter.AppTestBase;
import cn.dm.download.bean.DownloadAppInfo;
import stubserver.StandInServer;

/** Job 7: the game detail page, opened as a banner of type 2 opens it. */
public class AppDetailActivityTest extends AppTestBase {

	private Intent detail(int id, String name) {
		DownloadAppInfo info = new DownloadAppInfo();
		info.setAppId(id);
		info.setAppName(name);
		Intent intent = new Intent(context, AppDetailActivity.class);
		intent.putExtra("gameListAppInfo", info);
		intent.putExtra("STARTACTIVITY", 0);
		return intent;
	}

	@Test
	public void showsDetailsScreenshotsAndDownloadButton() throws Exception {
		AppDetailActivity page = start(detail(107, "极速赛车手"));
		waitUntil(() -> page.gameName.getText().length() > 0);
		// The page asks game/view for the id as a JSON string, not a number.
		assertTrue(requestsTo("game/view").get(0).body.contains("\"id\":\"107\""));
		assertEquals("极速赛车手", page.gameName.getText().toString());
		assertEquals("版本 : 1.4.4", page.versionText.getText().toString());
		assertTrue(page.gameType.getText().toString().startsWith("体育竞速 | "));
		assertEquals("语言 : 中文", page.languageText.getText().toString());
		assertEquals(3, page.screenshotLayout.getChildCount());
		// isShown also needs every ancestor visible, so these check what is really on screen.
		assertFalse(page.networkStatusLayout.isShown());
		assertTrue(page.downloadButtonLayout.isShown());
		assertEquals("下载", page.downloadButtonText.getText().toString());
	}

	@Test
	public void longIntroFoldsToThreeLinesAndUnfolds() throws Exception {
		AppDetailActivity page = start(detail(103, "地铁跑酷少年"));
		waitUntil(() -> page.gameName.getText().length() > 0);
		// The full line count is read while the intro is folded. Expanding sets maxLines to that
		// count, and collapsing sets it back to 3.
		int lines = page.introText.getLineCount();
		assertTrue(lines > 3);
		assertEquals(3, page.introText.getMaxLines());
		assertEquals(View.VISIBLE, page.expandButton.getVisibility());
		click(page.expandButton);
		assertEquals(lines, page.introText.getMaxLines());
		click(page.expandButton);
		assertEquals(3, page.introText.getMaxLines());

		AppDetailActivity shortIntro = start(detail(105, "欢乐斗地主"));
		waitUntil(() -> shortIntro.gameName.getText().length() > 0);
		// A short intro hides the button with INVISIBLE, not GONE.
		assertEquals(View.INVISIBLE, shortIntro.expandButton.getVisibility());
	}

	@Test
	public void failedDetailsOfferRetryWhichReloads() throws Exception {
		// Failing game/view from the start makes the first load fail; after the reset, the retry
		// succeeds, and the server has seen two requests.
		SERVER.setFailing("game/view");
		AppDetailActivity page = start(detail(107, "极速赛车手"));
		waitUntil(() -> page.networkStatusAction.isShown());
		// texts gives one line per visible, non-empty TextView, so the error layout holds exactly
		// the message and the retry text.
		assertEquals("网络不给力，加载失败\n点击重试\n", texts(page.networkStatusLayout));
		SERVER.setFailing(null);
		click(page.networkStatusAction);
		waitUntil(() -> page.gameName.getText().length() > 0);
		assertEquals(2, SERVER.requests("game/view").size());
		assertFalse(page.networkStatusLayout.isShown());
		assertEquals(3, page.screenshotLayout.getChildCount());
	}

	@Test
	public void downloadButtonFollowsTheDownloadToOpen() throws Exception {
		// Home registers the receiver of the package broadcasts.
		start(MainActivity.class);
		// With files/apk failing, the first download attempt ends in the failure toast.
		SERVER.setFailing("files/apk");
		AppDetailActivity page = start(detail(109, "三国群英传说"));
		waitUntil(() -> page.gameName.getText().length() > 0);
		click(page.downloadButtonLayout);
		assertTrue(ShadowToast.showedToast("开始下载"));
		waitUntil(() -> ShadowToast.showedToast("下载失败，请稍后重试"));
		SERVER.setFailing(null);
		// Failures are turned off before leaving, so the resumed download below can finish.
		page.onBackPressed();

		// Opened again, the failed download shows as stopped and resumes from the button.
		AppDetailActivity again = start(detail(109, "三国群英传说"));
		// A stopped download shows the progress row with the resume label instead of the download
		// button.
		waitUntil(() -> again.progressLayout.isShown() && "继续".contentEquals(again.progressText.getText()));
		click(again.progressLayout);
		waitUntil(() -> "安装".contentEquals(again.downloadButtonText.getText()));
		assertTrue(again.downloadButtonLayout.isShown());
		// The finished file is saved under download/ on external storage, named after the package,
		// and must have the same MD5 as the APK the server holds.
		File apk = new File(Environment.getExternalStorageDirectory(), "download/com.standin.threekingdoms.apk");
		assertEquals(StandInServer.md5(SERVER.file("files/apk/109.apk")), StandInServer.md5(Files.readAllBytes(apk.toPath())));

		click(again.downloadButtonLayout);
		// Tapping install starts an ACTION_VIEW intent with the APK MIME type.
		Intent install = shadowOf(again).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());

		// Installing the package and broadcasting PACKAGE_ADDED reaches the receiver home
		// registered, and the button turns to open.
		install("com.standin.threekingdoms", 41, "4.1.0", 0);
		context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.standin.threekingdoms")));
		waitUntil(() -> "打开".contentEquals(again.downloadButtonText.getText()));

		again.onBackPressed();
		// Leaving the page sets a result holding the DownloadAppInfo, whose status must then be 5.
		DownloadAppInfo result = (DownloadAppInfo) shadowOf(again).getResultIntent().getSerializableExtra("downloadappinfo");
		assertEquals(5, result.getDownloadStatus());
	}

	@Test
	public void installedGameShowsOpenOrUpdate() throws Exception {
		// With the game's package already installed, the page shows open without any download; the
		// isupdate extra switches the label to update.
		install("com.standin.landlord", 20, "2.6.0", 0);
		AppDetailActivity page = start(detail(105, "欢乐斗地主"));
		waitUntil(() -> "打开".contentEquals(page.downloadButtonText.getText()));

		Intent update = detail(105, "欢乐斗地主").putExtra("isupdate", true);
		AppDetailActivity updatePage = start(update);
		waitUntil(() -> "更新".contentEquals(updatePage.downloadButtonText.getText()));
	}
}
