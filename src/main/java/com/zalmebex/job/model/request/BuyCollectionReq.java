/*
 * Request wrapper that adds a CollectionInfo payload, stored in data, to the inherited Func value.
 */
package com.zalmebex.job.model.request;

public class BuyCollectionReq extends BaseRequest {
	
	private CollectionInfo data;
	
	public CollectionInfo getData() {
		return data;
	}
	
	public void setData(CollectionInfo data) {
		this.data = data;
	} 
	
	
	

}
