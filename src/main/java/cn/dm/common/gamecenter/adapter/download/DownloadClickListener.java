/*
 * Acts on a tap of a row's download button or layout according to the owner's downloadState, which
 * DownloadStatusHandler keeps in step with the app's download status. State 0 starts a download, 3
 * resumes, 4 installs and 5 opens; other states ignore the tap.
 */
package cn.dm.common.gamecenter.adapter.download;

import android.view.View;

import cn.dm.common.gamecenter.c.FlyAnimator;
import cn.dm.common.gamecenter.util.ActionHelper;
import cn.dm.common.gamecenter.util.ToastHelper;
import cn.obvotix.core.AdPosition;

import com.yqsy.gamecenter.R;

final class DownloadClickListener
  implements View.OnClickListener
{
  final DownloadButtonController owner;

  DownloadClickListener(DownloadButtonController paramDownloadButtonController)
  {
    this.owner = paramDownloadButtonController;
  }

  public final void onClick(View paramView)
  {
    switch (this.owner.downloadState)
    {
    case 0:
      // Starting and resuming a download both require checkNetworkAndStorage to pass.
      if (ActionHelper.checkNetworkAndStorage(this.owner.activity))
      {
        // Only appwall apps report a download click, with their list position.
        if ((this.owner.gameInfo != null) && ("appwall".equals(this.owner.gameInfo.getVendor())))
          this.owner.adReporter.reportClick(this.owner.gameInfo, AdPosition.LISTAD_DOWN, this.owner.position);
        ToastHelper.getInstance(this.owner.activity).showToast(R.string.toast_download_start);
        // The icon animation runs before the task is queued.
        FlyAnimator.getInstance().flyToCart(this.owner.holder.icon);
        // The owner registers again just before the download starts, so its callbacks reach this
        // row.
        this.owner.downloadManager.addTask(this.owner.appInfo, DownloadButtonController.class.getName(), this.owner);
        this.owner.downloadManager.excuteDownload(this.owner.appInfo);
      }
      break;
    case 3:
      if (ActionHelper.checkNetworkAndStorage(this.owner.activity))
        this.owner.downloadManager.excuteResume(this.owner.appInfo);
      break;
    case 4:
      this.owner.downloadManager.excuteInstall(this.owner.activity, this.owner.appInfo);
      break;
    case 5:
      this.owner.downloadManager.excuteOpen(this.owner.activity, this.owner.appInfo);
      break;
    default:
      break;
    }
  }
}
