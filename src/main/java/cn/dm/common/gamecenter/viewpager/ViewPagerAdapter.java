/*
 * Serves a fixed list of views to a ViewPager. The list keeps every page for the adapter's
 * lifetime, and the pager only attaches and detaches them.
 */
package cn.dm.common.gamecenter.viewpager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages over a fixed list of ready-made views; each page is its view, added to the pager when
 * needed and removed when dropped.
 */
public class ViewPagerAdapter extends PagerAdapter {
	private List views;

	public ViewPagerAdapter(List views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page's key object is its view, so a match is a plain identity check.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View page = (View) views.get(position);
		// A view can have only one parent, so the pager must have removed it in destroyItem before
		// it asks for the same position again.
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Only detaches the view; it stays in the list, ready for the next instantiateItem.
		container.removeView((View) object);
	}
}
