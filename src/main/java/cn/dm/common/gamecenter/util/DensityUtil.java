/*
 * Static helpers shared by the views. isFastClick keeps one timestamp for the whole process, so a
 * tap in one screen can hold back a tap in another within the same half second.
 */
package cn.dm.common.gamecenter.util;

import android.content.Context;

/**
 * dp to pixel conversion and a guard against repeated taps.
 */
public final class DensityUtil {
	/**
	 * Time of the last tap that got through isFastClick.
	 */
	private static long lastClickTime;

	/**
	 * Rounded to the nearest pixel: 40 dp at density 1.5 gives 60.
	 */
	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * True when this tap comes within 500 ms of the last one that got through; only taps that get
	 * through restart the interval.
	 */
	public static boolean isFastClick() {
		long time = System.currentTimeMillis();
		if (time - lastClickTime < 500) {
			return true;
		}
		// Stored only when a tap passes. For taps at 0, 400 and 800 ms, the first passes, the
		// second is blocked (400 < 500), and the third passes because 800 ms have gone since the
		// first.
		lastClickTime = time;
		return false;
	}
}
