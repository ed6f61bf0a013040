/*
 * Two static calls post a form field named msg, with AsyncHttpResponseHandler callbacks.
 * requestAds sends the current city id, reads the content array of a success reply and starts one
 * download thread per picture, each saving its image as its list index plus .png under path.
 * getMainMsg reads a success reply's content and hands it to AppContext.setMainMsg as text.
 * Neither returns anything or reports failure to its caller; both only log errors.
 */
package com.zalmebex.job.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zalmebex.job.app.AppClient;
import com.zalmebex.job.app.AppContext;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtils {
	
	
	
	/**
	 * Evaluated once when the class loads; the trailing slash lets file names be appended
	 * directly.
	 */
	private static String path=Environment.getExternalStorageDirectory()+"/704/ad/";
	/**
	 * 获取广告图片并保存到本地
	 */
	public static void requestAds(){
		
		RequestParams params = new RequestParams();
		// For city id 3 this gives {"data":{"cityid":3}}; the id is inserted without quotes, as a
		// JSON number.
		String msg = "{\"data\":{"
				+ "\"cityid\":" + AppContext.getCityId()
		+"}}";
		System.out.println("------news接口1------>>"+msg);
		params.put("msg", msg);
		AppClient.post("http://api.jobsite.example/"
						+ "index.php/AppApi/Flash/indexFlash/token/"
						+ "YOUR_API_TOKEN/", params,
				new AsyncHttpResponseHandler() {
					public void onSuccess(int statusCode, String content) {
						try {
							if (statusCode == 200) {
								if(!content.startsWith("<html>")){
									if (content != null
											&& content.startsWith("\ufeff")) {
										content = content.substring(1);
									}
									
									JSONObject jsobj=new JSONObject(content);
									System.out.println("-------jsobj---->>"+jsobj.toString());
									String status = jsobj.getString("status");
									// Any other status leaves the saved pictures as they were.
									if ("success".equals(status)) {
										JSONArray adsarray = jsobj
												.getJSONArray("content");
										for(int i=0;i<adsarray.length();i++){
											System.out.println("-----app_pics----->>"+ adsarray.getJSONObject(i).getString("app_pics"));
											// The list position is the file name, so a new list
											// overwrites 0.png, 1.png and so on in order, while
											// files beyond its length stay from earlier lists.
											UrlToImage(adsarray.getJSONObject(i).getString("app_pics"), i);
										}
									
									}
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
					}

					// Only the default handling runs, so a failed request leaves the stored ads
					// unchanged.
					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
					}
				});
	}
	/**
	 * 主界面消息提示
	 */
	public static void getMainMsg() {
		
		RequestParams params = new RequestParams();
		String jsonFormat = "";
		System.out.println("-----获取首页消息接口---->>"+jsonFormat);
		params.put("msg", jsonFormat);
		AppClient
				.post("http://api.jobsite.example/index."
						+ "php/AppApi/Message/tip/token/"
						+ "YOUR_API_TOKEN/", params,
						new AsyncHttpResponseHandler() {
							public void onSuccess(int statusCode, String content) {
								if (content != null
										&& content.startsWith("\ufeff")) {
									content = content.substring(1);
								}
								try {
									JSONObject jsuobj = new JSONObject(content);
									String info = jsuobj.getString("status");
									if ("success".equals(info)) {
										String value = jsuobj
												.getString("content");
										System.out.println("-----获取到的次数----->>"+value);
										// Passed on as text, with no range or format check.
										AppContext.setMainMsg(value);
									} else if (info.equals("fail")) {
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}

							@Override
							public void onFinish() {
								super.onFinish();
							}

							@Override
							public void onFailure(Throwable error) {
								super.onFailure(error);
							}
						});
	}
	/**
	 * Each call starts its own thread and returns at once, so downloads run side by side and
	 * finish in any order; each writes a different file.
	 */
	private static void UrlToImage(final String url1,final int i) { 
        new Thread() { 
            public void run() { 
                try { 
                    URL url = new URL(url1); 
                    System.out.println("----url--->>"+url);
                    InputStream is = url.openStream(); 
                    Bitmap bitmap = BitmapFactory.decodeStream(is); 
                    saveFile(bitmap, i+".png"); 
                    is.close(); 
                } catch (Exception e) { 
                    e.printStackTrace(); 
                } 
            } 
        }.start(); 

    } 
	
	/**
	 * Creates the folder on first use and replaces any file of the same name.
	 */
	private static void saveFile(Bitmap bm, String fileName) throws IOException {  
        File dirFile=new File(path);
        if(!dirFile.exists()){
        	dirFile.mkdirs();
        }
        File myCaptureFile = new File(path + fileName);  
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));  
        // PNG is lossless, so the quality value 80 has no effect on the output.
        bm.compress(Bitmap.CompressFormat.PNG, 80, bos);  
        bos.flush();  
        bos.close();  
      }

}
