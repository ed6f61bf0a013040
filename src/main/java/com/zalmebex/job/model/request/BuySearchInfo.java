/*
 * Write-only payload; latitude and longitude go as text, the city, page and type as ints that stay
 * 0, and keywords as a string that stays null when its setter is not called.
 */
package com.zalmebex.job.model.request;

/**
 * Payload of getHuangouSearch: city, keywords, page, location and type. lantitude (sic) is the key
 * the server reads.
 */
public class BuySearchInfo {

	private int cityid;
	private String keywords;
	private int page;
	private String lantitude;
	private String longitude;
	private int type;

	public void setCityid(int cityid) {
		this.cityid = cityid;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public void setLantitude(String lantitude) {
		this.lantitude = lantitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setType(int type) {
		this.type = type;
	}

}
