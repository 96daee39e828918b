/*
 * Gathers the host app's version and package details and a device identifier, reports the
 * preferred mobile APN, and starts update checks. All state lives in static fields, so every
 * caller in the process sees the same values. init fills the app fields once. getDeviceId builds
 * its identifier on the first call and returns the same string afterwards. startUpdate hands the
 * work to a new UpdateChecker.
 */
package cn.solvefen;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

public final class UpdateManager {

    /**
     * Set before the lookups run, so a failed package lookup is not tried again on a later init
     * call.
     */
    private static boolean initialized = false;

    protected static float unsetValue = -1.0f;

    private static String androidId = null;

    private static String deviceId = null;

    private static boolean debugMode = false;

    private static int appVersionCode;

    private static String appPackageName;

    private static String cachedString = null;

    /**
     * Synchronized so that two threads cannot both pass the initialized check and run the lookups
     * twice. Any exception from the package manager is printed and leaves the app fields at their
     * defaults (0 or null).
     */
    protected static synchronized void init(Context context) {
        if (!initialized) {
            initialized = true;

            UpdateUtils.debugTagged("UpdateManager", "Start init UpdateManager.");

            try {
                PackageManager packageManager = context.getPackageManager();
                if (packageManager != null) {
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

                    if (applicationInfo != null) {
                        appPackageName = applicationInfo.packageName;
                    }
                }

                if (packageManager != null) {
                    PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);

                    if (packageInfo != null) {
                        appVersionCode = packageInfo.versionCode;
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Built on the first call and cached in deviceId. The result is either the fixed emulator id
     * or the comma-joined string from generateDeviceId.
     */
    protected static String getDeviceId(Context context) {
        if (deviceId == null) {
            UpdateUtils.debugTagged("UpdateManager", "Device Id is null");
            if (androidId == null) {
                androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
            }
            // Emulator: no Android ID, no real IMEI and the model is "sdk"
            boolean isEmulator = true;

            // The device is treated as an emulator only when all three hold: no Android ID, an
            // IMEI that is null or only zeros, and the model "sdk". For example, IMEI
            // "000000000000000" becomes "" after the zeros are removed, so on model "sdk" the
            // emulator id is still used.
            if (androidId == null) {
                String imei = getTelephonyDeviceId(context);
                if ((imei != null && !imei.replaceAll("0", "").equals("")) || !"sdk".equalsIgnoreCase(Build.MODEL))
                    isEmulator = false;
            } else {
                isEmulator = false;
            }
            if (isEmulator) {
                UpdateUtils.debugTagged("UpdateManager", "Use emulator id");
                deviceId = "-1,-1,emulator";
            } else {
                UpdateUtils.debugTagged("UpdateManager", "Generate device id");

                deviceId = generateDeviceId(context);
            }
        }
        return deviceId;
    }


    private static String getTelephonyDeviceId(Context context) {
        return ((TelephonyManager) context.getSystemService("phone")).getDeviceId();
    }


    /**
     * Builds "imei,subscriberId,uuid" and puts "-1" in place of each missing part. If a call
     * throws partway through, the remaining parts and commas are skipped. For example, a
     * SecurityException from the IMEI call leaves the buffer empty, and only the uuid fallback is
     * appended, giving "-1".
     */
    private static String generateDeviceId(Context context) {
        UpdateUtils.debugTagged("UpdateManager", "Start to generate device id");
        StringBuffer buffer = new StringBuffer();
        String uuid = null;
        Cursor cursor = null;
        try {
            String imei = getTelephonyDeviceId(context);
            if (imei != null)
                buffer.append(imei);
            else {
                buffer.append("-1");
            }
            buffer.append(",");
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
            String subscriberId = telephonyManager.getSubscriberId();
            if (subscriberId != null)
                buffer.append(subscriberId);
            else {
                buffer.append("-1");
            }
            buffer.append(",");

            // Only the first row of the conf db is read, and its _uuid column is used as the third
            // part.
            cursor = ConfDb.getInstance(context).query();
            if ((cursor == null) || (cursor.getCount() == 0)) {
                if (debugMode)
                    Log.d("update", "conf db is empty!");
            } else {
                cursor.moveToFirst();
                uuid = cursor.getString(cursor.getColumnIndexOrThrow("_uuid"));

                UpdateUtils.debugTagged("UpdateManager", "Get UUID from conf db:" + uuid);
            }
        } catch (SecurityException e) {
            Log.e("update", "you must set READ_PHONE_STATE permisson in AndroidManifest.xml");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, including after a caught exception, so the conf db cursor is
            // always closed here.
            if (cursor != null)
                cursor.close();
        }
        if (uuid != null)
            buffer.append(uuid);
        else {
            UpdateUtils.debugTagged("UpdateManager", "UUID is null, use -1 instead");
            buffer.append("-1");
        }
        UpdateUtils.debugTagged("UpdateManager", "Generated device id: " + buffer.toString());
        return buffer.toString();
    }


    /**
     * Returns null on wifi, when the query throws, or when the resolver itself returns null.
     * Otherwise it returns an open cursor, which this method never closes, so the caller must
     * close it.
     */
    protected static Cursor queryApnCursor(Context context) {
        String networkType = "unknown";
        Cursor cursor = null;

        try {
            // Without this permission the type stays "unknown", and the code falls through to the
            // APN query.
            if (context.checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE") == PackageManager.PERMISSION_DENIED) {
                Log.e("update", "Cannot access user\'s network type.  Permissions are not set.");
                networkType = "unknown";
            } else {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo != null) {
                    int type = networkInfo.getType();
                    // For mobile, its subtype name (for example "EDGE") is used, with "gprs" when
                    // the name is null.
                    if (type == ConnectivityManager.TYPE_MOBILE) {
                        networkType = networkInfo.getSubtypeName();
                        if (networkType == null) {
                            networkType = "gprs";
                        }
                    } else if (type == ConnectivityManager.TYPE_WIFI) {
                        networkType = "wifi";
                    } else {
                        networkType = "unknown";
                    }
                } else {
                    networkType = "unknown";
                }
            }

            // The APN is queried for every type except wifi, including "unknown".
            if (networkType != null && networkType.equals("wifi")) {
                UpdateUtils.debugTagged("UpdateManager", "network is wifi, don\'t read apn.");
            } else {
                Uri uri = Uri.parse("content://telephony/carriers/preferapn");
                ContentResolver resolver = context.getContentResolver();
                cursor = resolver.query(uri, null, null, null, null);
            }
        } catch (Exception e) {
            ;
        }

        return cursor;
    }


    /**
     * The numeric check keeps parseInt from throwing a NumberFormatException when the SDK string
     * is not a number.
     */
    protected static boolean isSdkVersionThree() {
        return UpdateUtils.isNumeric(Build.VERSION.SDK) && Integer.parseInt(Build.VERSION.SDK) == 3;
    }


    /**
     * Each call creates and starts its own UpdateChecker.
     */
    public static void startUpdate(Context context, Handler handler, int interval, UpdateListener listener) {
        UpdateChecker checker = new UpdateChecker(context, handler, interval);
        checker.start(listener);
    }


    public static boolean getDebugMode() {
        return debugMode;
    }


    public static void resetDebugMode() {
        debugMode = false;
    }


    public static String getCachedString() {
        return cachedString;
    }
}
