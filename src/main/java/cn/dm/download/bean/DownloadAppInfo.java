/*
 * Serializable bean the download manager keeps per package. Whoever builds it sets the descriptive
 * fields, while downloadStatus and currentDownloadSize change as downloads run and are written
 * with the records. appSize is also overwritten by the download task from the response length.
 */
package cn.dm.download.bean;

import java.io.Serializable;

/**
 * One game as the download manager keeps it: what to fetch and show, and how far it has got.
 * Status codes: 0 none, 1 waiting, 2 downloading, 3 paused, 4 downloaded, 5 installed, 6 update,
 * 7 failed, 8 stopped (resumable).
 */
public class DownloadAppInfo implements Serializable {

	/**
	 * Fixed so that saved record files keep loading while the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private int appId;
	private String appName;
	/** Size of the APK in bytes. */
	private long appSize;
	/**
	 * The address DownloadTask fetches, with a Range header when resuming.
	 */
	private String downloadUrl;
	/**
	 * The manager's key: one record per package name, also used to name the APK file and to look
	 * up listeners.
	 */
	private String pkgName;
	private String logoUrl;
	private int versionCode;
	private String versionName;
	private String refer;
	private String tr;
	private String vendor;
	/** Volatile, as the download thread and the main thread both read and set it. */
	private volatile int downloadStatus;
	/** Bytes written so far. */
	private volatile long currentDownloadSize;

	public int getAppId() {
		return appId;
	}

	public void setAppId(int appId) {
		this.appId = appId;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	/**
	 * Zero until set by the builder or by a download that learned the length.
	 */
	public long getAppSize() {
		return appSize;
	}

	public void setAppSize(long appSize) {
		this.appSize = appSize;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public String getPkgName() {
		return pkgName;
	}

	public void setPkgName(String pkgName) {
		this.pkgName = pkgName;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public void setRefer(String refer) {
		this.refer = refer;
	}

	public void setTr(String tr) {
		this.tr = tr;
	}

	public void setVendor(String vendor) {
		this.vendor = vendor;
	}

	public int getDownloadStatus() {
		return downloadStatus;
	}

	public void setDownloadStatus(int downloadStatus) {
		this.downloadStatus = downloadStatus;
	}

	/**
	 * Reset to 0 on a fresh download or a delete, and set to the resume point when a task starts.
	 */
	public long getCurrentDownloadSize() {
		return currentDownloadSize;
	}

	public void setCurrentDownloadSize(long currentDownloadSize) {
		this.currentDownloadSize = currentDownloadSize;
	}
}
