/*
 * Retry button of the search screen. When the network error view shows, the listener sets it back
 * to loading and sends the search again, or it reloads hot words when the box is empty. When the
 * footer shows, it sets the footer to loading and searches again.
 */
package cn.dm.common.gamecenter.ui;

import android.text.TextUtils;
import android.view.View;

import com.yqsy.gamecenter.R;

final class SearchRetryListener implements View.OnClickListener {
    final GameSearchActivity activity;

    SearchRetryListener(GameSearchActivity host) {
        activity = host;
    }

    @Override
    public final void onClick(View control) {
        // Read once, so both branches use the same text.
        String query = activity.searchInput.getText().toString();
        // An empty query falls back to reloading hot words, and also the related list if it never
        // loaded.
        if (activity.netErrorView.getVisibility() == View.VISIBLE) {
            // Loading text with the progress bar shown and the click text hidden, reset before any
            // request goes out.
            activity.netStatusText.setText(R.string.network_status_point_1);
            activity.netStatusProgress.setVisibility(View.VISIBLE);
            activity.netStatusClickText.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(query)) {
                activity.requestSearch(query);
            } else {
                activity.requestHotWords();
                if (!activity.relatedLoaded) {
                    // Run only while relatedLoaded is false, so the related list is never loaded
                    // twice.
                    activity.startRelatedLoad();
                }
            }
        }
        // This check is independent of the one above, so one click can run both.
        if (activity.footerLayout.getVisibility() == View.VISIBLE) {
            activity.footerLoadingText.setText(R.string.network_status_point_4);
            activity.footerRefreshText.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(query)) {
                activity.requestSearch(query);
            }
        }
    }
}
