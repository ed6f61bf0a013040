/*
 * Reads a review's name, manyidu and des strings from one JSONObject in its constructor and
 * exposes them read-only; a JSONException is printed and swallowed, so a partial object comes
 * back.
 */
package com.zalmebex.job.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 换购评价 (review of an exchange product) from getProPingjia. manyidu is "0" satisfied, "1"
 * average, "2" negative.
 */
public class HuanGouPingJia {

	private String name;
	private String manyidu;
	private String des;

	/**
	 * Reads name, manyidu and des in that order. A missing key leaves that field and the later ones
	 * null.
	 */
	public HuanGouPingJia(JSONObject jsonObject) {
		try {
			name = jsonObject.getString("name");
			// manyidu is kept as the raw string, not converted, so comparisons against it must use
			// string values.
			manyidu = jsonObject.getString("manyidu");
			des = jsonObject.getString("des");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getName() {
		return name;
	}

	public String getManyidu() {
		return manyidu;
	}

	public String getDes() {
		return des;
	}

}
