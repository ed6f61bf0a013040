/*
 * Write-only payload of six ints; any field not set stays 0, so a caller must set every sort code
 * and the page position it means to send.
 */
package com.zalmebex.job.model.request;

/**
 * Payload of getNewHuangou and getHuangou: city, sort codes (time, price, xiaoliang), page position
 * and goods type.
 */
public class BuyInfo {

	private int cityid;
	private int time;
	private int price;
	private int xiaoliang;
	private int pos;
	private int type;

	public void setCityid(int cityid) {
		this.cityid = cityid;
	}

	public void setTime(int time) {
		this.time = time;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public void setXiaoliang(int xiaoliang) {
		this.xiaoliang = xiaoliang;
	}

	public void setPos(int pos) {
		this.pos = pos;
	}

	public void setType(int type) {
		this.type = type;
	}

}
