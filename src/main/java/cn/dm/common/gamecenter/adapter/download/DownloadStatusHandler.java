/*
 * Handler owned by DownloadButtonController that repaints its row from the current download
 * status. Every message, whatever its what value, reads the status of owner.appInfo and stores a
 * matching downloadState for DownloadClickListener. It then calls updateButton with the label,
 * progress, background, the visibility of the progress row and type text, and clickability for
 * that state.
 */
package cn.dm.common.gamecenter.adapter.download;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.yqsy.gamecenter.R;

final class DownloadStatusHandler extends Handler
{
  final DownloadButtonController owner;

  DownloadStatusHandler(DownloadButtonController paramDownloadButtonController)
  {
    this.owner = paramDownloadButtonController;
  }

  public final void handleMessage(Message paramMessage)
  {
    // A controller that has not been bound to a row yet has nothing to paint.
    if (this.owner.holder == null)
      return;
    switch (this.owner.appInfo.getDownloadStatus())
    {
    case 0:
    // Status 9 is handled exactly like 0.
    case 9:
      this.owner.downloadState = 0;
      // The progress row is hidden, the type text is shown, and the layout is clickable.
      DownloadButtonController.updateButton(this.owner, "下载", DownloadButtonController.getProgress(this.owner.appInfo),
          R.drawable.dx_listview_download_btn_selector, View.GONE, View.VISIBLE, true);
      break;
    // Waiting and downloading show progress, with a disabled background and an unclickable layout.
    case 1:
      this.owner.downloadState = 1;
      DownloadButtonController.updateButton(this.owner, "等待中", DownloadButtonController.getProgress(this.owner.appInfo),
          R.drawable.dx_listview_download_btn_dis, View.VISIBLE, View.GONE, false);
      break;
    case 2:
      this.owner.downloadState = 2;
      DownloadButtonController.updateButton(this.owner, "下载中", DownloadButtonController.getProgress(this.owner.appInfo),
          R.drawable.dx_listview_download_btn_dis, View.VISIBLE, View.GONE, false);
      break;
    case 3:
      this.owner.downloadState = 3;
      DownloadButtonController.updateButton(this.owner, "继续", DownloadButtonController.getProgress(this.owner.appInfo),
          R.drawable.dx_listview_download_btn_selector, View.VISIBLE, View.GONE, true);
      break;
    // Statuses 4 and 5 use the downloaded background, and updateButton paints their labels white.
    case 4:
      this.owner.downloadState = 4;
      DownloadButtonController.updateButton(this.owner, "安装", DownloadButtonController.getProgress(this.owner.appInfo),
          R.drawable.dx_listview_downloaded_btn_selector, View.GONE, View.VISIBLE, true);
      break;
    case 5:
      this.owner.downloadState = 5;
      DownloadButtonController.updateButton(this.owner, "打开", DownloadButtonController.getProgress(this.owner.appInfo),
          R.drawable.dx_listview_downloaded_btn_selector, View.GONE, View.VISIBLE, true);
      break;
    // Status 6 looks like status 0 but records state 6, which DownloadClickListener ignores.
    case 6:
      this.owner.downloadState = 6;
      DownloadButtonController.updateButton(this.owner, "升级", DownloadButtonController.getProgress(this.owner.appInfo),
          R.drawable.dx_listview_download_btn_selector, View.GONE, View.VISIBLE, true);
      break;
    // Status 7 only records the state and leaves the row as it was.
    case 7:
      this.owner.downloadState = 7;
      break;
    // Recording state 3 makes a tap resume the download through DownloadClickListener.
    case 8:
      // A status of 8 is shown like a paused download
      this.owner.downloadState = 3;
      DownloadButtonController.updateButton(this.owner, "继续", DownloadButtonController.getProgress(this.owner.appInfo),
          R.drawable.dx_listview_download_btn_selector, View.VISIBLE, View.GONE, true);
      break;
    default:
      break;
    }
  }
}
