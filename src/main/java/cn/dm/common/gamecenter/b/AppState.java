/*
 * Process-wide static values: the main activity, raw screen size, width and height scale factors
 * starting at 1, density, font scale and two listeners; filterAndNotify reports counts through
 * countListener only when it is non-null.
 */
package cn.dm.common.gamecenter.b;

import cn.dm.common.gamecenter.util.ActivityCallback;
import cn.dm.common.gamecenter.util.CountListener;
import cn.dm.common.gamecenter.ui.MainActivity;

/**
 * 这个类用来维持这个框架的全局变量的值，方便调用不用重新计算
 */
public final class AppState {
	public static MainActivity mainActivity;
	// 屏幕的宽高
	public static float rawWidth;
	public static float rawHeight;
	// 宽度缩放比例
	public static float widthScale = 1;
	// 高度缩放比例
	public static float heightScale = 1;
	// 屏幕密度
	public static float density;
	// 字体缩放比例
	public static float fontScale;
	public static ActivityCallback listener = null;
	// 数量监听
	public static CountListener countListener = null;
}
