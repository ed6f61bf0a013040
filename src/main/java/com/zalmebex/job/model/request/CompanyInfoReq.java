/*
 * Request wrapper carrying a CidInfo payload in data along with the inherited Func.
 */
package com.zalmebex.job.model.request;

public class CompanyInfoReq extends BaseRequest {
	
	private CidInfo data;

	public CidInfo getData() {
		return data;
	}

	public void setData(CidInfo data) {
		this.data = data;
	} 
	
	
	

}
