/*
 * Response that extends BaseReponse and carries a list of PositionInfo entries in datas.
 */
package com.zalmebex.job.model.response;

import java.util.List;

public class PositionResp extends BaseReponse implements IResponse {
	
	private List<PositionInfo> datas;

	/**
	 * Returns the stored list itself.
	 */
	public List<PositionInfo> getDatas() {
		return datas;
	}

	public void setDatas(List<PositionInfo> datas) {
		this.datas = datas;
	} 
	
	

}
