/*
 * Implemented by the screens that show a download's state. Each implementer is registered under a
 * tag with DownLoadManager.addTask and called once for every event on its package.
 */
package cn.dm.download.listener;

import cn.dm.download.bean.DownloadAppInfo;

/**
 * Receives the status changes of one download record from DownLoadManager, on the main thread.
 * Each callback gets the record whose status has just changed.
 */
public interface DownloadHelperListener {

	void onDownloadStart(DownloadAppInfo downloadAppInfo);

	void onDownloadWaiting(DownloadAppInfo downloadAppInfo);

	void onDownloadSuccess(DownloadAppInfo downloadAppInfo);

	void onDownloadPause(DownloadAppInfo downloadAppInfo);

	void onDownloadCancel(DownloadAppInfo downloadAppInfo);

	void onDownloadResume(DownloadAppInfo downloadAppInfo);

	/**
	 * Install and uninstall follow package broadcasts; when the package has no record, the
	 * argument is the info the listener was added with.
	 */
	void onInstallSuccess(DownloadAppInfo downloadAppInfo);

	void onDownloadFailed(DownloadAppInfo downloadAppInfo);

	void onProgressChange(DownloadAppInfo downloadAppInfo);

	void onUninstallSuccess(DownloadAppInfo downloadAppInfo);
}
