/*
 * Write-only payload with one field; left unset, city stays null.
 */
package com.zalmebex.job.model.request;

/**
 * Payload of getJianZhiArea: the city name whose districts are wanted.
 */
public class AreaRequest {

	private String city;

	public void setCity(String city) {
		this.city = city;
	}

}
