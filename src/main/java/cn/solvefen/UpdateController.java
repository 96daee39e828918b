/*
 * Keeps the request state for the update tool: permission check, persisted disable flag and
 * interval, and whether a detector request is still owed. The constructor checks permissions,
 * loads config from ConfDb and, if a stored disable has expired, starts a DetectorThread.
 * refresh() and refreshIfNeeded() both go through doRefresh, which marks a request in progress and
 * starts a detector while needDetect is set. DetectorThread later writes back through
 * setRequestInterval, setDisabled, clearNeedDetect and finishRequesting from its own thread. The
 * device check result sits in a static field, so only the first instance computes it.
 */
package cn.solvefen;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.util.Log;

import lombok.SneakyThrows;

final class UpdateController {
    /** Cached result of the device check */
    private static Boolean invalidDevice = null;
    private Context context;
    private UpdateListener listener;
    /** Default request interval */
    private int defaultInterval;
    /** The current request interval */
    private int requestInterval;

    /** How long the tool stays disabled, in seconds. */
    private long disabledTime;
    /** The timestamp at which the tool was disabled */
    private long disabledTimestamp;

    /**
     * If this is set for true, refresh requests are ignored. This is
     * controlled by the server-side.
     */
    private boolean disabled;
    /** Indicates whether a request is in progress */
    private boolean onRequesting;
    /** Indicates whether detector request is needed */
    private boolean needDetect;
    /**
     * Indicates whether request is needed
     */
    private boolean needRequest = true;

    private boolean ready = false;

    /**
     * The most recent timestamp (via System.currentTimeMillis) when a request
     * was initiated.
     */
    private long requestTimestamp;

    /**
     * SneakyThrows lets the checked Exception from the permission check leave the constructor
     * undeclared, so no instance is created when a permission is missing.
     */
    @SneakyThrows
    public UpdateController(Context context, UpdateListener listener) {
        UpdateUtils.debug(this, "New UpdateController instance is initialized");
        ready = false;
        this.context = context;
        this.listener = listener;

        //print tool version
        String toolVersion = "20120319";
        Log.v("update", "Current update tool version is " + toolVersion);
        UpdateUtils.verbose(this, "Start check permission.");
        if(!checkPermission(context)) {
            throw new Exception("未通过权限检查，不进行广告请求和展现！");
        }
        // In milliseconds, and it must be set before loadConfig, whose setRequestInterval call
        // reads it.
        defaultInterval = 20000;

        // Computed once and shared by all later instances.
        if (invalidDevice == null) {
            invalidDevice = isInvalidDevice(context);
            UpdateUtils.verbose(this, "Is this a valid device: " + invalidDevice);
        }

        // False when no config row was read, whether the table was empty and just initialised or
        // reading failed; the disable state is reset and setRequestInterval(1) gives the 20000 ms
        // default.
        if (!loadConfig(context)) {
            UpdateUtils
                    .verbose(this,
                            "initByConf returns false, reset the following:/n " +
                                    "AdDisabled: false/n mDisabledTime: 0/n mDisabledTimestamp: 0");
            disabled = false;
            disabledTime = 0;
            disabledTimestamp = 0;
            setRequestInterval(1);
        }

        onRequesting = false;
        // needDetect starts true so the first doRefresh sends a detector.
        needDetect = true;
        // A zero timestamp makes the first refresh() see a huge elapsed time and pass its 20 s
        // gate.
        requestTimestamp = 0;
        UpdateUtils.debug(this,
                "Set mOnRequesting to false, mNeedDetect to true, mRequestTimestamp to 0");

        if (disabled) {
            long time = System.currentTimeMillis();
            UpdateUtils.debug(this, "AD is disabled.");
            UpdateUtils.debug(this, "mDisabled = " + disabled + " | mDisabledTime = "
                    + disabledTime + " | mDisabledTimestamp = " + disabledTimestamp);
            UpdateUtils.debug(this, "Current system timestamp = " + time);

            // disabledTime is in seconds and the timestamps in milliseconds; for example
            // disabledTime 3600 with disabledTimestamp 1,000,000 lets a detector go once the clock
            // reaches 4,600,000. A disable still in force sends nothing here, and doRefresh
            // ignores requests while disabled stays true.
            if (time - disabledTimestamp >= ((long) disabledTime) * 1000) {
                UpdateUtils
                        .debug(this, "Send detector because ad is disabled (after the disable duration).");
                // Called directly rather than through doRefresh, so onRequesting stays false while
                // this detector runs.
                sendDetector();
            }
        }
    }

    /**
     * It sets onRequesting before anything else so a second call is refused until DetectorThread
     * calls finishRequesting. Once needDetect has been cleared, it only records the timestamp and
     * starts nothing.
     */
    private void doRefresh() {
        if (disabled) {
            Log.w("update", "UpdateTool has been disabled on web server, ignore request");
        } else {
            if (!this.onRequesting) {
                this.onRequesting = true;
                this.requestTimestamp = System.currentTimeMillis();
                if (this.needDetect) {
                    UpdateUtils
                            .debug(this, "Need detector, start to send detector.");
                    sendDetector();
                }
            } else {
                UpdateUtils.warn(this, "Ignoring doRefresh() because we are requesting an ad right now already.");
            }
        }
    }

    private void sendDetector() {
        UpdateUtils.debug(this, "Sending detector");
        // The thread gets this controller, so its results are written into this instance's fields.
        DetectorThread thread = new DetectorThread(this, listener);
        thread.start();
    }

    /**
     * Called by DetectorThread after each detector attempt, before refreshIfNeeded, so that call's
     * doRefresh is not refused.
     */
    protected final void finishRequesting() {
        UpdateUtils.debug(this, "Set mOnRequesting:false");
        this.onRequesting = false;
    }

    protected final void clearNeedDetect() {
        UpdateUtils.debug(this, "Set mNeedDetect:false");

        // Nothing in this class sets needDetect back to true, so later doRefresh calls start no
        // detector.
        this.needDetect = false;
    }

    /**
     * Refused within 20 s of the last request start, or while one is in flight. Integer division
     * means 19.9 s counts as 19 and is refused. true means doRefresh was reached, not that a
     * request started.
     */
    protected final boolean refresh() {
        long time = System.currentTimeMillis();
        long elapsed = (time - requestTimestamp) / 1000;
        if (elapsed < 20) {
            UpdateUtils.warn(this,
                    ("Cannot refresh AD.  Called " + elapsed
                            + " seconds since last refresh.  Refreshes interval must be at least 20"
                            + " from last request."));
            return false;
        } else if (onRequesting) {
            UpdateUtils.warn(this, "Cannot refresh AD because SDK is requesting an ad right now.");
            return false;
        }

        doRefresh();
        return true;
    }

    protected final void refreshIfNeeded() {
        // needRequest starts true and this class never clears it, so every call here reaches
        // doRefresh.
        if (needDetect || needRequest) {
            doRefresh();
        }
    }

    /**
     * Class.forName returns the class or throws, so when org.json.JSONException loads the result
     * is false without looking at the device id; only after a ClassNotFoundException does a null
     * device id make it true.
     */
    private static boolean isInvalidDevice(Context context) {
        try {
            if (Class.forName("org.json.JSONException") != null) {
                return false;
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        String deviceId = UpdateManager.getDeviceId(context);
        if (deviceId == null) {
            return true;
        }
        return false;
    }

    /**
     * Only a change of state is applied: a repeated disable keeps the first time and timestamp,
     * and enabling zeroes both. For example, already disabled with time 600, a new call with 1200
     * leaves 600.
     */
    protected final void setDisabled(boolean newDisabled, long time, long timestamp) {
        if (disabled != newDisabled) {
            disabled = newDisabled;
            if (disabled) {
                Log.w("update", "Update tool is disabled on web server.");
                disabledTime = time;
                disabledTimestamp = timestamp;
                UpdateUtils.debug(this,
                        "AD disabled time: " + disabledTime + "; "
                                + "disabled time stamp: " + disabledTimestamp);
            } else {
                UpdateUtils
                        .debug(this,
                                "AD is not disable, set mDisabledTime to 0 and mDisabledTimestamp to 0");
                disabledTime = 0;
                disabledTimestamp = 0;
            }
        }
    }

    /**
     * Input is seconds, output milliseconds, with 1 and 0 as special values. With defaultInterval
     * 20000: 1 gives 20000, 0 gives 0, 5 is raised to 20 giving 20000, 900 is capped to 600 giving
     * 600000, 45 gives 45000, and negative values also become 20000. If defaultInterval were 0,
     * every input gives 0.
     */
    protected final void setRequestInterval(int refreshInterval) {
        if (refreshInterval == 1 && defaultInterval != 0) {
            UpdateUtils.debug(this, "RefreshInterval is 1, Use the default request interval");
            requestInterval = defaultInterval;
        } else if (refreshInterval == 0 || defaultInterval == 0) {
            Log.w("update", "refreshInterval is 0, AD will not be refreshed any more.");
            requestInterval = 0;
        } else {
            int processInterval = refreshInterval;
            UpdateUtils.debug(this, "processInterval: " + processInterval + " s");
            if (processInterval < 20) {
                UpdateUtils
                        .debug(this,
                                "Request interval is smaller than minimal request interval, use 20 instead");
                processInterval = 20;
            } else if (processInterval > 600) {
                UpdateUtils
                        .debug(this,
                                "Request interval is larger than maximum request interval, use 600 instead");
                processInterval = 600;
            } else {
                UpdateUtils.debug(this, "Set request interval to: " + processInterval + " s");
            }

            requestInterval = processInterval * 1000;
            UpdateUtils.debug(this,
                    "RefreshInterval is neither 1 nor 0, Use the returned request interval: "
                            + requestInterval);
        }
        UpdateUtils.debug(this, "setRequestInterval:" + requestInterval);
    }

    /**
     * Returns true only when the first config row was read in full; a null or empty cursor
     * initialises the table and returns false, as does any exception, which can leave some fields
     * already set. The cursor is closed in every case.
     */
    private boolean loadConfig(Context context) {
        boolean done = false;
        Cursor cursor = null;
        try {
            ConfDb cdb = ConfDb.getInstance(context);
            cursor = cdb.queryConfig();
            if (cursor == null || cursor.getCount() == 0) {
                UpdateUtils.debug(this, "No data in conf db, initialize now.");
                cdb.initConfig();
            } else {
                cursor.moveToFirst();
                // Any nonzero _dis_flag counts as disabled.
                disabled = (cursor.getInt(cursor.getColumnIndexOrThrow("_dis_flag")) == 0) ? false
                        : true;
                disabledTime = cursor.getLong(cursor.getColumnIndexOrThrow("_dis_time"));
                disabledTimestamp = cursor.getLong(cursor
                        .getColumnIndexOrThrow("_dis_timestamp"));
                // Passed through setRequestInterval, so the stored value is read as seconds with 1
                // and 0 as special values.
                int refreshInterval = cursor.getInt(cursor.getColumnIndexOrThrow("_interval"));
                UpdateUtils.debug(this, "Get request interval from DB: " + refreshInterval);
                setRequestInterval(refreshInterval);
                done = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return done;
    }

    /**
     * DetectorThread uses this context to build its request.
     */
    protected final Context getContext() {
        return context;
    }

    private static boolean checkPermission(Context context) {
        // Every missing permission is collected into one dialog rather than stopping at the first.
        boolean result = true;
        String error_msg = "更新工具缺少权限：\n";
        if (PackageManager.PERMISSION_DENIED == context
                .checkCallingOrSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // WRITE_EXTERNAL_STORAGE is only required when isSdkVersionThree() is false; the other
            // three permissions are always required.
            if (!UpdateManager.isSdkVersionThree()) {
                Log.e("update", "you must have android.permission.WRITE_EXTERNAL_STORAGE permission !");
                error_msg += "android.permission.WRITE_EXTERNAL_STORAGE \n";
                result = false;

            }
        }
        if (PackageManager.PERMISSION_DENIED == context.checkCallingOrSelfPermission(android.Manifest.permission.INTERNET)) {
            Log.e("update", "you must have android.permission.INTERNET permission !");
            error_msg += "android.permission.INTERNET \n";
            result = false;
        }
        if (PackageManager.PERMISSION_DENIED == context.checkCallingOrSelfPermission(android.Manifest.permission.READ_PHONE_STATE)) {
            Log.e("update", "you must have android.permission.READ_PHONE_STATE permission !");
            error_msg += "android.permission.READ_PHONE_STATE \n";
            result = false;
        }
        if (PackageManager.PERMISSION_DENIED == context.checkCallingOrSelfPermission(android.Manifest.permission.ACCESS_NETWORK_STATE)) {
            Log.e("update", "you must have android.permission.ACCESS_NETWORK_STATE permission !");
            error_msg += "android.permission.ACCESS_NETWORK_STATE \n";
            result = false;
        }
        // The dialog lists every missing permission at once, and the constructor then throws.
        if (result == false) {
            UpdateUtils.showDialog(context, "UpdateTool 缺少必要权限",error_msg);
        }
        return result;
    }
}
