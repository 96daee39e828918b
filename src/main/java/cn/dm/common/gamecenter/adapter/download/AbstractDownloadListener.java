/*
 * Base class for download listeners that register with DownLoadManager and turn each download
 * callback into a call to the subclass's updateView. The constructor stores the activity, handler,
 * app info, tag and request code for subclasses. It registers the listener only for apps whose
 * status is not 0. onDownloadFailed also calls onDownloadError, an empty hook that subclasses may
 * override.
 */
package cn.dm.common.gamecenter.adapter.download;

import android.app.Activity;
import android.os.Handler;

import cn.dm.common.gamecenter.util.AdReporter;
import cn.dm.download.DownLoadManager;
import cn.dm.download.bean.DownloadAppInfo;
import cn.dm.download.listener.DownloadHelperListener;

public abstract class AbstractDownloadListener
  implements DownloadHelperListener
{
  protected int status = 0;
  protected Activity activity;
  protected Handler handler;
  protected DownloadAppInfo appInfo;
  protected String taskTag;
  protected AdReporter helper;
  protected DownLoadManager downloadManager;
  protected int requestCode;
  protected int position;

  protected AbstractDownloadListener(Activity paramActivity, Handler paramHandler, DownloadAppInfo paramDownloadAppInfo, String paramString, int paramInt)
  {
    this.activity = paramActivity;
    this.requestCode = paramInt;
    this.taskTag = paramString;
    this.handler = paramHandler;
    this.appInfo = paramDownloadAppInfo;
    this.helper = AdReporter.getInstance(paramActivity);
    this.downloadManager = DownLoadManager.getInstance(paramActivity);
    // An app whose download status is 0 is not registered here, so this listener gets no callbacks
    // for it unless the task is added elsewhere.
    if (paramDownloadAppInfo.getDownloadStatus() != 0)
      this.downloadManager.addTask(paramDownloadAppInfo, paramString, this);
  }

  public void onDownloadStart(DownloadAppInfo paramDownloadAppInfo)
  {
    updateView(paramDownloadAppInfo);
  }

  public void onDownloadWaiting(DownloadAppInfo paramDownloadAppInfo)
  {
    updateView(paramDownloadAppInfo);
  }

  public void onDownloadSuccess(DownloadAppInfo paramDownloadAppInfo)
  {
    updateView(paramDownloadAppInfo);
  }

  public void onDownloadPause(DownloadAppInfo paramDownloadAppInfo)
  {
    updateView(paramDownloadAppInfo);
  }

  public void onDownloadCancel(DownloadAppInfo paramDownloadAppInfo)
  {
    updateView(paramDownloadAppInfo);
  }

  public void onDownloadResume(DownloadAppInfo paramDownloadAppInfo)
  {
    updateView(paramDownloadAppInfo);
  }

  public void onInstallSuccess(DownloadAppInfo paramDownloadAppInfo)
  {
    updateView(paramDownloadAppInfo);
  }

  public void onDownloadFailed(DownloadAppInfo paramDownloadAppInfo)
  {
    updateView(paramDownloadAppInfo);
    // The hook runs after updateView has handled the failed info.
    onDownloadError();
  }

  public void onDownloadError()
  {
  }

  public void onProgressChange(DownloadAppInfo paramDownloadAppInfo)
  {
    updateView(paramDownloadAppInfo);
  }

  public void onUninstallSuccess(DownloadAppInfo paramDownloadAppInfo)
  {
    updateView(paramDownloadAppInfo);
  }

  /**
   * Gets the info the manager passed to the callback, which may differ from the appInfo field.
   * Nothing here switches threads, so subclasses run on the thread the manager calls back on.
   */
  protected abstract void updateView(DownloadAppInfo paramDownloadAppInfo);
}
