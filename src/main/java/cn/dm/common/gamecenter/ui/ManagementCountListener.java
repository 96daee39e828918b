/*
 * Shows the update count on the management screen's updateBadge. A count of 0 removes the badge
 * with GONE, so it takes no space.
 */
package cn.dm.common.gamecenter.ui;

import android.view.View;

final class ManagementCountListener implements OnCountChangeListener {
    final ManagementActivity activity;

    ManagementCountListener(ManagementActivity host) {
        activity = host;
    }

    @Override
    public final void onCountChanged(int count) {
        if (count == 0) {
            activity.updateBadge.setVisibility(View.GONE);
        } else {
            activity.updateBadge.setVisibility(View.VISIBLE);
            activity.updateBadge.setText(String.valueOf(count));
        }
    }
}
