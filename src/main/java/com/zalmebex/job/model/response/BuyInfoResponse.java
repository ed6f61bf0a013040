/*
 * Response holding a single HuanGou in datas instead of a list, on top of BaseReponse.
 */
package com.zalmebex.job.model.response;

import com.zalmebex.job.model.HuanGou;

public class BuyInfoResponse extends BaseReponse {

	private HuanGou datas;

	public HuanGou getDatas() {
		return datas;
	}

	public void setDatas(HuanGou datas) {
		this.datas = datas;
	}

	
	
}
