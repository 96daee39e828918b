/*
 * Static helpers: a blank-string test and a probe that maps the active network to 0 for none, 1
 * for Wi-Fi and 2 for mobile.
 */
package cn.dm.networktool.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络工具类.
 */
public final class NetworkUtils {

	public static boolean isBlank(String param){
        // Whitespace-only text counts as blank, so "  " gives true just like null.
        if (param == null || param.trim().length() == 0) {
            return true;
        }
        
        return false;
	}
	
    /**
     * 网络状态 0：无网络 1：wifi 2：移动网络.
     * @param context 上下文
     * @return int 网络状态
     */
    public static int getNetworkType(final Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)
            context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);       
        if (connectivityManager != null) {
            try {
                NetworkInfo netWorkInfo = connectivityManager.getActiveNetworkInfo();
                if (netWorkInfo == null) {
                    return 0;
                }
                
                // Other connection types fall through to the final return 0.
                if (ConnectivityManager.TYPE_WIFI == netWorkInfo.getType()) {
                    return 1;
                } else if (ConnectivityManager.TYPE_MOBILE == netWorkInfo.getType()) {
                    return 2;
                }
            } catch (Exception e) {
                // Any exception from the query reports as no network.
                return 0;
            }
        }
        return 0;
    }
}
