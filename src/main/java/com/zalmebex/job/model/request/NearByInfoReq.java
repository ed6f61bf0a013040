/*
 * Request wrapper carrying a WorkInfo filter in data together with the inherited Func.
 */
package com.zalmebex.job.model.request;

public class NearByInfoReq extends BaseRequest {
	
	private WorkInfo data;
	

	public WorkInfo getData() {
		return data;
	}

	public void setData(WorkInfo data) {
		this.data = data;
	}
	
	

}
