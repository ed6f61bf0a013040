/*
 * Request wrapper that adds an ApplyInfo payload in data to the inherited Func.
 */
package com.zalmebex.job.model.request;

public class BuyApplyReq extends BaseRequest {
	
	private ApplyInfo data;
	
	public ApplyInfo getData() {
		return data;
	}
	
	public void setData(ApplyInfo data) {
		this.data = data;
	} 
	
	

}
