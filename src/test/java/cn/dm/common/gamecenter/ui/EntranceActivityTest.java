/*
 * Checks that the entrance screen sends the installed non-system apps to game/update and stores
 * the number of updates it gets back. Home's badge later shows that number. The count is read from
 * the shared preference "num". The second test first writes a version 2 database, so the upgrade
 * path runs before the same count is checked.
 */
package cn.dm.common.gamecenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.yqsy.gamecenter.R;

import java.io.File;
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
		// The pkg field of the first game/update request body holds the installed apps.
		String pkg = JsonParser.parseString(requestsTo("game/update").get(0).body).getAsJsonObject().get("pkg").getAsString();
		// Name and version code pairs joined by semicolons, for example
		// com.standin.fruitcrush,10;com.standin.racer,14.
		assertTrue(pkg, pkg.matches("[\\w.]+,\\d+(;[\\w.]+,\\d+)*"));
		List<String> sent = Arrays.asList(pkg.split(";"));
		// containsAll is used because the order of the pairs is not fixed; non-catalog apps are
		// still sent.
		assertTrue(pkg, sent.containsAll(Arrays.asList("com.standin.fruitcrush,10", "com.standin.racer,14", "com.example.notes,3")));
		assertFalse(pkg, pkg.contains("com.standin.soccer"));
		// Only fruitcrush has a newer catalog version, so the stored count settles at 1.
		waitUntil(() -> context.getSharedPreferences("PREFERENCE_DUOMENG", Context.MODE_PRIVATE).getInt("num", 0) == 1);
		waitUntil(() -> !running("GameUpdateThread")); // it ends once the answer is in

		click(entrance.findViewById(R.id.entrance_ll_icon));
		// The icon's click must start home, which reads the stored count into its badge.
		MainActivity home = next(entrance);
		TextView badge = home.findViewById(R.id.notice_num);
		assertEquals(View.VISIBLE, badge.getVisibility());
		assertEquals("1", badge.getText().toString());
	}

	/** The games table of an older version (2) of the app gets the columns added since. */
	@Test
	public void olderDatabaseIsUpgradedAndStillCountsUpdates() throws Exception {
		// The file has the app's database name, so the app opens this older file instead of
		// creating a new one.
		File file = context.getDatabasePath("duyou_gamecenter.db");
		file.getParentFile().mkdirs();
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
		old.execSQL("CREATE TABLE offline_app_tab (_app_id int PRIMARY KEY, _app_apkurl VARCHAR, _app_name VARCHAR,"
				+ " _app_loadstate INT, _app_logourl VARCHAR, _app_packagename VARCHAR, _app_versioncode VARCHAR,"
				+ " _app_size int, _app_loadtime VARCHAR)");
		// Version 2 on the file is what makes the app's open see an older schema and upgrade it.
		old.setVersion(2);
		old.close();
		install("com.standin.fruitcrush", 10, "10.0", 0); // the catalog has 12: an update

		start(EntranceActivity.class);
		// A count of 1 shows the upgraded table still works with the update check.
		waitUntil(() -> context.getSharedPreferences("PREFERENCE_DUOMENG", Context.MODE_PRIVATE).getInt("num", 0) == 1);
	}
}
