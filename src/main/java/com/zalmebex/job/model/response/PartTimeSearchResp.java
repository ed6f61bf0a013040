/*
 * Response that extends BaseReponse and returns PartTimeInfo entries in datas.
 */
package com.zalmebex.job.model.response;

import java.util.List;

public class PartTimeSearchResp extends BaseReponse implements IResponse {
	
	private List<PartTimeInfo> datas;

	/**
	 * Returns the same list reference that setDatas stored.
	 */
	public List<PartTimeInfo> getDatas() {
		return datas;
	}

	public void setDatas(List<PartTimeInfo> datas) {
		this.datas = datas;
	}
	
	

}
