/*
 * Throttles toasts per string resource so the same message shows at most once every 3000 ms.
 * lastShownTimes maps each resource id to the time it was last shown. The single instance keeps
 * the context of its first caller.
 */
package cn.dm.common.gamecenter.util;

import android.content.Context;
import android.widget.Toast;

import java.util.HashMap;

public final class ToastHelper {
	private HashMap lastShownTimes = new HashMap();
	private static ToastHelper instance;
	private Context context;
	private int intervalMillis = 3000;

	private ToastHelper(Context context) {
		this.context = context;
	}
	
	public static ToastHelper getInstance(Context context) {
		if (instance == null) {
			instance = new ToastHelper(context);
		}
		return instance;
	}
	
	public void showToast(int inStringRes) {
		// Example: shown at t=0, a call at 2000 ms is skipped and a call at 3500 ms shows. A
		// skipped call does not reset the timer, and a call at exactly 3000 ms is still skipped.
		if (lastShownTimes.get(inStringRes) == null || System.currentTimeMillis() - (Long) lastShownTimes.get(inStringRes) > intervalMillis) {
			Toast.makeText(context, inStringRes, Toast.LENGTH_SHORT).show();
			lastShownTimes.put(inStringRes, System.currentTimeMillis());
		}
	}
}
