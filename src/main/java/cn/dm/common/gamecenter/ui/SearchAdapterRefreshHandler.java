package cn.dm.common.gamecenter.ui;

import android.os.Handler;
import android.os.Message;

final class SearchAdapterRefreshHandler extends Handler {
    final GameSearchActivity activity;

    SearchAdapterRefreshHandler(GameSearchActivity host) {
        activity = host;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Any message refreshes resultAdapter. A null adapter is skipped, so messages that arrive early
        // do no harm.
        if (activity.resultAdapter != null) {
            activity.resultAdapter.notifyDataSetChanged();
        }
    }
}
