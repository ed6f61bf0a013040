/*
 * Parses the signed-in user's record from a JSON object; id is read as an int and the rest as
 * text, and nothing can change them after construction.
 */
package com.zalmebex.job.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户信息 (signed-in user) from the login reply's datas.content. is_grzl and is_jl say whether the
 * profile and the résumé are filled in.
 */
public class UserInfo {

	/**
	 * Stays 0 when the id key is missing or not a number, since the getInt call is the first to
	 * throw.
	 */
	private int id;
	private String name;
	private String nickname;
	private String avatar;
	private String is_grzl;
	private String is_jl;

	/**
	 * Reads id, name, nickname, avatar, is_grzl and is_jl in that order. A missing key leaves that
	 * field and the later ones unset.
	 */
	public UserInfo(JSONObject jsonObject) {
		try {
			id = jsonObject.getInt("id");
			name = jsonObject.getString("name");
			nickname = jsonObject.getString("nickname");
			avatar = jsonObject.getString("avatar");
			is_grzl = jsonObject.getString("is_grzl");
			is_jl = jsonObject.getString("is_jl");
		} catch (JSONException e) {
			// Only logged; the half-filled user is still returned to the caller.
			e.printStackTrace();
		}
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getNickname() {
		return nickname;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getIs_grzl() {
		return is_grzl;
	}

	public String getIs_jl() {
		return is_jl;
	}

}
