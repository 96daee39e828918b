/*
 * Keeps the main screen's tab strip in step with the ViewPager. On each page change it moves the
 * cursor, records currentTab, recolours the old and new titles and loads that page's data. Pages 1
 * to 3 also log a TCAgent event.
 */
package cn.dm.common.gamecenter.ui;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.tendcloud.tenddata.TCAgent;

final class MainPageChangeListener implements ViewPager.OnPageChangeListener {
    final MainActivity activity;
    /**
     * Index of the last highlighted title. It starts at 0, so page 0 is taken to be shown first.
     */
    private int selectedPage;

    MainPageChangeListener(MainActivity host) {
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
        ((TextView) activity.titleViews.get(selectedPage)).setTextColor(Color.parseColor("#222222"));
        ((TextView) activity.titleViews.get(newPosition)).setTextColor(Color.parseColor("#137CE5"));
        // Remembered so the next change can restore this title's colour: going from 0 to 2 greys
        // title 0 and highlights title 2.
        selectedPage = newPosition;
        // Page 0 loads gamePage without an event. Indexes beyond 3 only move the cursor and
        // recolour.
        switch (newPosition) {
            case 0:
                activity.gamePage.loadData();
                break;
            case 1:
                TCAgent.onEvent(activity.self, "游戏列表最新-展现", "游戏列表最新-展现");
                activity.newGameList.loadData();
                break;
            case 2:
                TCAgent.onEvent(activity.self, "游戏列表排行-展现", "游戏列表排行-展现");
                activity.topGameList.loadData();
                break;
            case 3:
                TCAgent.onEvent(activity.self, "分类页面-展示", "分类页面-展示");
                activity.categoryPage.loadData();
                break;
        }
    }
}
