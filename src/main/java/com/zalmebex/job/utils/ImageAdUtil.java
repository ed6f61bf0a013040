/*
 * Configures the shared Universal Image Loader singleton with a disk cache in the app's cache
 * directory, then loads images into ImageViews with two option sets. The constructor must run
 * before display or displayARGB, since it calls init on the singleton those methods use. The clear
 * methods act on the same singleton, so they affect every caller of ImageLoader.getInstance().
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

public class ImageAdUtil {
	private  ImageLoader imageLoader; 
	private Context context;
	public ImageAdUtil(Context context,String cacheDir,int defaultImageId,int imgurlfail,
			int memcachewidth,int memcacheheight,int memCacheNum){
		
		if(imageLoader !=null){
			imageLoader =null;
		}
		// getInstance returns one process-wide loader, so the configuration below applies to all
		// its users.
		imageLoader = ImageLoader.getInstance();
		this.context=context;		
		// The folder named by cacheDir is resolved under the app's own cache storage.
		File cache = StorageUtils.getOwnCacheDirectory(context, cacheDir); //缓存文件夹路径
		// Two loader threads run at lowered priority. LIFO serves a newer request before earlier
		// queued ones. Connections time out after 5 seconds and reads after 30.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)  
		    .memoryCacheExtraOptions(100, 100) // 内存缓存的最大宽、高度     
		    .threadPoolSize(2) // 线程池内加载的数量     
		    .threadPriority(Thread.NORM_PRIORITY - 1)  
		    .denyCacheImageMultipleSizesInMemory()  
		    .memoryCache(new WeakMemoryCache()) // 你可以通过自己的内存缓存实现     
		    .diskCache(new UnlimitedDiskCache(cache)) // 缓存路径      
		    .imageDownloader(new BaseImageDownloader(context, 5 * 1000, 30 * 1000)) // connectTimeout (5 s), readTimeout (30 s)超时时间     
		    .tasksProcessingOrder(QueueProcessingType.LIFO)  			 			    
		    .build();			
		
		imageLoader.init(config); //初始化
	}
	public void display(String uri, final ImageView imageView) {

		// The banner default drawable is used while loading, on failure and for an empty URI, so
		// the view always shows something. RGB_565 uses 2 bytes per pixel against 4 for ARGB_8888,
		// so a 400 by 200 banner takes 160,000 bytes instead of 320,000, but it has no alpha.
		// IN_SAMPLE_INT decodes at an integer downsampling factor, so the bitmap can stay larger
		// than the view.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.main_banner_defalut)		//加载图片时的图片
		.showImageOnFail(R.drawable.main_banner_defalut)			//加载失败时的图片
		.showImageForEmptyUri(R.drawable.main_banner_defalut)		//加载空URI时的图片
		.cacheInMemory(false)				//是否緩存都內存中
		.bitmapConfig(Bitmap.Config.RGB_565)	//设置图片的解码类型
		.cacheOnDisk(true)				//是否緩存都sd卡上
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)	//图片以内适应控件方式来缩放
		.resetViewBeforeLoading(true)  // 设置图片在下载前是否重置，复位  
		.build();
		
		imageLoader.displayImage(uri, imageView, options);

	}
	/**
	 * 显示透明背景图片
	 */
	public void displayARGB(String uri, final ImageView imageView) {

		// ARGB_8888 keeps the alpha channel that transparent images need, and EXACTLY scales to
		// the view's size. No placeholder is set and the view is not reset, so the previous image
		// stays until the new one arrives.
		DisplayImageOptions ARGBoptions = new DisplayImageOptions.Builder()
		.cacheInMemory(false)				//是否緩存都內存中
		.bitmapConfig(Bitmap.Config.ARGB_8888)	//设置图片的解码类型
		.cacheOnDisk(true)				//是否緩存都sd卡上
		.imageScaleType(ImageScaleType.EXACTLY)	//图片按控件尺寸缩放
		.resetViewBeforeLoading(false)  // 设置图片在下载前是否重置，复位  
		.build();
		
		imageLoader.displayImage(uri, imageView, ARGBoptions);
	}
	
	/**
	 * 清除缓存图片文件
	 */
	public void clearDisk(){
		imageLoader.clearDiskCache();
	}
	/**
	 * 清除内存中图片
	 */
	public void clearMemory(){
		imageLoader.clearMemoryCache();
	}
}
