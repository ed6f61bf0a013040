/*
 * Response that extends BaseReponse and holds a list of AreaInfo entries in datas.
 */
package com.zalmebex.job.model.response;

import java.util.List;

public class AreaResp extends BaseReponse implements IResponse {
	
	private List<AreaInfo> datas;

	/**
	 * Returns the stored list reference.
	 */
	public List<AreaInfo> getDatas() {
		return datas;
	}

	public void setDatas(List<AreaInfo> datas) {
		this.datas = datas;
	}
	

}
