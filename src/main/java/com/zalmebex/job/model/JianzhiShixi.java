/*
 * Keeps one signup record parsed from a JSON object. The flags are stored as the raw strings the
 * server sent, and the nested "detail" object is handed to JianZhi. The constructor is the only
 * place fields are filled from JSON; after that, callers read or replace values through plain
 * getters and setters. Parsing stops at the first missing required key, so the constructor can
 * return a partly filled object without any exception reaching the caller.
 */
package com.zalmebex.job.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class JianzhiShixi implements Serializable {

	/**
	 * The trailing comments on these fields show sample server values; every field, counts and
	 * timestamps included, is stored as a String and is not converted anywhere in this class.
	 */
	private String id; // "id":"1",
	private String uid; // "uid":"1","sid":"1","jid":"1","bm_time":"1394855343","status":"0",
	private String sid;
	private String jid;
	private String sxid;
	private String bm_time; // "is_chidao":"0","is_kuangong":"0","is_dianming":"0",
	private String status;
	private String is_chidao;
	private String is_kuangong;
	private String is_dianming; // "is_read":"0","delete_bs":"0","detail":
	private String is_read;
	private String delete_bs; // "is_qiandao":"0","is_sendmsg":"1","createtime":"1401589442",
	private String is_qiandao;
	private String is_sendmsg;
	private String createtime; // "money":"200.00","s_pingjia":"admin","u_pingjia":"333"
	private String money;
	private String s_pingjia;
	private String u_pingjia;

	/**
	 * Built from the nested "detail" object as the last step of parsing, so it stays null whenever
	 * an earlier required key is missing or "detail" is absent or not an object.
	 */
	private JianZhi jianzhi;

	/**
	 * Reads keys in a fixed order inside one try block. jid, sxid, is_qiandao and createtime are
	 * guarded by has() and may stay null; every other key is required, and getString throws
	 * JSONException when one is missing. The catch only prints the stack trace, so the constructor
	 * returns normally with every field after the failing key left null. Example: a record without
	 * "money" keeps id through createtime, but money, s_pingjia, u_pingjia and jianzhi stay null.
	 */
	public JianzhiShixi(JSONObject obj) {
		try {
			id = obj.getString("id");
			uid = obj.getString("uid");
			sid = obj.getString("sid");
			// The has() guard lets records without a job id parse; without it the missing key
			// would throw and abort every assignment below.
			if (obj.has("jid"))
				jid = obj.getString("jid");
			if (obj.has("sxid"))
				sxid = obj.getString("sxid");
			bm_time = obj.getString("bm_time");
			status = obj.getString("status");
			is_chidao = obj.getString("is_chidao");
			is_kuangong = obj.getString("is_kuangong");
			is_dianming = obj.getString("is_dianming");
			is_read = obj.getString("is_read");
			delete_bs = obj.getString("delete_bs");
			if (obj.has("is_qiandao"))
				is_qiandao = obj.getString("is_qiandao");
			is_sendmsg = obj.getString("is_sendmsg");
			if (obj.has("createtime"))
				createtime = obj.getString("createtime");
			money = obj.getString("money");
			s_pingjia = obj.getString("s_pingjia");
			u_pingjia = obj.getString("u_pingjia");

			// Runs after all flat fields are set, so a missing or non-object "detail" leaves only
			// jianzhi null.
			jianzhi = new JianZhi(obj.getJSONObject("detail"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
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

	public String getIs_qiandao() {
		return is_qiandao;
	}

	public void setIs_qiandao(String is_qiandao) {
		this.is_qiandao = is_qiandao;
	}

	public String getIs_sendmsg() {
		return is_sendmsg;
	}

	public void setIs_sendmsg(String is_sendmsg) {
		this.is_sendmsg = is_sendmsg;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getS_pingjia() {
		return s_pingjia;
	}

	public void setS_pingjia(String s_pingjia) {
		this.s_pingjia = s_pingjia;
	}

	public String getU_pingjia() {
		return u_pingjia;
	}

	public void setU_pingjia(String u_pingjia) {
		this.u_pingjia = u_pingjia;
	}

	public JianZhi getJianzhi() {
		return jianzhi;
	}

	public void setJianzhi(JianZhi jianzhi) {
		this.jianzhi = jianzhi;
	}

	@Override
	public String toString() {
		return "JianzhiShixi [id=" + id + ", uid=" + uid + ", sid=" + sid
				+ ", jid=" + jid + ", sxid=" + sxid + ", bm_time=" + bm_time
				+ ", status=" + status + ", is_chidao=" + is_chidao
				+ ", is_kuangong=" + is_kuangong + ", is_dianming="
				+ is_dianming + ", is_read=" + is_read + ", delete_bs="
				+ delete_bs + ", is_qiandao=" + is_qiandao + ", is_sendmsg="
				+ is_sendmsg + ", createtime=" + createtime + ", money="
				+ money + ", s_pingjia=" + s_pingjia + ", u_pingjia="
				+ u_pingjia + ", jianzhi=" + jianzhi + "]";
	}

}
