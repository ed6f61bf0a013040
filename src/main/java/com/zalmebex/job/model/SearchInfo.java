/*
 * Carries search criteria as a plain Serializable bean of strings. It has no constructor with
 * arguments and does no parsing, so every field starts null and changes only through its setter.
 */
package com.zalmebex.job.model;

import java.io.Serializable;

public class SearchInfo implements Serializable{
	/**
	 * Keeping this number fixed lets serialized instances be read back across compatible changes
	 * to the class.
	 */
	private static final long serialVersionUID = -5640425596446102120L;
	private String keywords;//查询关键字
	private String praArea;// 地区id
	private String praTypeid;// 参保人群id
	private String praJobid;// 兼职模式id
	private String other;// 业务范围
	private String buySale;// 产品搜索
	private String buyTime;// 保险年限
	private String buyPrice;// 期缴金额
	public String getKeywords() {
		return keywords;
	}
	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}
	public String getPraArea() {
		return praArea;
	}
	public void setPraArea(String praArea) {
		this.praArea = praArea;
	}
	public String getPraTypeid() {
		return praTypeid;
	}
	public void setPraTypeid(String praTypeid) {
		this.praTypeid = praTypeid;
	}
	public String getPraJobid() {
		return praJobid;
	}
	public void setPraJobid(String praJobid) {
		this.praJobid = praJobid;
	}
	public String getOther() {
		return other;
	}
	public void setOther(String other) {
		this.other = other;
	}
	public String getBuySale() {
		return buySale;
	}
	public void setBuySale(String buySale) {
		this.buySale = buySale;
	}
	public String getBuyTime() {
		return buyTime;
	}
	public void setBuyTime(String buyTime) {
		this.buyTime = buyTime;
	}
	public String getBuyPrice() {
		return buyPrice;
	}
	public void setBuyPrice(String buyPrice) {
		this.buyPrice = buyPrice;
	}
	@Override
	public String toString() {
		// Prints all eight criteria in declaration order; unset ones appear as "null".
		return "SearchInfo [keywords=" + keywords + ", praArea=" + praArea
				+ ", praTypeid=" + praTypeid + ", praJobid=" + praJobid
				+ ", other=" + other + ", buySale=" + buySale + ", buyTime="
				+ buyTime + ", buyPrice=" + buyPrice + "]";
	}
	
	
}
