/*
 * Wrapper holding a FirePartTime in data; it extends no base class, so it has no Func.
 */
package com.zalmebex.job.model.request;

public class FirePartTimeReq {
	
	private FirePartTime data;

	public FirePartTime getData() {
		return data;
	}

	public void setData(FirePartTime data) {
		this.data = data;
	}
	
	

}
