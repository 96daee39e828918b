/*
 * Checks the exact order of the calls home makes to TCAgent: the featured page event during setup,
 * resume, one exit event after two back presses, then pause.
 */
package cn.dm.common.gamecenter.ui;

import static org.junit.Assert.assertEquals;

import com.tendcloud.tenddata.TCAgent;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import cn.dm.common.gamecenter.AppTestBase;

/** Job 15: home's resume, featured page, exit and pause reach the TCAgent stand-in. */
public class AnalyticsTest extends AppTestBase {

	@Test
	public void homeSendsAnalyticsCalls() {
		// calls is static, so it is cleared before the activity is built.
		TCAgent.calls.clear();
		ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
		home.get().onBackPressed();
		home.get().onBackPressed();
		home.pause();
		assertEquals(List.of("onEvent:精品页展现|精品页展现", "onResume:MainActivity", "onEvent:退出应用|退出应用",
				"onPause:MainActivity"), TCAgent.calls);
	}
}
