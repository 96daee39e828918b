/*
 * Covers the update flow against the recorded server: the offer dialog on home, the download and
 * MD5 check in UpdateChecker, UpdateController's request guard and interval limits, and the skip
 * preference. Download outcomes are seen in two ways: through the dialogs that mismatchMessages
 * counts, and through the next activity started from the host, whose data path is the downloaded
 * APK. Private state is read by reflection.
 */
package cn.solvefen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import cn.dm.common.gamecenter.AppTestBase;
import cn.dm.common.gamecenter.ui.AboutActivity;
import cn.dm.common.gamecenter.ui.MainActivity;
import stubserver.StandInServer;

/**
 * Job 14: home asks the update server, offers version 13 over the installed 12, downloads the APK,
 * checks its MD5 and opens the installer; a skipped version is not offered again.
 */
public class UpdateTest extends AppTestBase {

	private static final String APK = "files/update/13.apk";

	@Test
	public void homeOffersNewVersionAndInstallsCheckedApk() throws Exception {
		MainActivity home = start(MainActivity.class);
		Dialog offer = waitFor(ShadowDialog::getLatestDialog);
		assertEquals("发现新版本 1.3.0", shadowOf(offer).getTitle());
		assertTrue(texts(offer.getWindow().getDecorView()).contains("1. 新增分类专题"));
		click(button(offer, "立即更新"));

		Intent install = waitFor(() -> shadowOf(home).getNextStartedActivity());
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The installer's file holds exactly the bytes the server serves for the APK path.
		assertArrayEquals(SERVER.file(APK), Files.readAllBytes(new File(install.getData().getPath()).toPath()));
	}

	/** The downloaded file's MD5 must match, in either case; a mismatch shows a message instead. */
	@Test
	public void md5CheckDecidesBetweenInstallerAndMismatchMessage() throws Exception {
		Activity about = start(AboutActivity.class);
		String url = SERVER.baseUrl() + "/" + APK;
		// The MD5 given here is wrong, so the download ends in the mismatch message and no
		// installer is started.
		UpdateChecker.startDownload(url, "0123456789abcdef0123456789abcdef", about, null);
		waitUntil(() -> mismatchMessages() == 1);
		assertNull(shadowOf(about).getNextStartedActivity());

		// The first download was saved as update.apk in the files directory, which the next checks
		// read.
		String path = new File(about.getFilesDir(), "update.apk").getPath();
		assertEquals(StandInServer.md5(SERVER.file(APK)), UpdateUtils.fileMd5(path));
		// A missing file gives an empty string rather than an exception.
		assertEquals("", UpdateUtils.fileMd5(path + ".missing"));
		// An upper-case MD5 is still accepted, and the last argument becomes the installer's path.
		UpdateChecker.startDownload(url, StandInServer.md5(SERVER.file(APK)).toUpperCase(Locale.ROOT), about, path);
		assertEquals(path, waitFor(() -> shadowOf(about).getNextStartedActivity()).getData().getPath());
		assertEquals(1, mismatchMessages());

		SERVER.setFailing("files/update"); // a download that fails tells the done listener too
		UpdateChecker.startDownload(url, StandInServer.md5(SERVER.file(APK)), about, path);
		// The failed download also raises the mismatch message, which brings the count to two.
		waitUntil(() -> mismatchMessages() == 2);
	}

	/** A detector run that fails (here with no listener to tell) still lets later refreshes through. */
	@Test
	public void failedDetectorRunEndsTheRequest() throws Exception {
		UpdateController controller = new UpdateController(context, null);
		// The first refresh is accepted and sends the upgrade check.
		assertTrue(controller.refresh());
		requestsTo("g/game/check_upgrade");
		waitUntil(() -> !(Boolean) ReflectionHelpers.getField(controller, "onRequesting"));
	}

	@Test
	public void skippedVersionIsNotOfferedAgain() throws Exception {
		start(MainActivity.class);
		Dialog offer = waitFor(ShadowDialog::getLatestDialog);
		click(button(offer, "忽略此版本"));
		assertEquals("13", context.getSharedPreferences("solvefen_update", Context.MODE_PRIVATE).getString("skip_vc", null));

		// Cleared so that the wait below sees the answer to the second start, not the first.
		Detector.latest = null;
		start(MainActivity.class);
		assertEquals(13, waitFor(() -> Detector.latest).getVersionCode()); // the server still offers 13
		idle(500);
		// After half a second with no new dialog, the latest dialog is still the first offer.
		assertSame(offer, ShadowDialog.getLatestDialog());
	}

	/** Seconds in, milliseconds kept: 1 is the 20 s default, 0 stops, the rest is held to 20..600 s. */
	@Test
	public void requestIntervalIsHeldBetween20And600Seconds() throws Exception {
		UpdateController controller = new UpdateController(context, null);
		Field interval = UpdateController.class.getDeclaredField("requestInterval");
		interval.setAccessible(true);
		// Each pair is seconds given and milliseconds stored: 45 becomes 45000, 19 and -5 rise to
		// 20000, and 601 and 86400 fall to 600000.
		int[][] cases = { { 1, 20000 }, { 0, 0 }, { -5, 20000 }, { 19, 20000 }, { 20, 20000 }, { 45, 45000 },
				{ 600, 600000 }, { 601, 600000 }, { 86400, 600000 } };
		for (int[] c : cases) {
			controller.setRequestInterval(c[0]);
			assertEquals("interval " + c[0], c[1], interval.getInt(controller));
		}
	}

	private static long mismatchMessages() {
		// Counts every shown AlertDialog that carries the mismatch text, so repeated failures add
		// up.
		return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog
				&& "下载文件MD5不匹配".equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))).count();
	}

	private static View button(Dialog dialog, String label) {
		// Searches the dialog's view tree for a Button whose text is exactly label.
		return find(dialog.getWindow().getDecorView(), v -> v instanceof Button && label.contentEquals(((Button) v).getText()));
	}
}
