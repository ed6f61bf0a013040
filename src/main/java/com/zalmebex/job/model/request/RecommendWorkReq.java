/*
 * Request wrapper that adds a WorkInfo filter in data to the inherited Func.
 */
package com.zalmebex.job.model.request;

public class RecommendWorkReq extends BaseRequest {
	
	private WorkInfo data;

	public WorkInfo getData() {
		return data;
	}

	public void setData(WorkInfo data) {
		this.data = data;
	} 
	
	

}
