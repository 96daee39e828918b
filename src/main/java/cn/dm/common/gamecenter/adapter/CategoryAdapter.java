/*
 * Binds each S2cClassInfocation of the ItemList to a cell showing its pic and name. getView
 * inflates the cell once and reuses convertView after that. It looks the two views up again on
 * every bind, then loads the picture through an ImageDisplayHelper that has u_list_logo set. The
 * list is read live from the ItemList on each call, so new entries appear after
 * notifyDataSetChanged.
 */
package cn.dm.common.gamecenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dm.common.gamecenter.bean.s2c.S2cClassInfocation;
import cn.dm.common.gamecenter.util.ImageDisplayHelper;
import cn.dm.networktool.data.ItemList;

import com.yqsy.gamecenter.R;

/**
 * Category grid over an ItemList of S2cClassInfocation, in list order (CategoryItemClickListener
 * indexes the list by grid position). A cell is the picture and name, in the related_app_item
 * layout.
 */
public final class CategoryAdapter extends BaseAdapter {
	private ItemList dataSource;
	private LayoutInflater inflater;
	private ImageDisplayHelper imageHelper;

	public CategoryAdapter(Context context, ItemList itemList) {
		this.dataSource = itemList;
		this.inflater = LayoutInflater.from(context);
		this.imageHelper = new ImageDisplayHelper(context, R.drawable.u_list_logo, true);
	}

	public final int getCount() {
		// Reads the list on every call and holds no size of its own, so the count follows the
		// ItemList's current contents.
		return this.dataSource.getList().size();
	}

	public final Object getItem(int position) {
		return this.dataSource.getList().get(position);
	}

	public final long getItemId(int position) {
		// The id is the position itself.
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated without a parent, so the layout params on the root of related_app_item are
			// not applied.
			convertView = this.inflater.inflate(R.layout.related_app_item, null);
		}
		// No holder is kept, so both lookups run on every bind.
		ImageView iconView = (ImageView) convertView.findViewById(R.id.iv_app_icon);
		TextView nameView = (TextView) convertView.findViewById(R.id.tv_app_name);
		S2cClassInfocation category = (S2cClassInfocation) this.dataSource.getList().get(position);
		this.imageHelper.displayImage(category.getPic(), iconView);
		nameView.setText(category.getName());
		return convertView;
	}
}
