/*
 * Request wrapper that adds an RAdsInfo payload in data to the Func value from BaseRequest.
 */
package com.zalmebex.job.model.request;

public class AdsPublicReq extends BaseRequest {

	private RAdsInfo data;
	
	public RAdsInfo getData() {
		return data;
	}
	
	public void setData(RAdsInfo data) {
		this.data = data;
	} 
	
}
