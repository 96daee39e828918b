/*
 * Static, lazily cached lookups of telephony and settings identifiers, plus a preferred-APN query.
 * Each getter reads its value at most once per process while the read succeeds, and keeps it in a
 * static field. Any exception leaves the field as it was. A null result is not remembered as such,
 * so a getter that got null tries again on its next call. DeviceUtil builds its request values
 * from these.
 */
package cn.obvotix.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

/**
 * Device and network information helpers.
 */

class DeviceInfo {

    private static Logger log = new Logger(DeviceInfo.class.getSimpleName());

    /**
     * Null means not read yet or read as null; either way the next call looks it up again.
     */
    private static String deviceId = null;
    private static String androidId = null;
    private static String operatorName = null;

    protected static String getDeviceId(Context context) {
        try {
            if (DeviceInfo.deviceId == null) {
                // Without the phone-state permission this call throws, and the catch below turns
                // that into a null result.
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                DeviceInfo.deviceId = tm.getDeviceId();
            }
        } catch (Exception ex) {
        }

        return DeviceInfo.deviceId;
    }

    protected static String getAndroidId(Context context) {
        try {
            if (DeviceInfo.androidId == null) {
                DeviceInfo.androidId = android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
            }
        } catch (Exception ex) {
        }

        return DeviceInfo.androidId;
    }

    protected static String getOperatorName(Context context) {
        try {
            if (DeviceInfo.operatorName == null) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                DeviceInfo.operatorName = tm.getNetworkOperatorName();
            }
        } catch (Exception ex) {
        }

        return operatorName;
    }

    public static Cursor queryPreferApn(Context context) {
        Cursor myapnCursor = null;
        try {
            String currentnetworkName = null;
            // Without the network-state permission the network counts as unknown, which still
            // leads to the APN query.
            if (context.checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE") == PackageManager.PERMISSION_DENIED) {
                currentnetworkName = "unknown";
            } else {
                ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = manager.getActiveNetworkInfo();
                if (info != null) {
                    int netType = info.getType();
                    if (netType == ConnectivityManager.TYPE_MOBILE) {
                        // On mobile the subtype name, such as "LTE", is used, and a null subtype
                        // falls back to "gprs".
                        currentnetworkName = info.getSubtypeName();
                        if (currentnetworkName == null)
                            currentnetworkName = "gprs";
                    } else if (netType == ConnectivityManager.TYPE_WIFI) {
                        currentnetworkName = "wifi";
                    } else {
                        currentnetworkName = "unknown";
                    }
                } else {
                    currentnetworkName = "unknown";
                }
            }
            // Only Wi-Fi skips the query and returns null. Every other name, including "unknown",
            // queries the preferred APN.
            if (currentnetworkName != null && currentnetworkName.equals("wifi")) {
                myapnCursor = null;
            } else {
                Uri preferApnUri = Uri.parse("content://telephony/carriers/preferapn");
                // The caller owns the returned cursor and must close it. The query itself may also
                // return null.
                myapnCursor = context.getContentResolver().query(preferApnUri, null, null, null, null);
            }
        } catch (Exception ex) {
            // Any exception or Error, such as refused access to the carriers provider, gives a
            // null cursor.
            myapnCursor = null;
        } catch (Error ex) {
            myapnCursor = null;
        }

        return myapnCursor;
    }

    protected static String getWifiMacAddress(Context context) {
        // The MAC is read only while Wi-Fi is connected, and unlike the other values it is not
        // cached.
        if (CoreUtils.isWifiConnected(context)) {
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            return info.getMacAddress();
        }
        return null;
    }
}
