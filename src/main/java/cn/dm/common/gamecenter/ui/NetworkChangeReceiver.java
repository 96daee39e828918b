/*
 * On each connectivity broadcast, refetches recommendations, selected games and banners if the
 * network type is non-zero, the rows on screen came from cache, and no page request is pending. A
 * reconnect tip is shown 500 ms later on this thread's looper.
 */
package cn.dm.common.gamecenter.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import cn.dm.common.gamecenter.util.ActionHelper;

final class NetworkChangeReceiver extends BroadcastReceiver {
	final FineGameFragment fragment;

	NetworkChangeReceiver(FineGameFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		int netType = ActionHelper.getNetworkType(this.fragment.activity);
		if ((netType != 0) && this.fragment.hasSelectedData && (!this.fragment.requesting)) {
			new Handler().postDelayed(new ReconnectTipTask(this), 500L);
			this.fragment.requestRecommend();
			this.fragment.requestSelectedGames();
			this.fragment.requestBanners();
		}
	}
}
