/*
 * Holds one service message parsed from a JSON object; every field but status is fixed once the
 * constructor returns, and status can be changed locally, for instance to mark the message read.
 */
package com.zalmebex.job.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客服消息 (service message) from System/get704Message. status "0" means unread.
 */
public class Newmsg {

	private String id;
	private String title;
	private String content;
	private String createtime;
	private String status;

	/**
	 * Reads id, title, content, createtime and status in that order. A missing key leaves that
	 * field and the later ones null.
	 */
	public Newmsg(JSONObject jsonObject) {
		try {
			id = jsonObject.getString("id");
			title = jsonObject.getString("title");
			content = jsonObject.getString("content");
			createtime = jsonObject.getString("createtime");
			status = jsonObject.getString("status");
		} catch (JSONException e) {
			// Only logged; the object is still built, with nulls from the failing key on.
			e.printStackTrace();
		}
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getCreatetime() {
		return createtime;
	}

	public String getStatus() {
		return status;
	}

	/**
	 * Changes only this local copy; nothing here sends the new status to the server.
	 */
	public void setStatus(String status) {
		this.status = status;
	}

}
