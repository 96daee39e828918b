/*
 * Gets the status bar height in pixels by looking up the platform's internal status_bar_height
 * dimension id through reflection. If the class, field or resource is unavailable, the exception
 * is printed and 0 is returned.
 */
package cn.dm.common.gamecenter.util;

import android.content.Context;

import java.lang.reflect.Field;

public final class ScreenUtil {
    public static int getStatusBarHeight(Context mContext) {
        int statusHeight = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            // The field holds the int resource id, which is converted to text and parsed back to
            // an int.
            int resourceId = Integer.parseInt(field.get(obj).toString());
            statusHeight = mContext.getResources().getDimensionPixelSize(resourceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusHeight;
    }

}
