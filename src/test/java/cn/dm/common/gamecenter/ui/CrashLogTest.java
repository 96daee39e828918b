/*
 * Checks CrashHandler's saved log. Home installs the handler and reports an empty body to debug
 * when there is no log. A later start sends the saved stack and deletes the file. The second test
 * calls readCrashLog directly for the storage, files-dir and unreadable cases. save invokes the
 * private saveCrashLog by reflection and expects it to return the file name.
 */
package cn.dm.common.gamecenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

import cn.dm.common.gamecenter.AppTestBase;
import cn.dm.common.gamecenter.util.CrashHandler;

/**
 * Job 11: home installs CrashHandler; a crash it saved to crash.log goes to "debug" on the next
 * start and the file is consumed. The handler itself ends the process, so the log is written
 * through its own saveCrashLog.
 */
public class CrashLogTest extends AppTestBase {

	@Test
	public void savedCrashIsSentToDebugOnNextStart() throws Exception {
		start(MainActivity.class);
		// Home must have made CrashHandler's singleton the default handler; AppTestBase puts the
		// earlier one back after the test.
		assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
		assertEquals("{}", requestsTo("debug").get(0).body); // nothing to report yet
		// The report thread is waited out and the requests cleared, so the next requestsTo sees
		// only the second start's request.
		waitUntil(() -> !running("CrashReportThread")); // it ends once the answer is in
		SERVER.clearRequests();
		save(new IllegalStateException("boom in the list", new IOException("disk gone")));

		start(MainActivity.class);
		String stack = requestsTo("debug").get(0).body;
		// The body must hold both the exception and its cause.
		assertTrue(stack, stack.contains("java.lang.IllegalStateException: boom in the list"));
		assertTrue(stack, stack.contains("java.io.IOException: disk gone"));
		assertFalse(new File(Environment.getExternalStorageDirectory(), "crash/crash.log").exists());
	}

	/** The log is read once; without external storage it lives in the app's files dir; one that can't be read is none. */
	@Test
	public void crashLogIsReadOnceFromStorageOrFilesDir() throws Exception {
		CrashHandler handler = CrashHandler.getInstance();
		handler.init(context);
		save(new RuntimeException("first"));
		assertTrue(new File(Environment.getExternalStorageDirectory(), "crash/crash.log").exists());
		assertTrue(handler.readCrashLog().startsWith("java.lang.RuntimeException: first\n"));
		// A second read gives null, because the first read consumed the file.
		assertNull(handler.readCrashLog());

		// With storage unmounted, the log goes to crash/crash.log under getFilesDir instead.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		save(new RuntimeException("second"));
		File inFiles = new File(context.getFilesDir(), "crash/crash.log");
		assertTrue(inFiles.exists());
		assertTrue(handler.readCrashLog().contains("second"));
		assertFalse(inFiles.exists());

		// A directory now sits at the log's path and can't be read as a file, so readCrashLog
		// gives null.
		assertTrue(inFiles.mkdirs()); // there, but it can't be opened
		assertNull(handler.readCrashLog());
	}

	private static void save(Throwable crash) throws Exception {
		Method save = CrashHandler.class.getDeclaredMethod("saveCrashLog", Throwable.class);
		save.setAccessible(true);
		assertEquals("crash.log", save.invoke(CrashHandler.getInstance(), crash));
	}
}
