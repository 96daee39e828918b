/*
 * Turns a click on a management title into a page switch: the download title selects page 0 and
 * the update-games title selects page 1. Other views do nothing.
 */
package cn.dm.common.gamecenter.ui;

import android.view.View;

import com.yqsy.gamecenter.R;

final class ManagementTabClickListener implements View.OnClickListener {
    final ManagementActivity activity;

    ManagementTabClickListener(ManagementActivity host) {
        activity = host;
    }

    @Override
    public final void onClick(View tab) {
        int tabId = tab.getId();
        if (tabId == R.id.tv_download_management) {
            activity.viewPager.setCurrentItem(0);
        } else if (tabId == R.id.tv_update_games) {
            activity.viewPager.setCurrentItem(1);
        }
    }
}
