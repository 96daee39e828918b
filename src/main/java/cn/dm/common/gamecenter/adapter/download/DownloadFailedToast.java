/*
 * Runnable that DownloadButtonController.onDownloadFailed posts to its uiHandler, so the failure
 * toast shows on that handler's looper, ahead of the failed-state repaint.
 */
package cn.dm.common.gamecenter.adapter.download;

import cn.dm.common.gamecenter.util.ToastHelper;

import com.yqsy.gamecenter.R;

final class DownloadFailedToast
  implements Runnable
{
  final DownloadButtonController owner;

  DownloadFailedToast(DownloadButtonController paramDownloadButtonController)
  {
    this.owner = paramDownloadButtonController;
  }

  public final void run()
  {
    ToastHelper.getInstance(this.owner.activity).showToast(R.string.toast_download_failed);
  }
}
