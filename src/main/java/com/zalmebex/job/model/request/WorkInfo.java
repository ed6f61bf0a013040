/*
 * Holds four int filter values on top of RequestInfo; AllWorkReq, AuthWorkReq, NearByInfoReq and
 * RecommendWorkReq carry it as their data.
 */
package com.zalmebex.job.model.request;

public class WorkInfo extends RequestInfo {
	
	/**
	 * These are primitive ints, so a value that is never set reads as 0 rather than null.
	 */
	private int cityid;
	private int area;
	private int zhiweiid;
	private int typeid;
	
	public int getCityid() {
		return cityid;
	}

	public void setCityid(int cityid) {
		this.cityid = cityid;
	}

	public int getArea() {
		return area;
	}

	public void setArea(int area) {
		this.area = area;
	}

	public int getZhiweiid() {
		return zhiweiid;
	}

	public void setZhiweiid(int zhiweiid) {
		this.zhiweiid = zhiweiid;
	}

	public int getTypeid() {
		return typeid;
	}

	public void setTypeid(int typeid) {
		this.typeid = typeid;
	}
	

}
