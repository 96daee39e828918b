/*
 * Checks home's categories tab. Its grid shows six categories, and tapping the second opens
 * CatGameActivity titled with that category. That page lists the category's five games and asks
 * game/cat_best for cid 2 from offset 0.
 */
package cn.dm.common.gamecenter.ui;

import static org.junit.Assert.assertEquals;

import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yqsy.gamecenter.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import cn.dm.common.gamecenter.AppTestBase;

/** Job 5: home's categories page and the game list of a tapped category. */
public class CategoryTabViewTest extends AppTestBase {

	@Test
	public void categoryGridOpensListOfOnlyThatCategorysGames() throws Exception {
		MainActivity home = start(MainActivity.class);
		click(home.findViewById(R.id.slide_titlebar_tv_catGame));
		// The categories tab is page index 3 of the pager.
		assertEquals(3, home.viewPager.getCurrentItem());
		GridView grid = home.findViewById(R.id.catgamelayout_gridView);
		waitUntil(() -> grid.getChildCount() == 6);
		assertEquals("休闲益智\n动作冒险\n棋牌桌游\n体育竞速\n角色扮演\n策略塔防\n", texts(grid));

		// Position 1 with id 1 picks the second category, and next then starts the activity home
		// launched.
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		CatGameActivity category = next(home);
		assertEquals("动作冒险", ((TextView) category.findViewById(R.id.more_activity_title_tv_content)).getText().toString());
		ListView list = category.findViewById(R.id.newListView);
		waitUntil(() -> list.getChildCount() == 6); // five games and the footer
		List<String> names = new ArrayList<>();
		for (int i = 0; i < 5; i++) {
			names.add(((TextView) list.getChildAt(i).findViewById(R.id.game_newlist_appName)).getText().toString());
		}
		assertEquals(Arrays.asList("地铁跑酷少年", "神庙逃亡探险", "丛林射击王", "机甲射击", "忍者跑酷"), names);
		// The first cat_best body is read as JSON: cid 2 is the tapped category and offset 0 is
		// the first page.
		JsonObject asked = JsonParser.parseString(requestsTo("game/cat_best").get(0).body).getAsJsonObject();
		assertEquals(2, asked.get("cid").getAsInt());
		assertEquals(0, asked.get("offset").getAsInt());
	}
}
