/*
 * Maps a message code to an adapter refresh on the owning fragment, so posters never call adapters
 * directly: 10003 refreshes recommendations, 10001 the selected list.
 */
package cn.dm.common.gamecenter.ui;

import android.os.Handler;
import android.os.Message;

final class AdapterRefreshHandler extends Handler {
    final FineGameFragment owner;

    AdapterRefreshHandler(FineGameFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 10003:
            owner.recommendAdapter.notifyDataSetChanged();
            break;

        case 10001:
            owner.fineGameAdapter.notifyDataSetChanged();
            break;

        default:
            break;
        }
    }
}
