/*
 * Keeps one record parsed from a JSON object: ids, a creation time, an optional bm_expired status,
 * and the nested "detail" object handed to JianZhi. The constructor, placed after the accessors,
 * is the only parser; getters and setters then read or replace the values.
 */
package com.zalmebex.job.model;

import org.json.JSONException;
import org.json.JSONObject;

public class ShouCangJianZhi {

	private String id;
	private String uid;
	private String jid;
	private String createtime;
	private String sxid;
	private String bm_expired;// 0申请中1被招聘-1被排斥

	private JianZhi jianzhi;

	/*
	 * { "id":"5","uid":"1","bm_expired":"1","jid":"52","createtime":"1402458935",
	 * "detail":{"id":"52","uid":"1","companyid":"55","momey":"4000.00","address"
	 * :"","sname":"","other_nature":"","body":
	 * "陈列技巧 收银台","title":"市级分公司","province":"0","city":"0","country":"0","createtime":
	 * "1400169410"
	 * ,"status":"0","delete_bs":"0","jobnum":"100","sex":"0","other_areaid"
	 * :"0","tel":"","qq":"","email":"","sy_time":"","other_want":""
	 * ,"is_sendmail":"0"
	 * ,"is_zhiding":"0","is_top":"0","paybank":"","banknum":"","exptime"
	 * :"1402470270","hits":"91","is_pub":"1","company_another_name":""} }
	 */

	public String getBm_expired() {
		return bm_expired;
	}

	public void setBm_expired(String bm_expired) {
		this.bm_expired = bm_expired;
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

	public String getJid() {
		return jid;
	}

	public void setJid(String jid) {
		this.jid = jid;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getSxid() {
		return sxid;
	}

	public void setSxid(String sxid) {
		this.sxid = sxid;
	}

	public JianZhi getJianzhi() {
		return jianzhi;
	}

	public void setJianzhi(JianZhi jianzhi) {
		this.jianzhi = jianzhi;
	}

	@Override
	public String toString() {
		// Labels the output "ShouCang" and leaves out bm_expired.
		return "ShouCang [id=" + id + ", uid=" + uid + ", jid=" + jid
				+ ", createtime=" + createtime + ", sxid=" + sxid
				+ ", jianzhi=" + jianzhi + "]";
	}

	/**
	 * id, uid, createtime and detail are required; bm_expired, jid and sxid are read only when
	 * present, so a record may carry jid, sxid, both or neither. A missing required key is printed
	 * and leaves every later field null. For example, no "createtime" leaves sxid and jianzhi null
	 * even if both keys exist.
	 */
	public ShouCangJianZhi(JSONObject jsb) {

		try {
			id = jsb.getString("id");
			uid = jsb.getString("uid");
			if (jsb.has("bm_expired"))
				bm_expired = jsb.getString("bm_expired");
			if (jsb.has("jid")) {
				jid = jsb.getString("jid");
			}
			createtime = jsb.getString("createtime");
			if (jsb.has("sxid")) {
				sxid = jsb.getString("sxid");
			}
			// Built last, so jianzhi is set only when all required flat keys were found.
			jianzhi = new JianZhi(jsb.getJSONObject("detail"));

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
