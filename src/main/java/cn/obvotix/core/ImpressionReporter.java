/*
 * Posts an impression report: the map is turned into a query string and sent as the POST body
 * through an HttpRequest that gets this object as its listener. onConnectionFinished then reads
 * the response code and branches on HTTP 200 versus any other code.
 */
package cn.obvotix.core;

import android.content.Context;

import java.net.HttpURLConnection;
import java.util.HashMap;

final class ImpressionReporter implements ResponseListener {
    final AdSession session;
    private Context context;
    private HttpRequest connection;

    protected ImpressionReporter(AdSession session, Context contextIn) {
        this.session = session;
        context = contextIn;
    }

    protected final void sendReport(HashMap map, String url) {

        String queryData = CoreUtils.toQueryString(map);
        Logger logger = AdSession.log;
        String message = "发送展现报告: " + queryData;

        // Each call replaces the stored request, so the field refers only to the latest report.
        connection = new HttpRequest(context, url, "", "POST", queryData,
                this);
        connection.run();
    }

    @Override
    public final void onConnectionFinished(final HttpRequest request) {

        final int code = request.getResponseCode();
        Logger logger = AdSession.log;
        String message = "发送展现报告返回: " + code;
        if (code == HttpURLConnection.HTTP_OK) {
            logger = AdSession.log;
        } else {
            logger = AdSession.log;
            message = "onConnectionFinished:respCode=" + code;
        }
    }
}
