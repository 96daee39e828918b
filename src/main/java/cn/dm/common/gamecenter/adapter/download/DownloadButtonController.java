/*
 * Drives one row of the fine-game list for one app. It registers itself with DownLoadManager as
 * the listener for the app's download task and turns download callbacks into button text, colours,
 * progress and click behaviour. Each callback stores the latest DownloadAppInfo and posts a
 * message to DownloadStatusHandler, which reads the status, records downloadState and calls
 * updateButton on the bound FineGameViewHolder. DownloadClickListener reads that downloadState to
 * start, resume, install or open. bindView must run before any view change takes effect, because
 * the handler and updateButton do nothing while holder is null.
 */
package cn.dm.common.gamecenter.adapter.download;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import cn.dm.common.gamecenter.adapter.FineGameViewHolder;
import cn.dm.common.gamecenter.bean.s2c.S2cGameListAppInfo;
import cn.dm.common.gamecenter.ui.AppDetailActivity;
import cn.dm.common.gamecenter.util.AdReporter;
import cn.dm.common.gamecenter.util.ImageDisplayHelper;
import cn.dm.download.DownLoadManager;
import cn.dm.download.bean.DownloadAppInfo;
import cn.dm.download.listener.DownloadHelperListener;
import cn.obvotix.core.AdPosition;

import com.yqsy.gamecenter.R;

public class DownloadButtonController
  implements View.OnClickListener, DownloadHelperListener
{
  /**
   * Handles clicks on the download button and the download layout; the controller itself handles
   * clicks on the whole item.
   */
  View.OnClickListener buttonClickListener = new DownloadClickListener(this);
  FineGameViewHolder holder;
  DownloadAppInfo appInfo;
  S2cGameListAppInfo gameInfo;
  Activity activity;
  /**
   * Passed to the detail screen as the STARTACTIVITY extra.
   */
  private int startFrom = 0;
  /**
   * Last status applied to the view, written by DownloadStatusHandler and read by
   * DownloadClickListener; status 8 is recorded as 3.
   */
  int downloadState = 0;
  /**
   * Built through the no-argument Handler constructor, so its messages run on the looper of the
   * thread that constructs this controller.
   */
  Handler uiHandler = new DownloadStatusHandler(this);
  DownLoadManager downloadManager;
  int position;
  AdReporter adReporter;

  public DownloadButtonController(Activity paramActivity, DownloadAppInfo paramDownloadAppInfo, S2cGameListAppInfo paramS2cGameListAppInfo, int paramInt)
  {
    this.gameInfo = paramS2cGameListAppInfo;
    this.activity = paramActivity;
    this.startFrom = paramInt;
    this.appInfo = paramDownloadAppInfo;
    this.downloadManager = DownLoadManager.getInstance(paramActivity);
    // Registration here happens whatever the status, unlike in refresh, which skips apps whose
    // status is 0.
    this.downloadManager.addTask(paramDownloadAppInfo, DownloadButtonController.class.getName(), this);
    this.adReporter = AdReporter.getInstance(paramActivity);
  }

  public final DownloadAppInfo getAppInfo()
  {
    return this.appInfo;
  }

  public final void setAppInfo(DownloadAppInfo paramDownloadAppInfo)
  {
    this.appInfo = paramDownloadAppInfo;
  }

  /**
   * Swaps in new info and repaints; message 10001 is handled exactly like 0, since the handler
   * looks only at the status.
   */
  public final void refresh(DownloadAppInfo paramDownloadAppInfo)
  {
    this.appInfo = paramDownloadAppInfo;
    if (paramDownloadAppInfo.getDownloadStatus() != 0)
      this.downloadManager.addTask(paramDownloadAppInfo, DownloadButtonController.class.getName(), this);
    this.uiHandler.sendEmptyMessage(10001);
  }

 /**
  * Binds this controller to a row that may be recycled. Holder and position are replaced first so
  * that later callbacks paint this row. If appInfo or gameInfo is null the method stops after
  * refresh, leaving the row's old text, icon and listeners in place.
  */
 public final void bindView(int paramInt, FineGameViewHolder holder) {
    this.position = paramInt;
    this.holder = holder;
    refresh(this.appInfo);
    FineGameViewHolder localFineGameViewHolder = this.holder;
    if ((this.appInfo == null) || (this.gameInfo == null))
      return;
    localFineGameViewHolder.name.setText(this.gameInfo.getShort_name());
    // For example, a category of "Puzzle" and a shown size of "20MB" give "Puzzle | 20MB".
    String str = new StringBuilder(String.valueOf(this.gameInfo.getCat())).append(" | ").append(this.gameInfo.getShow_size()).toString();
    localFineGameViewHolder.type.setText(str);
    // Sets the label right away from the status so the row shows it before the posted message is
    // handled. Only statuses 4 and 5 change the background here, and status 8 gets the same label
    // as 3.
    switch (this.appInfo.getDownloadStatus())
    {
    case 0:
      this.holder.downloadButton.setText("下载");
      break;
    case 1:
      this.holder.downloadButton.setText("等待中...");
      break;
    case 2:
      this.holder.downloadButton.setText("下载中");
      break;
    case 3:
      this.holder.downloadButton.setText("继续");
      break;
    case 4:
      this.holder.downloadButton.setText("安装");
      this.holder.downloadButton.setBackgroundResource(R.drawable.dx_listview_downloaded_btn);
      break;
    case 5:
      this.holder.downloadButton.setText("打开");
      this.holder.downloadButton.setBackgroundResource(R.drawable.dx_listview_downloaded_btn);
      break;
    case 6:
      this.holder.downloadButton.setText("升级");
      break;
    case 8:
      this.holder.downloadButton.setText("继续");
      break;
    default:
      break;
    }
    // The handler then applies the full state, including background, colours, progress and
    // visibility.
    this.uiHandler.sendEmptyMessage(0);
    localFineGameViewHolder.downloadLayout.setOnClickListener(this.buttonClickListener);
    // onClick acts only when the clicked view's id is ll_boutique_item, the id this view was found
    // by.
    localFineGameViewHolder.itemLayout.setOnClickListener(this);
    localFineGameViewHolder.downloadButton.setOnClickListener(this.buttonClickListener);
    new ImageDisplayHelper(this.activity, R.drawable.u_list_logo, true).displayImage(this.gameInfo.getIcon(), localFineGameViewHolder.icon);
  }

  // Applies the state to the bound row, if the row still shows this controller's position.
  static void updateButton(DownloadButtonController controller, String text, int progress, int backgroundRes, int progressVisibility, int typeVisibility, boolean clickable)
  {
    if (controller.holder == null)
      return;
    // The tag is the position FineGameAdapter stored on the button. If the recycled row now shows
    // another position the update is dropped, so a late message never paints another app's state.
    int tagPosition = ((Integer)controller.holder.downloadButton.getTag()).intValue();
    if (controller.position != tagPosition)
      return;
    controller.holder.downloadButton.setText(text);
    // A negative progress leaves the bar as it is.
    if (progress >= 0)
      controller.holder.progressBar.setProgress(progress);
    // The install and open labels use white text. Other labels are grey when not clickable
    // and black otherwise.
    if ((!"安装".equals(text)) && (!"打开".equals(text)))
    {
      if (!clickable)
        controller.holder.downloadButton.setTextColor(Color.parseColor("#888888"));
      else
        controller.holder.downloadButton.setTextColor(Color.BLACK);
    }
    else
      controller.holder.downloadButton.setTextColor(Color.WHITE);
    // Background, visibility and clickability are set on every call, overriding what the row held
    // before.
    controller.holder.downloadButton.setBackgroundResource(backgroundRes);
    controller.holder.progressLayout.setVisibility(progressVisibility);
    controller.holder.type.setVisibility(typeVisibility);
    controller.holder.downloadLayout.setClickable(clickable);
  }

  // Download progress in percent.
  static int getProgress(DownloadAppInfo paramDownloadAppInfo)
  {
    // Computed in float: 3,000,000 of 12,000,000 gives 0.25 * 100 = 25. A null info gives 0. An
    // app size of 0 gives NaN (cast to 0) when nothing is downloaded, or infinity (cast to
    // Integer.MAX_VALUE) otherwise.
    return paramDownloadAppInfo != null ? (int)((float)paramDownloadAppInfo.getCurrentDownloadSize() / paramDownloadAppInfo.getAppSize() * 100.0F) : 0;
  }

  /**
   * Every listener callback ends here, so the view update runs on the handler's looper whatever
   * thread the manager calls from.
   */
  private void updateAppInfo(DownloadAppInfo paramDownloadAppInfo)
  {
    this.appInfo = paramDownloadAppInfo;
    this.uiHandler.sendEmptyMessage(0);
  }

  public void onDownloadStart(DownloadAppInfo paramDownloadAppInfo)
  {
    updateAppInfo(paramDownloadAppInfo);
  }

  public void onDownloadWaiting(DownloadAppInfo paramDownloadAppInfo)
  {
    updateAppInfo(paramDownloadAppInfo);
  }

  public void onDownloadSuccess(DownloadAppInfo paramDownloadAppInfo)
  {
    updateAppInfo(paramDownloadAppInfo);
  }

  public void onDownloadPause(DownloadAppInfo paramDownloadAppInfo)
  {
    updateAppInfo(paramDownloadAppInfo);
  }

  public void onDownloadCancel(DownloadAppInfo paramDownloadAppInfo)
  {
    updateAppInfo(paramDownloadAppInfo);
  }

  public void onDownloadResume(DownloadAppInfo paramDownloadAppInfo)
  {
    updateAppInfo(paramDownloadAppInfo);
  }

  public void onInstallSuccess(DownloadAppInfo paramDownloadAppInfo)
  {
    updateAppInfo(paramDownloadAppInfo);
  }

  public void onDownloadFailed(DownloadAppInfo paramDownloadAppInfo)
  {
    // The toast is posted before the state message, so on the same looper it runs first.
    this.uiHandler.post(new DownloadFailedToast(this));
    updateAppInfo(paramDownloadAppInfo);
  }

  public void onProgressChange(DownloadAppInfo paramDownloadAppInfo)
  {
    updateAppInfo(paramDownloadAppInfo);
  }

  public void onUninstallSuccess(DownloadAppInfo paramDownloadAppInfo)
  {
    updateAppInfo(paramDownloadAppInfo);
  }

  /**
   * Only the item layout is handled here; button and layout clicks go to buttonClickListener.
   */
  public void onClick(View paramView)
  {
    if (paramView.getId() != R.id.ll_boutique_item)
      return;
    S2cGameListAppInfo localGameInfo = this.gameInfo;
    // Apps from the appwall vendor also report an ad click with their list position.
    if ("appwall".equals(localGameInfo.getVendor()))
      AdReporter.getInstance(this.activity).reportClick(localGameInfo, AdPosition.LIST_AD, this.position);
    Bundle localBundle = new Bundle();
    localBundle.putSerializable("gameListAppInfo", this.appInfo);
    localBundle.putInt("STARTACTIVITY", this.startFrom);
    Intent localIntent = new Intent(this.activity, AppDetailActivity.class);
    localIntent.putExtras(localBundle);
    // The row position is the request code, so a result can be matched back to its row.
    this.activity.startActivityForResult(localIntent, this.position);
  }
}
