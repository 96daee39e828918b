/*
 * Binds a list of DownloadButtonController objects to grid-style rows for AdapterBase. bindView
 * inflates a row once, caches its views in a FineGameViewHolder kept as the view's tag, and stamps
 * the download button with the row position. It then hands the holder to the item's controller,
 * which fills in the text, icon, button state and click handlers. Last, it sets side margins on
 * the item layout by the item's column, using getColumnCount() from AdapterBase.
 */
package cn.dm.common.gamecenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.dm.common.gamecenter.adapter.download.DownloadButtonController;
import cn.dm.common.gamecenter.util.DensityUtil;
import cn.dm.common.gamecenter.view.CustomButton;

import com.yqsy.gamecenter.R;

import java.util.List;

public final class FineGameAdapter extends AdapterBase {
	private Context context;
	private LayoutInflater inflater;
	private List items;

	/**
	 * The list is kept by reference, so later changes to it show up in the next count and bind.
	 */
	public FineGameAdapter(Context context, List list) {
		super(context);
		this.context = context;
		this.items = list;
		this.inflater = LayoutInflater.from(this.context);
	}

	public final Object getItem(int paramInt) {
		return this.items.get(paramInt);
	}

	public final long getItemId(int paramInt) {
		return paramInt;
	}

	@Override
	public final int getDataCount() {
		return this.items.size();
	}

	@Override
	protected final View bindView(int position, View convertView) {
		FineGameViewHolder gameViewHolder = null;
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.fine_game_finelist_item,	null);
			gameViewHolder = new FineGameViewHolder(this);
			gameViewHolder.icon = ((ImageView) convertView.findViewById(R.id.fine_game_finelist_item_iv_icon));
			gameViewHolder.name = ((TextView) convertView.findViewById(R.id.fine_game_finelistitem_tv_appName));
			gameViewHolder.type = ((TextView) convertView.findViewById(R.id.fine_game_finelistitem_tv_appType));
			gameViewHolder.progressLayout = ((LinearLayout) convertView.findViewById(R.id.fine_game_ll_progress));
			gameViewHolder.progressBar = ((ProgressBar) convertView.findViewById(R.id.pb_progress));
			gameViewHolder.downloadLayout = ((LinearLayout) convertView.findViewById(R.id.gamelistitem_ll_download));
			gameViewHolder.downloadButton = ((CustomButton) convertView.findViewById(R.id.download_button));
			gameViewHolder.itemLayout = convertView.findViewById(R.id.ll_boutique_item);
			convertView.setTag(gameViewHolder);
		} else {
			gameViewHolder = (FineGameViewHolder) convertView.getTag();
		}
		// The position tag lets DownloadButtonController.updateButton drop updates for a recycled
		// row that now shows a different position.
		gameViewHolder.downloadButton.setTag(position);
		// Every list element must be a DownloadButtonController, or this cast throws
		// ClassCastException.
		DownloadButtonController downloadButtonController = (DownloadButtonController) this.items.get(position);
		downloadButtonController.bindView(position, gameViewHolder);
		View ll_boutique_item = convertView.findViewById(R.id.ll_boutique_item);
		// New params on each bind replace whatever margins a recycled row carried.
		LinearLayout.LayoutParams ll_boutique_item_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		// With three columns only the middle column (column position 1) gets no margins, and
		// columns 0 and 2 get 5dp on both sides.
		if (3 == getColumnCount()) {
			if (((getColumnPosition(position) + 1) % 2) == 0) {
				ll_boutique_item_params.leftMargin = 0;
				ll_boutique_item_params.rightMargin = 0;
			} else {
				ll_boutique_item_params.leftMargin = DensityUtil.dip2px(this.context, 5.0F);
				ll_boutique_item_params.rightMargin = DensityUtil.dip2px(this.context,  5.0F);
			}
		} else if (getColumnPosition(position) == 1) {
			ll_boutique_item_params.leftMargin = 0;
			ll_boutique_item_params.rightMargin = 0;
		} else if (getColumnPosition(position) == 2) {
			ll_boutique_item_params.leftMargin = DensityUtil.dip2px(this.context,  5.0F);
			ll_boutique_item_params.rightMargin = 0;
		} else {
			ll_boutique_item_params.leftMargin = DensityUtil.dip2px(this.context, 5.0F);
			ll_boutique_item_params.rightMargin = DensityUtil.dip2px(this.context,  5.0F);
		}
		ll_boutique_item.setLayoutParams(ll_boutique_item_params);
		return convertView;
	}

	// Index of the item within its row.
	private int getColumnPosition(int position) {
		// Same as position % columns: for position 7 with 3 columns, 7 - 7/3*3 = 7 - 6 = 1. A
		// column count of 0 makes the division throw ArithmeticException.
		return position >= getColumnCount() ? position - position / getColumnCount() * getColumnCount() : position;
	}

}
