/*
 * Response that extends BaseReponse and carries a list of PartTimeInfo entries in datas.
 */
package com.zalmebex.job.model.response;

import java.util.List;

public class AllWorkResp extends BaseReponse implements IResponse {
	
	private List<PartTimeInfo> datas;

	/**
	 * Returns the stored list itself.
	 */
	public List<PartTimeInfo> getDatas() {
		return datas;
	}

	public void setDatas(List<PartTimeInfo> datas) {
		this.datas = datas;
	}
	
	

}
