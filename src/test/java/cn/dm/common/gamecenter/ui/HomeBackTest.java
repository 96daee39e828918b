/*
 * Checks home's back handling and popup closing. The first back press shows a toast, and only a
 * second press within a second finishes the activity. With the more menu open, a touch down or a
 * key down on the activity must dismiss it.
 */
package cn.dm.common.gamecenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.yqsy.gamecenter.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import cn.dm.common.gamecenter.AppTestBase;

/** Job 16: back twice within a second leaves home; a touch or a key closes the open popup. */
public class HomeBackTest extends AppTestBase {

	@Test
	public void secondBackWithinASecondLeavesHome() throws Exception {
		MainActivity home = start(MainActivity.class);
		// The first press only warns.
		home.onBackPressed();
		assertEquals("再次点击返回键退出 ！！", ShadowToast.getTextOfLatestToast());
		assertFalse(home.isFinishing());
		// 1100 ms passes the one-second window, so the next press counts as a first one again.
		idle(1100);
		ShadowToast.reset();
		home.onBackPressed(); // too late: asks again
		assertEquals("再次点击返回键退出 ！！", ShadowToast.getTextOfLatestToast());
		assertFalse(home.isFinishing());
		// Within the window of the previous press, so home finishes.
		home.onBackPressed();
		assertTrue(home.isFinishing());
	}

	@Test
	public void touchOrKeyClosesTheOpenPopup() throws Exception {
		MainActivity home = start(MainActivity.class);
		click(home.findViewById(R.id.main_title_bar_rl_more));
		assertTrue(home.popupMenu.isShowing());
		long t = SystemClock.uptimeMillis();
		// A touch anywhere in the window closes the popup.
		home.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
		assertFalse(home.popupMenu.isShowing());

		click(home.findViewById(R.id.main_title_bar_rl_more));
		assertTrue(home.popupMenu.isShowing());
		// A menu key press closes it too.
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertFalse(home.popupMenu.isShowing());
	}
}
