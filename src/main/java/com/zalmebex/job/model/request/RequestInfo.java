/*
 * Left unset, page stays 0 rather than starting at 1.
 */
package com.zalmebex.job.model.request;

/**
 * Base of the work payloads (WorkInfo): the page asked for, from 1.
 */
public class RequestInfo {

	private int page;

	public void setPage(int page) {
		this.page = page;
	}

}
