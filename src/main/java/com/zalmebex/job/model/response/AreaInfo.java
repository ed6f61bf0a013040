/*
 * Plain bean for one district option; a newly made one has id 0, the value that stands for all.
 */
package com.zalmebex.job.model.response;

/**
 * 区域 (district) from getJianZhiArea, for the job filters; id 0 stands for all.
 */
public class AreaInfo {

	private int id;
	private String name;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
