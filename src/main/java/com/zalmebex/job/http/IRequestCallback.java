/*
 * Callback for an HTTP request: receives either a parsed response object or an error string.
 */
package com.zalmebex.job.http;

public interface IRequestCallback {
	public<T> void onSuccess(T response);
	public void onFail(String error);
}
