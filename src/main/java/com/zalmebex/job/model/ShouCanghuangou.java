/*
 * Keeps one record parsed from JSON together with a HuanGou built from its "detail" object, plus
 * two day counts that are read for only one status value. The constructor logs the raw JSON to
 * standard output, then reads keys in order inside a single try block. Any JSONException is
 * printed and leaves the remaining fields null. Callers read the results through getters, with
 * getDoneHour and getRemainHour exposing the status-dependent counts.
 */
package com.zalmebex.job.model;

import org.json.JSONException;
import org.json.JSONObject;

public class ShouCanghuangou {

	private String id;
	private String productid;
	private String uid;
	private String createtime;
	private String status;
	private String delete_bs;
	private String banbenid;
	private String colorid;
	private String done_hour;	//已还天数
	private String remain_hour;	//剩余天数

	private HuanGou huanGou;

	/*
	 * {"id":"6","productid":"9","uid":"1","createtime":"1402473017",
	 * "status":"0"
	 * ,"delete_bs":"0","banbenid":"0","colorid":"0","detail":{"id":"9"
	 * ,"num":"99","createtime"
	 * :"1402463512","title":"JIN AIR 航空票房","pic":"",
	 * "ticketprice":"1600.00"
	 * ,"memo":"我是机票","taketime":"","putup_persons":"","putup_reamrks":""
	 * ,"useto_遗憾":"","other":""
	 * ,"innovate":"","status":"0","delete_bs":"0","special":"","pro_bs"
	 * :"0","is_tuijian"
	 * :"0","cat":"1","is_chaoduan":"0","gouwuche_bs":"1","is_huangou"
	 * :"1","is_top":"0","is_remain":"0","remain_type":"不退不换",
	 * "remain_price":"0","pay_method":"money","pay_banknum":"无","isguoqi":"0",
	 * "expried":"0","xiangmuid":"1","pro_thumb":"","pro_thumb2":"" }
	 * ,"gouwuche_detail":"","gouwuche_totalprice":"" }
	 */
	public ShouCanghuangou(JSONObject jsb) {
		// Printed before parsing, so the raw text appears even when parsing later fails; a null
		// jsb throws NullPointerException here, outside the try.
		System.out.println("-----object----->>" + jsb.toString());
		try {
			id = jsb.getString("id");
			if (jsb.has("productid"))
				productid = jsb.getString("productid");
			uid = jsb.getString("uid");
			createtime = jsb.getString("createtime");
			status = jsb.getString("status");
			delete_bs = jsb.getString("delete_bs");
			if (jsb.has("banbenid"))
				banbenid = jsb.getString("banbenid");
			if (jsb.has("colorid"))
				colorid = jsb.getString("colorid");

			// status is non-null here because getString either returned a value or already jumped
			// to the catch. Only status "1" reads "alery_hour" and "need_hour" into done_hour and
			// remain_hour; any other status, "0" for instance, leaves both null. If status is "1"
			// but either key is missing, the exception also skips the HuanGou below, so huanGou
			// stays null.
			if (status.equals("1")) {
				done_hour = jsb.getString("alery_hour");
				remain_hour = jsb.getString("need_hour");
			}

			// Built last from the nested detail object; it stays null whenever an earlier required
			// key failed.
			huanGou = new HuanGou(jsb.getJSONObject("detail"));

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

	public String getProductid() {
		return productid;
	}

	public void setProductid(String productid) {
		this.productid = productid;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getDelete_bs() {
		return delete_bs;
	}

	public void setDelete_bs(String delete_bs) {
		this.delete_bs = delete_bs;
	}

	public String getBanbenid() {
		return banbenid;
	}

	public void setBanbenid(String banbenid) {
		this.banbenid = banbenid;
	}

	public String getColorid() {
		return colorid;
	}

	public void setColorid(String colorid) {
		this.colorid = colorid;
	}

	public HuanGou getHuanGou() {
		return huanGou;
	}

	public void setHuanGou(HuanGou huanGou) {
		this.huanGou = huanGou;
	}

	public String getDoneHour() {
		return done_hour;
	}

	public String getRemainHour() {
		return remain_hour;
	}

	@Override
	public String toString() {
		// Omits done_hour and remain_hour, so the printout does not show the day counts.
		return "ShouCanghuangou [id=" + id + ", productid=" + productid
				+ ", uid=" + uid + ", createtime=" + createtime + ", status="
				+ status + ", delete_bs=" + delete_bs + ", banbenid="
				+ banbenid + ", colorid=" + colorid + ", huanGou=" + huanGou
				+ "]";
	}
}
