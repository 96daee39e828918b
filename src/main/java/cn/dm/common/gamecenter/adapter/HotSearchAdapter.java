/*
 * Feeds a ranked hot-search list from an ItemList into a list view, one row per S2cHotSearchInfo.
 * Each row shows the item's getW() text and its 1-based rank. The first three ranks sit on a blue
 * badge and the rest on a grey one.
 */
package cn.dm.common.gamecenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dm.common.gamecenter.bean.s2c.S2cHotSearchInfo;
import cn.dm.networktool.data.ItemList;

import com.yqsy.gamecenter.R;

public final class HotSearchAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private ItemList dataSource;

	public HotSearchAdapter(Context paramContext, ItemList paramItemList) {
		this.context = paramContext;
		this.dataSource = paramItemList;
		this.inflater = LayoutInflater.from(paramContext);
	}
 

	public final int getCount() {
		// The list is read from dataSource on every call, so the count follows whatever getList()
		// currently returns.
		return this.dataSource.getList().size();
	}

	public final Object getItem(int paramInt) {
		return this.dataSource.getList().get(paramInt);
	}

	public final long getItemId(int paramInt) {
		return paramInt;
	}

	public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
		HotSearchViewHolder hotSearchViewHolder = null;
		// A row is inflated only when no recycled view is offered, and its holder is then reused
		// through the tag.
		if (paramView == null) {
			hotSearchViewHolder = new HotSearchViewHolder();
			paramView = this.inflater.inflate(R.layout.search_hotsearch_item,	null);
			hotSearchViewHolder.rankView = ((TextView) paramView  	.findViewById(R.id.tv_arrow_position));
			hotSearchViewHolder.nameView = ((TextView) paramView  	.findViewById(R.id.tv_hotsearch_item_name));
			hotSearchViewHolder.iconView = ((ImageView) paramView .findViewById(R.id.iv_search_icon));
			paramView.setTag(hotSearchViewHolder);
		} else {
			hotSearchViewHolder = (HotSearchViewHolder) paramView.getTag();
		}
		// Every list element must be an S2cHotSearchInfo for this cast to succeed.
		S2cHotSearchInfo s2cHotSearchInfo = (S2cHotSearchInfo) this.dataSource.getList().get(paramInt);
		hotSearchViewHolder.nameView.setText(s2cHotSearchInfo.getW());
		// Rank is position + 1, so position 0 shows "1".
		hotSearchViewHolder.rankView.setText(new StringBuilder(String.valueOf(paramInt+1)).toString());

		// Both branches set a background because a recycled row may still carry the other one;
		// positions 0 to 2 (ranks 1 to 3) are blue.
		if (paramInt < 3) {
			hotSearchViewHolder.rankView.setBackgroundResource(R.drawable.dx_icon_rank_blue);
		} else {
			hotSearchViewHolder.rankView.setBackgroundResource(R.drawable.dx_icon_rank_grey);
		}

		return paramView;
	}

}
