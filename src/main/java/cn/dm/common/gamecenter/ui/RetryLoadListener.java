/*
 * Retries loading the detail screen. It puts the status panel back into loading and resends the
 * game/view request for the current app id with request id 10001, so AppDetailHandler treats the
 * reply as a detail load. Without appInfo there is no id to ask for, so it shows a toast and
 * closes the activity.
 */
package cn.dm.common.gamecenter.ui;

import android.view.View;
import android.widget.Toast;

import cn.dm.common.gamecenter.bean.c2s.C2sGameAppInfo;
import cn.dm.networktool.request.RequestConfig;
import cn.dm.networktool.request.RequestParams;

import com.yqsy.gamecenter.R;

final class RetryLoadListener implements View.OnClickListener {
	final AppDetailActivity activity;

	RetryLoadListener(AppDetailActivity owner) {
		this.activity = owner;
	}

	@Override
	public final void onClick(View v) {
		activity.networkStatusAction.setVisibility(View.GONE);
		activity.networkStatusText.setText(R.string.network_status_point_1);
		activity.networkStatusProgress.setVisibility(View.VISIBLE);
		if (activity.appInfo != null) {
			C2sGameAppInfo childInfo = new C2sGameAppInfo(activity.hostActivity);
			// The numeric app id is sent as its decimal string.
			childInfo.setId(String.valueOf(activity.appInfo.getAppId()));
			RequestParams params = new RequestParams("game/view", "", childInfo, 1);
			RequestConfig config = new RequestConfig(10001, "",
					"cn.dm.common.gamecenter.bean.s2c.S2cGameAppInfo", activity.detailHandler);
			activity.sendRequest(params, config);
		} else {
			Toast.makeText(activity.hostActivity, "数据异常,请重试!!", Toast.LENGTH_SHORT).show();
			activity.finish();
		}
	}
}
