/*
 * Both listener types get the same signal. It fires again every time a scroll comes to rest at the
 * bottom, so listeners must guard against loading the same page twice.
 */
package cn.dm.common.gamecenter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A ListView that tells its load-more listeners when scrolling stops with the last row (the
 * footer, where there is one) in view. It is its own scroll listener.
 */
public class MyGameListView extends ListView implements AbsListView.OnScrollListener {
	private GameListLoadMoreCallback loadMoreCallback;
	private LoadMoreListener loadMoreListener;

	public MyGameListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// ListView holds a single scroll listener, so a later setOnScrollListener from other code
		// would replace this one and stop the load-more calls.
		setOnScrollListener(this);
	}

	public void setOnLoadMoreListener(GameListLoadMoreCallback callback) {
		this.loadMoreCallback = callback;
	}

	public void setLoadMoreListener(LoadMoreListener listener) {
		this.loadMoreListener = listener;
	}

	/**
	 * getCount includes headers and footers. With 20 rows and one footer the count is 21, and the
	 * listeners are told when position 20 is the last one visible.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Either listener may be unset; each set one is told.
		if (scrollState == SCROLL_STATE_IDLE && getCount() > 0 && getLastVisiblePosition() == getCount() - 1) {
			if (loadMoreCallback != null) {
				loadMoreCallback.onLoadMore();
			}
			if (loadMoreListener != null) {
				loadMoreListener.onReachEnd();
			}
		}
	}

	/**
	 * Required by the interface; the end is checked only when scrolling stops, not on every frame.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
