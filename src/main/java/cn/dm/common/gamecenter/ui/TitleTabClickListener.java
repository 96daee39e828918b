/*
 * Maps a click on one of the four main title tabs to the ViewPager page with the same index, 0 to
 * 3. This is the order MainPageChangeListener uses for loading; other view ids are ignored.
 */
package cn.dm.common.gamecenter.ui;

import android.view.View;

import com.yqsy.gamecenter.R;

final class TitleTabClickListener implements View.OnClickListener {
    final MainActivity activity;

    TitleTabClickListener(MainActivity host) {
        activity = host;
    }

    @Override
    public final void onClick(View tab) {
        int tabId = tab.getId();
        if (tabId == R.id.slide_titlebar_tv_fineGame) {
            activity.viewPager.setCurrentItem(0);
        } else if (tabId == R.id.slide_titlebar_tv_newGame) {
            activity.viewPager.setCurrentItem(1);
        } else if (tabId == R.id.slide_titlebar_tv_topGame) {
            activity.viewPager.setCurrentItem(2);
        } else if (tabId == R.id.slide_titlebar_tv_catGame) {
            activity.viewPager.setCurrentItem(3);
        }
    }
}
