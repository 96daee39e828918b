/*
 * A lazily created singleton that holds the application context. Records load from a serialized
 * list on first use. Every status change goes through changeStatus, which sets the status,
 * rewrites the whole record file and posts the event to the package's listeners. Starting or
 * resuming sets status 1 and queues a DownloadTask on a two-thread pool. The task moves 1 to 2 and
 * ends in 4 or 8 only through moveStatus, so a pause or delete made meanwhile wins.
 */
package cn.dm.download;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.dm.download.bean.DownloadAppInfo;
import cn.dm.download.listener.DownloadHelperListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Keeps the app's download records (saved in the files dir, so they outlive the process), fetches
 * their APKs on worker threads and installs or opens them. Listeners are registered per package
 * name and tag, one per tag; every status change of a record reaches all listeners of its package
 * on the main thread.
 */
public class DownLoadManager {

	// Listener events, in the order of DownloadHelperListener's callbacks.
	private static final int START = 0, WAITING = 1, SUCCESS = 2, PAUSE = 3, CANCEL = 4, RESUME = 5,
			INSTALL = 6, FAILED = 7, PROGRESS = 8, UNINSTALL = 9;

	/**
	 * Created on the first getInstance call and kept for the life of the process.
	 */
	private static DownLoadManager instance;

	/**
	 * Taken from getApplicationContext in the constructor, so the singleton never holds an
	 * activity.
	 */
	private final Context context;
	/**
	 * Every listener call runs through this handler, whatever thread changed the status.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	/** Two downloads run at once; the others wait with status 1. Daemon threads let the process end. */
	private final ExecutorService executor = Executors.newFixedThreadPool(2, new ThreadFactory() {
		@Override
		public Thread newThread(Runnable runnable) {
			Thread thread = new Thread(runnable, "download");
			thread.setDaemon(true);
			return thread;
		}
	});
	/** Package name -> tag -> listener. */
	private final Map<String, Map<String, Listener>> listeners = new HashMap<String, Map<String, Listener>>();
	/**
	 * Null until records() first loads it. Code that uses the field directly does so only after
	 * find(), which loads it.
	 */
	private List<DownloadAppInfo> records;
	/**
	 * Read by getFile on every call, so changing it after downloads exist points their records at
	 * a different folder.
	 */
	private String storageFileName = "download";

	private DownLoadManager(Context context) {
		this.context = context.getApplicationContext();
	}

	/**
	 * Synchronized so two first callers cannot create two managers; only the first call's context
	 * is kept.
	 */
	public static synchronized DownLoadManager getInstance(Context context) {
		if (instance == null)
			instance = new DownLoadManager(context);
		return instance;
	}

	/**
	 * Names the folder the APKs are saved in, on external storage when it is mounted.
	 */
	public void setStorageFileName(String storageFileName) {
		this.storageFileName = storageFileName;
	}

	/**
	 * Returns a copy of the records, oldest first.
	 */
	public synchronized List<DownloadAppInfo> initAllDownloadAppInfoList() {
		// A new list on each call, so callers may sort or trim it; the record objects inside are
		// shared and keep changing as downloads run.
		return new ArrayList<DownloadAppInfo>(records());
	}

	/**
	 * Returns the record of the info's package, or else the info itself with status 5 when its
	 * package is installed and 0 when not. An installed record gives way to the info, which may
	 * name a newer version.
	 */
	public synchronized DownloadAppInfo checkAndGetDownloadAppInfo(DownloadAppInfo info) {
		DownloadAppInfo record = find(info.getPkgName());
		if (record != null && record.getDownloadStatus() != 5)
			return record;
		// Example: with no record and the package installed, the result is 5. A record at 5 is
		// passed over and the installed check decides instead.
		info.setDownloadStatus(isInstalled(info.getPkgName()) ? 5 : 0);
		return info;
	}

	/**
	 * Registers the listener for the info's package under tag, replacing the one that tag had.
	 */
	public synchronized void addTask(DownloadAppInfo info, String tag, DownloadHelperListener listener) {
		// The info passed here stays with the listener, and post hands it over for events that
		// carry no record.
		Map<String, Listener> byTag = listeners.get(info.getPkgName());
		if (byTag == null) {
			byTag = new HashMap<String, Listener>();
			listeners.put(info.getPkgName(), byTag);
		}
		byTag.put(tag, new Listener(info, listener));
	}

	public synchronized boolean existTask(DownloadAppInfo info, String tag) {
		Map<String, Listener> byTag = listeners.get(info.getPkgName());
		// True only when that exact tag is registered for the package, whatever listener it holds.
		return byTag != null && byTag.containsKey(tag);
	}

	public synchronized void removeListener(DownloadAppInfo info, String tag) {
		Map<String, Listener> byTag = listeners.get(info.getPkgName());
		// A per-package map stays in place after its last listener is removed.
		if (byTag != null)
			byTag.remove(tag);
	}

	/**
	 * Makes the info its package's record and downloads its APK from the first byte.
	 */
	public synchronized void excuteDownload(DownloadAppInfo info) {
		// find loads the records when needed, so the records field is non-null below.
		DownloadAppInfo record = find(info.getPkgName());
		// A different object for the package, such as a finished older version, is swapped for the
		// info. With no record, remove(null) changes nothing and the info is appended; when the
		// info already is the record, it keeps its place.
		if (record != info) {
			records.remove(record);
			records.add(info);
		}
		// Deleting the file makes its length 0, so the task sends no Range header and writes from
		// the start.
		getFile(info).delete();
		info.setCurrentDownloadSize(0);
		start(info, WAITING);
	}

	/**
	 * Downloads the newer version the info names, like a new download.
	 */
	public void excuteUpdate(DownloadAppInfo info) {
		excuteDownload(info);
	}

	public synchronized void excutePause(DownloadAppInfo info) {
		// Only the status changes here. The running task sees it before its next read and leaves
		// its loop, and its final move from 2 then does nothing, so no success or failure follows
		// the pause.
		changeStatus(record(info), 3, PAUSE);
	}

	/**
	 * Downloads the rest of the file, after the bytes already written.
	 */
	public synchronized void excuteResume(DownloadAppInfo info) {
		// record() prefers the stored record, so a listener's copy of an info still resumes the
		// real one, from the current length of its file.
		start(record(info), RESUME);
	}

	public void excuteCancel(DownloadAppInfo info) {
		// Cancel and delete are the same action.
		excuteDelete(info);
	}

	/**
	 * Stops the download and removes the record and its file. The info is left with status 5 when
	 * its package is installed, else 0.
	 */
	public synchronized void excuteDelete(DownloadAppInfo info) {
		DownloadAppInfo record = record(info);
		// Removing the record before changeStatus means that call's save writes the list without
		// it.
		records().remove(record);
		getFile(record).delete();
		record.setCurrentDownloadSize(0);
		// Any status other than 2 ends a running task's loop, so deleting also stops the download.
		changeStatus(record, isInstalled(record.getPkgName()) ? 5 : 0, CANCEL);
	}

	/**
	 * Hands the downloaded APK to the package installer.
	 */
	public void excuteInstall(Context ctx, DownloadAppInfo info) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The path comes from the same rule the download used: the package name plus .apk in the
		// storage folder.
		intent.setDataAndType(Uri.fromFile(getFile(info)), "application/vnd.android.package-archive");
		// Required because ctx may be a context that is not an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ctx.startActivity(intent);
	}

	/**
	 * Starts the installed app's launcher activity.
	 */
	public void excuteOpen(Context ctx, DownloadAppInfo info) {
		// Null when the package has no launcher activity or is not installed; nothing is started
		// then.
		Intent intent = ctx.getPackageManager().getLaunchIntentForPackage(info.getPkgName());
		if (intent != null)
			ctx.startActivity(intent);
	}

	/**
	 * Called for the package added and removed broadcasts. An install turns the package's record,
	 * or else the listeners' infos, to 5; an uninstall removes an installed record with its file and
	 * turns the infos back to 0. A record still downloading stays as it is.
	 */
	public synchronized void onPackageChanged(String pkgName, boolean installed) {
		DownloadAppInfo record = find(pkgName);
		if (record != null && installed) {
			changeStatus(record, 5, INSTALL);
			return;
		}
		// Uninstall: a record at 5 is dropped along with its file. Any other record, such as a
		// paused one at 3, ends the method with no event.
		if (record != null) {
			if (record.getDownloadStatus() != 5)
				return;
			records.remove(record);
			getFile(record).delete();
			// Saved directly, because changeStatus does not run on this path.
			save();
		}
		// With no record, or after an installed record is removed, only the listeners' own infos
		// change.
		Map<String, Listener> byTag = listeners.get(pkgName);
		if (byTag != null) {
			for (Listener listener : byTag.values())
				listener.info.setDownloadStatus(installed ? 5 : 0);
		}
		// Passing a null record makes post give each listener its own info.
		post(pkgName, null, installed ? INSTALL : UNINSTALL);
	}

	private void start(DownloadAppInfo info, int event) {
		// The status stays 1 until a pool thread is free. With two downloads running, a third
		// record waits at 1 and its listeners get WAITING or RESUME.
		changeStatus(info, 1, event);
		executor.execute(new DownloadTask(info));
	}

	/**
	 * Each change rewrites the whole record file on the calling thread, download threads included.
	 */
	private synchronized void changeStatus(DownloadAppInfo info, int status, int event) {
		info.setDownloadStatus(status);
		save();
		post(info.getPkgName(), info, event);
	}

	/**
	 * Changes the status only if it is still from, as pause, resume and delete may have changed it
	 * meanwhile.
	 */
	private synchronized boolean moveStatus(DownloadAppInfo info, int from, int to, int event) {
		if (info.getDownloadStatus() != from)
			return false;
		changeStatus(info, to, event);
		return true;
	}

	/**
	 * Calls each listener of the package on the main thread, with the record, or with the info the
	 * listener was added with when record is null.
	 */
	private void post(final String pkgName, final DownloadAppInfo record, final int event) {
		// The listener set is read when the runnable runs, not when it is posted, so a listener
		// removed in between is not called.
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				List<Listener> targets;
				synchronized (DownLoadManager.this) {
					Map<String, Listener> byTag = listeners.get(pkgName);
					if (byTag == null)
						return;
					// Copied under the lock so callbacks run outside it and may add or remove
					// listeners without breaking the loop.
					targets = new ArrayList<Listener>(byTag.values());
				}
				for (Listener listener : targets)
					listener.call(record != null ? record : listener.info, event);
			}
		});
	}

	private List<DownloadAppInfo> records() {
		if (records == null) {
			records = load();
			// Downloads the last process left waiting or running can be resumed.
			for (DownloadAppInfo info : records) {
				// Example: if the process dies mid-download at 2, the next run shows 8, and
				// excuteResume continues from the file's length.
				if (info.getDownloadStatus() == 1 || info.getDownloadStatus() == 2)
					info.setDownloadStatus(8);
			}
		}
		return records;
	}

	private DownloadAppInfo find(String pkgName) {
		for (DownloadAppInfo info : records()) {
			// A null package name matches nothing.
			if (pkgName != null && pkgName.equals(info.getPkgName()))
				return info;
		}
		return null;
	}

	private DownloadAppInfo record(DownloadAppInfo info) {
		DownloadAppInfo record = find(info.getPkgName());
		// Falls back to the info itself when no record exists, so pausing or deleting an unknown
		// package still changes and reports that info.
		return record != null ? record : info;
	}

	private boolean isInstalled(String pkgName) {
		try {
			// Flag 0 asks for no extra data; only whether the exception is thrown matters.
			context.getPackageManager().getPackageInfo(pkgName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	private File getFile(DownloadAppInfo info) {
		// Checked on every call, so storage mounted or unmounted between calls moves the path
		// between external storage and the files dir.
		File root = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
				? Environment.getExternalStorageDirectory() : context.getFilesDir();
		// Example: package demo.game with the default folder gives root/download/demo.game.apk.
		return new File(new File(root, storageFileName), info.getPkgName() + ".apk");
	}

	private File getRecordFile() {
		// Always in internal storage, separate from the APK folder.
		return new File(context.getFilesDir(), "download_records");
	}

	@SuppressWarnings("unchecked")
	private List<DownloadAppInfo> load() {
		// A first run has no file and starts with an empty list.
		if (!getRecordFile().exists())
			return new ArrayList<DownloadAppInfo>();
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(getRecordFile()))) {
			// The file holds the single ArrayList that save writes. Data that can't be read gives
			// an empty list, which the next save writes over.
			return (List<DownloadAppInfo>) in.readObject();
		} catch (IOException | ClassNotFoundException e) {
			Log.w("DownLoadManager", "download records unreadable", e);
			return new ArrayList<DownloadAppInfo>();
		}
	}

	private synchronized void save() {
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(getRecordFile()))) {
			out.writeObject(new ArrayList<DownloadAppInfo>(records()));
		} catch (IOException e) {
			// A failed save is only logged; the change stays in memory until a later save
			// succeeds.
			Log.w("DownLoadManager", "download records not saved", e);
		}
	}

	/** A listener with the info it was added with. */
	private static final class Listener {
		/**
		 * The info given to addTask, used for events that carry no record.
		 */
		final DownloadAppInfo info;
		final DownloadHelperListener callback;

		Listener(DownloadAppInfo info, DownloadHelperListener callback) {
			this.info = info;
			this.callback = callback;
		}

		void call(DownloadAppInfo target, int event) {
			// Event codes are the constants above; an unknown code calls nothing.
			switch (event) {
			case START:
				callback.onDownloadStart(target);
				break;
			case WAITING:
				callback.onDownloadWaiting(target);
				break;
			case SUCCESS:
				callback.onDownloadSuccess(target);
				break;
			case PAUSE:
				callback.onDownloadPause(target);
				break;
			case CANCEL:
				callback.onDownloadCancel(target);
				break;
			case RESUME:
				callback.onDownloadResume(target);
				break;
			case INSTALL:
				callback.onInstallSuccess(target);
				break;
			case FAILED:
				callback.onDownloadFailed(target);
				break;
			case PROGRESS:
				callback.onProgressChange(target);
				break;
			case UNINSTALL:
				callback.onUninstallSuccess(target);
				break;
			}
		}
	}

	/**
	 * Fetches one record's APK with status 2, continuing after the bytes already in its file, and
	 * ends with 4, or 8 on failure. It stops once the status is no longer 2 (paused or deleted).
	 */
	private final class DownloadTask implements Runnable {
		/**
		 * The record object itself, so its status and size changes are seen by the manager and the
		 * listeners.
		 */
		private final DownloadAppInfo info;

		DownloadTask(DownloadAppInfo info) {
			this.info = info;
		}

		@Override
		public void run() {
			// One task at a time writes a record's file: a resumed task waits for the paused one
			// to stop.
			synchronized (info) {
				// Returns when the record left 1 while it was queued, for example because it was
				// paused or deleted; nothing is reported then.
				if (!moveStatus(info, 1, 2, START))
					return;
				File file = getFile(info);
				HttpURLConnection connection = null;
				try {
					// Creates the storage folder on first use. If that fails, opening the file
					// throws an IOException that ends in 8.
					file.getParentFile().mkdirs();
					// A missing file gives 0, so a fresh download sends no Range header.
					long start = file.length();
					connection = (HttpURLConnection) new URL(info.getDownloadUrl()).openConnection();
					// Example: with 1,048,576 bytes on disk this sends bytes=1048576-, asking for
					// the rest of the file.
					if (start > 0)
						connection.setRequestProperty("Range", "bytes=" + start + "-");
					int code = connection.getResponseCode();
					if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL)
						throw new IOException("HTTP " + code + " for " + info.getDownloadUrl());
					// A server that ignores the range sends the whole file again.
					if (code == HttpURLConnection.HTTP_OK)
						start = 0;
					// getContentLength returns an int, which is -1 when the length is unknown; the
					// size update and the completeness check are then skipped.
					long length = connection.getContentLength();
					// With a 206 the length covers only the rest: 1,048,576 bytes on disk plus
					// 4,194,304 sent sets the size to 5,242,880.
					if (length > 0)
						info.setAppSize(start + length);
					// Progress restarts from the resume point, or from 0 when the whole file is
					// sent again.
					info.setCurrentDownloadSize(start);
					// Starting at 0 makes the first buffer report progress at once.
					long lastProgress = 0;
					// The file is appended to only when resuming with a 206; otherwise it is
					// truncated and rewritten.
					try (InputStream in = connection.getInputStream();
							OutputStream out = new FileOutputStream(file, start > 0)) {
						byte[] buffer = new byte[8192];
						int count;
						// The status is checked before each read, so a pause or delete stops the
						// loop once the current read of up to 8192 bytes returns.
						while (info.getDownloadStatus() == 2 && (count = in.read(buffer)) != -1) {
							out.write(buffer, 0, count);
							info.setCurrentDownloadSize(info.getCurrentDownloadSize() + count);
							// Progress reaches the listeners at most about three times a second.
							if (System.currentTimeMillis() - lastProgress >= 300) {
								lastProgress = System.currentTimeMillis();
								post(info.getPkgName(), info, PROGRESS);
							}
						}
					}
					// Only a download still at 2 is checked; a stopped one keeps its partial file
					// for a resume.
					if (info.getDownloadStatus() == 2 && length > 0 && info.getCurrentDownloadSize() < start + length)
						throw new IOException("connection closed before the end of " + info.getDownloadUrl());
					// Does nothing if the status changed after the loop ended.
					moveStatus(info, 2, 4, SUCCESS);
				} catch (IOException e) {
					Log.w("DownLoadManager", "download failed", e);
					// The failure is reported with the record stopped (8), which the rows offer to
					// resume.
					moveStatus(info, 2, 8, FAILED);
				} finally {
					if (connection != null)
						connection.disconnect();
				}
			}
		}
	}
}
