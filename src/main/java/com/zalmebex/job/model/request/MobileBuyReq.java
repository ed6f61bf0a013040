/*
 * Request wrapper that adds a BuyInfo payload in data, the same type as BuyGoodsReq.
 */
package com.zalmebex.job.model.request;

public class MobileBuyReq extends BaseRequest {
	
	private BuyInfo data;
	
	public BuyInfo getData() {
		return data;
	}
	
	public void setData(BuyInfo data) {
		this.data = data;
	}
	
	
	

}
