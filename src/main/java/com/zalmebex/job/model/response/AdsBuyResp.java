/*
 * Response that extends BaseReponse and adds a list of BuyAdsInfo entries in datas.
 */
package com.zalmebex.job.model.response;

import java.util.List;

public class AdsBuyResp extends BaseReponse implements IResponse {
	
	private List<BuyAdsInfo> datas;

	/**
	 * Returns the stored list itself, not a copy.
	 */
	public List<BuyAdsInfo> getDatas() {
		return datas;
	}

	public void setDatas(List<BuyAdsInfo> datas) {
		this.datas = datas;
	}
	
	

}
