/*
 * Request wrapper carrying a WorkInfo in data, the same payload type that AllWorkReq uses.
 */
package com.zalmebex.job.model.request;

public class AuthWorkReq extends BaseRequest {
	
	private WorkInfo data;

	public WorkInfo getData() {
		return data;
	}

	public void setData(WorkInfo data) {
		this.data = data;
	} 
	
	
	
}
