/*
 * Response that extends BaseReponse and carries a list of PartTimeInfo entries in datas.
 */
package com.zalmebex.job.model.response;

import java.util.List;

public class NearbyResponse extends BaseReponse {

	private List<PartTimeInfo> datas;

	/**
	 * Returns the stored list reference.
	 */
	public List<PartTimeInfo> getDatas() {
		return datas;
	}

	public void setDatas(List<PartTimeInfo> datas) {
		this.datas = datas;
	}

	
	
}
