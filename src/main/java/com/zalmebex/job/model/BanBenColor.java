/*
 * Holds one record of five string fields read from a JSON object, with getters, setters and a
 * toString that prints them all.
 */
package com.zalmebex.job.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class BanBenColor implements Serializable{

	private String id;
	private String banbenid;
	private String name;
	private String f0;
	private String price;
	
	/**
	 * 解析Json 数据
	 * @param banben
	 */
	public BanBenColor(JSONObject banben){
		// Keys are read in order. A missing key throws at that point and leaves that field and
		// every later one null, because the exception is only printed. For example, without "f0"
		// the id, banbenid and name fields are set, while f0 and price stay null.
		try {
			id=banben.getString("id");
			banbenid=banben.getString("banbenid");
			name=banben.getString("name");
			f0=banben.getString("f0");
			price=banben.getString("price");
			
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
	public String getBanbenid() {
		return banbenid;
	}
	public void setBanbenid(String banbenid) {
		this.banbenid = banbenid;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getF0() {
		return f0;
	}
	public void setF0(String f0) {
		this.f0 = f0;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	@Override
	public String toString() {
		return "BanBenColor [id=" + id + ", banbenid=" + banbenid + ", name="
				+ name + ", f0=" + f0 + ", price=" + price + "]";
	}
	
}
