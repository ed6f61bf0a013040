/*
 * Keeps one signup record parsed from JSON, with its flags as raw strings and the nested "detail"
 * object handed to JianZhi. Unlike the similar records, every key read here is required, sxid
 * included. A record missing any of them leaves every later field null after the stack trace is
 * printed. is_pingjia is never read from JSON and changes only through its setter.
 */
package com.zalmebex.job.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class MyShiXi implements Serializable {

	private String id;
	private String uid;
	private String sid;
	private String sxid;
	private String bm_time;
	private String status;

	private String is_chidao;
	private String is_kuangong;
	/**
	 * Read from the JSON key "is_diaoming", spelled the same way as this field and its accessors.
	 */
	private String is_diaoming;
	private String is_pingjia;
	private String is_read;
	private String delete_bs;

	private JianZhi jianzhi;

	/*
	 * id 报名记录ID uid 发布人ID jid 兼职ID，兼职时：为空 bm_time 报名时间（时间戳）
	 * status 记录状态，0：默认，1：被选中，-1：被排斥 is_chidao 是否迟到，0：默认，-1：否，1：是
	 * is_kuangong 是否旷工，0：默认，-1：否，1：是 is_diaoming 是否被点名，0：默认，-1：否，1：是
	 * is_pingjia 是否被评价，0：默认，-1：否，1：是 is_read 录用通知是否被查看过，0：默认，-1：否，1：是
	 * delete_bs 是否被删除，0：默认,1：否，-1：是 detail 兼职信息
	 */
	public MyShiXi(JSONObject obj) {
		// There are no has() checks: the keys are read in order, and the first missing one throws
		// JSONException, which is printed while the object keeps whatever was already set.
		// Example: a record without "is_read" keeps id through is_diaoming, while is_read,
		// delete_bs and jianzhi stay null.
		try {
			this.id = obj.getString("id");
			this.uid = obj.getString("uid");
			this.sid = obj.getString("sid");
			this.sxid = obj.getString("sxid");
			this.bm_time = obj.getString("bm_time");
			this.status = obj.getString("status");
			this.is_chidao = obj.getString("is_chidao");
			this.is_kuangong = obj.getString("is_kuangong");
			this.is_diaoming = obj.getString("is_diaoming");
			this.is_read = obj.getString("is_read");
			this.delete_bs = obj.getString("delete_bs");

			// Built last, so jianzhi is non-null only when every flat key above was present and
			// "detail" is an object.
			this.jianzhi = new JianZhi(obj.getJSONObject("detail"));

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public String getSxid() {
		return sxid;
	}

	public void setSxid(String sxid) {
		this.sxid = sxid;
	}

	public String getBm_time() {
		return bm_time;
	}

	public void setBm_time(String bm_time) {
		this.bm_time = bm_time;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getIs_chidao() {
		return is_chidao;
	}

	public void setIs_chidao(String is_chidao) {
		this.is_chidao = is_chidao;
	}

	public String getIs_kuangong() {
		return is_kuangong;
	}

	public void setIs_kuangong(String is_kuangong) {
		this.is_kuangong = is_kuangong;
	}

	public String getIs_diaoming() {
		return is_diaoming;
	}

	public void setIs_diaoming(String is_diaoming) {
		this.is_diaoming = is_diaoming;
	}

	public String getIs_pingjia() {
		return is_pingjia;
	}

	public void setIs_pingjia(String is_pingjia) {
		this.is_pingjia = is_pingjia;
	}

	public String getIs_read() {
		return is_read;
	}

	public void setIs_read(String is_read) {
		this.is_read = is_read;
	}

	public String getDelete_bs() {
		return delete_bs;
	}

	public void setDelete_bs(String delete_bs) {
		this.delete_bs = delete_bs;
	}

	public JianZhi getJianzhi() {
		return jianzhi;
	}

	public void setJianzhi(JianZhi jianzhi) {
		this.jianzhi = jianzhi;
	}

	@Override
	public String toString() {
		// jianzhi is printed through JianZhi's toString; null fields show as "null".
		return "MyShiXi [id=" + id + ", uid=" + uid + ", sid=" + sid
				+ ", sxid=" + sxid + ", bm_time=" + bm_time + ", status="
				+ status + ", is_chidao=" + is_chidao + ", is_kuangong="
				+ is_kuangong + ", is_diaoming=" + is_diaoming
				+ ", is_pingjia=" + is_pingjia + ", is_read=" + is_read
				+ ", delete_bs=" + delete_bs + ", jianzhi=" + jianzhi + "]";
	}

}
