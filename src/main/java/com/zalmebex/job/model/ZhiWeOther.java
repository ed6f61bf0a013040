/*
 * Pairs a position name from JSON with a tick state that the picker can flip later through
 * setIs_check, while the name stays as parsed.
 */
package com.zalmebex.job.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 职位 (job position) with a tick, for the work-experience and job-intention pickers.
 */
public class ZhiWeOther {

	private String name;
	private boolean is_check;

	/**
	 * Reads name; is_check starts as the given value. A missing name leaves it null.
	 */
	public ZhiWeOther(JSONObject jsonObject, boolean is_check) {
		// Set before parsing, so the tick keeps the given value even when the name key is missing.
		this.is_check = is_check;
		try {
			name = jsonObject.getString("name");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getName() {
		return name;
	}

	public boolean isIs_check() {
		return is_check;
	}

	public void setIs_check(boolean is_check) {
		this.is_check = is_check;
	}

}
