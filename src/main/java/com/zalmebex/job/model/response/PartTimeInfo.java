/*
 * Carries one job record from a reply to the detail screen: Gson sets the fields by name, and
 * Serializable lets the whole object travel in an Intent extra. Most fields are text even where
 * they hold numbers, so callers parse them where needed; only id is an int. A few setters let a
 * screen adjust table, id, position, sign-up state and view count after parsing, while the rest
 * stay as received.
 */
package com.zalmebex.job.model.response;

import java.io.Serializable;

/**
 * 兼职/实习 (part-time job or internship) record: the job screens pass it as the "detail" extra, and
 * Gson fills it from the job replies, whose keys are the field names.
 */
public class PartTimeInfo implements Serializable {

	/**
	 * Kept fixed so the serialized form is checked against this number rather than one computed
	 * from the class, which would shift whenever a member changed.
	 */
	private static final long serialVersionUID = 3873512740913325301L;
	private String table;// "jianzhi" or "shixi": which table the record is in
	/**
	 * The only numeric field; every other value, counts and amounts included, is kept as text.
	 */
	private int id;
	private String sid;
	private String type;// "1" part-time, "2" internship
	private String zhiweiid;
	private String expired;// integer text: below 0 still open for sign-up
	private String hitS;// view count
	private String name;
	private String areaname;
	private String createtime;
	private String beizhu;// exchange-student pay, amount followed by one unit character
	private String baomingrenshu;
	private String totalpeople;
	/**
	 * Amount as text; money_des beside it is a separate string, and the two are never combined
	 * here.
	 */
	private String money;
	private String money_des;
	private String address;
	private String companyname;
	private String gz_b_time;
	/**
	 * Work start and end times as sent, with no parsing here.
	 */
	private String gz_e_time;
	private String workdesc;
	private String f0;// logo path, relative to the image host
	private String payments;// 0/3 daily, 1/4 weekly, 2/5 monthly pay
	private String leftpage;// pages left after this one, on the first item of a search page

	public String getTable() {
		return table;
	}

	public void setTable(String table) {
		this.table = table;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getSid() {
		return sid;
	}

	public String getType() {
		return type;
	}

	public String getZhiweiid() {
		return zhiweiid;
	}

	public void setZhiweiid(String zhiweiid) {
		this.zhiweiid = zhiweiid;
	}

	public String getExpired() {
		return expired;
	}

	public void setExpired(String expired) {
		this.expired = expired;
	}

	public String getHitS() {
		return hitS;
	}

	public void setHitS(String hitS) {
		this.hitS = hitS;
	}

	public String getName() {
		return name;
	}

	public String getAreaname() {
		return areaname;
	}

	public String getCreatetime() {
		return createtime;
	}

	public String getBeizhu() {
		return beizhu;
	}

	public String getBaomingrenshu() {
		return baomingrenshu;
	}

	public String getTotalpeople() {
		return totalpeople;
	}

	public String getMoney() {
		return money;
	}

	public String getMoney_des() {
		return money_des;
	}

	public String getAddress() {
		return address;
	}

	public String getCompanyname() {
		return companyname;
	}

	public String getGz_b_time() {
		return gz_b_time;
	}

	public String getGz_e_time() {
		return gz_e_time;
	}

	public String getWorkdesc() {
		return workdesc;
	}

	public String getF0() {
		return f0;
	}

	public String getPayments() {
		return payments;
	}

	public String getLeftpage() {
		return leftpage;
	}

	/**
	 * Lists every field in declaration order for logging; it plays no part in equality or in
	 * serialization.
	 */
	@Override
	public String toString() {
		return "PartTimeInfo [table=" + table + ", id=" + id + ", sid=" + sid + ", type=" + type +
				", zhiweiid=" + zhiweiid + ", expired=" + expired + ", hitS=" + hitS +
				", name=" + name + ", areaname=" + areaname + ", createtime=" + createtime +
				", beizhu=" + beizhu + ", baomingrenshu=" + baomingrenshu +
				", totalpeople=" + totalpeople + ", money=" + money + ", money_des=" + money_des +
				", address=" + address + ", companyname=" + companyname +
				", gz_b_time=" + gz_b_time + ", gz_e_time=" + gz_e_time +
				", workdesc=" + workdesc + ", f0=" + f0 + ", payments=" + payments +
				", leftpage=" + leftpage + "]";
	}

}
