/*
 * Plain data holder with getters and setters for id, title, img_url, url and typeid. It parses
 * nothing itself, and unset strings stay null while id stays 0.
 */
package com.zalmebex.job.model;

/**
 * 广告 (banner ad) shown in the home and exchange pagers. The caller fills it from the ad reply:
 * img_url from app_pics; url and typeid only on the exchange screen, where typeid "1" makes url a
 * product id.
 */
public class Ads {

	private int id;
	private String title;
	private String img_url;
	private String url;
	private String typeid;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * AdPagerAdapter reads only this field to load each page's image.
	 */
	public String getImg_url() {
		return img_url;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getTypeid() {
		return typeid;
	}

	public void setTypeid(String typeid) {
		this.typeid = typeid;
	}

}
