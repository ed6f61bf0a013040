/*
 * Sets up Weibo single sign-on for an Activity and passes the Weibo user info to a caller. The
 * constructor builds the AuthInfo, stores the SsoHandler and loads any saved access token. The
 * context must be an Activity, or the casts throw ClassCastException. When requestListener gets a
 * response, it parses it as JSON and hands it to the callback set through setCallBack.
 */
package com.zalmebex.job.wxapi;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.zalmebex.job.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Weibo auth listener. It toasts on cancel or failure and hands parsed user info to the
 * UserInfoCallback.
 */
public class WeiBoLogin implements WeiboAuthListener {

	private Context context;

	/**
	 * Static, so each new WeiBoLogin replaces the handler made by the previous instance.
	 */
	public static SsoHandler mSsoHandler;

	private Oauth2AccessToken mAccessToken;

	private AuthInfo mAuthInfo;

	private UserInfoCallback callback;
	
	public WeiBoLogin(Context context) {
		this.context = context;
		mAuthInfo = new AuthInfo(context, "YOUR_WEIBO_APP_KEY",
				"http://www.sina.com", "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
		mSsoHandler = new SsoHandler((Activity) context, mAuthInfo);
		mAccessToken = AccessTokenKeeper.readAccessToken(context);
	}

	@Override
	public void onComplete(Bundle values) {

	}

	@Override
	public void onCancel() {
		Toast.makeText((Activity) context, R.string.auth_cancel,
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onWeiboException(WeiboException e) {
		Toast.makeText((Activity) context, R.string.auth_failure,
				Toast.LENGTH_SHORT).show();
	}
	
	RequestListener requestListener = new RequestListener() {
		@Override
		public void onComplete(String response) {
			try {
				JSONObject userinfo = new JSONObject(response);
				Log.d("358525852", "userinfo  ---" + response);
				// If setCallBack was never called, callback is null and this line throws
				// NullPointerException.
				callback.onUserInfo(userinfo);
			} catch (JSONException e) {
				// A response that is not valid JSON is only printed, and the callback is not
				// called.
				e.printStackTrace();
			}
		}

		@Override
		public void onWeiboException(WeiboException e) {
		}
	};
	
	public void setCallBack(UserInfoCallback callback){
		this.callback = callback;
	}
	
	
	public interface UserInfoCallback{
		void onUserInfo(JSONObject userInfo);
	}

}
