/*
 * Response built on NewBaseReponse that keeps its JianZhi list in content, not datas.
 */
package com.zalmebex.job.model.response;

import com.zalmebex.job.model.JianZhi;

import java.util.List;

public class FirePartTimeRep extends NewBaseReponse {
	
	private List<JianZhi> content;

	/**
	 * Returns the stored list reference unchanged.
	 */
	public List<JianZhi> getContent() {
		return content;
	}

	public void setContent(List<JianZhi> content) {
		this.content = content;
	}
	
	

}
