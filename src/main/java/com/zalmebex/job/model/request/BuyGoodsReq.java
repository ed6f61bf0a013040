/*
 * Request wrapper carrying a BuyInfo in data; MobileBuyReq uses the same payload type.
 */
package com.zalmebex.job.model.request;

public class BuyGoodsReq extends BaseRequest {
	
	private BuyInfo data;

	public BuyInfo getData() {
		return data;
	}

	public void setData(BuyInfo data) {
		this.data = data;
	} 
}
