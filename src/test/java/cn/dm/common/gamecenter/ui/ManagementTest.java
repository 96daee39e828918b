/*
 * Tests the management screen's download and update lists and how the update badges follow
 * installs. Download tests use a local HttpServer that sends a fixed 250,000-byte apk in
 * 100,000-byte chunks. Every chunk after the first waits for a permit from the shared semaphore,
 * so the test decides when a download can go on. ranges records each request's Range header so
 * resumption can be checked. stopSlowServer releases the handlers and stops the server after each
 * test. Records are checked through DownLoadManager and installs simulated with install and
 * onPackageChanged.
 */
package cn.dm.common.gamecenter.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.yqsy.gamecenter.R;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.dm.common.gamecenter.AppTestBase;
import cn.dm.download.DownLoadManager;
import cn.dm.download.bean.DownloadAppInfo;

/** Job 9: the management screen's download list and update list, and the update badges. */
public class ManagementTest extends AppTestBase {

	/**
	 * 250,000 bytes in 100,000-byte chunks gives three writes of 100,000, 100,000 and 50,000.
	 */
	private static final byte[] APK = new byte[250_000];
	private static final int CHUNK = 100_000;
	static {
		// A fixed seed gives the same bytes every run, so the saved file can be compared whole.
		new Random(7).nextBytes(APK);
	}

	/** Sends APK (from a Range's start) a chunk at a time, each after the first waiting for a permit. */
	private final Semaphore permits = new Semaphore(0);
	/**
	 * Each request's Range header, or "null" when absent; written on server threads and read by
	 * the test, hence a copy-on-write list.
	 */
	private final List<String> ranges = new CopyOnWriteArrayList<>();
	private HttpServer slow;

	@After
	public void stopSlowServer() {
		// Enough permits for any handler still blocked in acquire to finish before the server
		// stops.
		permits.release(1000);
		if (slow != null) {
			slow.stop(0);
		}
	}

	@Test
	public void updateListOffersNewerVersionsOfInstalledGamesWithMatchingBadges() throws Exception {
		install("com.standin.landlord", 18, "2.5.0", 0); // the server has 20
		install("com.standin.fruitcrush", 12, "1.5.2", 0); // the server's version
		install("com.example.notes", 3, "1.0", 0); // not a game of the server
		MainActivity home = start(MainActivity.class);
		TextView homeBadge = home.findViewById(R.id.notice_num);
		// The badge turns visible once home has the update answer.
		waitUntil(() -> homeBadge.getVisibility() == View.VISIBLE);
		assertEquals("1", homeBadge.getText().toString());
		// The installed version code is what the server compares.
		assertTrue(requestsTo("game/update").get(0).body.contains("com.standin.landlord,18"));

		click(home.findViewById(R.id.rl_downloadManager_entrance));
		ManagementActivity management = next(home);
		// Opens the update list.
		click(management.findViewById(R.id.tv_update_games));
		TextView badge = management.findViewById(R.id.update_notice_num);
		assertEquals("1", badge.getText().toString());
		ListView updates = management.findViewById(R.id.lv_update_games);
		assertEquals(1, updates.getAdapter().getCount());
		assertTrue(texts(updates).contains("欢乐斗地主\n"));
		// The row shows installed version and offered version.
		assertTrue(texts(updates).contains("2.5.0  -->  2.6.0"));

		assertEquals("更新", label(updates, "欢乐斗地主", R.id.tv_update_button));
		click(inRow(updates, "欢乐斗地主", R.id.tv_update_button));
		waitUntil(() -> "安装".equals(label(updates, "欢乐斗地主", R.id.tv_update_button)));
		// One request for that game's apk.
		assertEquals(1, SERVER.requests("files/apk/105.apk").size());
		click(inRow(updates, "欢乐斗地主", R.id.tv_update_button));
		// Tapping install starts the package installer.
		assertEquals("application/vnd.android.package-archive", shadowOf(management).getNextStartedActivity().getType());

		install("com.standin.landlord", 20, "2.6.0", 0);
		context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.standin.landlord"))
				.putExtra(Intent.EXTRA_REPLACING, true));
		// The newly installed version matches the offer, so the row goes.
		waitUntil(() -> updates.getAdapter().getCount() == 0);
		assertEquals(View.GONE, badge.getVisibility());
		// Home's badge ends INVISIBLE, not GONE.
		waitUntil(() -> homeBadge.getVisibility() == View.INVISIBLE);
	}

	@Test
	public void updateCountLeavesOutGamesUpdatedOrRemovedSinceTheServerOfferedThem() throws Exception {
		install("com.standin.landlord", 18, "2.5.0", 0);
		install("com.standin.fruitcut", 10, "1.3.0", 0);
		MainActivity home = start(MainActivity.class);
		TextView homeBadge = home.findViewById(R.id.notice_num);
		// Both games had newer versions when home asked.
		waitUntil(() -> "2".equals(homeBadge.getText().toString()));

		install("com.standin.landlord", 20, "2.6.0", 0);
		// No broadcast is sent; the management screen must notice the changes itself.
		shadowOf(context.getPackageManager()).removePackage("com.standin.fruitcut");
		click(home.findViewById(R.id.rl_downloadManager_entrance));
		ManagementActivity management = next(home);
		// Opening the screen rechecks installed packages: one updated, one removed, so nothing is
		// left.
		assertEquals(0, ((ListView) management.findViewById(R.id.lv_update_games)).getAdapter().getCount());
		assertEquals(View.GONE, management.findViewById(R.id.update_notice_num).getVisibility());
		waitUntil(() -> homeBadge.getVisibility() == View.INVISIBLE);
	}

	@Test
	public void downloadRowPausesResumesWhereItStoppedAndDeletesAfterConfirm() throws Exception {
		// The first chunk goes out at once; the handler then blocks for a permit.
		startSlowDownload();
		ManagementActivity management = start(ManagementActivity.class);
		ListView downloads = management.findViewById(R.id.download_management_main_lv);
		waitUntil(() -> "暂停".equals(label(downloads, "慢速游戏", R.id.download_button)));
		click(inRow(downloads, "慢速游戏", R.id.download_button));
		waitUntil(() -> "继续".equals(label(downloads, "慢速游戏", R.id.download_button)));
		// At most the first 100,000 of 250,000 bytes were sent, so progress is strictly between 0
		// and 100.
		int progress = ((ProgressBar) inRow(downloads, "慢速游戏", R.id.pb_progress)).getProgress();
		assertTrue(progress + "%", progress > 0 && progress < 100);
		// One permit lets the first request's handler, blocked before its second chunk, move on.
		permits.release();

		click(inRow(downloads, "慢速游戏", R.id.download_button));
		waitUntil(() -> ranges.size() == 2 && "暂停".equals(label(downloads, "慢速游戏", R.id.download_button)));
		// The resumed request asks from a nonzero byte, not from the start.
		assertTrue(ranges.get(1), ranges.get(1).matches("bytes=[1-9][0-9]*-"));
		// Lets the resumed request send the rest.
		permits.release(1000);
		waitUntil(() -> "安装".equals(label(downloads, "慢速游戏", R.id.download_button)));
		click(inRow(downloads, "慢速游戏", R.id.download_button));
		File apk = new File(shadowOf(management).getNextStartedActivity().getData().getPath());
		// The bytes on disk equal the apk, so the resumed part joined the first part correctly.
		assertArrayEquals(APK, Files.readAllBytes(apk.toPath()));

		AlertDialog dialog = openMenuAndDelete(downloads);
		// Cancel keeps the row.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertEquals(1, downloads.getAdapter().getCount());
		dialog = openMenuAndDelete(downloads);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(0);
		assertEquals(0, downloads.getAdapter().getCount());
		assertEquals(View.VISIBLE, management.findViewById(R.id.tv_empty).getVisibility());
		// Confirmed delete removes the row, the file and the stored record.
		assertFalse(apk.exists());
		assertTrue(DownLoadManager.getInstance(context).initAllDownloadAppInfoList().isEmpty());
	}

	@Test
	public void downloadRowMenuOpensDetailAndCancelsRunningDownload() throws Exception {
		DownloadAppInfo info = startSlowDownload();
		ManagementActivity management = start(ManagementActivity.class);
		ListView downloads = management.findViewById(R.id.download_management_main_lv);
		waitUntil(() -> "暂停".equals(label(downloads, "慢速游戏", R.id.download_button)));
		// Tapping the row opens its menu.
		downloads.performItemClick(null, 0, 0);
		assertEquals(View.VISIBLE, inRow(downloads, "慢速游戏", R.id.download_item_ll_menu).getVisibility());
		click(inRow(downloads, "慢速游戏", R.id.rl_menu_detail));
		Intent detail = shadowOf(management).getNextStartedActivity();
		assertEquals(AppDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(info.getPkgName(), ((DownloadAppInfo) detail.getSerializableExtra("gameListAppInfo")).getPkgName());

		idle(600); // taps closer than 500 ms are dropped
		click(inRow(downloads, "慢速游戏", R.id.rl_menu_delete));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(0);
		assertEquals(0, downloads.getAdapter().getCount());
		assertTrue(DownLoadManager.getInstance(context).initAllDownloadAppInfoList().isEmpty());
		// After cancelling the running download, the info's status is 0.
		assertEquals(0, info.getDownloadStatus());
	}

	@Test
	public void installedDownloadRowOpensTheGameAndItsMenuOffersNoDelete() throws Exception {
		DownloadAppInfo info = installedDownload();
		ManagementActivity management = start(ManagementActivity.class);
		ListView downloads = management.findViewById(R.id.download_management_main_lv);
		// Installed, so the row offers to open.
		waitUntil(() -> "打开".equals(label(downloads, "慢速游戏", R.id.download_button)));
		click(inRow(downloads, "慢速游戏", R.id.download_button));
		assertEquals(info.getPkgName(), shadowOf(management).getNextStartedActivity().getComponent().getPackageName());
		downloads.performItemClick(null, 0, 0);
		// An installed row's menu hides delete but keeps detail.
		assertEquals(View.GONE, inRow(downloads, "慢速游戏", R.id.rl_menu_delete).getVisibility());
		assertEquals(View.VISIBLE, inRow(downloads, "慢速游戏", R.id.rl_menu_detail).getVisibility());
	}

	/** An installed entry uninstalled before its row was ever shown loses its record; the screen goes on. */
	@Test
	public void entryUninstalledBeforeItsRowIsShownLeavesTheScreenWorking() throws Exception {
		DownloadAppInfo info = installedDownload();
		DownLoadManager manager = DownLoadManager.getInstance(context);
		// Only created, not started, so no row has been shown yet.
		ActivityController<ManagementActivity> screen = Robolectric.buildActivity(ManagementActivity.class).create();

		shadowOf(context.getPackageManager()).removePackage(info.getPkgName());
		// Reports the uninstall to the manager directly.
		manager.onPackageChanged(info.getPkgName(), false);
		idle(0);
		// The record is gone before the screen ever showed it.
		assertTrue(manager.initAllDownloadAppInfoList().isEmpty());
		// Starting and showing the screen with the record gone must not throw.
		screen.start().resume().visible();
	}

	private AlertDialog openMenuAndDelete(ListView downloads) {
		idle(600); // taps closer than 500 ms are dropped
		// Opens the menu only when it is hidden, since an earlier call may have left it open.
		if (inRow(downloads, "慢速游戏", R.id.download_item_ll_menu).getVisibility() != View.VISIBLE) {
			downloads.performItemClick(null, 0, 0);
		}
		click(inRow(downloads, "慢速游戏", R.id.rl_menu_delete));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The confirm dialog must carry the delete question.
		assertEquals("您确定要删除该条下载吗？", shadowOf(dialog).getMessage().toString());
		return dialog;
	}

	/** The slow game, downloaded whole and then installed. */
	private DownloadAppInfo installedDownload() throws IOException {
		DownloadAppInfo info = startSlowDownload();
		// Lets every chunk go through.
		permits.release(1000);
		// Status 4 is reached before the install is simulated.
		waitUntil(() -> info.getDownloadStatus() == 4);
		install(info.getPkgName(), 1, "1.0", 0);
		// Tells the manager the package was added, as the install broadcast would.
		DownLoadManager.getInstance(context).onPackageChanged(info.getPkgName(), true);
		return info;
	}

	/** Starts downloading a game from a server that sends a chunk per permit. */
	private DownloadAppInfo startSlowDownload() throws IOException {
		// Loopback with port 0 takes any free port; the backlog of 0 leaves the system default.
		slow = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		// Daemon threads keep a handler blocked on a permit from holding the JVM open.
		slow.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r);
			t.setDaemon(true);
			return t;
		}));
		slow.createContext("/", ex -> {
			String range = ex.getRequestHeaders().getFirst("Range");
			ranges.add(String.valueOf(range));
			// A header such as bytes=100000- loses every non-digit and gives 100000.
			int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
			// 206 with the remaining length for a range, 200 with the full length without one.
			ex.sendResponseHeaders(range == null ? 200 : 206, APK.length - from);
			try (OutputStream out = ex.getResponseBody()) {
				// From 100000, bytes 100000 to 199999 go out at once, then 200000 to 249999 after
				// one permit.
				for (int i = from; i < APK.length; i += CHUNK) {
					if (i > from) {
						permits.acquireUninterruptibly();
					}
					out.write(APK, i, Math.min(CHUNK, APK.length - i));
					out.flush();
				}
			} catch (IOException closedByApp) {
				// a paused or cancelled download hangs up
			}
		});
		slow.start();
		DownloadAppInfo info = new DownloadAppInfo();
		info.setAppName("慢速游戏");
		info.setPkgName("com.standin.slowgame");
		// Points the download at the slow server's chosen port.
		info.setDownloadUrl("http://127.0.0.1:" + slow.getAddress().getPort() + "/slow.apk");
		info.setAppSize(APK.length);
		// Starts the download through the manager, as a button in the app would.
		DownLoadManager.getInstance(context).excuteDownload(info);
		return info;
	}
}
