/*
 * Plain bean for one work type option; the same object carries the label shown and the id sent.
 */
package com.zalmebex.job.model.request;

/**
 * Work type choice (all, part-time, internship) in the job filters; id is the typeid sent to the
 * server.
 */
public class ClassicInfo {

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
