/*
 * Runs on the thread RequestController starts. It builds the URL and body, takes the answer from
 * the shared cache or the server, and parses it. It always posts exactly one message, what 1, 2 or
 * 3, carrying the request id to the dispatcher.
 */
package cn.dm.networktool.request;

import java.io.IOException;
import java.io.Serializable;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.dm.networktool.util.HttpEntityReader;
import cn.dm.networktool.util.HttpPoster;
import cn.dm.networktool.util.JsonBundleParser;
import cn.dm.networktool.util.NetworkUtils;

/**
 * The worker side of RequestController: sends one request, reads the answer into the configured
 * bean class and posts the outcome to the dispatcher.
 */
final class RequestTask implements Runnable {

	private final Context context;
	private final RequestParams params;
	private final RequestConfig config;
	private final Handler dispatcher;
	private final boolean cached;

	RequestTask(Context context, RequestParams params, RequestConfig config, Handler dispatcher,
			boolean cached) {
		this.context = context;
		this.params = params;
		this.config = config;
		this.dispatcher = dispatcher;
		this.cached = cached;
	}

	@Override
	public void run() {
		Bundle bundle = new Bundle();
		bundle.putInt("requestid", config.getRequestId());
		int what;
		try {
			String url = params.buildUrl();
			String body = params.buildBody();
			// The newline separates URL from body, so a cached answer matches only when both
			// strings are identical.
			String key = url + "\n" + body;
			// With cached false (execute), the map is neither read here nor written below.
			String answer = cached ? RequestController.answerCache.get(key) : null;
			if (answer == null) {
				// 无网络时不发送
				if (NetworkUtils.getNetworkType(context) == 0) {
					throw new IOException("no network");
				}
				answer = HttpEntityReader.readEntityAsString(HttpPoster.post(url, body));
			}
			Bundle parsed = new JsonBundleParser().parseResponse(answer, config.getClassName());
			Bundle responseData = parsed.getBundle("response_data");
			// A missing response_data bundle and a missing data entry both end as what 2.
			Serializable data = responseData == null ? null : responseData.getSerializable("data");
			if (data != null) {
				bundle.putSerializable("data", data);
				// Only answers that yielded data are kept, so an answer without data is asked for
				// again next time.
				if (cached) {
					RequestController.answerCache.put(key, answer);
				}
				what = 1;
			} else {
				what = 2;
			}
		} catch (IOException e) {
			// HttpEntityReader rethrows its read errors unchecked, and they land here too.
			what = 3;
		}
		Message message = dispatcher.obtainMessage(what);
		message.setData(bundle);
		dispatcher.sendMessage(message);
	}
}
