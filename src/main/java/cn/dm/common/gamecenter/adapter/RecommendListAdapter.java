/*
 * Builds the featured page's recommend rows. getView inflates a fine_game_recommendlist_item row
 * when there is none to reuse, then has the FineGameRecommendItem at that position bind it with
 * the view and its position. The adapter does no binding itself, and it shares the items list with
 * the caller.
 */
package cn.dm.common.gamecenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.dm.common.gamecenter.adapter.download.FineGameRecommendItem;

import com.yqsy.gamecenter.R;

import java.util.List;

/**
 * Recommend rows of the featured page. Items must be FineGameRecommendItem instances; each binds
 * its own fine_game_recommendlist_item row.
 */
public final class RecommendListAdapter extends BaseAdapter {
	private List items;
	private LayoutInflater inflater;

	/**
	 * The list is kept by reference, so changes that the caller makes appear after
	 * notifyDataSetChanged.
	 */
	public RecommendListAdapter(Context context, List list) {
		this.items = list;
		this.inflater = LayoutInflater.from(context);
	}

	public final int getCount() {
		return this.items.size();
	}

	public final Object getItem(int position) {
		return this.items.get(position);
	}

	public final long getItemId(int position) {
		// The id is the position itself.
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated without a parent, so the root layout params of the layout file are not
			// applied.
			convertView = this.inflater.inflate(R.layout.fine_game_recommendlist_item, null);
		}
		((FineGameRecommendItem) this.items.get(position)).bindView(convertView, position);
		return convertView;
	}
}
