/*
 * Response that extends BaseReponse and holds a single CompanyInfo in datas.
 */
package com.zalmebex.job.model.response;

public class CompanyInfoResp extends BaseReponse implements IResponse {
	
	private CompanyInfo datas;

	public CompanyInfo getDatas() {
		return datas;
	}

	public void setDatas(CompanyInfo datas) {
		this.datas = datas;
	}
	
	

}
