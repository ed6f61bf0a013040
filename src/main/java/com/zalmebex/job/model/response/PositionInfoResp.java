/*
 * Response that extends BaseReponse and holds one PartTimeInfo in datas rather than a list.
 */
package com.zalmebex.job.model.response;

public class PositionInfoResp extends BaseReponse {

	private PartTimeInfo datas;

	public PartTimeInfo getDatas() {
		return datas;
	}

	public void setDatas(PartTimeInfo datas) {
		this.datas = datas;
	} 
	
	
}
