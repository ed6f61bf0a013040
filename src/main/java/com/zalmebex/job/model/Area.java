/*
 * Holds an id and a name read from a JSONObject once, in the constructor. There are no setters, so
 * the values never change afterwards, and a JSONException is printed rather than thrown.
 */
package com.zalmebex.job.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 区域 (district) of a city: id and name, as getJianZhiArea and getArea return them.
 */
public class Area {

	private String id;
	private String name;

	/**
	 * Reads id and name in that order. A missing key leaves that field and the later one null.
	 */
	public Area(JSONObject jsonObject) {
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
