/*
 * Drives game downloads through the home screen and checks each visible step: the toast, the
 * flying icon, the button label and the file handed to the installer. One test follows a featured
 * row from download through install and open. It then rebuilds the download manager to show that
 * the record was kept. The other test makes a download in the new games list fail and then resumes
 * it. Label polling with waitUntil keeps the checks in step with background work, and later()
 * advances the main looper's clock inside those polls.
 */
package cn.dm.common.gamecenter.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.yqsy.gamecenter.R;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.dm.common.gamecenter.AppTestBase;
import cn.dm.download.DownLoadManager;
import cn.dm.download.bean.DownloadAppInfo;

/** Job 8: downloads started from home's lists, through install and open; a record outlives the manager. */
public class DownloadTest extends AppTestBase {

	@Test
	public void downloadFromHomeFliesToIconThenInstallsOpensAndIsKept() throws Exception {
		MainActivity home = start(MainActivity.class);
		ListView featured = home.findViewById(R.id.lv_home_boutique);
		// The content root's child count is taken before the tap, so the extra view the tap adds
		// can be counted.
		ViewGroup root = (ViewGroup) ((ViewGroup) home.findViewById(android.R.id.content)).getChildAt(0);
		int children = root.getChildCount();
		click(waitFor(() -> inRow(featured, "地铁跑酷", R.id.download_button)));
		assertEquals("开始下载", ShadowToast.getTextOfLatestToast());
		// The new child is the flying copy of the icon, so the count grows by exactly one.
		assertEquals("the icon's flying copy", children + 1, root.getChildCount());
		waitUntil(() -> "安装".equals(label(featured, "地铁跑酷", R.id.download_button)));
		// Exactly one request for the apk shows the download finished without a retry.
		assertEquals(1, requestsTo("files/apk/103.apk").size());

		click(inRow(featured, "地铁跑酷", R.id.download_button));
		// Tapping the row again while it shows the install label must start the package installer.
		Intent installer = shadowOf(home).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", installer.getType());
		// The installer's data path points at the saved file, and byte equality with what the
		// server holds shows the whole apk was written.
		assertArrayEquals(SERVER.file("files/apk/103.apk"), Files.readAllBytes(new File(installer.getData().getPath()).toPath()));

		String pkg = "com.standin.subwayrun";
		install(pkg, 31, "3.1.0", 0);
		// The row switches to its open label only after this broadcast tells the app about the new
		// package.
		context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
		waitUntil(() -> "打开".equals(label(featured, "地铁跑酷", R.id.download_button)));
		click(inRow(featured, "地铁跑酷", R.id.download_button));
		// The launch intent names the installed package, so the open label really starts the game.
		assertEquals(pkg, shadowOf(home).getNextStartedActivity().getComponent().getPackageName());

		// A rebuilt manager has nothing in memory, so the single record with this package and
		// status 5 must have been persisted.
		List<DownloadAppInfo> kept = freshManager().initAllDownloadAppInfoList();
		assertEquals(1, kept.size());
		assertEquals(pkg, kept.get(0).getPkgName());
		assertEquals(5, kept.get(0).getDownloadStatus());
	}

	@Test
	public void failedDownloadInNewGamesListShowsToastAndCanBeResumed() throws Exception {
		MainActivity home = start(MainActivity.class);
		// The new games list lives behind this title tab.
		click(home.findViewById(R.id.slide_titlebar_tv_newGame));
		ListView list = home.newGameList.listView;
		// The list is filled, and the failure toast shown, on messages delayed by 100 and 300 ms.
		View button = waitFor(() -> later() ? inRow(list, "龙之谷勇士", R.id.game_newlist_download_button) : null);
		// From here on, apk requests fail until setFailing(null) lifts it.
		SERVER.setFailing("files/apk");
		click(button);
		waitUntil(() -> later() && "下载失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
		SERVER.setFailing(null);
		// After the failure, the row offers to continue instead of starting over.
		waitUntil(() -> "继续".equals(label(list, "龙之谷勇士", R.id.game_newlist_download_button)));
		click(inRow(list, "龙之谷勇士", R.id.game_newlist_download_button));
		waitUntil(() -> "安装".equals(label(list, "龙之谷勇士", R.id.game_newlist_download_button)));
		// Two requests for the apk: the one that failed and the resumed one.
		assertEquals(2, SERVER.requests("files/apk/122.apk").size());
	}

	/** Runs what the main looper has due in the next 300 ms. */
	private static boolean later() {
		// Returns true so it can lead an && inside a polled condition, moving the clock 300 ms on
		// every poll.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		return true;
	}

	/** The download manager as a new process finds it. */
	private static DownLoadManager freshManager() throws Exception {
		Field instance = DownLoadManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		// Clearing the static field makes the next getInstance build a new manager instead of
		// returning the one the app already holds.
		instance.set(null, null);
		return DownLoadManager.getInstance(RuntimeEnvironment.getApplication());
	}
}
