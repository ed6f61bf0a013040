/*
 * Wraps the Universal Image Loader singleton: the constructor configures and initialises it with a
 * disk cache under the given path, and the display methods then load a URI into an ImageView with
 * a shared placeholder. ImageLoader.getInstance returns one process-wide loader, so every instance
 * of this class drives the same loader and caches. Construction must therefore happen before any
 * display or clear call.
 */
package com.zalmebex.job.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.zalmebex.job.R;

import java.io.File;

public class ImageUtil {

	private ImageLoader imageLoader;
	private Context context;

	public ImageUtil(Context context, String cachePath, int startImageId, int failImageId, int discCacheWidth, int discCacheHeight, int roundRadio) {
		if (imageLoader != null) {
			imageLoader = null;
		}
		this.imageLoader = ImageLoader.getInstance();
		this.context = context;
		// 缓存路径
		File cacheDir = StorageUtils.getOwnCacheDirectory(this.context, cachePath);
		// One worker thread with LIFO ordering fetches the most recently requested image first.
		// Memory entries are held weakly, and the disk cache never evicts. The downloader gives up
		// after 5 s to connect and 30 s to read.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this.context)
				.memoryCacheExtraOptions(70, 70)
				.threadPoolSize(1)
				.threadPriority(Thread.NORM_PRIORITY-1)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new WeakMemoryCache())
				.diskCache(new UnlimitedDiskCache(cacheDir))
				.imageDownloader(new BaseImageDownloader(context, 5 * 1000, 30 * 1000))
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();
		imageLoader.init(config);
	}
	//正常状态
	public void display(String uri, ImageView imageView) {
		// Images skip the memory cache and are read from or written to disk, decoded as RGB_565
		// and subsampled by a whole-number factor. The loading drawable also stands in for
		// failures and empty URIs.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.img_loading) // 设置图片在下载期间显示的图片
				.showImageOnFail(R.drawable.img_loading) // 设置图片加载/解码过程中错误时候显示的图片
				.showImageForEmptyUri(R.drawable.img_loading) // 设置图片Uri为空时显示的图片
				.cacheInMemory(false)
				// 设置下载的图片是否缓存在内存中
				.bitmapConfig(Bitmap.Config.RGB_565)
				.cacheOnDisk(true)
				// 设置下载的图片是否缓存在SD卡中
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).resetViewBeforeLoading(false)
				.build();
	 //ImageLoad加载图片
		imageLoader.displayImage(uri, imageView, options);
	}
	//加载前先重置视图的显示方式
	public void displayARGB(String uri, ImageView imageView) {	
		
		// Same options as display except resetViewBeforeLoading(true), so the view is cleared
		// before loading. This matters for recycled list rows, which would otherwise keep showing
		// an old image until the new one arrives.
		DisplayImageOptions ARGBoptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.img_loading) // 设置图片在下载期间显示的图片
				.showImageOnFail(R.drawable.img_loading) // 设置图片加载/解码过程中错误时候显示的图片
				.showImageForEmptyUri(R.drawable.img_loading) // 设置图片Uri为空时显示的图片
				.cacheInMemory(false)
				// 设置下载的图片是否缓存在内存中
				.bitmapConfig(Bitmap.Config.RGB_565)
				.cacheOnDisk(true)
				// 设置下载的图片是否缓存在SD卡中
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).resetViewBeforeLoading(true)
				.build();
	 //ImageLoad加载图片
		imageLoader.displayImage(uri, imageView, ARGBoptions);
	}
	
	/*
	 * 清除硬盘缓存
	 */
	public void clearDisk(){
		imageLoader.clearDiskCache();
	}
	
	/*
	 * 清除内存缓存
	 */
	public void clearMemory(){
		imageLoader.clearMemoryCache();
	}

}
