/*
 * Keeps one signup record parsed from JSON with its nested job detail, plus a view count taken
 * from inside that detail. The constructor fills the string fields and jianzhi from the JSON.
 * application_status and work_status are never read from JSON and hold 0 until a caller sets them.
 * is_pingjia has no JSON key read for it either, so it stays null unless set. The fixed
 * serialVersionUID lets serialized copies be read back only while this number stays the same.
 */
package com.zalmebex.job.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class MyJianZhi implements Serializable {

	private static final long serialVersionUID = -6381866955349783684L;
	private String id;
	private String uid;
	private String sid;
	private String jid;
	private String sxid;
	private String bm_time;
	private String status;

	private String is_chidao;
	private String is_kuangong;
	private String is_dianming;
	private String is_pingjia;
	private String is_read;
	private String delete_bs;

	private String hits;
	private int application_status;// 申请状态 0 申请中  1被招聘    -1被排斥
	private int work_status;	//工作状态   0 未开始 1 进行中  2 已完成
	public String getHits() {
		return hits;
	}

	public int getApplication_status() {
		return application_status;
	}
	
	public void setApplication_status(int application_status) {
		this.application_status = application_status;
	}

	public int getWork_status() {
		return work_status;
	}

	public void setWork_status(int work_status) {
		this.work_status = work_status;
	}

	public void setHits(String hits) {
		this.hits = hits;
	}

	public String getSxid() {
		return sxid;
	}

	public void setSxid(String sxid) {
		this.sxid = sxid;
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

	public String getJid() {
		return jid;
	}

	public void setJid(String jid) {
		this.jid = jid;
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

	public String getIs_dianming() {
		return is_dianming;
	}

	public void setIs_dianming(String is_dianming) {
		this.is_dianming = is_dianming;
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

	/**
	 * Declared below its accessors; field order has no effect. It is filled from the same detail
	 * object that supplies hits.
	 */
	private JianZhi jianzhi;

	/*
	 * id 报名记录ID uid 发布人ID jid 兼职ID，兼职时：为空 bm_time 报名时间（时间戳）
	 * status 记录状态，0：默认，1：被选中，-1：被排斥 is_chidao 是否迟到，0：默认，-1：否，1：是
	 * is_kuangong 是否旷工，0：默认，-1：否，1：是 is_dianming 是否被点名，0：默认，-1：否，1：是
	 * is_pingjia 是否被评价，0：默认，-1：否，1：是 is_read 录用通知是否被查看过，0：默认，-1：否，1：是
	 * delete_bs 是否被删除，0：默认,1：否，-1：是 detail 兼职信息
	 */
	public MyJianZhi(JSONObject obj) {
		// Same required/optional split as the flat fields: jid and sxid are guarded by has(), the
		// rest are required, and any JSONException is only printed, leaving later fields null.
		try {
			this.id = obj.getString("id");
			this.uid = obj.getString("uid");
			this.sid = obj.getString("sid");
			if (obj.has("jid"))
				this.jid = obj.getString("jid");
			if (obj.has("sxid"))
				this.sxid = obj.getString("sxid");
			this.bm_time = obj.getString("bm_time");
			this.status = obj.getString("status");
			this.is_chidao = obj.getString("is_chidao");
			this.is_kuangong = obj.getString("is_kuangong");
			this.is_dianming = obj.getString("is_dianming");
			this.is_read = obj.getString("is_read");
			this.delete_bs = obj.getString("delete_bs");

			// detail is fetched once and shared. hits is read before the JianZhi is built, so a
			// detail object without "hits" leaves both hits and jianzhi null even though the
			// detail itself is present.
			JSONObject obj2 = obj.getJSONObject("detail");
			this.hits = obj2.getString("hits");
			this.jianzhi = new JianZhi(obj2);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public String toString() {
		// Prints the flat record fields and jianzhi, but not sxid, hits or the two int statuses.
		return "MyJianZhi [id=" + id + ", uid=" + uid + ", sid=" + sid
				+ ", jid=" + jid + ", bm_time=" + bm_time + ", status=" + status
				+ ", is_chidao=" + is_chidao + ", is_kuangong=" + is_kuangong
				+ ", is_dianming=" + is_dianming + ", is_pingjia=" + is_pingjia
				+ ", is_read=" + is_read + ", delete_bs=" + delete_bs
				+ ", jianzhi=" + jianzhi + "]";
	}

}
