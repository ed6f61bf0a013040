/*
 * Response that extends BaseReponse and carries a list of PartTimeInfo entries in datas.
 */
package com.zalmebex.job.model.response;

import java.util.List;

public class RecommendWorkResp extends BaseReponse implements IResponse {
	
	private List<PartTimeInfo> datas;

	/**
	 * Returns the same list that setDatas stored, not a copy.
	 */
	public List<PartTimeInfo> getDatas() {
		return datas;
	}

	public void setDatas(List<PartTimeInfo> datas) {
		this.datas = datas;
	} 
	
	
	

}
