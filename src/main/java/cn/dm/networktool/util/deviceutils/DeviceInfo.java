/*
 * A single static helper. It asks the WindowManager service for the default display's real metrics
 * and returns the width in pixels for the current orientation.
 */
package cn.dm.networktool.util.deviceutils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 设备信息.
 */
public final class DeviceInfo {

	/**
	 * 屏幕真实宽度(像素), including any system decoration such as a navigation bar.
	 */
	public static int getRealScreenWidth(final Context context) {
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getRealMetrics(metrics);
		return metrics.widthPixels;
	}
}
