/*
 * Starts home and checks the request bodies sent to stat/record, stat/list, stat/banner and
 * stat/event, in that order. Most bodies are compared as parsed JsonObjects, so their field order
 * may vary. The shown-apps report is searched for among all stat/list requests, because several
 * may be sent.
 */
package cn.dm.common.gamecenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import cn.dm.common.gamecenter.AppTestBase;
import cn.dm.common.gamecenter.bean.s2c.S2cGameListAppInfo;

/**
 * Job 12: app open, the shown featured list, a banner click and the detail load it leads to reach
 * the statistics server.
 */
public class StatReportTest extends AppTestBase {

	@Test
	public void homeAndDetailReportToStatServer() throws Exception {
		MainActivity home = start(MainActivity.class);
		// Compared as a raw string, so field order and spacing must match exactly.
		assertEquals("{\"action\":\"open_click\"}", requestsTo("stat/record").get(0).body);

		FineGameFragment page = home.gamePage;
		waitUntil(() -> page.selectedData != null && page.bannerGallery != null);
		List<String> shown = new ArrayList<String>();
		for (Object game : page.selectedData.getList()) {
			shown.add(((S2cGameListAppInfo) game).getTr());
		}
		assertEquals(24, shown.size());
		// The expected report holds the trackers of all 24 featured games, in list order, under
		// trs.
		String list = "{\"trs\":" + new Gson().toJson(shown) + ",\"action\":\"show_apps\"}";
		waitUntil(() -> SERVER.requests("stat/list").stream().anyMatch(r -> json(r.body).equals(json(list))));

		// banner 901 (type 2) opens the detail of game 103
		page.bannerGallery.performItemClick(null, 0, 0);
		assertEquals(json("{\"id\":901,\"action\":\"click_banner\"}"), json(requestsTo("stat/banner").get(0).body));
		AppDetailActivity detail = next(home);
		JsonObject event = json(requestsTo("stat/event").get(0).body);
		assertEquals("detail_load", event.get("source").getAsString());
		// The detail answer's tracker is the list name view joined to the game id by an
		// underscore.
		assertEquals("view_103", event.get("tr").getAsString());
		assertTrue(texts(detail.getWindow().getDecorView()).contains("地铁跑酷少年"));
	}

	private static JsonObject json(String body) {
		return JsonParser.parseString(body).getAsJsonObject();
	}
}
