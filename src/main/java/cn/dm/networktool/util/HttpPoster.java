/*
 * A blocking POST helper. It writes the JSON as UTF-8, requires status 200, and wraps the
 * still-open response stream in an HttpEntity, so the caller must read the entity to consume the
 * answer.
 */
package cn.dm.networktool.util;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.HttpEntity;
import org.apache.http.entity.BasicHttpEntity;

/**
 * POSTs a JSON body and hands back the answer as an HttpEntity for HttpEntityReader.
 */
public final class HttpPoster {

	/**
	 * @return the answer of a 200; any other status throws IOException, as do I/O errors
	 */
	public static HttpEntity post(final String url, final String json) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		// Connecting fails after 10 seconds, and each read after 30 seconds without data. Both
		// surface as IOException.
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(30000);
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
		OutputStream out = connection.getOutputStream();
		out.write(json.getBytes("UTF-8"));
		out.close();
		int status = connection.getResponseCode();
		if (status != HttpURLConnection.HTTP_OK) {
			connection.disconnect();
			throw new IOException("HTTP " + status + " from " + url);
		}
		BasicHttpEntity entity = new BasicHttpEntity();
		// On success the connection is not disconnected here, because the entity's stream stays
		// open for the reader.
		entity.setContent(connection.getInputStream());
		entity.setContentEncoding(connection.getContentEncoding());
		return entity;
	}
}
