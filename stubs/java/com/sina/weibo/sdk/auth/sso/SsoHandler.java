package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;

import com.sina.weibo.sdk.auth.AuthInfo;

/**
 * Stand-in for the Sina Weibo SDK (an outside sign-in service): the sign-in handler of an
 * Activity. Nothing in the app starts a sign-in through it.
 */
public class SsoHandler {
	public SsoHandler(Activity activity, AuthInfo authInfo) {
	}
}
