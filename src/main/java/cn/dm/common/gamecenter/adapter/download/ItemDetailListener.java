/*
 * Opens the detail screen when a recommended-game row itself is clicked, first reporting a list-ad
 * click for "appwall" games.
 */
package cn.dm.common.gamecenter.adapter.download;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.dm.common.gamecenter.bean.s2c.S2cGameListAppInfo;
import cn.dm.common.gamecenter.util.AdReporter;
import cn.dm.common.gamecenter.ui.AppDetailActivity;
import cn.obvotix.core.AdPosition;

final class ItemDetailListener implements View.OnClickListener {
		final FineGameRecommendItem owner;
			
		ItemDetailListener(FineGameRecommendItem item) {
			owner = item;
		}
		
		@Override
		public final void onClick(View view) {
			S2cGameListAppInfo appInfo = (S2cGameListAppInfo) owner.getGameInfo();
			
			if ("appwall".equals(appInfo.getVendor())) {
				AdReporter.getInstance(owner.activity).reportClick(appInfo, AdPosition.LIST_AD, owner.listPosition);
			}
			Bundle bundle = new Bundle();
			// 传递数据
			bundle.putSerializable("gameListAppInfo", owner.getInfo());
			bundle.putInt("STARTACTIVITY", owner.requestCode);
			Intent intent = new Intent(owner.activity, AppDetailActivity.class);
			intent.putExtras(bundle);
			// The row position is the request code, so any result comes back tagged with it.
			owner.activity.startActivityForResult(intent, owner.listPosition);
		}
		
		
}
