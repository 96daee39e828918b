/*
 * Reloads download states from the owner's download manager, then updates recommendation rows and
 * selected rows in two separate passes. Each pass sends at most one message, and only when at
 * least one of its rows was replaced.
 */
package cn.dm.common.gamecenter.ui;

import cn.dm.common.gamecenter.adapter.download.DownloadButtonController;
import cn.dm.common.gamecenter.adapter.download.FineGameRecommendItem;
import cn.dm.download.bean.DownloadAppInfo;

/**
 * Copies current download states into row models. Adapters are notified through
 * owner.refreshHandler, not called directly.
 */
final class DownloadStatusUpdater implements Runnable {
    final FineGameFragment owner;

    DownloadStatusUpdater(FineGameFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.downloadManager.initAllDownloadAppInfoList();
        boolean changed;
        // Recommend rows are checked only once recommendAdapter exists. A row is replaced only when
        // its status differs.
        if (owner.recommendAdapter != null) {
            // recommend items
            changed = false;
            // recommendItems is read only inside this check, so it must be non-null whenever
            // recommendAdapter is.
            for (int i = 0; i < owner.recommendItems.size(); i++) {
                FineGameRecommendItem item = (FineGameRecommendItem) owner.recommendItems.get(i);
                DownloadAppInfo checked = owner.downloadManager
                        .checkAndGetDownloadAppInfo(item.getInfo());
                // Comparing statuses leaves unchanged rows alone and sends no message when nothing
                // differs.
                if (checked.getDownloadStatus() != item.getInfo()
                        .getDownloadStatus()) {
                    item.setInfo(checked);
                    changed = true;
                }
            }
            if (changed) {
                owner.refreshHandler.sendEmptyMessage(10003);
            }
        }

        // selected items
        changed = false;
        for (int i = 0; i < owner.selectedItems.size(); i++) {
            DownloadButtonController buttonController = (DownloadButtonController) owner.selectedItems
                    .get(i);
            DownloadAppInfo info = owner.downloadManager
                    .checkAndGetDownloadAppInfo(buttonController.getAppInfo());
            // Selected rows use a different test: any row whose fresh status is nonzero is
            // replaced and counts as a change, even if it already had that status.
            if (info.getDownloadStatus() != 0) {
                buttonController.setAppInfo(info);
                changed = true;
            }
        }
        if (changed) {
            owner.refreshHandler.sendEmptyMessage(10001);
        }
    }
}
