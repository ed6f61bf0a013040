/*
 * Parses a job record that can arrive in two shapes: nested under "detail" with a numeric type, or
 * as flat top-level keys with a sign letter. The detail block is read first. Each top-level key
 * that is present then overwrites the matching field, so top-level values win. partTimeInfo is
 * built from type ("1" maps to jianzhi, "2" to shixi) and rebuilt from the merged values when sign
 * is present ("j" or "s"). payments, application_status and work_status are only ever set through
 * setters.
 */
package com.zalmebex.job.model;

import com.zalmebex.job.model.response.PartTimeInfo;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class FireJob implements Serializable{

	private static final long serialVersionUID = 5025098703570748422L;
	private String id;
	private String name;
	private String sign;
	private String f0;
	private String gz_b_time;
	private String gz_e_time;
	private String isexpired;
	private PartTimeInfo partTimeInfo;
	private String company;
	private String pay;
	private String payments;
	private String tags;
	private String zhiweiid;
	/**
	 * Neither status is read from JSON, so both stay 0 until their setters are called.
	 */
	private int application_status;
	private int work_status;
	
	private String type;
	private String money;
	private String money_des;
	
	private String jid;
	private String sxid;
	/**
	 * 解析Json 数据
	 * @param job
	 */
	public FireJob(JSONObject job){
		try {
			//有detail时先从detail中取值
			if(job.has("detail")){
				JSONObject  detail=job.getJSONObject("detail");
				id=detail.getString("id");
				type=detail.getString("type");
				name=detail.getString("name");
				f0=detail.getString("f0");
				gz_b_time=detail.getString("gz_b_time");
				gz_e_time=detail.getString("gz_e_time");
				// The detail shape uses the keys "companyname" and "bm_expired", while the flat
				// shape uses "company" and "isexpired" for the same fields.
				company=detail.getString("companyname");
				isexpired=detail.getString("bm_expired");
				money=detail.getString("money");
				money_des=detail.getString("money_des");
				// pay is the plain concatenation of the two strings; money "100" with money_des
				// "/day" gives "100/day". A top-level "pay" key later replaces it.
				pay=money+money_des;
				
				zhiweiid=detail.getString("zhiweiid");
				if(detail.has("tags")){  //判断这个>>tags的参数存在才解析
					tags=detail.getString("tags");
				}
				// Built only after zhiweiid is read, so the value can be copied into it.
				partTimeInfo=new PartTimeInfo();
				//判断添加的表名，id，是否过期；按条件添加
				if(type.equals("1")){
					partTimeInfo.setTable("jianzhi");
					// A non-numeric id makes parseInt throw NumberFormatException, which the
					// JSONException catch does not handle.
					partTimeInfo.setId(Integer.parseInt(id));
					partTimeInfo.setExpired(isexpired);
					partTimeInfo.setZhiweiid(zhiweiid);
				}else if(type.equals("2")){
					partTimeInfo.setTable("shixi");
					partTimeInfo.setId(Integer.parseInt(id));
					partTimeInfo.setExpired(isexpired);
					partTimeInfo.setZhiweiid(zhiweiid);
				}
			}
			
			// jid and sxid come only from the top level; the detail block never sets them.
			if(job.has("jid")){
				jid=job.getString("jid");
			}
			if(job.has("sxid")){
				sxid=job.getString("sxid");
			}
			// This overrides the detail id without rebuilding partTimeInfo. With detail id "7" and
			// top-level id "9", getId returns "9" while the info still holds 7, unless a sign key
			// follows.
			if(job.has("id")){
				id=job.getString("id");
			}
			if(job.has("name")){
				name=job.getString("name");
			}
			if(job.has("f0")){
				f0=job.getString("f0");
			}
			if(job.has("gz_b_time")){
				gz_b_time=job.getString("gz_b_time");
			}
			if(job.has("gz_e_time")){
				gz_e_time=job.getString("gz_e_time");
			}
			if(job.has("company")){
				company=job.getString("company");
			}
			if(job.has("isexpired")){
				isexpired=job.getString("isexpired");
			}
			if(job.has("pay")){
				pay=job.getString("pay");
			}
			
			if(job.has("zhiweiid")){
				zhiweiid=job.getString("zhiweiid");
			}	
			if(job.has("tags")){
				tags=job.getString("tags");
			}	

			// A present sign replaces any detail-built info using the merged id, isexpired and
			// zhiweiid. If neither shape supplied an id, parseInt receives null and throws
			// NumberFormatException.
			if(job.has("sign")){
				sign=job.getString("sign");
				// This is replaced even when sign is neither "j" nor "s", which leaves an empty
				// info in place of one that type had filled.
				partTimeInfo=new PartTimeInfo();
				//判断添加的表名，id，是否过期；按条件添加
				if(sign.equals("j")){
					partTimeInfo.setTable("jianzhi");
					partTimeInfo.setId(Integer.parseInt(id));
					partTimeInfo.setExpired(isexpired);
					partTimeInfo.setZhiweiid(zhiweiid);
				}else if(sign.equals("s")){
					partTimeInfo.setTable("shixi");
					partTimeInfo.setId(Integer.parseInt(id));
					partTimeInfo.setExpired(isexpired);
					partTimeInfo.setZhiweiid(zhiweiid);
				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	public void setPartTimeInfo(PartTimeInfo partTimeInfo) {
		this.partTimeInfo = partTimeInfo;
	}
	public String getJid() {
		return jid;
	}
	public void setJid(String jid) {
		this.jid = jid;
	}
	public String getSxid() {
		return sxid;
	}
	public void setSxid(String sxid) {
		this.sxid = sxid;
	}
	public String getMoney_des() {
		return money_des;
	}
	public void setMoney_des(String money_des) {
		this.money_des = money_des;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public int getApplication_status() {
		return application_status;
	}
	public void setApplication_status(int application_status) {
		this.application_status = application_status;
	}
	public int getWork_status() {
		return work_status;
	}
	public void setWork_status(int work_status) {
		this.work_status = work_status;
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
	public String getPayments() {
		return payments;
	}
	public void setPayments(String payments) {
		this.payments = payments;
	}
	public String getSign() {
		return sign;
	}
	public void setSign(String sign) {
		this.sign = sign;
	}
	public String getPay() {
		return pay;
	}
	public void setPay(String pay) {
		this.pay = pay;
	}
	public String getCompany() {
		return company;
	}
	public void setCompany(String company) {
		this.company = company;
	}
	public String getIsexpired() {
		return isexpired;
	}
	public void setIsexpired(String isexpired) {
		this.isexpired = isexpired;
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
	public String getF0() {
		return f0;
	}
	public void setF0(String f0) {
		this.f0 = f0;
	}
	public String getGz_b_time() {
		return gz_b_time;
	}
	public void setGz_b_time(String gz_b_time) {
		this.gz_b_time = gz_b_time;
	}
	public String getGz_e_time() {
		return gz_e_time;
	}
	public void setGz_e_time(String gz_e_time) {
		this.gz_e_time = gz_e_time;
	}
	public PartTimeInfo getPartTimeInfo() {
		return partTimeInfo;
	}
	@Override
	public String toString() {
		return "FireJob [id=" + id + ", name=" + name + ", sign=" + sign
				+ ", f0=" + f0 + ", gz_b_time=" + gz_b_time + ", gz_e_time="
				+ gz_e_time + ", isexpired=" + isexpired + ", partTimeInfo="
				+ partTimeInfo + ", company=" + company + ", pay=" + pay
				+ ", payments=" + payments + ", tags=" + tags + ", zhiweiid="
				+ zhiweiid + ", application_status=" + application_status
				+ ", work_status=" + work_status + ", type=" + type
				+ ", money=" + money + ", money_des=" + money_des + ", jid="
				+ jid + ", sxid=" + sxid + "]";
	}
	
}
