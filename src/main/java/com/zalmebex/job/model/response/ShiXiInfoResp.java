/*
 * Response that extends BaseReponse and holds a single PartTimeInfo in datas, like
 * PositionInfoResp.
 */
package com.zalmebex.job.model.response;

public class ShiXiInfoResp extends BaseReponse {

	private PartTimeInfo datas;

	public PartTimeInfo getDatas() {
		return datas;
	}

	public void setDatas(PartTimeInfo datas) {
		this.datas = datas;
	} 
	
	
}
