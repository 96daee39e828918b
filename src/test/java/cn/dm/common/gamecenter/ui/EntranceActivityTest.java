package cn.dm.common.gamecenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.yqsy.gamecenter.R;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import cn.dm.common.gamecenter.AppTestBase;

/** Job 2: the entrance screen checks the installed games for updates; its icon opens home. */
public class EntranceActivityTest extends AppTestBase {

	@Test
	public void entranceSendsInstalledGamesAndHomeShowsTheUpdateCount() throws Exception {
		install("com.standin.fruitcrush", 10, "10.0", 0); // the catalog has 12: an update
		install("com.standin.racer", 14, "14.0", 0); // the catalog's own version
		install("com.example.notes", 3, "3.0", 0); // not a catalog game
		install("com.standin.soccer", 1, "1.0", ApplicationInfo.FLAG_SYSTEM); // system apps are left out

		EntranceActivity entrance = start(EntranceActivity.class);
		String pkg = JsonParser.parseString(requestsTo("game/update").get(0).body).getAsJsonObject().get("pkg").getAsString();
		assertTrue(pkg, pkg.matches("[\\w.]+,\\d+(;[\\w.]+,\\d+)*"));
		List<String> sent = Arrays.asList(pkg.split(";"));
		assertTrue(pkg, sent.containsAll(Arrays.asList("com.standin.fruitcrush,10", "com.standin.racer,14", "com.example.notes,3")));
		assertFalse(pkg, pkg.contains("com.standin.soccer"));
		waitUntil(() -> context.getSharedPreferences("PREFERENCE_DUOMENG", Context.MODE_PRIVATE).getInt("num", 0) == 1);

		click(entrance.findViewById(R.id.entrance_ll_icon));
		MainActivity home = next(entrance);
		TextView badge = home.findViewById(R.id.notice_num);
		assertEquals(View.VISIBLE, badge.getVisibility());
		assertEquals("1", badge.getText().toString());
	}
}
