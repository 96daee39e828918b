/*
 * Exercises home's featured page: banner gallery and dots, the recommended strip, and the grid of
 * selected games loaded 24 at a time. The tests reach into the fragment's fields (selectedItems,
 * recommendItems, requesting, status views) and poll them with waitUntil while the server is made
 * to fail or recover. Cached data is covered from both sides: banners put into ObjectCache before
 * start, and a grid cached by one start and shown by the next. dots and dotBackground read the
 * five indicator views that follow the gallery's position.
 */
package cn.dm.common.gamecenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.google.gson.Gson;
import com.yqsy.gamecenter.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import cn.dm.common.gamecenter.AppTestBase;
import cn.dm.common.gamecenter.bean.s2c.S2cBanner;
import cn.dm.common.gamecenter.bean.s2c.S2cClassInfocation;
import cn.dm.common.gamecenter.c.ObjectCache;
import cn.dm.download.bean.DownloadAppInfo;
import cn.dm.networktool.data.BaseItem;
import cn.dm.networktool.data.ItemList;

/** Job 3: home's featured page, with banners, the recommended strip and the paged grid of selected games. */
public class FineGameFragmentTest extends AppTestBase {

	@Test
	public void featuredPageShowsBannersRecommendAndGridAndBannersOpenTheirTarget() throws Exception {
		MainActivity home = start(MainActivity.class);
		FineGameFragment page = home.gamePage;
		// More than one list child is needed because the first row is read from child 1.
		waitUntil(() -> page.selectedItems.size() == 24 && page.bannerGallery != null && page.recommendItems.size() == 3
				&& page.listView.getChildCount() > 1);
		assertEquals(View.GONE, page.statusLayout.getVisibility());
		String firstRow = texts(page.listView.getChildAt(1));
		// One row holds more than one game: it starts with one name and contains another.
		assertTrue(firstRow, firstRow.startsWith("地铁跑酷\n") && firstRow.contains("\n水果消除\n"));
		assertEquals(View.VISIBLE, page.headRecommendLayout.getVisibility());
		String strip = texts(home.findViewById(R.id.ll_include_home_head_recommend));
		assertTrue(strip, strip.startsWith("部落冲突前线\n") && strip.contains("开心消消乐园"));
		// There are four banners here, so four dots show and the fifth is hidden.
		assertEquals(Arrays.asList(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE), dots(home));

		page.bannerGallery.performItemClick(null, 4, 4); // the fifth position wraps to the first banner, a game
		Intent detail = shadowOf(home).getNextStartedActivity();
		assertEquals(AppDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The banner's target game carries app id 103 into the detail page.
		assertEquals(103, ((DownloadAppInfo) detail.getSerializableExtra("gameListAppInfo")).getAppId());
		page.bannerGallery.performItemClick(null, 1, 1); // a category
		Intent category = shadowOf(home).getNextStartedActivity();
		assertEquals(CatGameActivity.class.getName(), category.getComponent().getClassName());
		assertEquals("动作冒险专题", ((S2cClassInfocation) category.getSerializableExtra("classInfocation")).getName());

		// After five seconds untouched the gallery moves on by one, and its dot lights up.
		assertEquals(0, page.bannerGallery.getSelectedItemPosition());
		// Position 0 lights dot 0 before any automatic move.
		assertEquals(R.drawable.dot_focused, dotBackground(home, 0));
		assertEquals(R.drawable.dot_normal, dotBackground(home, 1));
		// waitUntil lets the clock pass the five-second delay, after which the gallery sits at
		// position 1.
		waitUntil(() -> page.bannerGallery.getSelectedItemPosition() == 1);
		assertEquals(R.drawable.dot_normal, dotBackground(home, 0));
		assertEquals(R.drawable.dot_focused, dotBackground(home, 1));
	}

	/** Six banners (here the cached ones) share the five dots: the sixth lights the first. */
	@Test
	public void moreBannersThanDotsShareTheDots() throws Exception {
		List<BaseItem> banners = new ArrayList<>();
		for (int id = 1; id <= 6; id++) {
			// Every banner is type 2 pointing at game 103; only the id differs.
			banners.add(new Gson().fromJson("{\"id\":" + id + ",\"type\":2,\"obj_id\":103}", S2cBanner.class));
		}
		ItemList cached = new ItemList();
		cached.setList(banners);
		// Stored under the request's path so that, with game/banner failing, the page shows these
		// six.
		ObjectCache.getInstance(context).put(cached, "game/banner");
		SERVER.setFailing("game/banner");
		MainActivity home = start(MainActivity.class);
		// With six banners, all five dots show.
		assertEquals(Arrays.asList(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE), dots(home));
		// Position 5 maps onto dot 5 mod 5 = 0.
		home.gamePage.bannerGallery.setSelection(5);
		// Runs the main looper's due messages so the selection listener updates the dots.
		idle(0);
		assertEquals(R.drawable.dot_focused, dotBackground(home, 0));
	}

	@Test
	public void gridPagesBy24AndStopsAtTheEnd() throws Exception {
		MainActivity home = start(MainActivity.class);
		FineGameFragment page = home.gamePage;
		waitUntil(() -> page.selectedItems.size() == 24 && page.listView.getChildCount() > 0);
		scrollToEnd(page.listView);
		// The second scroll comes before page 2 arrives and must not send another request.
		scrollToEnd(page.listView); // again: page 2 is asked for once
		// 27 = 24 from page 1 + 3 from page 2.
		waitUntil(() -> page.selectedItems.size() == 27);
		assertEquals("已经全部加载完毕", page.footerLoadingText.getText().toString());

		scrollToEnd(page.listView); // a short last page means nothing remains
		// The last child is the footer, so the last game row is the one before it.
		String lastRow = texts(page.listView.getChildAt(page.listView.getChildCount() - 2));
		assertTrue(lastRow, lastRow.startsWith("机甲射击\n") && lastRow.contains("摩托飞车"));
		idle(300);
		// Only the offsets 0 and 24 were ever asked for: the short page of 3 ended the paging.
		assertEquals(Arrays.asList("0/24", "24/24"), pages(SERVER.requests("game2/selected")));
	}

	@Test
	public void failedLoadTurnsIntoRetryThatReloads() throws Exception {
		SERVER.setFailing("game2/selected");
		MainActivity home = start(MainActivity.class);
		FineGameFragment page = home.gamePage;
		// The retry text appears once the failed load has been handled.
		waitUntil(() -> page.statusClickText.getVisibility() == View.VISIBLE);
		assertEquals("网络不给力，加载失败", page.statusText.getText().toString());
		assertEquals("网络不给力，加载失败", ShadowToast.getTextOfLatestToast());
		// The spinner is hidden while the retry text shows.
		assertEquals(View.GONE, page.statusProgress.getVisibility());

		SERVER.setFailing(null);
		click(page.statusClickText);
		waitUntil(() -> page.selectedItems.size() == 24);
		assertEquals(View.GONE, page.statusLayout.getVisibility());
		assertEquals(3, page.recommendItems.size());
		// The retry asks for offset 0 again rather than moving on.
		assertEquals(Arrays.asList("0/24", "0/24"), pages(SERVER.requests("game2/selected")));
	}

	@Test
	public void secondStartShowsCachedGridAndReloadsWhenNetworkReturns() throws Exception {
		FineGameFragment first = start(MainActivity.class).gamePage;
		waitUntil(() -> first.selectedItems.size() == 24 && first.recommendItems.size() == 3);
		idle(200); // the cache is written with the answer

		// The second start must show only what the first start cached.
		SERVER.setFailing("game2/selected");
		SERVER.clearRequests();
		FineGameFragment page = start(MainActivity.class).gamePage;
		assertEquals(24, page.selectedItems.size()); // before any answer
		assertEquals(3, page.recommendItems.size());
		assertEquals(View.GONE, page.statusLayout.getVisibility());
		// Wait until the failed refresh has finished before checking the rows.
		waitUntil(() -> !page.requesting);
		assertEquals(24, page.selectedItems.size());
		// The cached rows stay; only the footer reports the failure.
		assertEquals("网络不给力，加载失败", page.footerLoadingText.getText().toString());

		SERVER.setFailing(null);
		SERVER.clearRequests();
		// While only cached rows show, a connectivity change triggers a fresh load.
		context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		waitUntil(() -> !SERVER.requests("game2/selected").isEmpty() && !page.requesting);
		assertEquals(24, page.selectedItems.size()); // the cached rows are replaced, not added to
		// The reload starts again at offset 0.
		assertEquals(Arrays.asList("0/24"), pages(SERVER.requests("game2/selected")));

		// Once server data shows, a network change sends nothing.
		context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		idle(300);
		// Still one request after the second broadcast.
		assertEquals(1, SERVER.requests("game2/selected").size());
	}

	/**
	 * Visibility of the five banner dots, in order.
	 */
	private static List<Integer> dots(MainActivity home) {
		List<Integer> out = new ArrayList<>();
		for (int id : new int[] { R.id.v_dot0, R.id.v_dot1, R.id.v_dot2, R.id.v_dot3, R.id.v_dot4 }) {
			out.add(home.findViewById(id).getVisibility());
		}
		return out;
	}

	private static int dotBackground(MainActivity home, int index) {
		// Only dots 0 to 3 are listed, so index must be in that range.
		View dot = home.findViewById(new int[] { R.id.v_dot0, R.id.v_dot1, R.id.v_dot2, R.id.v_dot3 }[index]);
		// The resource the background drawable was built from tells focused and normal dots apart.
		return shadowOf(dot.getBackground()).getCreatedFromResId();
	}
}
