/*
 * Hides the management screen's downloadBadge with GONE whenever the action it is registered for
 * is performed.
 */
package cn.dm.common.gamecenter.ui;

import android.view.View;

final class ManagementHideCallback implements OnActionListener {
    final ManagementActivity activity;

    ManagementHideCallback(ManagementActivity host) {
        activity = host;
    }

    @Override
    public final void perform() {
        activity.downloadBadge.setVisibility(View.GONE);
    }
}
