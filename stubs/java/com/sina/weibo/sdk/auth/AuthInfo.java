package com.sina.weibo.sdk.auth;

import android.content.Context;

/**
 * Stand-in for the Sina Weibo SDK (an outside sign-in service): the app key, redirect URL and
 * scope of a sign-in.
 */
public class AuthInfo {
	/**
	 * The arguments are ignored here; the SDK keeps them.
	 */
	public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
	}
}
