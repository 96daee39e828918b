/*
 * Handles responses to requestGames for GameListTabView. A success for request id 10001 stores the
 * page in responseData, reports it to the ad reporter and posts GameListPopulateTask, which turns
 * the page into list items. A failure puts whichever is visible, the full-screen status layout or
 * the list footer, into a retry state wired to the tab's retryListener.
 */
package cn.dm.common.gamecenter.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.dm.common.gamecenter.util.ActionHelper;
import cn.dm.networktool.data.ItemList;

import com.yqsy.gamecenter.R;

final class GameListHandler extends Handler {

	final GameListTabView gameListTab;

	GameListHandler(GameListTabView gamelisttabview) {
		gameListTab = gamelisttabview;
	}

	@Override
	public final void handleMessage(Message message) {
		Bundle reponseData = message.getData();
		int reqId = reponseData.getInt("requestid");

		switch (message.what) {
		default:
			break;
		case 1:
			if (10001 == reqId) {
				gameListTab.listView.setVisibility(View.VISIBLE);
				gameListTab.statusLayout.setVisibility(View.GONE);
				// 加载更多
				gameListTab.footerLayout.setVisibility(View.GONE);
				gameListTab.footerLayout.setVisibility(View.GONE);
				// responseData holds only the latest page; GameListLoadHandler reads its size to
				// decide whether another page may exist.
				gameListTab.responseData = (ItemList) reponseData.getSerializable("data");

				// When the response carries data, a new Handler on the current looper runs the
				// populate task 100 ms later, after this message has been handled; with no data,
				// nothing is built.
				if (gameListTab.responseData != null) {
					gameListTab.adReporter.reportShow(gameListTab.responseData);
					Handler handler = new Handler();
					handler.postDelayed(new GameListPopulateTask(this), 100L);					
				}
			}
			break;
		case 2:
			if (gameListTab.statusLayout.getVisibility() == View.VISIBLE) {
				gameListTab.statusText.setText(R.string.network_status_point_2);
				gameListTab.progressBar.setVisibility(View.GONE);
				gameListTab.retryText.setVisibility(View.VISIBLE);
				gameListTab.retryText.setOnClickListener(gameListTab.retryListener);
			}
			//加载更多分页
			if (gameListTab.footerLayout.getVisibility() == View.VISIBLE) {
				gameListTab.footerLoadingText.setVisibility(View.VISIBLE);
				gameListTab.footerLoadingText.setText(R.string.network_status_point_2);
				gameListTab.footerRefreshText.setVisibility(View.VISIBLE);
				gameListTab.footerRefreshText.setText(R.string.network_status_point_3);
				gameListTab.footerRefreshText.setOnClickListener(gameListTab.retryListener);
			}
			break;
		case 3:
			// Unlike case 2, case 3 also shows a request error, and only for id 10001; the view
			// changes that follow are the same.
			if (10001 == reqId) {
				ActionHelper.showRequestError(gameListTab.activity);
			}
			if (gameListTab.statusLayout.getVisibility() == View.VISIBLE) {
				gameListTab.statusText.setText(R.string.network_status_point_2);
				gameListTab.progressBar.setVisibility(View.GONE);
				gameListTab.retryText.setVisibility(View.VISIBLE);
				gameListTab.retryText.setOnClickListener(gameListTab.retryListener);
			}

			//加载更多分页
			if (gameListTab.footerLayout.getVisibility() == View.VISIBLE) {
				gameListTab.footerLoadingText.setVisibility(View.VISIBLE);
				gameListTab.footerLoadingText.setText(R.string.network_status_point_2);
				gameListTab.footerRefreshText.setVisibility(View.VISIBLE);
				gameListTab.footerRefreshText.setText(R.string.network_status_point_3);
				gameListTab.footerRefreshText.setOnClickListener(gameListTab.retryListener);
			}
			break;
		}
	}
}
