/*
 * Unchanged after construction: the id and name strings are read from the JSONObject once, and a
 * JSONException is printed rather than thrown, so the object exists even on bad input.
 */
package com.zalmebex.job.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 城市 (city): id and name, as getCitys and getCity return them.
 */
public class City {

	private String id;
	private String name;

	/**
	 * Reads id and name in that order. A missing key leaves that field and the later one null.
	 */
	public City(JSONObject jsonObject) {
		try {
			id = jsonObject.getString("id");
			name = jsonObject.getString("name");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

}
