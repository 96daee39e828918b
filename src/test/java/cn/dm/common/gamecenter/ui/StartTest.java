/*
 * Starts the app from the launcher intent and follows it from the splash screen to home, waits
 * until the featured list has at least one row beyond its header and footer views, and then looks
 * for a known game name among the list's texts.
 */
package cn.dm.common.gamecenter.ui;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.yqsy.gamecenter.R;

import org.junit.Test;

import cn.dm.common.gamecenter.AppTestBase;

/** Job 1: the launcher opens the splash screen, which measures the screen and opens home. */
public class StartTest extends AppTestBase {

	@Test
	public void launcherOpensSplashThenHomeWithFeaturedGames() throws Exception {
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Activity splash = start(launch);
		assertTrue(splash instanceof SplashActivity);
		assertTrue(cn.dm.common.gamecenter.b.AppState.rawWidth > 0);
		MainActivity home = next(splash);
		assertTrue(splash.isFinishing());
		ListView featured = home.findViewById(R.id.lv_home_boutique);
		waitUntil(() -> featured.getCount() > featured.getHeaderViewsCount() + featured.getFooterViewsCount());
		assertTrue(texts(featured).contains("地铁跑酷"));
	}
}
