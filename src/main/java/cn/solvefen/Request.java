/*
 * A single-use request. execute blocks while it POSTs the UTF-8 form and reads the whole answer
 * into body. It must therefore run off the main thread and finish before any getter is read.
 */
package cn.solvefen;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * POSTs the detector parameters as a form, with the tool's user agent and the device id in the
 * X-Device-Id header. An I/O error leaves the status at -1 or the body null.
 */
final class Request extends DetectorResponse {
	private final String url, userAgent, deviceId, postData;

	Request(String url, String userAgent, String deviceId, String postData) {
		this.url       = url;
		this.userAgent = userAgent;
		this.deviceId  = deviceId;
		this.postData  = postData;
	}

	@Override
	protected final void execute(Context context) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			connection.setRequestProperty("User-Agent", userAgent);
			connection.setRequestProperty("X-Device-Id", deviceId);
			OutputStream out = connection.getOutputStream();
			out.write(postData.getBytes("UTF-8"));
			out.close();
			// The status is stored before the read, so a failed read still leaves the real status,
			// with a null body.
			statusCode = connection.getResponseCode();
			// For a status of 400 or above getInputStream throws, so body stays null and isSuccess
			// is false.
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int read;
			while ((read = in.read(buffer)) > 0) {
				bytes.write(buffer, 0, read);
			}
			in.close();
			body = bytes.toByteArray();
		} catch (Exception e) {
			UpdateUtils.printStack(e);
		} finally {
			if (connection != null) {
				// The disconnect runs on every path, failures included.
				connection.disconnect();
			}
		}
	}
}
