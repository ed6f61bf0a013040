/*
 * Request wrapper that adds a BuySearchInfo payload in data to the inherited Func.
 */
package com.zalmebex.job.model.request;

public class BuySearchReq extends BaseRequest {
	
	private BuySearchInfo data;

	public BuySearchInfo getData() {
		return data;
	}

	public void setData(BuySearchInfo data) {
		this.data = data;
	} 
	
	
	
	

}
