/*
 * Decides whether network-dependent work may proceed by checking connectivity first and then
 * external storage. getNetworkType maps the active network to 0 (none or unknown), 1 (Wi-Fi) or 2
 * (mobile). checkNetworkAndStorage and promptNetworkIfOffline show a "network settings?" dialog on
 * 0, show a toast when storage is not mounted, and return true only when both checks pass. The two
 * methods differ only in which static dialog field, promptDialog or settingsDialog, holds the
 * dialog they open. Each field keeps at most one open dialog, because the previous one is
 * dismissed before a new one is created.
 */
package cn.dm.common.gamecenter.util;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.widget.Toast;

import com.yqsy.gamecenter.R;

import cn.dm.networktool.data.ItemList;

public final class ActionHelper {

	/**
	 * Dialog opened by showNetworkDialog; PromptDismissListener dismisses it and sets this back to
	 * null on cancel.
	 */
	static AlertDialog promptDialog;

	/**
	 * Dialog opened by promptNetworkIfOffline; it is replaced, not stacked, on each offline call.
	 */
	static AlertDialog settingsDialog;

	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}

	public static boolean isResultEmpty(ItemList result) {
		return result == null || result.getList() == null || result.getList().size() <= 0;
	}


	/**
	 * Returns 0 when there is no connectivity service, no active network, a type other than Wi-Fi
	 * or mobile, or any exception while querying.
	 */
	public static int getNetworkType(Context context) {
		int netType = 0;
		ConnectivityManager connectivity = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			try {
				if (connectivity.getActiveNetworkInfo() != null) {
					int type = connectivity.getActiveNetworkInfo().getType();
					if (ConnectivityManager.TYPE_WIFI == type) {
						netType = 1;
					} else if (type == ConnectivityManager.TYPE_MOBILE) {
						netType = 2;
					}
				}
			} catch (Exception e) {
			}
		}

		return netType;
	}


	public static boolean checkNetworkAndStorage(Context context) {
		boolean ready = false;
		// Network is checked before storage, so when both are missing only the dialog appears and
		// no toast is shown.
		if (ActionHelper.getNetworkType(context) == 0) {
			ActionHelper.showNetworkDialog(context);
		} else if (isExternalStorageMounted() == false) {
			Toast.makeText(context.getApplicationContext(), R.string.no_sdk, Toast.LENGTH_SHORT).show();
		} else {
			ready = true;
		}
		return ready;
	}


	/**
	 * The shared message for a failed request. ToastHelper shows it at most once per 3000 ms, so
	 * several requests failing together give one toast.
	 */
	public static void showRequestError(Context context) {
		ToastHelper.getInstance(context).showToast(R.string.network_status_point_2);
	}


	private static boolean isExternalStorageMounted() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}


	/**
	 * 检查网络与存储卡，无网络时弹出网络设置提示框
	 *
	 * @param context 调用网络的Context
	 * @return 网络与存储卡均可用时返回true
	 */
	public static boolean promptNetworkIfOffline(final Context context) {
		boolean ready = false;
		if (ActionHelper.getNetworkType(context) == 0) {
			// Dismissing the earlier dialog first keeps repeated offline calls from piling up
			// dialogs on screen.
			if (settingsDialog != null) {
				settingsDialog.dismiss();
				settingsDialog = null;
			}

			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage("目前没有网络连接,是否进行设置？");
			builder.setTitle("网络提示");
			builder.setPositiveButton("确认", new SettingsConfirmListener(context));
			builder.setNegativeButton("取消", new SettingsDismissListener());
			settingsDialog = builder.create();
			settingsDialog.show();
		} else if (isExternalStorageMounted() == false) {
			Toast.makeText(context.getApplicationContext(), R.string.no_sdk, Toast.LENGTH_SHORT).show();
		} else {
			ready = true;
		}
		return ready;
	}


	public static void showNetworkDialog(final Context context) {
		if (promptDialog != null) {
			promptDialog.dismiss();
			promptDialog = null;
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage("目前没有网络连接,是否进行设置？");
		builder.setTitle("网络提示");
		builder.setPositiveButton("确认", new PromptConfirmListener(context));
		builder.setNegativeButton("取消", new PromptDismissListener());
		promptDialog = builder.create();
		promptDialog.show();
	}
}
