/*
 * Write-only payload; location and keyword go as strings, while cityid, typeid and page are ints
 * that stay 0 unless their setters are called, so each search must set the page it wants.
 */
package com.zalmebex.job.model.request;

/**
 * Payload of the job searches (get_keyword_work, getTuijianJianZhi): location, city, keyword, type
 * and page. lantitude (sic) is the key the server reads.
 */
public class SearchInfoReq {

	private String lantitude;
	private String longitude;
	private int cityid;
	private String keyword;
	private int typeid;
	private int page;

	public void setLantitude(String lantitude) {
		this.lantitude = lantitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setCityid(int cityid) {
		this.cityid = cityid;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public void setTypeid(int typeid) {
		this.typeid = typeid;
	}

	public void setPage(int page) {
		this.page = page;
	}

}
