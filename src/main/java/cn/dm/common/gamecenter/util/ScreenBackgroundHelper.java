/*
 * Loads the detail-screen background drawable from the resources of the given context.
 */
package cn.dm.common.gamecenter.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.yqsy.gamecenter.R;

public final class ScreenBackgroundHelper {
	private static byte[] buffer = new byte[1 << 16];

	public static Drawable getScreenBackground(Context inContext) {
		return inContext.getResources().getDrawable(R.drawable.appdetail_screen_bg);
	}
}
