/*
 * Static wrapper around one AsyncHttpClient that the whole app shares, so every GET, POST and
 * binary download sends the same keep-alive header and user agent. The overloads without params
 * pass null params to the full versions.
 */
package com.zalmebex.job.app;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.BinaryHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class AppClient {
	/**
	 * Created once in the static initializer before any method can run, and never replaced.
	 */
	private static AsyncHttpClient mHttpClient = null;

	static {
		// 打开keep-alive状态
		mHttpClient = new AsyncHttpClient();
		mHttpClient.addHeader("Connection", "Keep-Alive");
		mHttpClient.setUserAgent("laidian-waimai-android-app");
	}

	public static void post(String urlString,
			AsyncHttpResponseHandler responseHandler) {
		post(urlString, null, responseHandler);
	}

	public static void post(String urlString, RequestParams params,
			AsyncHttpResponseHandler responseHandler) {
		mHttpClient.post(urlString, params, responseHandler);
	}

	public static void get(String urlString,
			AsyncHttpResponseHandler responseHandler) {
		get(urlString, null, responseHandler);
	}

	public static void get(String urlString, RequestParams params,
			AsyncHttpResponseHandler responseHandler) {
		mHttpClient.get(urlString, params, responseHandler);
	}

	public static void downLoadPic(String urlString,
			BinaryHttpResponseHandler responseHandler) {
		// Same GET path without params; the binary handler receives the response body as raw
		// bytes.
		mHttpClient.get(urlString, responseHandler);
	}
}
