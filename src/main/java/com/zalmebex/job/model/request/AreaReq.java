/*
 * Request wrapper pairing the inherited Func with an AreaRequest payload held in data.
 */
package com.zalmebex.job.model.request;

public class AreaReq extends BaseRequest{
	
	private AreaRequest data;

	public AreaRequest getData() {
		return data;
	}

	public void setData(AreaRequest data) {
		this.data = data;
	} 
	
	
}
