/*
 * Parses one wallet entry from a JSON object into four strings that are read-only afterwards;
 * money and createtime stay text exactly as the server sent them, with no number or date parsing
 * here.
 */
package com.zalmebex.job.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收支 (wallet income or expense entry) from getShouzhi. type picks the icon: "0" part-time, "1"
 * internship, "2" exchange, "3" withdrawal.
 */
public class ShouZhi {

	private String type;
	private String title;
	private String createtime;
	private String money;

	/**
	 * Reads type, title, createtime and money in that order. A missing key leaves that field and
	 * the later ones null.
	 */
	public ShouZhi(JSONObject jsonObject) {
		try {
			type = jsonObject.getString("type");
			title = jsonObject.getString("title");
			createtime = jsonObject.getString("createtime");
			money = jsonObject.getString("money");
		} catch (JSONException e) {
			// Only logged, so the caller gets a partly filled entry and must cope with a null type
			// when choosing the icon.
			e.printStackTrace();
		}
	}

	public String getType() {
		return type;
	}

	public String getTitle() {
		return title;
	}

	public String getCreatetime() {
		return createtime;
	}

	public String getMoney() {
		return money;
	}

}
