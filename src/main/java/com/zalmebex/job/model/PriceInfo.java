/*
 * Plain bean for one price filter option; until the setters run, id is 0 and name is null.
 */
package com.zalmebex.job.model;

/**
 * 价格 (price order or band) choice in the exchange filters; id is the code sent to the server.
 */
public class PriceInfo {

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
