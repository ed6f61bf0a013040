/*
 * Builds a message from one JSONObject, reading five string fields and exposing them through
 * getters only; callers branch on typeid and use url as the target id. A JSONException is printed,
 * not thrown, so a message missing a key still comes back, with that field and the later ones
 * null.
 */
package com.zalmebex.job.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 精选消息 (curated push message) from JingXingPush. typeid tells what url points at: "1" a
 * part-time job, "2" an exchange product, "3" an internship; url holds that record's id.
 */
public class JingxinMessage {

	private String typeid;
	private String url;
	private String title;
	private String createtime;
	private String des;

	/**
	 * Reads typeid, url, title, createtime and des in that order. A missing key leaves that field
	 * and the later ones null.
	 */
	public JingxinMessage(JSONObject jsonObject) {
		try {
			typeid = jsonObject.getString("typeid");
			url = jsonObject.getString("url");
			title = jsonObject.getString("title");
			// createtime is kept as the server's string, with no date parsing.
			createtime = jsonObject.getString("createtime");
			des = jsonObject.getString("des");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getTypeid() {
		return typeid;
	}

	public String getUrl() {
		return url;
	}

	public String getTitle() {
		return title;
	}

	public String getCreatetime() {
		return createtime;
	}

	public String getDes() {
		return des;
	}

}
