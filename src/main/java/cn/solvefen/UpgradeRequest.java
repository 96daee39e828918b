/*
 * Builds a form-encoded body describing the installed app and sends it to the check_upgrade
 * endpoint through a request object from RequestFactory. It then parses a JSON reply into a
 * Detector. requestDetector is the entry point: it refuses overlapping calls through a static
 * flag, builds a comma-separated user agent once per process, runs the request and keeps the
 * response for getResponse. The static fields are shared by every instance.
 */
package cn.solvefen;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.net.URLEncoder;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Sends detector request and receives detector response.
 */
final class UpgradeRequest {
	/**
	 * Holds the last request made by this instance. It stays null until requestDetector gets past
	 * its guard.
	 */
	private DetectorResponse response;

	private static String checkUpgradeUrl = cn.dm.networktool.util.ServerSetting.baseUrl() + "/g/game/check_upgrade";
	private static int requestCount = 0;
	private static String userAgent = null;
	private static long lastCheckTime = 0L;

	/**
	 * Acts as a re-entry guard shared by all instances. While it is set, requestDetector returns
	 * null at once.
	 */
	private static boolean detecting = false;

	protected UpgradeRequest() {
		UpdateUtils.debug(this,
				"UpdateRequest entry. Request AD Url:" + checkUpgradeUrl + " | Req Count:" + requestCount);
		response = null;
	}

	protected final DetectorResponse getResponse() {
		return response;
	}

	/**
	 * Returns null when a check is already running, when the request fails, when the body is empty
	 * or when parsing throws. Otherwise it returns the parsed Detector.
	 */
	protected final Detector requestDetector(Context context) {
		if (detecting) {
			UpdateUtils.debug(this, "Ignore detector request, it is detecting now");
			return null;
		}

		detecting = true;
		Detector detector = null;
		String httpPostData = buildRequestParams(context);
		UpdateUtils.debug(this, "Detector request:" + httpPostData);
		String url = checkUpgradeUrl;
		// The user agent depends only on the device, so it is built on the first call and then
		// reused. Commas inside values become underscores so they cannot split fields, and several
		// slots stay empty. For example, release 9, model M1 and operator Op give
		// android,,9,,M1,Op,,,.
		if (userAgent == null) {
			StringBuffer str = new StringBuffer();
			str.append("android");
			str.append(",");
			str.append(",");
			if (Build.VERSION.RELEASE.length() > 0) {
				str.append(Build.VERSION.RELEASE.replaceAll(",", "_"));
			} else {
				// An empty release string falls back to 1.5.
				str.append("1.5");
			}
			str.append(",");
			str.append(",");
			String s = Build.MODEL;
			if (s.length() > 0) {
				str.append(s.replaceAll(",", "_"));
			}
			str.append(",");
			TelephonyManager mTelephonyMgr = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			s = mTelephonyMgr.getNetworkOperatorName();
			if (s != null) {
				str.append(s.replaceAll(",", "_"));
			}
			str.append(",");
			str.append(",");
			str.append(",");
			userAgent = str.toString();
			UpdateUtils.debug(context, "Get User Agent:" + userAgent);
		}

		response = RequestFactory.createRequest(url, userAgent,
				UpdateManager.getDeviceId(context), httpPostData);
		response.execute(context);
		if (response.isSuccess()) {
			UpdateUtils.debug(this,
					"Detector response code: " + response.getResponseCode());
			byte[] body = response.getBody();
			// The body is decoded with the platform default charset. An empty body yields null and
			// logs a warning.
			String s = new String(body);
			if (s.equals("")) {
				detector = null;
				UpdateUtils.warn(this, "Detector resp is empty!");
			} else {
				UpdateUtils.debug(this, "detector resp:" + s);
				JSONTokener jsonParser = new JSONTokener(s);
				try {
					JSONObject json = new JSONObject(jsonParser);
					detector = Detector.parse(context, json);
				} catch (Exception e) {
					UpdateUtils.printStack(e);
					detector = null;
					UpdateUtils.warn(this, "failed to init detector!");
				}
			}
		} else {
			detector = null;
		}

		// Clears the guard once a result is known, so later calls can run.
		detecting = false;
		return detector;
	}

	/**
	 * Produces pairs with a leading ampersand, for example &utv=4096&cid=C&pkg=a.b&vn=1.0&vc=3,
	 * with keys and values URL-encoded as UTF-8. UpdateManager.init runs first.
	 */
	private static String buildRequestParams(Context context) {
		UpdateUtils.debug(context, "Start to build detector request");
		UpdateManager.init(context);
		StringBuilder httpPostData = new StringBuilder();

		UpdateUtils.debug(context, "Start to build common params for AD or Detector");

		appendParam(httpPostData, "utv", "4096");
		PackageManager pm = context.getPackageManager();
		// If the package lookup throws, only utv is sent.
		try {
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);

			ApplicationInfo info = pm.getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			String channelID = null;
			// ChannelID comes from the app's manifest meta-data. Missing meta-data or a missing
			// key leaves cid out.
			if (info.metaData != null) {
				channelID = info.metaData.getString("ChannelID");
			}

			String appPkgName = context.getPackageName();
			String appVersionName = pi.versionName;
			int appVersionCode = pi.versionCode;

			if (channelID != null) {
				appendParam(httpPostData, "cid", channelID);
			}

			if ((appPkgName != null) && (!appPkgName.equals(""))) {
				appendParam(httpPostData, "pkg", appPkgName);
			}

			if ((appVersionName != null) && (!appVersionName.equals(""))) {
				appendParam(httpPostData, "vn", appVersionName);
			}

			// vc is always sent once the package info is found, even when it is zero.
			appendParam(httpPostData, "vc", String.valueOf(appVersionCode));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return httpPostData.toString();
	}

	private static void appendParam(StringBuilder parent, String key,
			String value) {
		// Null or empty values are dropped, so an absent field is left out of the body instead of
		// being sent as key=.
		if ((value == null) || (value.length() == 0)) {
			return;
		}
		try {
			parent.append("&").append(URLEncoder.encode(key, "UTF-8"))
					.append("=").append(URLEncoder.encode(value, "UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
