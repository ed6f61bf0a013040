/*
 * Parses one province object into an id and a name, both read-only afterwards; a parse error is
 * only logged and leaves nulls, never an exception.
 */
package com.zalmebex.job.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 省份 (province): id and name, as getProvinces returns them.
 */
public class Sheng {

	private String id;
	private String name;

	/**
	 * Reads id and name in that order. A missing key leaves that field and the later one null.
	 */
	public Sheng(JSONObject jsonObject) {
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
