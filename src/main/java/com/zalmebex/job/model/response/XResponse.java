/*
 * Adds datas to the shared error code; datas has no setter, so parsing fills it.
 */
package com.zalmebex.job.model.response;

/**
 * Gson reply whose datas is a single status word such as "success" or "exist".
 */
public class XResponse extends BaseReponse {

	private String datas;

	public String getDatas() {
		return datas;
	}

}
