/*
 * Response that extends BaseReponse and holds a list of AdsPublicInfo entries in datas.
 */
package com.zalmebex.job.model.response;

import java.util.List;

public class AdsPublicResp extends BaseReponse implements IResponse {
	
	private List<AdsPublicInfo> datas;

	/**
	 * Returns the stored list reference unchanged.
	 */
	public List<AdsPublicInfo> getDatas() {
		return datas;
	}

	public void setDatas(List<AdsPublicInfo> datas) {
		this.datas = datas;
	}
	
	

}
