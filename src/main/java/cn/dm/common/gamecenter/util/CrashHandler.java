/*
 * Crash handler that, once init installs it as the default uncaught exception handler, records
 * each crash to a file and ends the process. On a crash it puts the app's version name and code
 * and every readable static field of Build into deviceInfo. It writes those entries and the stack
 * trace chain as GBK text to crash.log in a "crash" folder, placed on external storage when
 * mounted and otherwise in the app's files directory. It then waits 3 s and kills the process.
 * readCrashLog resolves the folder by the same rule, returns the saved text once and deletes the
 * file. init must run first, because both paths read appContext.
 */
package cn.dm.common.gamecenter.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * error handler
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {

	/**
	 * Handler that was installed before init; it is called only when the throwable is null.
	 */
	private Thread.UncaughtExceptionHandler defaultHandler;
	private static CrashHandler instance;
	private Context appContext;
	private String fileName = "crash.log";
	private String logDir = null;
	/**
	 * Kept across calls; each crash overwrites entries under the same keys.
	 */
	private Map deviceInfo = new HashMap();


	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		if (instance == null) {
			instance = new CrashHandler();
		}
		return instance;
	}

	/**
	 * Must be called before any crash, since the context is needed for package info and the files
	 * directory.
	 */
	public void init(Context context) {
		appContext = context;
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		boolean handleException = false;
		// Any non-null throwable is handled here, so it never falls through to the previous
		// handler.
		if (ex != null) {
			handleException = true;
			try {
				Context context = appContext;
				PackageManager pm = context.getPackageManager();
				PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
				if (pi != null) {
					String versionName = pi.versionName == null ? "null" : pi.versionName;
					String versionCode = pi.versionCode + "";
					deviceInfo.put("versionName", versionName);
					deviceInfo.put("versionCode", versionCode);
				}
			} catch (PackageManager.NameNotFoundException e) {
			}
			Field[] fields = Build.class.getDeclaredFields();
			for (Field field : fields) {
				try {
					field.setAccessible(true);
					// get(null) reads static fields only; a non-static field or a null value
					// throws, and that field is logged and skipped.
					deviceInfo.put(field.getName(), field.get(null).toString());
				} catch (Exception e) {
					Log.e("CrashHandler", "an error occured when collect crash info", e);
				}
			}
			saveCrashLog(ex);
		}
		// For any non-null throwable the process sleeps 3000 ms and is then killed, so the app
		// never continues after an uncaught exception.
		if (!handleException && defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		} else {
			try {
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				Log.e("CrashHandler", "error : ", e);
			}
			Process.killProcess(Process.myPid());
			System.exit(1);
		}
	}

	private String saveCrashLog(Throwable ex) {
		StringBuffer sb = new StringBuffer();
		// Each entry becomes one "key=value" line ahead of the stack traces.
		for (Iterator it = deviceInfo.entrySet().iterator(); it.hasNext(); ) {
			Map.Entry entry = (Map.Entry) it.next();
			String key = (String) entry.getKey();
			String value = (String) entry.getValue();
			sb.append(key + "=" + value + "\n");
		}
		Writer writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		ex.printStackTrace(printWriter);
		// Each cause in the chain is also printed as its own full trace after the top-level one.
		Throwable cause = ex.getCause();
		while (cause != null) {
			cause.printStackTrace(printWriter);
			cause = cause.getCause();
		}
		printWriter.close();
		String result = writer.toString();
		sb.append(result);
		try {
			initLogDir();
			File dir = new File(logDir);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			// logDir ends with "/", so this resolves to <dir>/crash/crash.log. The stream does not
			// append, so only the latest crash is kept.
			File file = new File(logDir + fileName);
			FileOutputStream fos = new FileOutputStream(file);
			// GBK, the charset readCrashLog reads it in.
			fos.write(sb.toString().getBytes("GBK"));
			fos.close();
			// Returns the file name on success and null on any failure.
			return fileName;
		} catch (Exception e) {
		}
		return null;
	}

	private void initLogDir() {
		Context context = appContext;
		String dir = "";
		// Writing and reading both use this rule, so if the storage state changes between a crash
		// and the read, the read looks in the other folder.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			dir = Environment.getExternalStorageDirectory().getAbsolutePath();
		} else {
			dir = context.getApplicationContext().getFilesDir().getAbsolutePath();
		}
		logDir = dir + "/crash/";
	}

	/**
	 * Returns the log text and deletes the file. It returns null when the file is missing or
	 * reading fails, and in that failure case the file is not deleted.
	 */
	public String readCrashLog() {
		initLogDir();
		File f = new File(logDir + fileName);
		BufferedReader br = null;
		FileInputStream fis = null;
		if (f.exists()) {
			StringBuilder sb = new StringBuilder();
			try {
				fis = new FileInputStream(logDir + fileName);
				br = new BufferedReader(new InputStreamReader(fis, "GBK"));
				String line = null;
				while ((line = br.readLine()) != null) {
					sb.append(line);
					sb.append("\n");
				}
				f.delete();
				return sb.toString();
			} catch (Exception e) {
				return null;
			} finally {
				try {
					if (br != null)
						br.close();
					if (fis != null)
						fis.close();
				} catch (IOException e1) {
				}
			}
		}
		return null;
	}
}
