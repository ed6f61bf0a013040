/*
 * Request wrapper that carries a WorkInfo filter in data, alongside the inherited Func.
 */
package com.zalmebex.job.model.request;

public class AllWorkReq extends BaseRequest {
	
	private WorkInfo data;
	

	public WorkInfo getData() {
		return data;
	}

	public void setData(WorkInfo data) {
		this.data = data;
	}
	
}
