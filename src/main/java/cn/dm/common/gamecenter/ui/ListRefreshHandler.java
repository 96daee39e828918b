/*
 * Refreshes the download page's adapter on every message, whatever its code; createView must
 * already have set the adapter.
 */
package cn.dm.common.gamecenter.ui;

import android.os.Handler;
import android.os.Message;

final class ListRefreshHandler extends Handler {
    final DownloadManagementPage owner;

    ListRefreshHandler(DownloadManagementPage download) {
        owner = download;
    }

    @Override
    public final void handleMessage(Message msg) {
        owner.adapter.notifyDataSetChanged();
    }
}
