/*
 * Write-only payload with three strings, all null until their setters are called; it has no
 * getters.
 */
package com.zalmebex.job.model.request;

/**
 * Payload of addProductCollection (favour an exchange product): the account and the product id.
 */
public class CollectionInfo {

	private String username;
	private String password;
	private String proid;

	public void setUsername(String username) {
		this.username = username;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setProid(String proid) {
		this.proid = proid;
	}

}
