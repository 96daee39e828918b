/*
 * Covers the search screen: hot words, the related games grid, keyword search with paged results,
 * blank input, the clear button, failure retry and the empty result. Search requests go to
 * game2/search with the keyword in the JSON body under "w", and results come back 24 per page. One
 * test starts its own server over an edited copy of the catalog so that every game matches. It
 * points the app back at SERVER when done.
 */
package cn.dm.common.gamecenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yqsy.gamecenter.R;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import cn.dm.common.gamecenter.AppTestBase;
import cn.dm.common.gamecenter.view.ClearEditText;
import cn.dm.common.gamecenter.view.MyGameListView;
import cn.dm.download.bean.DownloadAppInfo;
import stubserver.StandInServer;

/**
 * Job 6: search, opened from home. The app keeps answers to searches for the process, so each test
 * searches its own keywords.
 */
public class GameSearchActivityTest extends AppTestBase {

	@Test
	public void hotWordSearchesAndResultOpensDetail() throws Exception {
		MainActivity home = start(MainActivity.class);
		click(home.findViewById(R.id.rl_search_entrance));
		GameSearchActivity search = next(home);
		ListView hot = search.findViewById(R.id.lv_hotsearch_list);
		GridView related = search.findViewById(R.id.gv_related);
		// 10 hot words and 6 related games are what the stub data yields.
		waitUntil(() -> hot.getCount() == 10 && related.getCount() == 6);
		assertTrue(texts(hot).contains("斗地主"));
		assertTrue(texts(related).contains("欢乐斗地主"));

		// The second hot word runs a search for that word.
		hot.performItemClick(hot.getChildAt(1), 1, 1);
		ListView results = search.findViewById(R.id.lv_search_result_list);
		// More entries than footers means at least one result arrived.
		waitUntil(() -> results.isShown() && results.getCount() > results.getFooterViewsCount());
		// The keyword goes in the request's JSON as "w".
		assertTrue(requestsTo("game2/search").get(0).body.contains("\"w\":\"斗地主\""));
		assertTrue(texts(results).contains("欢乐斗地主"));

		// The first result opens its game's detail page.
		results.performItemClick(results.getChildAt(0), 0, 0);
		Intent detail = shadowOf(search).getNextStartedActivity();
		assertEquals(AppDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("欢乐斗地主", ((DownloadAppInfo) detail.getSerializableExtra("gameListAppInfo")).getAppName());
	}

	@Test
	public void emptyKeywordIsRefusedAndClearButtonGoesBackToHotWords() throws Exception {
		GameSearchActivity search = start(GameSearchActivity.class);
		waitUntil(() -> search.hotSearchList.getCount() == 10);
		// Both the empty string and spaces alone are refused.
		for (String blank : new String[] {"", "   "}) {
			search.searchInput.setText(blank);
			click(search.findViewById(R.id.btn_search));
			assertEquals("输入的关键字不能为空！", ShadowToast.getTextOfLatestToast());
			// Clearing the toast makes the second pass prove its own refusal.
			ShadowToast.reset();
		}
		// Refused searches leave the hot words in view.
		assertTrue(search.findViewById(R.id.ll_hotsearch_list).isShown());

		search.searchInput.setText("赛车");
		click(search.findViewById(R.id.btn_search));
		waitUntil(() -> search.searchResultList.isShown());
		// Only the real keyword reached the server.
		assertEquals(1, SERVER.requests("game2/search").size());
		ClearEditText box = search.searchInput;
		// One pixel inside the right padding, where the clear icon sits.
		float x = box.getWidth() - box.getPaddingRight() - 1;
		// A lone ACTION_UP at that spot is what clears the box.
		box.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, box.getHeight() / 2f, 0));
		// Lets the main looper run the switch back to hot words.
		idle(0);
		assertEquals("", box.getText().toString());
		assertTrue(search.findViewById(R.id.ll_hotsearch_list).isShown());
		assertFalse(search.findViewById(R.id.ll_search_result).isShown());
		// The hot words list is filled again after clearing.
		assertTrue(texts(search.hotSearchList).contains("跑酷"));
	}

	@Test
	public void resultsArePagedBy24UntilAShortPage() throws Exception {
		// Every game's name holds the keyword, so a search finds all 30 games.
		JsonObject data = JsonParser.parseString(Files.readString(Paths.get("stubs", "data", "catalog.json"))).getAsJsonObject();
		for (JsonElement game : data.getAsJsonArray("games")) {
			game.getAsJsonObject().addProperty("name", "游戏" + game.getAsJsonObject().get("name").getAsString());
		}
		Path file = Files.createTempFile("catalog", ".json");
		Files.writeString(file, data.toString());
		// Port 0 lets the system pick a free port; applyToApp points the app at this server.
		StandInServer all = new StandInServer(file).start(0).applyToApp();
		try {
			GameSearchActivity search = start(GameSearchActivity.class);
			waitUntil(() -> search.relatedGrid.getCount() == 6);
			ListAdapter related = search.relatedGrid.getAdapter();
			search.searchInput.setText("游戏");
			click(search.findViewById(R.id.btn_search));
			MyGameListView results = search.searchResultList;
			// 24 results plus the footer.
			waitUntil(() -> results.getCount() == 24 + 1);
			scrollToEnd(results);
			// 30 plus the footer: the whole catalog after two pages.
			waitUntil(() -> results.getCount() == 30 + 1);
			scrollToEnd(results);
			assertEquals("已经全部加载完毕", search.footerLoadingText.getText().toString());
			idle(500);
			// The short second page stopped paging, so no third request was sent.
			assertEquals(List.of("0/24", "24/24"), pages(all.requests("game2/search")));
			// The related list arrived before the search: the search button asks for it no more.
			assertSame(related, search.relatedGrid.getAdapter());

			// A new keyword starts again at offset 0.
			search.searchInput.setText("斗地主");
			click(search.findViewById(R.id.btn_search));
			// One match plus the footer.
			waitUntil(() -> results.getCount() == 1 + 1);
			assertEquals(List.of("0/24", "24/24", "0/24"), pages(all.requests("game2/search")));
		} finally {
			// Restores the shared server for the tests that follow.
			SERVER.applyToApp();
			all.stop();
		}
	}

	@Test
	public void failedSearchOffersRetryAndEmptyResultSaysSo() throws Exception {
		GameSearchActivity search = start(GameSearchActivity.class);
		waitUntil(() -> search.hotSearchList.getCount() == 10);
		SERVER.setFailing("game2/search");
		search.searchInput.setText("三国");
		click(search.findViewById(R.id.btn_search));
		waitUntil(() -> search.netStatusClickText.isShown());
		// The error view shows the failure text and a retry prompt.
		assertEquals("网络不给力，加载失败\n点击重试\n", texts(search.netErrorView));
		SERVER.setFailing(null);
		// Tapping the error view sends the same search again.
		click(search.netErrorView);
		waitUntil(() -> search.searchResultList.isShown());
		// Two requests: the failed one and its retry.
		assertEquals(2, SERVER.requests("game2/search").size());
		assertTrue(texts(search.searchResultList).contains("三国群英传说"));

		search.searchInput.setText("没有这个游戏");
		click(search.findViewById(R.id.btn_search));
		// An unmatched keyword shows the no-result view instead of the list.
		waitUntil(() -> search.findViewById(R.id.ll_nosearch_result).isShown());
		assertFalse(search.searchResultList.isShown());
	}
}
