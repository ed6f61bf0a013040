/*
 * Sends form-encoded requests through one static AsyncHttpClient shared by every call, so the
 * Keep-Alive header and user agent set in the static block apply to all of them. xfkjPost is the
 * typed path: it posts, parses a 200 response body with Gson into the given class and passes the
 * object to the callback, or passes the raw body to onFail when the request fails or the JSON does
 * not parse.
 */
package com.zalmebex.job.http;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class XFKJRequestClient<T> {
	private static AsyncHttpClient client = new AsyncHttpClient();
	private static Gson mGson = new Gson();
	static {
		client.addHeader("Connection", "Keep-Alive");
		client.setUserAgent("laidian-waimai-android-app");
	}
	public static void get(String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler) {
		client.get(getAbsoluteUrl(url), params, responseHandler);

	}

	public static void post(String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler) {
		client.post(getAbsoluteUrl(url), params, responseHandler);
	}

	/**
	 * The argument is appended to the fixed base URL without any separator.
	 */
	private static String getAbsoluteUrl(String paramURL) {
		return "http://api.jobapp.example/index.php/Home/AppApi?name=YOUR_API_NAME&pwd=YOUR_API_PASSWORD"+paramURL;
	}

	public static <T> void xfkjPost(String url, RequestParams params,final Class<T> T, final IRequestCallback callback) {
		// an empty url means the default API endpoint
		String urlresult=url;
		// A non-empty url is posted exactly as given, without the base prefix.
		if("".equals(url)){
			urlresult=getAbsoluteUrl(url);
		}
		client.post(urlresult, params, new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				Log.e(T+"请求结果", content+"----------------------成功");
				// A success with any status other than 200, or with a null callback, invokes
				// neither callback method.
				if (statusCode ==200&& null!=callback) {
					try {
						callback.onSuccess(mGson.fromJson(content, T));
					} catch (JsonSyntaxException e) {
						// The raw response text, not the parse error, is what the caller receives
						// as the error.
						callback.onFail(content);
						e.printStackTrace();
					}
				}
			}
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				Log.e(T+"请求结果", content+"----------------------失败");
				if (null!=callback) {
					callback.onFail(content);
				}
			}
		});
	}
}
