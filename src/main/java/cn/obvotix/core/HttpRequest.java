/*
 * A Runnable that HttpSender runs on its own thread. It sends one request, keeps only the status
 * code, and always closes the connection. It then always calls the listener, which learns the
 * outcome through getResponseCode.
 */
package cn.obvotix.core;

import android.content.Context;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One HTTP request to the ad server: the query goes after the URL, the body (if any) is sent as a
 * form. The response code is -1 when the request fails before an answer.
 */
final class HttpRequest implements Runnable {

    private final Context context;
    private final String url;
    private final String query;
    private final String method;
    private final String body;
    private final ResponseListener listener;
    private int responseCode = -1;

    HttpRequest(Context context, String url, String query, String method, String body,
                ResponseListener listener) {
        this.context = context;
        this.url = url;
        this.query = query;
        this.method = method;
        this.body = body;
        this.listener = listener;
    }

    @Override
    public void run() {
        // An empty query leaves the URL bare, so no trailing "?" is sent.
        String target = query.length() == 0 ? url : url + "?" + query;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(target).openConnection();
            conn.setRequestMethod(method);
            conn.setRequestProperty("User-Agent", DeviceUtil.getUserAgent(context));
            // setDoOutput is set only when there is a body, because on HttpURLConnection it would
            // turn a GET into a POST.
            if (body != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = conn.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            // Any status, including 4xx and 5xx, is stored. Only an IOException before an answer
            // gives -1.
            responseCode = conn.getResponseCode();
        } catch (IOException e) {
            responseCode = -1;
        } finally {
            if (conn != null)
                conn.disconnect();
        }
        // Runs after the finally block, so the listener always sees the final code, even after a
        // failure.
        listener.onConnectionFinished(this);
    }

    int getResponseCode() {
        return responseCode;
    }
}
