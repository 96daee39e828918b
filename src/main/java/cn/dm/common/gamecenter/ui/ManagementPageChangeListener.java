/*
 * Keeps the management screen's tabs in step with its ViewPager by moving the cursor and
 * recolouring the old and new titles. Selecting the download tab refreshes the download panel when
 * downloadsChanged is set. Any other tab asks the host to ensure the update page.
 */
package cn.dm.common.gamecenter.ui;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.yqsy.gamecenter.R;

final class ManagementPageChangeListener implements ViewPager.OnPageChangeListener {
    final ManagementActivity activity;
    private int selectedPage;

    ManagementPageChangeListener(ManagementActivity host) {
        activity = host;
        selectedPage = 0;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float offset, int pixelOffset) {
    }

    @Override
    public final void onPageSelected(int newPosition) {
        activity.moveCursor(newPosition);
        activity.currentTab = newPosition;
        ((TextView) activity.titleViews.get(selectedPage)).setTextColor(
                activity.getResources().getColor(R.color.slide_titlebar_color));
        ((TextView) activity.titleViews.get(newPosition)).setTextColor(Color.parseColor("#137CE5"));
        selectedPage = newPosition;
        // The download tab is found by comparing the selected title view with downloadTab, not by
        // index.
        if (((TextView) activity.titleViews.get(newPosition)).equals(activity.downloadTab)) {
            if (activity.downloadsChanged) {
                activity.downloadPanel.scheduleRefresh();
                // Clearing the flag means the panel refreshes once per change reported through
                // ManagementRefreshListener, not on every visit.
                activity.downloadsChanged = false;
            }
        } else {
            activity.ensureUpdatePage();
        }
    }
}
