package com.sina.weibo.sdk.exception;

/**
 * Stand-in for the Sina Weibo SDK (an outside sign-in service): a failed sign-in or request.
 */
public class WeiboException extends RuntimeException {
	public WeiboException(String message) {
		super(message);
	}
}
