/*
 * Opens AppDetailActivity for a tapped game list entry, after logging an analytics event and, for
 * "appwall" entries, reporting the click to the ad reporter.
 */
package cn.dm.common.gamecenter.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.dm.common.gamecenter.adapter.download.GameListItemView;
import cn.dm.common.gamecenter.bean.s2c.S2cGameListAppInfo;
import cn.obvotix.core.AdPosition;

import com.tendcloud.tenddata.TCAgent;

final class GameListItemClickListener implements android.widget.AdapterView.OnItemClickListener {

	final GameListTabView gameListTab;

	GameListItemClickListener(GameListTabView gamelisttabview) {
		gameListTab = gamelisttabview;
	}
	@Override
	public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
		// The position indexes items directly, so items must match the order in which
		// GameListPopulateTask built the adapter.
		S2cGameListAppInfo gameInfo = (S2cGameListAppInfo) ((GameListItemView) gameListTab.items.get(i)).getAppInfo();

		// tongji
		TCAgent.onEvent(gameListTab.activity, "最新和排行页-点击进入详情页+Id+Refe", "最新和排行页-点击进入详情页+Id+Refe" + gameInfo.getId()+gameInfo.getRefer());

		// Only entries whose vendor is "appwall" are reported to the ad reporter as list-ad
		// clicks, together with their position.
		if( "appwall".equals(gameInfo.getVendor())){
			gameListTab.adReporter.reportClick(gameInfo, AdPosition.LIST_AD,i);
		}

		// 跳转到详情页
		Bundle bundle = new Bundle();
		// The detail screen receives the item's download info rather than the raw app info, plus
		// the tab's sourceType under "STARTACTIVITY".
		bundle.putSerializable("gameListAppInfo", ((GameListItemView) gameListTab.items.get(i)).getDownloadInfo());
		bundle.putInt("STARTACTIVITY", gameListTab.sourceType);
		Intent intent = new Intent(gameListTab.activity, AppDetailActivity.class);
		intent.putExtras(bundle);
		// The request code is the item position, the same index that
		// GameListTabView.updateItemDownload takes.
		gameListTab.activity.startActivityForResult(intent, i);
	}

}
