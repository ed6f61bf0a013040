/*
 * Keeps the image set for one product, parsed from a JSON object: two pc_ image values and two
 * app_ image values, alongside the record id and the product id. The constructor is the only
 * parser; after it, fields change through setters.
 */
package com.zalmebex.job.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ShangPingImage implements Serializable {

	private static final long serialVersionUID = -5320807389995841611L;
	private String id;
	private String productid;
	private String pc_index_img;
	private String pc_small_img;
	private String app_index_img;
	private String app_small_img;

	/**
	 * All six keys are required and read in order. A missing one throws JSONException, which is
	 * only printed, so fields after it stay null. Example: without "pc_small_img", id, productid
	 * and pc_index_img are set while the last three stay null.
	 */
	public ShangPingImage(JSONObject obj) {
		try {
			this.id = obj.getString("id");
			this.productid = obj.getString("productid");
			this.pc_index_img = obj.getString("pc_index_img");
			this.pc_small_img = obj.getString("pc_small_img");
			this.app_index_img = obj.getString("app_index_img");
			this.app_small_img = obj.getString("app_small_img");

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

	public String getProductid() {
		return productid;
	}

	public void setProductid(String productid) {
		this.productid = productid;
	}

	public String getPc_index_img() {
		return pc_index_img;
	}

	public void setPc_index_img(String pc_index_img) {
		this.pc_index_img = pc_index_img;
	}

	public String getPc_small_img() {
		return pc_small_img;
	}

	public void setPc_small_img(String pc_small_img) {
		this.pc_small_img = pc_small_img;
	}

	public String getApp_index_img() {
		return app_index_img;
	}

	public void setApp_index_img(String app_index_img) {
		this.app_index_img = app_index_img;
	}

	public String getApp_small_img() {
		return app_small_img;
	}

	public void setApp_small_img(String app_small_img) {
		this.app_small_img = app_small_img;
	}

	@Override
	public String toString() {
		// Prints all six fields, with null ones shown as "null".
		return "ShangPingImage [id=" + id + ", productid=" + productid
				+ ", pc_index_img=" + pc_index_img + ", pc_small_img="
				+ pc_small_img + ", app_index_img=" + app_index_img
				+ ", app_small_img=" + app_small_img + "]";
	}

}
