/*
 * Response that extends BaseReponse and carries a list of HuanGou items in datas.
 */
package com.zalmebex.job.model.response;

import com.zalmebex.job.model.HuanGou;

import java.util.List;

public class CameralBuyResp extends BaseReponse implements IResponse {
	
	private List<HuanGou> datas;

	/**
	 * Returns the same list reference that setDatas stored.
	 */
	public List<HuanGou> getDatas() {
		return datas;
	}

	public void setDatas(List<HuanGou> datas) {
		this.datas = datas;
	} 
	
	

}
