/*
 * Shows the download management list. getView inflates a download_management_item row once, stores
 * its views in a DownloadItemViewHolder set as the row's tag, and hands the holder, position and
 * adapter to that row's DownloadItemController. The controller fills the row and calls
 * onItemRemoved when its entry goes away. The items list is shared with the caller, so a removal
 * here also changes the caller's list.
 */
package cn.dm.common.gamecenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.dm.common.gamecenter.adapter.download.DownloadItemController;
import cn.dm.common.gamecenter.view.CustomButton;

import com.yqsy.gamecenter.R;

import java.util.List;

/**
 * Adapter of the download management list. Items must be DownloadItemController instances; each
 * binds its own row and reports here when its entry is removed.
 */
public final class DownloadItemAdapter extends BaseAdapter {
	/**
	 * The caller's list, kept by reference; controllers are cast from it on every bind.
	 */
	private List items;
	private LayoutInflater inflater;

	/**
	 * The inflater comes from the given context and is built once.
	 */
	public DownloadItemAdapter(Context context, List list) {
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
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		DownloadItemViewHolder holder;
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.download_management_item, null);
			// The holder is made only for a newly inflated row, and every later reuse reads it
			// back from the tag.
			holder = new DownloadItemViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.download_item_iv_icon);
			holder.nameView = (TextView) convertView.findViewById(R.id.download_item_tv_name);
			holder.sizeView = (TextView) convertView.findViewById(R.id.download_item_tv_size);
			holder.totalSizeView = (TextView) convertView.findViewById(R.id.download_item_tv_total);
			holder.progressBar = (ProgressBar) convertView.findViewById(R.id.pb_progress);
			holder.actionButton = (CustomButton) convertView.findViewById(R.id.download_button);
			// Both menuButton and actionButton are kept so a controller can set the same handling
			// on each.
			holder.menuButton = convertView.findViewById(R.id.gamelistitem_ll_download);
			holder.menuLayout = convertView.findViewById(R.id.download_item_ll_menu);
			holder.menuDeleteButton = convertView.findViewById(R.id.rl_menu_delete);
			holder.menuDeleteDivider = convertView.findViewById(R.id.download_item_v_divider);
			holder.menuDetailButton = convertView.findViewById(R.id.rl_menu_detail);
			holder.deleteButton = (TextView) convertView.findViewById(R.id.tv_delete);
			holder.detailButton = (TextView) convertView.findViewById(R.id.tv_detail);
			convertView.setTag(holder);
		} else {
			// Reused rows always come from this adapter, so the tag is always a holder.
			holder = (DownloadItemViewHolder) convertView.getTag();
		}
		// The row's position on its button lets a controller that no longer owns a reused row skip
		// its progress updates.
		holder.actionButton.setTag(position);
		((DownloadItemController) this.items.get(position)).bind(position, holder, this);
		return convertView;
	}

	/**
	 * Drops the removed entry's row; the rows after it move up and are bound again with their new
	 * positions.
	 */
	public final void onItemRemoved(int position) {
		// An int argument selects List.remove(int), removing by index; the position must be within
		// range or the list throws.
		this.items.remove(position);
		notifyDataSetChanged();
	}
}
