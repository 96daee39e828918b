/*
 * Streams one HTTP response body to a file on a worker thread and reports whole percentages to a
 * DownloadListener. The config field is shared with Downloader.stop, which sets its paused flag;
 * the flag is checked before every read and again before the final report.
 */
package cn.solvefen.download;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;

/**
 * Fetches one URL into a file on its own thread, through the APN proxy when there is one. The
 * listener gets the percentage done; 100 only once the whole file is written. Pausing the
 * config ends the download without 100.
 */
final class DownloadTask extends Thread {
	final DownloadConfig config = new DownloadConfig(this);
	private final Context context;
	private final String url, path;
	private final DownloadListener listener;

	DownloadTask(Context context, String url, String path, DownloadListener listener) {
		this.context  = context;
		this.url      = url;
		this.path     = path;
		this.listener = listener;
	}

	@Override
	public final void run() {
		HttpURLConnection connection = null;
		try {
			// A null proxy means the connection is opened directly.
			Proxy proxy = ProxyHelper.getProxy(context);
			connection = (HttpURLConnection) (proxy == null ? new URL(url).openConnection()
					: new URL(url).openConnection(proxy));
			// Any status other than 200 is reported as an error such as "HTTP 404", and no file is
			// created.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				listener.onError("HTTP " + connection.getResponseCode());
				return;
			}
			// total is -1 when the server sends no length, and progress then stays at 0 until the
			// final 100.
			long total = connection.getContentLengthLong();
			File file = new File(path);
			// The result of mkdirs is not checked; if the directory can't be made, opening the
			// stream throws and the catch below reports it.
			file.getParentFile().mkdirs();
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[8192];
				long done = 0;
				int percent = -1;
				int read;
				// The paused flag is tested before each read, so a pause takes effect after at
				// most one more 8192-byte chunk.
				while (!config.paused && (read = in.read(buffer)) > 0) {
					out.write(buffer, 0, read);
					done += read;
					// Integer division rounds down, so 4096 of 10000 bytes gives 40. A value is
					// sent only when it changes and stays below 100, so 100 is sent exactly once,
					// after the streams close.
					int now = total > 0 ? (int) (done * 100 / total) : 0;
					if (now != percent && now < 100) {
						percent = now;
						listener.onProgress(now);
					}
				}
			} finally {
				out.close();
				in.close();
			}
			// A paused download never sends 100, so Downloader never checks or installs a partial
			// file.
			if (!config.paused) {
				listener.onProgress(100);
			}
		} catch (Exception e) {
			listener.onError(e.toString());
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
