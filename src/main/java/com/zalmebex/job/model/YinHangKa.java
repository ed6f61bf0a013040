/*
 * Parses one bound bank card into three read-only strings; the number is kept as the server sent
 * it, with no masking or formatting here, and a parse error is only logged.
 */
package com.zalmebex.job.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 银行卡 (bound bank card) from getBankCard: its id, the bank name (blank) and the card number.
 */
public class YinHangKa {

	private String id;
	private String blank;
	private String number;

	/**
	 * Reads id, blank and number in that order. A missing key leaves that field and the later ones
	 * null.
	 */
	public YinHangKa(JSONObject jsonObject) {
		try {
			id = jsonObject.getString("id");
			blank = jsonObject.getString("blank");
			number = jsonObject.getString("number");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getId() {
		return id;
	}

	public String getBlank() {
		return blank;
	}

	public String getNumber() {
		return number;
	}

}
