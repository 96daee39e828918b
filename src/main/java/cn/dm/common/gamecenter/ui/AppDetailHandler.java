/*
 * Handles network-result messages for the app detail screen on the thread that owns this handler.
 * Every message carries a request id in its data bundle. What 1 is success, and 2 and 3 are
 * failures. Only request 10001, the game detail, loads data or shows a request error. The retry
 * panel is applied for any id, but only while the panel is still showing.
 */
package cn.dm.common.gamecenter.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.dm.common.gamecenter.bean.s2c.S2cGameAppInfo;
import cn.dm.common.gamecenter.util.ActionHelper;
import cn.dm.networktool.report.ReportManager;

import com.yqsy.gamecenter.R;

final class AppDetailHandler extends Handler {
	final AppDetailActivity activity;

	AppDetailHandler(AppDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		Bundle bundle = msg.getData();
		int requestId = bundle.getInt("requestid");
		switch (msg.what) {
		case 1:
			activity.networkStatusLayout.setVisibility(View.GONE);
			if (10001 == requestId) {
				// The payload is assigned before the null check, so a null result still clears any
				// earlier gameInfo.
				activity.gameInfo = (S2cGameAppInfo) bundle.getSerializable("data");
				if (activity.gameInfo != null) {
					// appInfo is derived here before the screen is drawn; RetryLoadListener later
					// reads its app id to resend the request.
					activity.appInfo = activity.toDetailAppInfo(activity.gameInfo);
					AppDetailActivity.showGameInfo(activity, activity.gameInfo);
					ReportManager.getInstance(activity.hostActivity).reportEvent(
							AppDetailActivity.buildTaskInfo(activity.gameInfo, "detail_load"));
				}
			}
			break;
		case 2:
			// The panel stays visible only until a success hides it, so a failure after a
			// successful load leaves the screen alone.
			if (activity.networkStatusLayout.getVisibility() == View.VISIBLE) {
				activity.networkStatusProgress.setVisibility(View.GONE);
				activity.networkStatusText.setText(R.string.network_status_point_2);
				activity.networkStatusAction.setVisibility(View.VISIBLE);
				activity.networkStatusAction.setText(R.string.network_status_point_3);
				activity.networkStatusAction.setOnClickListener(activity.retryListener);
			}
			break;
		case 3:
			if (10001 == requestId) {
				// Only a failed detail request shows the error; other ids just update the panel.
				ActionHelper.showRequestError(activity.hostActivity);
			}
			if (activity.networkStatusLayout.getVisibility() == View.VISIBLE) {
				activity.networkStatusProgress.setVisibility(View.GONE);
				activity.networkStatusText.setText(R.string.network_status_point_2);
				activity.networkStatusAction.setVisibility(View.VISIBLE);
				activity.networkStatusAction.setText(R.string.network_status_point_3);
				activity.networkStatusAction.setOnClickListener(activity.retryListener);
			}
			break;
		}
	}
}
