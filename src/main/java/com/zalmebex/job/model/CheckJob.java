/*
 * Parses one job entry from JSON into string fields and derives a PartTimeInfo from its sign. "j"
 * fills the info with table "jianzhi", and "s" fills it with "shixi". In both cases the numeric
 * id, the expired flag and zhiweiid are copied across. Only tags is optional. A missing required
 * key stops parsing at that key, and the remaining fields stay null.
 */
package com.zalmebex.job.model;

import com.zalmebex.job.model.response.PartTimeInfo;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckJob implements Serializable{

	private static final long serialVersionUID = 8606600440319966322L;
	private String id;
	private String name;
	private String pay;
	private String f0;
	private String sign;
	private String zhiweiid;
	private String tags;
	private String isexpired;
	private PartTimeInfo partTimeInfo;
	/**
	 * 解析Json 数据
	 * @param job
	 */
	public CheckJob(JSONObject job){
		// If any required key fails before the PartTimeInfo is built, partTimeInfo stays null, so
		// getPartTimeInfo can return null.
		try {
			id=job.getString("id");
			name=job.getString("name");
			f0=job.getString("f0");
			isexpired=job.getString("isexpired");
			pay=job.getString("pay");
			sign=job.getString("sign");
			zhiweiid=job.getString("zhiweiid");
			System.out.println("----是否有tags---->>"+job.has("tags"));
			// tags is optional and stays null when the key is absent.
			if(job.has("tags")){
				tags=job.getString("tags");
			}
			// Created for every sign, but only "j" and "s" fill it in; any other sign leaves a
			// PartTimeInfo with no table or id set.
			partTimeInfo=new PartTimeInfo();
			//按sign设置表名，id，是否过期，职位id
			if(sign.equals("j")){
				partTimeInfo.setTable("jianzhi");
				// parseInt throws NumberFormatException for a non-numeric id such as "a1". That
				// exception is not a JSONException, so it leaves the constructor. For sign "j" and
				// id "42", the result is table jianzhi with id 42.
				partTimeInfo.setId(Integer.parseInt(id));
				partTimeInfo.setExpired(isexpired);
				partTimeInfo.setZhiweiid(zhiweiid);
			}else if(sign.equals("s")){
				partTimeInfo.setTable("shixi");
				partTimeInfo.setId(Integer.parseInt(id));
				partTimeInfo.setExpired(isexpired);
				partTimeInfo.setZhiweiid(zhiweiid);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	public String getZhiweiid() {
		return zhiweiid;
	}
	public void setZhiweiid(String zhiweiid) {
		this.zhiweiid = zhiweiid;
	}
	public String getTags() {
		return tags;
	}
	public void setTags(String tags) {
		this.tags = tags;
	}
	public String getIsexpired() {
		return isexpired;
	}
	public void setIsexpired(String isexpired) {
		this.isexpired = isexpired;
	}
	public PartTimeInfo getPartTimeInfo() {
		return partTimeInfo;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPay() {
		return pay;
	}
	public void setPay(String pay) {
		this.pay = pay;
	}
	public String getF0() {
		return f0;
	}
	public void setF0(String f0) {
		this.f0 = f0;
	}
	public String getSign() {
		return sign;
	}
	public void setSign(String sign) {
		this.sign = sign;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
}
