/*
 * Request wrapper that puts a SearchInfoReq object in data next to the inherited Func.
 */
package com.zalmebex.job.model.request;

public class PartTimeSearchReq extends BaseRequest {
	
	private SearchInfoReq data;

	public SearchInfoReq getData() {
		return data;
	}

	public void setData(SearchInfoReq data) {
		this.data = data;
	} 
	
	
}
