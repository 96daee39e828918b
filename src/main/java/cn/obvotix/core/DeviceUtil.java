/*
 * A thin layer over DeviceInfo that picks the per-request values. The identifier falls back from
 * the IMEI to the Android id, the user agent is built from Build fields, and the mark is the Wi-Fi
 * MAC.
 */
package cn.obvotix.core;

import android.content.Context;
import android.os.Build;

/**
 * Device values sent with every request: identifier, user agent and device mark.
 */
final class DeviceUtil {

    /**
     * The IMEI, or the Android id where the IMEI cannot be read.
     */
    static String getIdentifier(Context context) {
        String id = DeviceInfo.getDeviceId(context);
        return id != null ? id : DeviceInfo.getAndroidId(context);
    }

    static String getUserAgent(Context context) {
        // Only the release, model and build id vary; the rest is fixed text.
        return "Mozilla/5.0 (Linux; U; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL
                + " Build/" + Build.ID + ")";
    }

    /**
     * The Wi-Fi MAC address, or null when not on Wi-Fi.
     */
    static String getDeviceMark(Context context) {
        return DeviceInfo.getWifiMacAddress(context);
    }
}
