/*
 * Image-loading callback that fades a loaded bitmap in over 500 ms only the first time its URI
 * completes in the process. Later loads of the same URI appear without animation, because
 * displayedUris, shared by all instances, remembers the URIs already shown.
 */
package cn.dm.common.gamecenter.util;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

final class FadeInImageListener extends SimpleImageLoadingListener {

	/**
	 * Synchronized because load callbacks may come from several instances. The list only grows and
	 * each lookup scans it linearly.
	 */
	final static List displayedUris = Collections.synchronizedList(new LinkedList<String>());

	@Override
	public void onLoadingComplete(String uri, View view, Bitmap image) {
		if (image != null) {
			ImageView imageView = (ImageView) view;
			boolean firstDisplay = !displayedUris.contains(uri);
			if (firstDisplay == true) {
				FadeInBitmapDisplayer.animate(imageView, 500);
				displayedUris.add(uri);
			}
		}
	}
}
