/*
 * Sets up image display with a placeholder image and fade-in. The first instance configures the
 * process-wide ImageLoader: 3 worker threads below normal priority, LIFO task order, a 2 MB
 * frequency-limited memory cache, and an unlimited disk cache whose file names come from URI hash
 * codes. Each instance builds its own display options, using one drawable for loading, empty-URI
 * and failure states. displayImage passes those options and a new FadeInImageListener to the
 * shared loader.
 */
package cn.dm.common.gamecenter.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.L;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public final class ImageDisplayHelper {
	private DisplayImageOptions placeholderOptions = null;
	private DisplayImageOptions displayOptions = null;
	protected ImageLoader imageLoader = ImageLoader.getInstance();



	public ImageDisplayHelper(Context ctx, int defaultDrawableId, boolean cacheOnDisk) {
		// The global configuration is applied only once, so later instances reuse it whatever
		// context they pass.
		if (!imageLoader.isInited()) {
			File cacheDir = StorageUtils.getOwnCacheDirectory(ctx, "UniversalImageLoader" + "/Cache");

			// LIFO order loads the most recently requested images first, which suits
			// fast-scrolling lists.
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(ctx).threadPoolSize(3).threadPriority(Thread.NORM_PRIORITY - 2)
					.denyCacheImageMultipleSizesInMemory().tasksProcessingOrder(QueueProcessingType.LIFO)
					.memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024)).discCache(new UnlimitedDiscCache(cacheDir)).discCacheFileNameGenerator(new HashCodeFileNameGenerator())
					.defaultDisplayImageOptions(DisplayImageOptions.createSimple())
					.build();
			ImageLoader.getInstance().init(config);
		}

		// RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888. IN_SAMPLE_INT decodes large
		// images with integer subsampling. Disk caching is decided per instance by cacheOnDisk.
		displayOptions = new DisplayImageOptions.Builder().showStubImage(defaultDrawableId).showImageForEmptyUri(defaultDrawableId).showImageOnFail(defaultDrawableId).bitmapConfig(Bitmap.Config.RGB_565)
				.cacheOnDisc(cacheOnDisk).imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheInMemory().build();

		// Turns off the library's logging globally, on every construction.
		L.disableLogging();
	}


	public void displayImage(String uri, ImageView imageView) {
		imageLoader.displayImage(uri, imageView, displayOptions, new FadeInImageListener());
	}
}
