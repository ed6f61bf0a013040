/*
 * Keeps one support contact read from a JSON object: a name, a QQ number and an image value,
 * exposed only through getters.
 */
package com.zalmebex.job.model;

import org.json.JSONException;
import org.json.JSONObject;

public class QQkefuziliao {

	private String qqkefu_name;
	private String qqkefu_haoma;
	private String qqkefu_tupian;

	/**
	 * Keys name, qq and img are all required; a missing one is printed and leaves it and the
	 * fields after it null.
	 */
	public QQkefuziliao(JSONObject jsb) {
		try {
			qqkefu_name = jsb.getString("name");

			qqkefu_haoma = jsb.getString("qq");

			qqkefu_tupian = jsb.getString("img");

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	public String getQQkefuname() {
		return qqkefu_name;
	}

	public String getQQkefuhaoma() {
		return qqkefu_haoma;
	}

	public String getQQkefutupian() {
		return qqkefu_tupian;
	}

}
