/*
 * Same trigger as GameListLoadMoreCallback; MyGameListView calls this one second.
 */
package cn.dm.common.gamecenter.view;

/**
 * Told by MyGameListView when the list is scrolled to its end.
 */
public interface LoadMoreListener {
	void onReachEnd();
}
