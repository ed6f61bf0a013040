/*
 * error has no setter; only reflection-based parsing such as Gson fills it.
 */
package com.zalmebex.job.model.response;

/**
 * Base of the Gson replies: the error code every reply carries, "0" on success.
 */
public class BaseReponse {

	private String error;

	public String getError() {
		return error;
	}

}
