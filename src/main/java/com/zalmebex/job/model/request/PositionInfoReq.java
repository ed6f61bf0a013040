/*
 * Request wrapper carrying a PIdInfo in data; ProductInfoReq uses the same payload type.
 */
package com.zalmebex.job.model.request;

public class PositionInfoReq extends BaseRequest {
	
	private PIdInfo data;

	public PIdInfo getData() {
		return data;
	}

	public void setData(PIdInfo data) {
		this.data = data;
	} 
	
	

}
