/*
 * Write-only payload; the company id stays null until set.
 */
package com.zalmebex.job.model.request;

/**
 * Payload of getCompany: the company id.
 */
public class CidInfo {

	private String companyid;

	public void setCompanyid(String companyid) {
		this.companyid = companyid;
	}

}
