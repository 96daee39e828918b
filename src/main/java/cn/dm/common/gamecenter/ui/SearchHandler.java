/*
 * Routes the three requests of GameSearchActivity through one handler by request id: 10001 fills
 * hotSearchList, 10002 fills the search result list and 10003 fills the related games area.
 * Success messages (what 1) first hide the network error view and the footer. Failures (what 2 and
 * 3) end the search and set view state 5 whatever the request id. The handler writes the
 * activity's fields directly and switches screens through setViewState.
 */
package cn.dm.common.gamecenter.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.dm.common.gamecenter.adapter.GameListAdapter;
import cn.dm.common.gamecenter.adapter.HotSearchAdapter;
import cn.dm.common.gamecenter.adapter.download.GameListItemView;
import cn.dm.common.gamecenter.bean.s2c.S2cGameListAppInfo;
import cn.dm.common.gamecenter.util.ActionHelper;
import cn.dm.networktool.data.ItemList;

final class SearchHandler extends Handler {

	final GameSearchActivity searchActivity;

	SearchHandler(GameSearchActivity gamesearchactivity) {
		searchActivity = gamesearchactivity;
	}

	@Override
	public final void handleMessage(Message message) {
		Bundle reponseData = message.getData();
		int reqId = reponseData.getInt("requestid");
		switch (message.what) {
		default:
			break;
		case 1:
			searchActivity.netErrorView.setVisibility(View.GONE);
			searchActivity.footerLayout.setVisibility(View.GONE);
			if (10001 == reqId) {
				searchActivity.hotWordsData = (ItemList) reponseData.getSerializable("data");
				// An empty or missing response leaves the previous list and view state unchanged.
				if (searchActivity.hotWordsData != null && searchActivity.hotWordsData.getList().size() > 0) {
					searchActivity.hotWordsAdapter = new HotSearchAdapter(searchActivity.getApplicationContext(), searchActivity.hotWordsData);
					searchActivity.hotSearchList.setAdapter(searchActivity.hotWordsAdapter);
					searchActivity.setViewState(2);
				}
			} else if (10002 == reqId) {
				// endSearch runs before the data is checked, so it also runs when the result is
				// empty.
				searchActivity.endSearch();
				searchActivity.netErrorView.setVisibility(View.GONE);
				searchActivity.footerLayout.setVisibility(View.GONE);
				searchActivity.resultData = (ItemList) reponseData.getSerializable("data");
				// A null or empty result sets view state 4 and returns before the ad reporter or
				// resultItems are touched.
				if (searchActivity.resultData == null || searchActivity.resultData.getList().size() <= 0) {
					searchActivity.setViewState(4);
					return;
				}

				// The ad reporter sees the page before item views are built from it.
				searchActivity.adReporter.reportShow(searchActivity.resultData);
				searchActivity.markResultsShown();
				// Results are appended to resultItems; this handler does not clear it, so new item
				// positions follow any items already there.
				for (int i = 0; i < searchActivity.resultData.getList().size(); i++) {
					S2cGameListAppInfo gameListAppInfo = (S2cGameListAppInfo) searchActivity.resultData.getList().get(i);
					GameListItemView gameListItemView = new GameListItemView(searchActivity.hostActivity, searchActivity.listHandler, searchActivity
							.toDownloadAppInfo(gameListAppInfo), gameListAppInfo, "GameSearchActivity", 2);
					searchActivity.resultItems.add(gameListItemView);
				}

				// The result adapter is created once and bound to searchResultList; later
				// results only notify it.
				if (searchActivity.resultAdapter == null) {
					searchActivity.resultAdapter = new GameListAdapter(searchActivity.hostActivity, searchActivity.resultItems);
					searchActivity.searchResultList.setAdapter(searchActivity.resultAdapter);
				} else {
					searchActivity.resultAdapter.notifyDataSetChanged();
				}
				searchActivity.setViewState(3);
			} else if (10003 == reqId) {
				// The related grid is emptied before the new response is stored, even if that
				// response turns out empty.
				searchActivity.clearRelatedGrid();
				searchActivity.relatedData = (ItemList) reponseData.getSerializable("data");
				if (searchActivity.relatedData != null && searchActivity.relatedData.getList().size() > 0) {
					searchActivity.showRelatedGames();
				}
			}
			break;
		case 2:
			searchActivity.endSearch();
			searchActivity.setViewState(5);
			break;
		case 3:
			searchActivity.endSearch();
			// Unlike the list tabs, the request error is shown here for every request id, not only
			// for 10001.
			ActionHelper.showRequestError(searchActivity.hostActivity);
			searchActivity.setViewState(5);
			break;
		}
	}
}
