package com.sina.weibo.sdk.net;

import com.sina.weibo.sdk.exception.WeiboException;

/**
 * Stand-in for the Sina Weibo SDK (an outside sign-in service): the answer to an API request.
 */
public interface RequestListener {
	void onComplete(String response);

	void onWeiboException(WeiboException e);
}
