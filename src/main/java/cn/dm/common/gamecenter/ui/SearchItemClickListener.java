/*
 * Opens AppDetailActivity for a tapped search result, after logging an analytics event and
 * reporting "appwall" entries as list-ad clicks.
 */
package cn.dm.common.gamecenter.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.dm.common.gamecenter.adapter.download.GameListItemView;
import cn.dm.common.gamecenter.bean.s2c.S2cGameListAppInfo;
import cn.dm.download.bean.DownloadAppInfo;
import cn.obvotix.core.AdPosition;

import com.tendcloud.tenddata.TCAgent;

final class SearchItemClickListener implements android.widget.AdapterView.OnItemClickListener {

	final GameSearchActivity searchActivity;

	SearchItemClickListener(GameSearchActivity gamesearchactivity) {
		searchActivity = gamesearchactivity;
	}

	@Override
	public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
		// The position indexes resultItems directly, so it must match the order in which
		// SearchHandler appended them.
		S2cGameListAppInfo gameListAppInfo = (S2cGameListAppInfo) ((GameListItemView) searchActivity.resultItems.get(i)).getAppInfo();
		TCAgent.onEvent(searchActivity.hostActivity, "分类页面-点击分类+From", "分类页面-点击分类+From" + gameListAppInfo.getId()+gameListAppInfo.getRefer());
		// Only entries whose vendor is "appwall" are reported to the ad reporter as list-ad
		// clicks.
		if( "appwall".equals(gameListAppInfo.getVendor())){
			searchActivity.adReporter.reportClick(gameListAppInfo, AdPosition.LIST_AD,i);
		}

		// Only the download info is passed to the detail screen; unlike the game list tab, no
		// STARTACTIVITY source value is added.
		DownloadAppInfo appInfo = ((GameListItemView) searchActivity.resultItems.get(i)).getDownloadInfo();
		Bundle bundle = new Bundle();
		bundle.putSerializable("gameListAppInfo", appInfo);
		Intent intent = new Intent(searchActivity.hostActivity, AppDetailActivity.class);
		intent.putExtras(bundle);

		// The detail screen is started from the search activity itself, with the item position as
		// the request code.
		searchActivity.startActivityForResult(intent, i);
	}
}
