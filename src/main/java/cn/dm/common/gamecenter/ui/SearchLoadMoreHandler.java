/*
 * Handles scroll-end messages for the search list. It reads the activity's current results and
 * footer views and either asks for more results or marks the list as finished. All its state lives
 * in the GameSearchActivity it holds.
 */
package cn.dm.common.gamecenter.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.yqsy.gamecenter.R;

/**
 * Decides whether the search list pages further when a scroll-end message arrives. Only message 0
 * is handled.
 */
final class SearchLoadMoreHandler extends Handler {
    final GameSearchActivity activity;

    SearchLoadMoreHandler(GameSearchActivity host) {
        activity = host;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Messages with any what other than 0 fall through and change nothing.
        switch (msg.what) {
            case 0:
                // Nothing happens while resultData is null. With 24 or more items the footer
                // shows loading text and the search is sent again with the current input. With
                // fewer, it shows the data-over text.
                if (activity.resultData != null
                        && activity.resultData.getList().size() >= 24) {
                    // For example, 30 items show the loading text and send a search, while 10
                    // items show the data-over text and send nothing.
                    activity.footerLayout.setVisibility(View.VISIBLE);
                    activity.footerLoadingText.setVisibility(View.VISIBLE);
                    activity.footerLoadingText.setText(R.string.network_status_point_4);
                    activity.footerRefreshText.setVisibility(View.GONE);
                    // The query comes from the input box at this moment, not from the search that
                    // produced resultData.
                    activity.requestSearch(activity.searchInput.getText().toString());
                } else if (activity.resultData != null
                        && activity.resultData.getList().size() < 24) {
                    activity.footerLayout.setVisibility(View.VISIBLE);
                    activity.footerLoadingText.setVisibility(View.VISIBLE);
                    activity.footerLoadingText.setText(R.string.network_status_point_data_over);
                    activity.footerRefreshText.setVisibility(View.GONE);
                }
                break;
        }
    }
}
