/*
 * Turns one contact object of a server reply into three strings that can only be read afterwards,
 * since the constructor is the only place they are set.
 */
package com.zalmebex.job.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 联系人 (emergency contact) from getContacts: the relation (contact_pname), the name and the phone.
 */
public class Lianxiren {

	private String contact_pname;
	private String contact_name;
	private String contact_phone;

	/**
	 * Reads contact_pname, contact_name and contact_phone in that order. A missing key leaves that
	 * field and the later ones null.
	 */
	public Lianxiren(JSONObject jsonObject) {
		try {
			contact_pname = jsonObject.getString("contact_pname");
			contact_name = jsonObject.getString("contact_name");
			contact_phone = jsonObject.getString("contact_phone");
		} catch (JSONException e) {
			// The error is only logged, so a caller always gets an object back, never an
			// exception, and must allow for null fields.
			e.printStackTrace();
		}
	}

	public String getContact_pname() {
		return contact_pname;
	}

	public String getContact_name() {
		return contact_name;
	}

	public String getContact_phone() {
		return contact_phone;
	}

}
