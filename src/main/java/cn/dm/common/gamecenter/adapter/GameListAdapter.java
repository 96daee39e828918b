/*
 * Inflates a game_newlist_item row when there is no view to reuse. The GameListItemView at that
 * position then fills the row through bindView, given the view and position. The adapter holds no
 * views of its own, and the items list is shared with the caller.
 */
package cn.dm.common.gamecenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.dm.common.gamecenter.adapter.download.GameListItemView;

import com.yqsy.gamecenter.R;

import java.util.List;

/**
 * Game list rows. Items must be GameListItemView instances; each binds its own row, and a reused
 * row keeps its holder in its tag.
 */
public final class GameListAdapter extends BaseAdapter {
	private List items;
	private LayoutInflater inflater;

	/**
	 * Kept by reference, so items that the caller adds show after notifyDataSetChanged.
	 */
	public GameListAdapter(Context context, List list) {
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
			// Inflated without a parent, so the root layout params of game_newlist_item are not
			// applied.
			convertView = this.inflater.inflate(R.layout.game_newlist_item, null);
		}
		((GameListItemView) this.items.get(position)).bindView(convertView, position);
		return convertView;
	}
}
