/*
 * Shows short toasts while suppressing repeats: each message key, a resource id or a literal text,
 * maps to when it was last shown, and it shows again only after more than 5000 ms. getInstance
 * builds one shared instance holding the first context given. The show methods need that instance,
 * since the no-argument constructor leaves the map and context null. A network-type probe and an
 * empty-string test are also offered as static helpers.
 */
package cn.dm.networktool.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import java.util.HashMap;

/**
 * ToastManager使用单例模式.
 */
public class ToastManager {

    private Context         context;

    private static ToastManager instance = null;
    
    /**
     * ToastManager使用单例模式.
     */
    public ToastManager() {}

    /**
     * ToastManager使用单例模式.
     * 
     * @param context 应用程序上下文
     */
    private ToastManager(final Context context) {
        // Raw map shared by all show methods; an int id is boxed to Integer, so id 5 and text "5"
        // are separate keys.
        toastTimestamps = new HashMap();
        this.context = context;
    }

    /**
     * ToastManager使用单例模式.
     * 
     * @param context 应用程序上下文
     * @return ToastManager
     */
    public static ToastManager getInstance(final Context context) {
        // Later calls return this instance and ignore their context argument.
        if (instance == null) {
            instance = new ToastManager(context);
        }
        return instance;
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
                
                if (ConnectivityManager.TYPE_WIFI == netWorkInfo.getType()) {
                    return 1;
                } else if (ConnectivityManager.TYPE_MOBILE == netWorkInfo.getType()) {
                    return 2;
                }
            } catch (Exception e) {
                return 0;
            }
        }
        return 0;
    }

    /**
	 * 显示Toast防止重复提示.
	 * 
	 * @param msgId 消息ID
	 */
	private void showThrottledToast(final int msgId) {
	    int duration = Toast.LENGTH_SHORT;
			// Example: shown at t=1000, a call at t=6000 is suppressed (5000 is not more than
			// 5000), and one at t=6001 shows and stores 6001; suppressed calls leave the stored
			// time unchanged.
			if ((toastTimestamps.get(msgId) == null)
					|| (System.currentTimeMillis()
							- (Long) toastTimestamps.get(msgId) > 5000L)) {
				// The int overload of makeText loads the text from a string resource.
				Toast.makeText(context, msgId, duration).show();
				toastTimestamps.put(msgId, System.currentTimeMillis());
			}
			
	}
	
	/**
	 * 判断字符串是否空.
	 * @param param 字符串
	 * @return boolean
	 */
	public static boolean isEmpty(final String param) {
        // Same rule as NetworkUtils.isBlank: null or whitespace-only counts as empty.
        if (param == null || param.trim().length() == 0) {
            return true;
        }
		return false;
	}
	
	public final void showToast(final String msgId) {
		int duration = Toast.LENGTH_SHORT;
		if ((toastTimestamps.get(msgId) == null)
				|| (System.currentTimeMillis()
						- (Long) toastTimestamps.get(msgId) > 5000L)) {
			// The string itself is shown as the toast text.
			Toast.makeText(context, msgId, duration).show();
			toastTimestamps.put(msgId, System.currentTimeMillis());
		}
		
    }


    /**
     * Set only by the private constructor.
     */
    private HashMap toastTimestamps;

    /**
     * 防止重复提示.
     * 
     * @param msgId 消息ID
     * @param duration 未使用，总是短时显示
     */
    public final void showToastWithDuration(final String msgId, final int duration) {
        if ((toastTimestamps.get(msgId) == null)
                || (System.currentTimeMillis() - (Long) toastTimestamps.get(msgId) > 5000L)) {
            Toast.makeText(context, msgId, Toast.LENGTH_SHORT).show();
            toastTimestamps.put(msgId, System.currentTimeMillis());
        }
    }

    /**
     * 显示Toast防止重复提示.
     * 
     * @param msgId 消息ID
     * @param duration 未使用，总是短时显示
     */
    private void showThrottledToastWithDuration(final int msgId, final int duration) {
        if ((toastTimestamps.get(msgId) == null)
                || (System.currentTimeMillis() - (Long) toastTimestamps.get(msgId) > 5000L)) {
            Toast.makeText(context, msgId, Toast.LENGTH_SHORT).show();
            toastTimestamps.put(msgId, System.currentTimeMillis());
        }
    }
	
}
