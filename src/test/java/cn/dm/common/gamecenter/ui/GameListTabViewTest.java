/*
 * Tests the new games and top games pages of home's view pager. Each page is a GameListTabView
 * with a MyGameListView that loads 24 games per request and has a footer for more, end and retry.
 * Tabs are reached by clicking the title or by synthetic swipes. Loads are checked through row
 * counts that leave out the footer and through the offsets the server saw. Failures are forced
 * with SERVER.setFailing, first for the whole page and then for the footer's next page.
 */
package cn.dm.common.gamecenter.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.yqsy.gamecenter.R;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import cn.dm.common.gamecenter.AppTestBase;
import cn.dm.common.gamecenter.view.MyGameListView;
import cn.dm.download.bean.DownloadAppInfo;

/** Job 4: home's new games and top games pages, paged 24 at a time, with retry and the detail page. */
public class GameListTabViewTest extends AppTestBase {

	@Test
	public void newGamesTabListsNewestFirstAndRowOpensItsDetail() throws Exception {
		MainActivity home = start(MainActivity.class);
		click(home.findViewById(R.id.slide_titlebar_tv_newGame));
		// Clicking the title moves the pager to page 1.
		assertEquals(1, home.viewPager.getCurrentItem());
		MyGameListView list = home.newGameList.listView;
		// Both a full page of rows and at least one drawn child are needed before reading rows.
		waitUntil(() -> rows(list) == 24 && list.getChildCount() > 0);
		assertEquals("龙之谷勇士", name(list.getChildAt(0)));
		assertEquals("地铁跑酷少年", name(list.getChildAt(1)));

		// Position 1 is the second game, whose app id is 103.
		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent detail = shadowOf(home).getNextStartedActivity();
		assertEquals(AppDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(103, ((DownloadAppInfo) detail.getSerializableExtra("gameListAppInfo")).getAppId());
	}

	@Test
	public void topGamesLoadMoreAsksNextOffsetOnceThenShowsTheEnd() throws Exception {
		MainActivity home = start(MainActivity.class);
		swipeLeft(home.viewPager);
		swipeLeft(home.viewPager);
		// Two left swipes move from page 0 to page 2.
		assertEquals(2, home.viewPager.getCurrentItem());
		MyGameListView list = home.topGameList.listView;
		waitUntil(() -> rows(list) == 24 && list.getChildCount() > 0);
		assertEquals("欢乐斗地主", name(list.getChildAt(0)));

		scrollToEnd(list);
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE); // again before page 2 arrives
		// 30 = 24 + 6 from the second page.
		waitUntil(() -> rows(list) == 30);
		// Two scroll-end triggers before page 2 arrived still produced one request at offset 24.
		assertEquals(Arrays.asList("0/24", "24/24"), pages(SERVER.requests("game/best")));

		scrollToEnd(list);
		// The last child is the footer, so the last game is the one before it.
		assertEquals("数独挑战", name(list.getChildAt(list.getChildCount() - 2)));
		assertEquals("已经全部加载完毕", home.topGameList.footerLoadingText.getText().toString());
		assertEquals(View.VISIBLE, home.topGameList.footerLayout.getVisibility());
		idle(300);
		// The short page ended paging, so idling sends nothing more.
		assertEquals(2, SERVER.requests("game/best").size());
	}

	@Test
	public void failedPagesTurnIntoRetryThatAsksTheSameOffsetAgain() throws Exception {
		SERVER.setFailing("game/latest");
		MainActivity home = start(MainActivity.class);
		click(home.findViewById(R.id.slide_titlebar_tv_newGame));
		GameListTabView tab = home.newGameList;
		waitUntil(() -> tab.retryText.getVisibility() == View.VISIBLE);
		assertEquals("网络不给力，加载失败", tab.statusText.getText().toString());
		assertEquals("网络不给力，加载失败", ShadowToast.getTextOfLatestToast());
		// The list is hidden while the whole-page error shows.
		assertEquals(View.GONE, tab.listView.getVisibility());

		SERVER.setFailing(null);
		click(tab.retryText);
		waitUntil(() -> rows(tab.listView) == 24 && tab.listView.getChildCount() > 0);
		assertEquals(View.GONE, tab.statusLayout.getVisibility());

		SERVER.setFailing("game/latest");
		scrollToEnd(tab.listView);
		// A failed next page shows a retry link in the footer while keeping the rows.
		waitUntil(() -> tab.footerRefreshText.getVisibility() == View.VISIBLE);
		assertEquals("网络不给力，加载失败", tab.footerLoadingText.getText().toString());
		SERVER.setFailing(null);
		click(tab.footerRefreshText);
		waitUntil(() -> rows(tab.listView) == 30);
		// Each retry repeats the failed offset: failed 0, retried 0, failed 24, retried 24.
		assertEquals(Arrays.asList("0/24", "0/24", "24/24", "24/24"), pages(SERVER.requests("game/latest")));
	}

	private static int rows(MyGameListView list) {
		// A null adapter counts as 0 so this can be polled before data arrives; footers are
		// subtracted so only games count.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount();
	}

	private static String name(View row) {
		return ((TextView) row.findViewById(R.id.game_newlist_appName)).getText().toString();
	}

	/** A finger dragged from right to left across most of the view. */
	private static void swipeLeft(View view) {
		long t = SystemClock.uptimeMillis();
		// For a 480 px wide view the finger goes from x 432 to 48, 38.4 px per move.
		float y = view.getHeight() / 2f;
		float from = view.getWidth() * 0.9f;
		float to = view.getWidth() * 0.1f;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
		for (int i = 1; i <= 10; i++) {
			// Ten moves 10 ms apart spread the drag evenly.
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, from + (to - from) * i / 10, y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, to, y, 0));
		// Gives the pager 400 ms to settle on the new page.
		idle(400);
	}
}
