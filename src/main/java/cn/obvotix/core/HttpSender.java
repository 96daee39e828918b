/*
 * Starts one thread per send. Each thread runs an HttpRequest that carries the parameters as a GET
 * query and reports back to this sender.
 */
package cn.obvotix.core;

import android.content.Context;

import java.util.Map;

/**
 * Sends a request's parameters as a GET query, on its own thread.
 */
final class HttpSender implements ResponseListener {

    final AdSession session;

    HttpSender(AdSession session) {
        this.session = session;
    }

    final void send(Context context, Map params, String url) {
        new Thread(new HttpRequest(context, url, CoreUtils.toQueryString(params), "GET", null, this)).start();
    }

    @Override
    public final void onConnectionFinished(HttpRequest request) {
        // Nothing is retried: a failed report is dropped.
    }
}
