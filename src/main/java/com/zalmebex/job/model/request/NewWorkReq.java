/*
 * Request wrapper that adds a NewWork payload in data to the inherited Func.
 */
package com.zalmebex.job.model.request;

public class NewWorkReq extends BaseRequest {
	
	private NewWork data;

	public NewWork getData() {
		return data;
	}

	public void setData(NewWork data) {
		this.data = data;
	}
	
	

}
