// Stands in for the app's PHP API server: accounts (log in, register, reset the password by SMS).
package com.zalmebex.job.stub;

import com.google.gson.JsonObject;

/**
 * A row of the table users: id, name (the account: the phone number), password, nickname, avatar
 * ("" or a path under http://api.jobapp.example/), profile {name, sex, height, birthday, province,
 * city, area, xuexiao, idcar, qq, phone, zwjs, jingyan}, resume {qzyx, kxsj, ...}.
 */
final class AccountApi {

	/** The profile fields the app requires before applying; all filled = is_grzl "1". */
	static final String[] PROFILE = {"name", "sex", "height", "birthday", "province", "city", "area",
			"xuexiao", "idcar", "qq", "phone", "zwjs", "jingyan"};

	private AccountApi() {
	}

	static void register(ApiServer server) {
		server.appApi.put("login", AccountApi::login);
		server.appApi.put("getResetVerifyCode", AccountApi::getResetVerifyCode);
		server.appApi.put("resetPassword", AccountApi::resetPassword);
		server.appApi.put("getRegisterVerifyCode", AccountApi::getRegisterVerifyCode);
		server.appApi.put("register", AccountApi::register);
	}

	static boolean phone(String text) {
		return text.matches("1\\d{10}");
	}

	static boolean profileComplete(JsonObject user) {
		JsonObject profile = user.has("profile") && user.get("profile").isJsonObject()
				? user.getAsJsonObject("profile") : new JsonObject();
		for (String key : PROFILE) {
			if (Store.s(profile, key).trim().isEmpty()) {
				return false;
			}
		}
		return true;
	}

	/** The login reply's content, as the app's UserInfo reads it. */
	static JsonObject userInfo(JsonObject user) {
		JsonObject o = new JsonObject();
		o.addProperty("id", Store.s(user, "id"));
		o.addProperty("name", Store.s(user, "name"));
		o.addProperty("nickname", Store.s(user, "nickname"));
		o.addProperty("avatar", Store.s(user, "avatar"));
		o.addProperty("is_grzl", profileComplete(user) ? "1" : "0");
		JsonObject resume = user.has("resume") && user.get("resume").isJsonObject()
				? user.getAsJsonObject("resume") : new JsonObject();
		o.addProperty("is_jl", resume.size() > 0 ? "1" : "0");
		return o;
	}

	/**
	 * login {username, password}: {"datas":{"info":"success","content":{user}}}, or info "notreg"
	 * (no such account) or "fail" (wrong password).
	 */
	static Reply login(Call call) {
		JsonObject user = call.store.user(call.str("username"));
		JsonObject datas = new JsonObject();
		if (user == null) {
			datas.addProperty("info", "notreg");
		} else if (!Store.s(user, "password").equals(call.str("password"))) {
			datas.addProperty("info", "fail");
		} else {
			datas.addProperty("info", "success");
			datas.add("content", userInfo(user));
		}
		return Reply.datas(datas);
	}

	/** getResetVerifyCode {telephone}: "success" (code sent), "notexist", or "fail" (not a phone number). */
	static Reply getResetVerifyCode(Call call) {
		String tel = call.str("telephone");
		if (!phone(tel)) {
			return Reply.datas("fail");
		}
		if (call.store.user(tel) == null) {
			return Reply.datas("notexist");
		}
		call.store.sendCode(tel, "reset");
		return Reply.datas("success");
	}

	/**
	 * resetPassword {telephone, password, verifycode}: "success", "error" (wrong code), "samepwd",
	 * or "fail" (no such account, password under 6 characters).
	 */
	static Reply resetPassword(Call call) {
		String tel = call.str("telephone"), password = call.str("password");
		JsonObject user = call.store.user(tel);
		if (user == null) {
			return Reply.datas("fail");
		}
		if (!call.store.codeMatches(tel, "reset", call.str("verifycode"))) {
			return Reply.datas("error");
		}
		if (password.equals(Store.s(user, "password"))) {
			return Reply.datas("samepwd");
		}
		if (password.length() < 6) {
			return Reply.datas("fail");
		}
		user.addProperty("password", password);
		call.store.dropCode(tel);
		return Reply.datas("success");
	}

	/** getRegisterVerifyCode {telephone}: "success" (code sent), "exist", or "fail" (not a phone number). */
	static Reply getRegisterVerifyCode(Call call) {
		String tel = call.str("telephone");
		if (!phone(tel)) {
			return Reply.datas("fail");
		}
		if (call.store.user(tel) != null) {
			return Reply.datas("exist");
		}
		call.store.sendCode(tel, "register");
		return Reply.datas("success");
	}

	/**
	 * register {telephone, password, verifycode}: "success" (account made), "exist", "error"
	 * (wrong code), or "fail" (password under 6 characters).
	 */
	static Reply register(Call call) {
		String tel = call.str("telephone"), password = call.str("password");
		if (call.store.user(tel) != null) {
			return Reply.datas("exist");
		}
		if (!phone(tel) || !call.store.codeMatches(tel, "register", call.str("verifycode"))) {
			return Reply.datas("error");
		}
		if (password.length() < 6) {
			return Reply.datas("fail");
		}
		JsonObject user = new JsonObject();
		user.addProperty("id", call.store.nextId("users"));
		user.addProperty("name", tel);
		user.addProperty("password", password);
		user.addProperty("nickname", "");
		user.addProperty("avatar", "");
		user.add("profile", new JsonObject());
		call.store.table("users").add(user);
		call.store.dropCode(tel);
		return Reply.datas("success");
	}
}
