/*
 * Parses one part-time job record from JSON into string fields and builds a PartTimeInfo that
 * carries a table name, a numeric id, the expiry and hits. The constructor first reads type, hits
 * and id and creates the PartTimeInfo. It chooses the table from type, then reads a long run of
 * required keys, optional pay, and two head counts that default to empty strings. A JSONException
 * is caught and printed, which leaves every field after the failing key at its default.
 * application_status, work_status and distance are never filled from JSON and change only through
 * their setters.
 */
package com.zalmebex.job.model;

import com.zalmebex.job.model.response.PartTimeInfo;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 兼职工作详情 model
 */
public class JianZhi implements Serializable {
	private static final long serialVersionUID = 868953879076965993L;

	private int application_status;

	private int work_status;

	/**
	 * bm_expired is optional in the JSON and stays null when it is absent. getExpired and
	 * setExpired are its accessors, and for type 1 or 2 its value is also copied into
	 * PartTimeInfo.
	 */
	private String bm_expired;

	/**
	 * hits is exposed through getHitS and setHitS, and for type 1 or 2 it is also copied into
	 * PartTimeInfo.
	 */
	private String hits;// hitS,
	private String id;// id,
	private String sid;// sid,
	private String name;// name,
	private String zhiweiid;// zhiweiid,
	private String money;// money,
	private String money_des;// money_des,
	private String totalpeople;// totalpeople,
	private String province;// province,
	private String city;// city,
	private String area;// area,
	private String address;// address,
	private String bm_b_time;// bm_b_time,
	private String bm_e_time;// bm_e_time,
	private String workdesc;// workdesc,
	private String f0;// f0,
	private String sort;// sort,
	private String dm_time;// dm_time,
	private String gz_b_time;// gz_b_time,
	private String gz_e_time;// gz_e_time,
	private String createtime;// createtime,
	private String status;// status,
	private String style;// style,
	private String is_tuijian;// is_tuijian,
	private String x;// x,
	private String y;// y,
	private String fuzheren;// fuzheren,
	private String fuzheren_phone;// fuzheren_phone,
	private String companyname;// companyname,
	private String zhiweiname;// zhiweiname,
	private String provincename;// provincename,
	private String cityname;// cityname,
	private String areaname;// areaname,
	private String company;// company,
	private String isexpired;// isexpired
	private String pay;
	
	private String baomingrenshu;
	private String luqurenshu;
	private String type;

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

	public String getExpired() {
		return bm_expired;
	}

	public void setExpired(String expired) {
		this.bm_expired = expired;
	}

	public String getHitS() {
		return hits;
	}

	public void setHitS(String hitS) {
		this.hits = hitS;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getZhiweiid() {
		return zhiweiid;
	}

	public void setZhiweiid(String zhiweiid) {
		this.zhiweiid = zhiweiid;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getMoney_des() {
		return money_des;
	}

	public void setMoney_des(String money_des) {
		this.money_des = money_des;
	}

	public String getTotalpeople() {
		return totalpeople;
	}

	public void setTotalpeople(String totalpeople) {
		this.totalpeople = totalpeople;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getBm_b_time() {
		return bm_b_time;
	}

	public void setBm_b_time(String bm_b_time) {
		this.bm_b_time = bm_b_time;
	}

	public String getBm_e_time() {
		return bm_e_time;
	}

	public void setBm_e_time(String bm_e_time) {
		this.bm_e_time = bm_e_time;
	}

	public String getWorkdesc() {
		return workdesc;
	}

	public void setWorkdesc(String workdesc) {
		this.workdesc = workdesc;
	}

	public String getF0() {
		return f0;
	}

	public void setF0(String f0) {
		this.f0 = f0;
	}

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public String getDm_time() {
		return dm_time;
	}

	public void setDm_time(String dm_time) {
		this.dm_time = dm_time;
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

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getIs_tuijian() {
		return is_tuijian;
	}

	public void setIs_tuijian(String is_tuijian) {
		this.is_tuijian = is_tuijian;
	}

	public String getX() {
		return x;
	}

	public void setX(String x) {
		this.x = x;
	}

	public String getY() {
		return y;
	}

	public void setY(String y) {
		this.y = y;
	}

	public String getFuzheren() {
		return fuzheren;
	}

	public void setFuzheren(String fuzheren) {
		this.fuzheren = fuzheren;
	}

	public String getFuzheren_phone() {
		return fuzheren_phone;
	}

	public void setFuzheren_phone(String fuzheren_phone) {
		this.fuzheren_phone = fuzheren_phone;
	}

	public String getCompanyname() {
		return companyname;
	}

	public void setCompanyname(String companyname) {
		this.companyname = companyname;
	}

	public String getZhiweiname() {
		return zhiweiname;
	}

	public void setZhiweiname(String zhiweiname) {
		this.zhiweiname = zhiweiname;
	}

	public String getProvincename() {
		return provincename;
	}

	public void setProvincename(String provincename) {
		this.provincename = provincename;
	}

	public String getCityname() {
		return cityname;
	}

	public void setCityname(String cityname) {
		this.cityname = cityname;
	}

	public String getAreaname() {
		return areaname;
	}

	public void setAreaname(String areaname) {
		this.areaname = areaname;
	}
	private String distance;
	
	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
	public String getStyle() {
		return style;
	}
	public void setStyle(String style) {
		this.style = style;
	}
	public String getBaomingrenshu() {
		return baomingrenshu;
	}

	public void setBaomingrenshu(String baomingrenshu) {
		this.baomingrenshu = baomingrenshu;
	}

	public String getLuqurenshu() {
		return luqurenshu;
	}

	public void setLuqurenshu(String luqurenshu) {
		this.luqurenshu = luqurenshu;
	}
	
	/**
	 * partTimeInfo stays null if type, hits or id is missing, because it is created only after
	 * those three reads succeed. The setters of this class do not touch it, so a later setId or
	 * setHitS leaves it holding the values from construction.
	 */
	private PartTimeInfo partTimeInfo;
	
	/**
	 * Returns the held instance itself, so changes a caller makes to it show up in this object. It
	 * can be null (see the field).
	 */
	public PartTimeInfo getPartTimeInfo(){
		return partTimeInfo;
	}

	/**
	 * A null jsonObject throws NullPointerException from the print statement before the try block.
	 * Every construction writes the whole raw JSON to standard output.
	 */
	public JianZhi(JSONObject jsonObject) {
		System.out.println("----JianZhi---->>"+jsonObject.toString());
		try {

			// type is read first and is required. Without it, parsing stops at once and every
			// field, including partTimeInfo, stays at its default.
			type = jsonObject.getString("type");
			

			hits = jsonObject.getString("hits");
			id = jsonObject.getString("id");
			partTimeInfo = new PartTimeInfo();
			
			if (jsonObject.has("bm_expired")) {
				bm_expired = jsonObject.getString("bm_expired");
			}
			System.out.println("------type---->>"+type);
			// Only "1" and "2" fill partTimeInfo here. For example, type "3" leaves the new
			// PartTimeInfo with none of these setters called, although the pay check below can
			// still set its table and id.
			if (type.equals("1")) {
				System.out.println("---进这里了没--->>");
			partTimeInfo.setTable("jianzhi");
			// The catch below does not handle Integer.parseInt. An id of "12" gives 12, while
			// "abc" or "" throws NumberFormatException, which leaves the constructor and makes
			// construction fail for the caller.
			partTimeInfo.setId(Integer.parseInt(id));
			partTimeInfo.setExpired(bm_expired);
			partTimeInfo.setHitS(hits);
			}else if (type.equals("2")) {
				partTimeInfo.setTable("shixi");
				partTimeInfo.setId(Integer.parseInt(id));
				partTimeInfo.setExpired(bm_expired);
				partTimeInfo.setHitS(hits);
			}
			// From here every key is required and read in order, and the first missing key ends
			// parsing. For example, without "address", province, city and area are set, but
			// bm_b_time through isexpired, pay, baomingrenshu and luqurenshu stay null.
			sid = jsonObject.getString("sid");
			name = jsonObject.getString("name");
			zhiweiid = jsonObject.getString("zhiweiid");
			money = jsonObject.getString("money");
			money_des = jsonObject.getString("money_des");
			totalpeople = jsonObject.getString("totalpeople");
			province = jsonObject.getString("province");
			city = jsonObject.getString("city");
			area = jsonObject.getString("area");
			address = jsonObject.getString("address");
			bm_b_time = jsonObject.getString("bm_b_time");
			bm_e_time = jsonObject.getString("bm_e_time");
			workdesc = jsonObject.getString("workdesc");
			f0 = jsonObject.getString("f0");
			sort = jsonObject.getString("sort");
			dm_time = jsonObject.getString("dm_time");
			gz_b_time = jsonObject.getString("gz_b_time");
			gz_e_time = jsonObject.getString("gz_e_time");
			createtime = jsonObject.getString("createtime");
			status = jsonObject.getString("status");
			style = jsonObject.getString("style");
			is_tuijian = jsonObject.getString("is_tuijian");
			x = jsonObject.getString("x");
			y = jsonObject.getString("y");
			fuzheren = jsonObject.getString("fuzheren");
			fuzheren_phone = jsonObject.getString("fuzheren_phone");
			companyname = jsonObject.getString("companyname");
			zhiweiname = jsonObject.getString("zhiweiname");
			provincename = jsonObject.getString("provincename");
			cityname = jsonObject.getString("cityname");
			areaname = jsonObject.getString("areaname");
			company = jsonObject.getString("company");
			isexpired = jsonObject.getString("isexpired");
			// pay stays null when the key is missing, so getPay can return null. The head counts
			// below never do once parsing reaches them.
			if (jsonObject.has("pay")) {
				pay = jsonObject.getString("pay");
			}
			// "pay" is optional, so a missing key counts as empty
			if (!"".equals(jsonObject.optString("pay"))) {
				// A non-empty pay forces table "jianzhi" and sets the id again, overriding the
				// type branch. For example, type "2" with pay "30" ends with table "jianzhi", not
				// "shixi", while the expiry and hits set earlier are kept.
				partTimeInfo.setTable("jianzhi");
				partTimeInfo.setId(Integer.parseInt(id));
			}
			
			// The head counts default to "" rather than null only when parsing gets this far. An
			// earlier failure leaves them null, so callers must handle both cases.
			if (jsonObject.has("baomingrenshu")) {
				baomingrenshu = jsonObject.getString("baomingrenshu");//已报名的总人数
			}else {
				baomingrenshu = "";
			}
			
			if (jsonObject.has("luqurenshu")) {
				luqurenshu = jsonObject.getString("luqurenshu");//录取的总人数
			}else {
				luqurenshu = "";
			}
			
		} catch (JSONException e) {
			// Printing is the only handling, and the partly filled object is returned to the
			// caller.
			e.printStackTrace();
		}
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

	@Override
	public String toString() {
		return "JianZhi [id=" + id + ", sid=" + sid + ", name=" + name
				+ ", zhiweiid=" + zhiweiid + ", money=" + money
				+ ", money_des=" + money_des + ", totalpeople=" + totalpeople
				+ ", province=" + province + ", city=" + city + ", area="
				+ area + ", address=" + address + ", bm_b_time=" + bm_b_time
				+ ", bm_e_time=" + bm_e_time + ", workdesc=" + workdesc
				+ ", f0=" + f0 + ", sort=" + sort + ", dm_time=" + dm_time
				+ ", gz_b_time=" + gz_b_time + ", gz_e_time=" + gz_e_time
				+ ", createtime=" + createtime + ", status=" + status
				+ ", is_tuijian=" + is_tuijian + ", x=" + x + ", y=" + y
				+ ", fuzheren=" + fuzheren + ", fuzheren_phone="
				+ fuzheren_phone + ", companyname=" + companyname
				+ ", zhiweiname=" + zhiweiname + ", provincename="
				+ provincename + ", cityname=" + cityname + ", areaname="
				+ areaname + ", distance=" + distance + ", type=" + type+ ", style=" + style
				+", baomingrenshu=" + baomingrenshu +", luqurenshu=" + luqurenshu+ "]";
	}

}
