/*
 * Static helpers for building ad reports. encode turns a value into keyed hex, and resolveUrl
 * places an Endpoint under the base URL's /ad/ path. toQueryString turns a parameter map into the
 * query HttpRequest appends, and isWifiConnected gates the Wi-Fi MAC lookup.
 */
package cn.obvotix.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

import cn.dm.networktool.util.ServerSetting;

/**
 * Helpers for building requests: endpoint URLs, query strings, keyed encoding, network state.
 */
final class CoreUtils {

    /**
     * XORs the value's UTF-8 bytes with the key's bytes, repeating the key, and writes the result
     * as upper-case hex.
     */
    static String encode(String key, String value) throws UnsupportedEncodingException {
        // Each value byte gives two hex digits, so a 3-byte value gives 6 characters. Example:
        // value "AB" with key "K" XORs 0x41 and 0x42 with 0x4B, giving "0A09".
        byte[] k = key.getBytes("UTF-8");
        byte[] v = value.getBytes("UTF-8");
        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < v.length; i++) {
            // The & 0xFF turns the sign-extended int back into 0..255, so %02X prints exactly two
            // digits.
            hex.append(String.format("%02X", (v[i] ^ k[i % k.length]) & 0xFF));
        }
        return hex.toString();
    }

    static String resolveUrl(Endpoint endpoint) {
        return ServerSetting.baseUrl() + "/ad/" + endpoint.path;
    }

    /**
     * URL-encoded name=value pairs joined by "&"; a null value is sent empty.
     */
    static String toQueryString(Map params) {
        StringBuilder query = new StringBuilder();
        try {
            // Pairs come out in the map's own iteration order.
            for (Iterator it = params.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry entry = (Map.Entry) it.next();
                if (query.length() > 0)
                    query.append('&');
                Object value = entry.getValue();
                query.append(URLEncoder.encode(String.valueOf(entry.getKey()), "UTF-8")).append('=')
                        .append(value == null ? "" : URLEncoder.encode(value.toString(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
        }
        return query.toString();
    }

    static boolean isWifiConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // True only when there is an active network, it is Wi-Fi, and it is connected. No active
        // network gives false.
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI && info.isConnected();
    }
}
