/*
 * Write-only payload: it has setters and no getters, so its five string fields are read only by
 * whatever serializes the object, and any field left unset stays null.
 */
package com.zalmebex.job.model.request;

/**
 * Payload of HuangouShenqing (apply for an exchange product): the account, the product and the
 * chosen version and colour ids.
 */
public class ApplyInfo {

	private String username;
	private String password;
	private String proid;
	private String banbenid;
	private String colorid;

	public void setUsername(String username) {
		this.username = username;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setProid(String proid) {
		this.proid = proid;
	}

	public void setBanbenid(String banbenid) {
		this.banbenid = banbenid;
	}

	public void setColorid(String colorid) {
		this.colorid = colorid;
	}

}
