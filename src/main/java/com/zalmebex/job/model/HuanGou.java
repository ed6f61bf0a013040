/*
 * Builds a product record from one JSON object and exposes its values through getters and setters,
 * almost all of them as raw strings. The constructor requires id, name and month_jz and reads
 * every other key only when it is present. It wraps a nested default_img object in a
 * ShangPingImage and each element of a banben array in a BanBen. Parse errors are caught inside
 * the constructor, so a caller always gets an object back, but every field read after the failing
 * key stays null.
 */
package com.zalmebex.job.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *  换购  实体类
 */
public class HuanGou implements Serializable {
	private static final long serialVersionUID = -5391949492364174767L;
	/**
	 * product_color_id is never read from the JSON, so it stays null until setProduct_color_id is
	 * called.
	 */
	private String product_color_id;
	private String id;//id,
	private String name;//name,
	private String type_id;//type_id,
	private String pinpai_id;//pinpai_id,
	private String xinghao_id;//xinghao_id,
	private String kc;//kc,
	private String price;//price,
	private String month_jz;//month_jz,
	private String is_tuijian;//is_tuijian,
	private String is_hot;//is_hot,
	private String canshu;//canshu,
	private String content;//content,
	private String status;//status,
	private String createtime;//createtime,
	private String hits;//hits,
	private String is_ok;//is_ok,
	private String type;//type,
	private String pinpai;//pinpai,
	private String xinghao;//xinghao
	private String leftpage;
	private String xiaoliang;
	private String rmb;
	public String getRmb() {
		return rmb;
	}
	public void setRmb(String rmb) {
		this.rmb = rmb;
	}
	public String getApp_index_img() {
		return app_index_img;
	}
	public void setApp_index_img(String app_index_img) {
		this.app_index_img = app_index_img;
	}
	private String app_index_img;
	private String unit;
	public String getUnit() {
		return unit;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}
	public String getLeftpage() {
		return leftpage;
	}
	public void setLeftpage(String leftpage) {
		this.leftpage = leftpage;
	}
	public String getXiaoliang() {
		return xiaoliang;
	}
	public void setXiaoliang(String xiaoliang) {
		this.xiaoliang = xiaoliang;
	}
	/**
	 * banben stays null, not empty, when the JSON has no banben key; a present but empty array
	 * gives an empty list. Serializing this object also writes default_img and each element of
	 * banben, so those types must be serializable for it to succeed.
	 */
	private List<BanBen> banben;
	private ShangPingImage default_img;//商品默认的图片
	/**
	 * Keys are read in a fixed order inside one try block, so that order decides which fields
	 * survive a failure. getString throws JSONException for a missing key, and only id, name and
	 * month_jz are read without a has() check. A null obj throws NullPointerException, which is
	 * not caught and leaves the constructor.
	 */
	public  HuanGou(JSONObject obj){
		try {

			id = obj.getString("id");
			name = obj.getString("name");

			if (obj.has("type_id")) {
				type_id =obj.getString("type_id");
			}
			if (obj.has("unit")) {
				unit =obj.getString("unit");
			}
			if (obj.has("pinpai_id")) {
				pinpai_id =obj.getString("pinpai_id");
			}
			if (obj.has("xinghao_id")) {
				xinghao_id =obj.getString("xinghao_id");
			}

			if (obj.has("kc")) {
				kc = obj.getString("kc");
			}

			if (obj.has("price")) {
				price = obj.getString("price");
			}

			// This is the last required read. If month_jz is absent, id, name and any of type_id,
			// unit, pinpai_id, xinghao_id, kc and price that exist are already set. The exception
			// is then printed, and is_tuijian through rmb, including default_img and banben, stay
			// null.
			month_jz = obj.getString("month_jz");

			if (obj.has("is_tuijian")) {
				is_tuijian = obj.getString("is_tuijian");
			}

			if (obj.has("is_hot")) {
				is_hot = obj.getString("is_hot");
			}
			if (obj.has("canshu")) {
				canshu = obj.getString("canshu");
			}

			if (obj.has("content")) {
				content = obj.getString("content");
			}

			if (obj.has("status")) {
				status = obj.getString("status");
			}

			if (obj.has("createtime")) {
				createtime = obj.getString("createtime");
			}
			if (obj.has("hits")) {
				hits = obj.getString("hits");
			}

			if (obj.has("is_ok")) {
				is_ok = obj.getString("is_ok");
			}

			if (obj.has("type")) {
				type = obj.getString("type");
			}

			if (obj.has("pinpai")) {
				pinpai = obj.getString("pinpai");
			}

			if (obj.has("xinghao")) {
				xinghao = obj.getString("xinghao");
			}
			if (obj.has("leftpage")) {
				leftpage = obj.getString("leftpage");
			}

			if (obj.has("xiaoliang")) {
				xiaoliang = obj.getString("xiaoliang");
			}


			//默认的图片
			if (obj.has("default_img")) {
				// The value must be a JSON object. Anything else throws JSONException here, so
				// banben, app_index_img and rmb are left unread.
				default_img = new ShangPingImage(obj.getJSONObject("default_img"));
			}
			if (obj.has("banben")) {
				//版本信息
				JSONArray banbenarry = obj.getJSONArray("banben");
				// The list is stored in the field before the loop fills it. If element i is not an
				// object, the list keeps elements 0 to i-1 and parsing stops. For example, the
				// array [obj, obj, 5] leaves a list of two BanBen, with app_index_img and rmb
				// null.
				banben = new ArrayList<BanBen>();
				for (int i = 0; i < banbenarry.length(); i++) {
					banben.add(new BanBen(banbenarry.getJSONObject(i)));
				}
			}

			if (obj.has("app_index_img")) {
				app_index_img = obj.getString("app_index_img");
			}

			if (obj.has("rmb")) {
				rmb = obj.getString("rmb");
			}

		} catch (JSONException e) {
			// Printing is the only handling; the constructor returns normally with whatever fields
			// were set before the failure.
			e.printStackTrace();
		}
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
	public String getType_id() {
		return type_id;
	}
	public void setType_id(String type_id) {
		this.type_id = type_id;
	}
	public String getPinpai_id() {
		return pinpai_id;
	}
	public void setPinpai_id(String pinpai_id) {
		this.pinpai_id = pinpai_id;
	}
	public String getXinghao_id() {
		return xinghao_id;
	}
	public void setXinghao_id(String xinghao_id) {
		this.xinghao_id = xinghao_id;
	}
	public String getProduct_color_id() {
		return product_color_id;
	}
	public void setProduct_color_id(String product_color_id) {
		this.product_color_id = product_color_id;
	}
	public String getKc() {
		return kc;
	}
	public void setKc(String kc) {
		this.kc = kc;
	}
	public String getMonth_jz() {
		return month_jz;
	}
	public void setMonth_jz(String month_jz) {
		this.month_jz = month_jz;
	}
	public String getIs_tuijian() {
		return is_tuijian;
	}
	public void setIs_tuijian(String is_tuijian) {
		this.is_tuijian = is_tuijian;
	}
	public String getIs_hot() {
		return is_hot;
	}
	public void setIs_hot(String is_hot) {
		this.is_hot = is_hot;
	}
	public String getCanshu() {
		return canshu;
	}
	public void setCanshu(String canshu) {
		this.canshu = canshu;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getCreatetime() {
		return createtime;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	public String getHits() {
		return hits;
	}
	public void setHits(String hits) {
		this.hits = hits;
	}
	public String getIs_ok() {
		return is_ok;
	}
	public void setIs_ok(String is_ok) {
		this.is_ok = is_ok;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getPinpai() {
		return pinpai;
	}
	public void setPinpai(String pinpai) {
		this.pinpai = pinpai;
	}
	public String getXinghao() {
		return xinghao;
	}
	public void setXinghao(String xinghao) {
		this.xinghao = xinghao;
	}
	/**
	 * Returns the stored list itself, so changes a caller makes to it show up in this object. It
	 * is null when the JSON had no banben.
	 */
	public List<BanBen> getBanbens() {
		return banben;
	}
	public void setBanbens(List<BanBen> banbens) {
		this.banben = banbens;
	}
	/**
	 * These accessors read and write default_img, which is null when the JSON lacked that key.
	 */
	public ShangPingImage getShangPingImage() {
		return default_img;
	}
	public void setShangPingImage(ShangPingImage shangPingImage) {
		this.default_img = shangPingImage;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	@Override
	public String toString() {
		// Nested default_img and banben are printed through their own toString, and null fields
		// appear as the text "null".
		return "HuanGou [id=" + id + ", name=" + name + ", type_id=" + type_id
				+ ", pinpai_id=" + pinpai_id + ", xinghao_id=" + xinghao_id
				+ ", product_color_id=" + product_color_id + ", kc=" + kc
				+ ", price=" + price + ", month_jz=" + month_jz
				+ ", is_tuijian=" + is_tuijian + ", is_hot=" + is_hot
				+ ", canshu=" + canshu + ", content=" + content + ", status="
				+ status + ", createtime=" + createtime + ", hits=" + hits
				+ ", is_ok=" + is_ok + ", type=" + type + ", pinpai=" + pinpai
				+ ", xinghao=" + xinghao  + ", xiaoliang=" + xiaoliang +", shangPingImage="
				+ default_img + ", banben=" + banben + "]";
	}


}
