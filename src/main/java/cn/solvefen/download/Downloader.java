/*
 * Ties a DownloadTask to a horizontal ProgressDialog and to the install step. The task reports
 * through DownloadListenerAdapter, and handler on the main looper passes each msg.what to
 * onProgress. onProgress moves the bar and, at 100, closes the dialog, checks the file's MD5 and
 * either opens the installer or tells doneListener.
 */
package cn.solvefen.download;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;

import cn.solvefen.UpdateUtils;

/**
 * Downloads one APK on a DownloadTask and shows its progress. When complete, a file whose MD5
 * matches opens the installer; otherwise doneListener is called.
 */
public final class Downloader {
	/** Gets the progress percentage as the message's what code, on the main thread. */
	final Handler handler;
	final String url;
	final DoneListener doneListener;
	private final Context context;
	private final String md5, path;
	private final DownloadTask task;
	private final ProgressDialog progress;

	public Downloader(Context context, String url, String md5, String path, DoneListener doneListener) {
		this.context      = context;
		this.url          = url;
		this.md5          = md5;
		this.path         = path;
		this.doneListener = doneListener;
		// The task is created here but only started in start, after the dialog is showing.
		this.task         = new DownloadTask(context, url, path, new DownloadListenerAdapter(this));
		this.progress     = new ProgressDialog(context);
		// The handler is bound to the main looper, so dialog updates run on the UI thread
		// whichever thread sends them.
		this.handler      = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				onProgress(msg.what);
			}
		};
	}

	public final void start() {
		progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progress.setMessage("正在下载更新");
		// The dialog can't be cancelled by the user; it stays up until onProgress gets 100 or
		// finishDownload is called.
		progress.setCancelable(false);
		progress.show();
		task.start();
	}

	final void stop() {
		// stop only sets the flag; the task sees it before its next read and ends without sending
		// 100.
		task.config.paused = true;
	}

	/** Closes the progress dialog; safe from the download thread. */
	static void finishDownload(Downloader downloader) {
		downloader.progress.dismiss();
	}

	private void onProgress(int percent) {
		progress.setProgress(percent);
		// Values below 100 only move the bar.
		if (percent < 100) {
			return;
		}
		finishDownload(this);
		// The expected md5 is compared with the file's digest ignoring case. NEW_TASK is added
		// because the context need not be an activity.
		if (md5.equalsIgnoreCase(UpdateUtils.fileMd5(path))) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} else if (doneListener != null) {
			doneListener.onDone();
		}
	}
}
