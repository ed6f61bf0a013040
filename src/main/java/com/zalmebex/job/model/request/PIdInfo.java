/*
 * Write-only payload shared by several lookups; the id stays null until set.
 */
package com.zalmebex.job.model.request;

/**
 * Payload of the get-by-id calls (getJianZhiById, getShixiById, getHuangouById): the record id.
 */
public class PIdInfo {

	private String id;

	public void setId(String id) {
		this.id = id;
	}

}
