/*
 * Built once per update-server answer. parse fills every field from the JSON, with defaults for
 * missing keys, and publishes the result in the static latest. The latest field is written on the
 * requesting thread and read on another, hence volatile.
 */
package cn.solvefen;

import android.content.Context;

import org.json.JSONObject;

/**
 * The update server's answer: the request interval, the disable window, and the version the
 * dialog offers.
 */
final class Detector {
	/** The answer parsed last; showDialog reads it on the main thread. */
	static volatile Detector latest;

	private int requestInterval;
	private boolean disabled;
	private long disabledTime;
	private long disabledTimestamp;
	private int versionCode;
	private String versionName, text, url, md5;

	/**
	 * A missing interval reads as 1, which keeps the controller's interval. The disable window
	 * starts now, in milliseconds like the controller's clock; dis_time is in seconds.
	 */
	static Detector parse(Context context, JSONObject json) {
		Detector detector = new Detector();
		detector.requestInterval = json.optInt("interval", 1);
		// Any nonzero dis_flag counts as disabled; a missing key reads as 0, which means enabled.
		detector.disabled = json.optInt("dis_flag") != 0;
		detector.disabledTime = json.optLong("dis_time");
		detector.disabledTimestamp = System.currentTimeMillis();
		detector.versionCode = json.optInt("version_code");
		// optString gives "" for a missing key, never null, so the string getters never return
		// null.
		detector.versionName = json.optString("version_name");
		detector.text = json.optString("text");
		detector.url = json.optString("url");
		detector.md5 = json.optString("md5");
		// Published only after every field is set, so a reader never sees a half-filled answer.
		latest = detector;
		return detector;
	}

	int getRequestInterval() {
		return requestInterval;
	}

	boolean isDisabled() {
		return disabled;
	}

	long getDisabledTime() {
		return disabledTime;
	}

	long getDisabledTimestamp() {
		return disabledTimestamp;
	}

	/** 0 when the server has no newer version. */
	int getVersionCode() {
		return versionCode;
	}

	String getVersionName() {
		return versionName;
	}

	String getText() {
		return text;
	}

	String getUrl() {
		return url;
	}

	String getMd5() {
		return md5;
	}
}
