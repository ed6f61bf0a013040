/*
 * Holds ten string fields of one record parsed from a JSON object, with a getter and setter for
 * each and a toString that prints them all. Every key is required. Parsing stops at the first
 * missing key, so fields declared after it stay null. Unlike several other model classes, this one
 * does not implement Serializable.
 */
package com.zalmebex.job.model;

import org.json.JSONException;
import org.json.JSONObject;

public class GeRenJianLi {
	
	private String id;
	private String uid;
	private String name;
	private String jl;
	private String xqah;
	private String f0;
	private String card;
	private String yixiang;
	private String grjy;
	private String grnl;
	
	/**
	 * 解析Json 数据
	 * @param jianli
	 */
	public GeRenJianLi(JSONObject jianli){
		// Keys are read in declaration order. If "card" is missing, id through f0 are set while
		// card, yixiang, grjy and grnl remain null. The JSONException is only printed, so the
		// object is still created in a partly filled state.
		try {
			id=jianli.getString("id");
			uid=jianli.getString("uid");
			name=jianli.getString("name");
			jl=jianli.getString("jl");
			xqah=jianli.getString("xqah");
			f0=jianli.getString("f0");
			card=jianli.getString("card");
			yixiang=jianli.getString("yixiang");
			grjy=jianli.getString("grjy");
			grnl=jianli.getString("grnl");
			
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
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getJl() {
		return jl;
	}
	public void setJl(String jl) {
		this.jl = jl;
	}
	public String getXqah() {
		return xqah;
	}
	public void setXqah(String xqah) {
		this.xqah = xqah;
	}
	public String getF0() {
		return f0;
	}
	public void setF0(String f0) {
		this.f0 = f0;
	}
	public String getCard() {
		return card;
	}
	public void setCard(String card) {
		this.card = card;
	}
	public String getYixiang() {
		return yixiang;
	}
	public void setYixiang(String yixiang) {
		this.yixiang = yixiang;
	}
	public String getGrjy() {
		return grjy;
	}
	public void setGrjy(String grjy) {
		this.grjy = grjy;
	}
	public String getGrnl() {
		return grnl;
	}
	public void setGrnl(String grnl) {
		this.grnl = grnl;
	}
	/**
	 * Lists all ten fields in declaration order; fields left unset by the constructor appear as
	 * "null".
	 */
	@Override
	public String toString() {
		return "GeRenJianLi [id=" + id + ", uid=" + uid + ", name=" + name
				+ ", jl=" + jl + ", xqah=" + xqah + ", f0=" + f0 + ", card="
				+ card + ", yixiang=" + yixiang + ", grjy=" + grjy + ", grnl="
				+ grnl + "]";
	}
	
}
