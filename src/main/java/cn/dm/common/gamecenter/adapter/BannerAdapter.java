/*
 * Feeds a Gallery with one ImageView per slot. getView creates a full-size, FIT_XY image on first
 * use and then loads the chosen banner's pic into it through an ImageDisplayHelper. That helper is
 * created once with the u_list_logo drawable. getItem maps the unbounded position back onto the
 * list, so every position reads the current data.
 */
package cn.dm.common.gamecenter.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import cn.dm.common.gamecenter.bean.s2c.S2cBanner;
import cn.dm.common.gamecenter.util.ImageDisplayHelper;

import com.yqsy.gamecenter.R;

import java.util.List;

/**
 * Banner pictures for the gallery. The count is unbounded so the gallery scrolls on forever:
 * position p shows banner p % size, as the click and dot listeners also read it. setData must give
 * a non-empty list before the gallery asks for views.
 */
public final class BannerAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Replaced as a whole by setData and never copied here; an empty list makes the modulo in
	 * getItem throw ArithmeticException.
	 */
	private List data;
	private ImageDisplayHelper imageHelper;

	public BannerAdapter(Context context) {
		this.context = context;
		this.imageHelper = new ImageDisplayHelper(context, R.drawable.u_list_logo, true);
	}

	public final void setData(List list) {
		this.data = list;
		notifyDataSetChanged();
	}

	public final int getCount() {
		return Integer.MAX_VALUE;
	}

	public final Object getItem(int position) {
		// With 3 banners, position 7 gives 7 % 3 = 1, the second banner.
		return this.data.get(position % this.data.size());
	}

	public final long getItemId(int position) {
		// The raw gallery position, not the banner index, so the id differs from slot to slot even
		// when the same banner repeats.
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			imageView = new ImageView(this.context);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			// Gallery.LayoutParams, because the parent is a Gallery; a reused view keeps these
			// settings.
			imageView.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		}
		S2cBanner banner = (S2cBanner) getItem(position);
		this.imageHelper.displayImage(banner.getPic(), imageView);
		return imageView;
	}
}
