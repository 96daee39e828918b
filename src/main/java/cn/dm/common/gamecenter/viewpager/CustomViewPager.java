/*
 * Behaves exactly like the support ViewPager. The (Context, AttributeSet) constructor is what XML
 * inflation uses, so it is the only one needed.
 */
package cn.dm.common.gamecenter.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The page pager of the home and management screens, declared by this name in their layouts.
 */
public class CustomViewPager extends ViewPager {

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
