/*
 * Requests more selected games when the list comes to rest on its last row; onScroll is left
 * empty, so only scroll-state changes count.
 */
package cn.dm.common.gamecenter.ui;

import android.view.View;
import android.widget.AbsListView;

import com.yqsy.gamecenter.R;

final class ScrollLoadListener implements AbsListView.OnScrollListener {
    final FineGameFragment owner;

    ScrollLoadListener(FineGameFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // All four must hold, e.g. a last result with 10 entries never asks for more.
        if (view.getLastVisiblePosition() == view.getCount() - 1
                && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && owner.selectedData != null
                && owner.selectedData.getList().size() >= 24) {
            owner.footerView.setVisibility(View.VISIBLE);
            owner.footerLoadingText.setVisibility(View.VISIBLE);
            // 比较已加载数量，按需显示底部状态
            if (owner.selectedItems.size() < 200) {
                owner.footerLoadingText
                        .setText(R.string.network_status_point_4);
            }
            owner.footerRefreshText.setVisibility(View.GONE);
            owner.requestSelectedGames();
        }
    }
}
