/*
 * Runs on a separate thread that GameListTabView.loadData starts once the adapter exists,
 * refreshing each list item's download state from the download manager.
 */
package cn.dm.common.gamecenter.ui;

import cn.dm.common.gamecenter.adapter.download.GameListItemView;
import cn.dm.download.bean.DownloadAppInfo;

final class DownloadStatusTask implements Runnable {

 final GameListTabView gameListTab;

 DownloadStatusTask(GameListTabView gamelisttabview) {
  gameListTab = gamelisttabview;
 }

 @Override
 public final void run() {
  gameListTab.downloadManager.initAllDownloadAppInfoList();
  boolean changed = false;
  for (int i = 0; i < gameListTab.items.size(); i++) {
   GameListItemView gameListItemView = (GameListItemView) gameListTab.items.get(i);
   DownloadAppInfo downloadAppInfo = gameListTab.downloadManager.checkAndGetDownloadAppInfo(gameListItemView.getDownloadInfo());
   // Items whose checked status is 0 keep their current info; any other status replaces it and
   // marks the list as changed.
   if (downloadAppInfo.getDownloadStatus() != 0) {
    gameListItemView.setDownloadInfo(downloadAppInfo);
    changed = true;
   }
  }

  // The adapter is notified through refreshHandler, so the change is applied on that handler's
  // thread rather than on this worker thread.
  if (changed) {
   gameListTab.refreshHandler.sendEmptyMessage(0);
  }
 }
}
