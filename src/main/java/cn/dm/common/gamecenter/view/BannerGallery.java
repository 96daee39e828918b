/*
 * A plain Gallery under its own name. The two-argument constructor is the one XML inflation calls,
 * so it must stay.
 */
package cn.dm.common.gamecenter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * The banner strip of the featured page, declared by this name in its header layout.
 */
public class BannerGallery extends Gallery {

	public BannerGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
