/*
 * Checks the ad reports home sends to the server: an entry report on start, and an impression
 * request whose tr lists the featured list's appwall games in order. It also checks the click
 * report sent for a tapped appwall game. params decodes query or form strings, and ids reads the
 * ids out of an impression's tr.
 */
package cn.dm.common.gamecenter.ui;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.yqsy.gamecenter.R;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import cn.dm.common.gamecenter.AppTestBase;
import cn.dm.common.gamecenter.bean.s2c.S2cGameListAppInfo;

/**
 * Job 13: home reports its entry, the "appwall" games of the shown featured list in one
 * impression request, and a click on one of them, to the ad server.
 */
public class AdReportTest extends AppTestBase {

	@Test
	public void homeReportsEntryShownAndClickedAppwallGames() throws Exception {
		MainActivity home = start(MainActivity.class);
		// The first ad/generic request's query must carry type=entry.
		assertEquals("entry", params(requestsTo("ad/generic").get(0).query).get("type"));

		FineGameFragment page = home.gamePage;
		waitUntil(() -> page.selectedData != null);
		List<String> appwall = new ArrayList<String>();
		// The appwall ids are collected from the loaded list itself, in list order, and then
		// pinned against the expected data.
		for (Object game : page.selectedData.getList()) {
			if ("appwall".equals(((S2cGameListAppInfo) game).getVendor())) {
				appwall.add(String.valueOf(((S2cGameListAppInfo) game).getId()));
			}
		}
		assertEquals(List.of("103", "123", "118", "107", "110"), appwall);
		// Passes only when some impression's tr ids equal the appwall list exactly, in the same
		// order and with no others.
		waitUntil(() -> SERVER.requests("ad/impression").stream().anyMatch(r -> ids(params(r.body).get("tr")).equals(appwall)));

		// the first featured game, 103 (short name 地铁跑酷), is an appwall game
		click(waitFor(() -> inRow(page.listView, "地铁跑酷", R.id.ll_boutique_item)));
		// The click query carries type list_ad, the game id, and a tr made of selected_ plus the
		// id.
		Map<String, String> clicked = params(requestsTo("ad/click").get(0).query);
		assertEquals("list_ad", clicked.get("type"));
		assertEquals("103", clicked.get("id"));
		assertEquals("selected_103", clicked.get("tr"));
	}

	/** The ids in an impression request's tr, a JSON array of {id, tr, sn}. */
	private static List<String> ids(String tr) {
		List<String> ids = new ArrayList<String>();
		// A missing tr gives an empty list, so the wait keeps polling instead of throwing.
		JsonArray items = tr == null ? new JsonArray() : JsonParser.parseString(tr).getAsJsonArray();
		items.forEach(item -> ids.add(item.getAsJsonObject().get("id").getAsString()));
		return ids;
	}

	private static Map<String, String> params(String form) {
		Map<String, String> params = new HashMap<String, String>();
		for (String pair : form.split("&")) {
			String[] kv = pair.split("=", 2);
			// Each pair is split on its first = only, so values may contain =. A key with no =
			// maps to an empty string, values are URL-decoded as UTF-8, and a repeated key keeps
			// its last value.
			params.put(kv[0], kv.length < 2 ? "" : URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
		}
		return params;
	}
}
