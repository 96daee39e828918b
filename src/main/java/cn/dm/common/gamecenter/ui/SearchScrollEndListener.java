package cn.dm.common.gamecenter.ui;

import cn.dm.common.gamecenter.view.LoadMoreListener;

final class SearchScrollEndListener implements LoadMoreListener {
    final GameSearchActivity activity;

    SearchScrollEndListener(GameSearchActivity host) {
        activity = host;
    }

    @Override
    public final void onReachEnd() {
        // Posts message 0 so the paging check runs on loadMoreHandler's thread, not inside the
        // scroll callback.
        activity.loadMoreHandler.sendEmptyMessage(0);
    }
}
