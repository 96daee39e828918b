/*
 * Lists games that have updates, where each list element is a NativeGameDownloader that fills in
 * its own row. getView inflates update_games_item and gathers its views into an
 * UpdateGameViewHolder. It then passes the holder and the position to the element's bindItem.
 */
package cn.dm.common.gamecenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.dm.common.gamecenter.adapter.download.NativeGameDownloader;
import cn.dm.common.gamecenter.view.CustomButton;

import com.yqsy.gamecenter.R;

import java.util.List;

public final class UpdateGamesAdapter extends BaseAdapter {
	/**
	 * Package-private and kept by reference; every element must be a NativeGameDownloader for the
	 * cast in getView to succeed.
	 */
	List items;
	private int layoutId;;
	private LayoutInflater inflater;

	public UpdateGamesAdapter(Context context, List list) {
		this.items = list;
		this.inflater = LayoutInflater.from(context);
		this.layoutId = R.layout.update_games_item;
	}

	public final int getCount() {
		return this.items.size();
	}

	public final Object getItem(int paramInt) {
		return this.items.get(paramInt);
	}

	public final long getItemId(int paramInt) {
		return paramInt;
	}

	public final View getView(int position, View convertView,	ViewGroup parent) {
		// Every call inflates a new row and builds a new holder, ignoring convertView, so each
		// bindItem call gets views that no other position has used.
		convertView = this.inflater.inflate(this.layoutId, null);
		UpdateGameViewHolder updateItemViewHolder = new UpdateGameViewHolder(this);
		updateItemViewHolder.icon = ((ImageView) convertView .findViewById(R.id.iv_update_game_icon));
		updateItemViewHolder.name = ((TextView) convertView .findViewById(R.id.tv_update_game_name));
		updateItemViewHolder.size = ((TextView) convertView .findViewById(R.id.tv_update_game_size));
		updateItemViewHolder.downloadButton = ((CustomButton) convertView .findViewById(R.id.tv_update_button));
		updateItemViewHolder.currentVersion = ((TextView) convertView .findViewById(R.id.tv_current_version));
		updateItemViewHolder.progressBar = ((ProgressBar) convertView .findViewById(R.id.game_update_progressBar));
		updateItemViewHolder.updateLayout = ((LinearLayout) convertView .findViewById(R.id.ll_update_update));
		updateItemViewHolder.secondTextLayout = ((LinearLayout) convertView .findViewById(R.id.ll_second_text));
		updateItemViewHolder.itemLayout = convertView .findViewById(R.id.ll_view_item);
		// The holder is set as the tag before binding, so it is reachable from the row view by the
		// time bindItem runs.
		convertView.setTag(updateItemViewHolder);
		((NativeGameDownloader) this.items.get(position)).bindItem(updateItemViewHolder, position);
		return convertView;
	}

}
