/*
 * Parses one position filter entry into an id and a name, both read-only afterwards; the id is
 * kept as text, unlike PositionInfo, which holds an int id.
 */
package com.zalmebex.job.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 职位 (job position) for the part-time list filter: id and name, as getZhiWei returns them.
 */
public class ZhiWei {

	private String id;
	private String name;

	/**
	 * Reads id and name in that order. A missing key leaves that field and the later one null.
	 */
	public ZhiWei(JSONObject jsonObject) {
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
