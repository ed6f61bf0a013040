// Stands in for the app's PHP API server: the wallet (balance, statement, bank cards, withdrawal
// password, withdrawals) and the bank e-pay accounts (龙行E付: register, log in, real-name check).
package com.zalmebex.job.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Tables:
 * <ul>
 * <li>wallet: the user's income and expense lines {id, uid, type ("0" part-time, "1" internship,
 * "2" exchange, "3" withdrawal), appid (the application the money was earned on; its job names
 * the line), title (lines without appid), money (signed), createtime, and for withdrawals bankid
 * and status ("0" pending review)}. The balance is the sum of the user's lines.</li>
 * <li>bankcards: bound cards {id, uid, blank (bank name), number, phone}.</li>
 * <li>users: the withdrawal password is the user's key txmm, set with an SMS code.</li>
 * <li>epay: e-pay accounts {id, uid, email, epassword (MD5 hex), customerEpay, is_renzheng, and
 * after the real-name check name, identity, cardno, mobile}.</li>
 * </ul>
 */
final class WalletApi {

	/** The banks ChooseYinghangActivity offers. */
	static final List<String> BANKS = Arrays.asList("中国工商银行", "中国建设银行", "中国银行", "交通银行",
			"中国农业银行", "招商银行", "邮政储蓄银行", "光大银行", "民生银行", "平安银行", "浦发银行", "中信银行", "兴业银行");

	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	private WalletApi() {
	}

	static void register(ApiServer server) {
		server.appApi.put("getQianbao", WalletApi::getQianbao);
		server.appApi.put("getQianbaoDetail", WalletApi::getQianbaoDetail);
		server.appApi.put("getShouzhi", WalletApi::getShouzhi);
		server.appApi.put("getBankCard", WalletApi::getBankCard);
		server.appApi.put("bindBankCard", WalletApi::bindBankCard);
		server.appApi.put("getTxmmVerifyCode", WalletApi::getTxmmVerifyCode);
		server.appApi.put("setTianxianPsw", WalletApi::setTianxianPsw);
		server.appApi.put("Tixian", WalletApi::tixian);
		server.lz.put("getUserBlank", WalletApi::getUserBlank);
		server.lz.put("regLZ", WalletApi::regLZ);
		server.lz.put("loginLZ", WalletApi::loginLZ);
		server.lz.put("authentication", WalletApi::authentication);
	}

	/** The user named by data.username whose password is data.password, or null. */
	static JsonObject account(Call call) {
		JsonObject user = call.store.user(call.str("username"));
		return user != null && Store.s(user, "password").equals(call.str("password")) ? user : null;
	}

	static BigDecimal amount(String text) {
		try {
			return new BigDecimal(text.trim());
		} catch (NumberFormatException e) {
			return BigDecimal.ZERO;
		}
	}

	static String yuan(BigDecimal money) {
		return money.setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	static List<JsonObject> lines(Call call, JsonObject user) {
		return call.store.where("wallet", "uid", Store.s(user, "id"));
	}

	static BigDecimal balance(Call call, JsonObject user) {
		BigDecimal sum = BigDecimal.ZERO;
		for (JsonObject line : lines(call, user)) {
			sum = sum.add(amount(Store.s(line, "money")));
		}
		return sum;
	}

	/** getQianbao {username, password}: {"datas":{"bcount","money"}}, or "fail" for a wrong account. */
	static Reply getQianbao(Call call) {
		JsonObject user = account(call);
		if (user == null) {
			return Reply.datas("fail");
		}
		JsonObject o = new JsonObject();
		o.addProperty("bcount", String.valueOf(call.store.where("bankcards", "uid", Store.s(user, "id")).size()));
		o.addProperty("money", yuan(balance(call, user)));
		return Reply.datas(o);
	}

	/** getQianbaoDetail {username, password}: {"datas":{"money","shouru","zhichu"}}: balance, income, expense. */
	static Reply getQianbaoDetail(Call call) {
		JsonObject user = account(call);
		if (user == null) {
			return Reply.datas("fail");
		}
		BigDecimal in = BigDecimal.ZERO, out = BigDecimal.ZERO;
		for (JsonObject line : lines(call, user)) {
			BigDecimal m = amount(Store.s(line, "money"));
			if (m.signum() > 0) {
				in = in.add(m);
			} else {
				out = out.subtract(m);
			}
		}
		JsonObject o = new JsonObject();
		o.addProperty("money", yuan(in.subtract(out)));
		o.addProperty("shouru", yuan(in));
		o.addProperty("zhichu", yuan(out));
		return Reply.datas(o);
	}

	/**
	 * getShouzhi {username, password}: {"datas":[{type, title, createtime, money}]}, newest first;
	 * money signed ("+180.00", "-100.00"). A line earned on an application is named by its job.
	 */
	static Reply getShouzhi(Call call) {
		JsonObject user = account(call);
		JsonArray datas = new JsonArray();
		if (user == null) {
			return Reply.datas(datas);
		}
		List<JsonObject> lines = new ArrayList<>(lines(call, user));
		lines.sort(Comparator.comparing((JsonObject l) -> Store.s(l, "createtime"))
				.thenComparingInt(l -> HomeApi.number(Store.s(l, "id"))).reversed());
		for (JsonObject line : lines) {
			String title = Store.s(line, "title");
			JsonObject app = call.store.find("applications", "id", Store.s(line, "appid"));
			if (app != null) {
				title = Store.s(call.store.find("jobs", "id", Store.s(app, "jobid")), "name");
			}
			BigDecimal m = amount(Store.s(line, "money"));
			JsonObject o = new JsonObject();
			o.addProperty("type", Store.s(line, "type"));
			o.addProperty("title", title);
			o.addProperty("createtime", Store.s(line, "createtime"));
			o.addProperty("money", (m.signum() > 0 ? "+" : "") + yuan(m));
			datas.add(o);
		}
		return Reply.datas(datas);
	}

	/** getBankCard {username, password}: {"datas":[{id, blank, number}]}, the user's cards in binding order. */
	static Reply getBankCard(Call call) {
		JsonObject user = account(call);
		JsonArray datas = new JsonArray();
		if (user != null) {
			for (JsonObject card : call.store.where("bankcards", "uid", Store.s(user, "id"))) {
				JsonObject o = new JsonObject();
				o.addProperty("id", Store.s(card, "id"));
				o.addProperty("blank", Store.s(card, "blank"));
				o.addProperty("number", Store.s(card, "number"));
				datas.add(o);
			}
		}
		return Reply.datas(datas);
	}

	/**
	 * bindBankCard {username, password, bankname, cardno, phone}: "success", or "fail" (wrong
	 * account, no bank of the list, card number not 12 to 19 digits, not a phone number, card bound
	 * already).
	 */
	static Reply bindBankCard(Call call) {
		JsonObject user = account(call);
		String bank = call.str("bankname"), number = call.str("cardno").replace(" ", ""), phone = call.str("phone");
		if (user == null || !BANKS.contains(bank) || !number.matches("\\d{12,19}") || !AccountApi.phone(phone)) {
			return Reply.datas("fail");
		}
		String uid = Store.s(user, "id");
		for (JsonObject card : call.store.where("bankcards", "uid", uid)) {
			if (Store.s(card, "number").equals(number)) {
				return Reply.datas("fail");
			}
		}
		JsonObject card = new JsonObject();
		card.addProperty("id", call.store.nextId("bankcards"));
		card.addProperty("uid", uid);
		card.addProperty("blank", bank);
		card.addProperty("number", number);
		card.addProperty("phone", phone);
		call.store.table("bankcards").add(card);
		return Reply.datas("success");
	}

	/** getTxmmVerifyCode {telephone}: "success" (code sent), "notexist", or "fail" (not a phone number). */
	static Reply getTxmmVerifyCode(Call call) {
		String tel = call.str("telephone");
		if (!AccountApi.phone(tel)) {
			return Reply.datas("fail");
		}
		if (call.store.user(tel) == null) {
			return Reply.datas("notexist");
		}
		call.store.sendCode(tel, "txmm");
		return Reply.datas("success");
	}

	/**
	 * setTianxianPsw {username, password, txmm, verifycode}: "success" (withdrawal password set),
	 * "error" (wrong code), or "fail" (wrong account, password under 6 characters).
	 */
	static Reply setTianxianPsw(Call call) {
		JsonObject user = account(call);
		if (user == null) {
			return Reply.datas("fail");
		}
		String tel = call.str("username");
		if (!call.store.codeMatches(tel, "txmm", call.str("verifycode"))) {
			return Reply.datas("error");
		}
		if (call.str("txmm").length() < 6) {
			return Reply.datas("fail");
		}
		user.addProperty("txmm", call.str("txmm"));
		call.store.dropCode(tel);
		return Reply.datas("success");
	}

	/**
	 * Tixian {username, password, bankid, money, txmm}: a withdrawal to one of the user's cards,
	 * waiting for review: "success" (the balance drops by money), "error" (no or another withdrawal
	 * password), "toobig" (more than the balance), or "fail" (wrong account or card, no amount).
	 */
	static Reply tixian(Call call) {
		JsonObject user = account(call);
		JsonObject card = call.store.find("bankcards", "id", call.str("bankid"));
		if (user == null || card == null || !Store.s(card, "uid").equals(Store.s(user, "id"))) {
			return Reply.datas("fail");
		}
		String txmm = Store.s(user, "txmm");
		if (txmm.isEmpty() || !txmm.equals(call.str("txmm"))) {
			return Reply.datas("error");
		}
		BigDecimal money = amount(call.str("money"));
		if (money.signum() <= 0) {
			return Reply.datas("fail");
		}
		if (money.compareTo(balance(call, user)) > 0) {
			return Reply.datas("toobig");
		}
		String number = Store.s(card, "number");
		JsonObject line = new JsonObject();
		line.addProperty("id", call.store.nextId("wallet"));
		line.addProperty("uid", Store.s(user, "id"));
		line.addProperty("type", "3");
		line.addProperty("title", "提现到" + Store.s(card, "blank") + "(尾号"
				+ number.substring(Math.max(0, number.length() - 4)) + ")");
		line.addProperty("money", yuan(money.negate()));
		line.addProperty("createtime", LocalDateTime.now().format(TIME));
		line.addProperty("bankid", Store.s(card, "id"));
		line.addProperty("status", "0");
		call.store.table("wallet").add(line);
		return Reply.datas("success");
	}

	/** The LZ reply: {"datas":{"status","content","customerEpay"}}. */
	static Reply lz(String status, String content, String epay) {
		JsonObject o = new JsonObject();
		o.addProperty("status", status);
		o.addProperty("content", content);
		o.addProperty("customerEpay", epay);
		return Reply.datas(o);
	}

	/**
	 * getUserBlank {uid}: {"datas":{"status","epay","is_renzheng"}}: status "0" when the user has an
	 * e-pay account, "1" when not.
	 */
	static Reply getUserBlank(Call call) {
		JsonObject acct = call.store.find("epay", "uid", call.str("uid"));
		JsonObject o = new JsonObject();
		o.addProperty("status", acct == null ? "1" : "0");
		o.addProperty("epay", Store.s(acct, "customerEpay"));
		o.addProperty("is_renzheng", acct == null ? "0" : Store.s(acct, "is_renzheng"));
		return Reply.datas(o);
	}

	static JsonObject byEmail(Call call, String email) {
		for (JsonObject acct : call.store.table("epay")) {
			if (Store.s(acct, "email").equalsIgnoreCase(email.trim())) {
				return acct;
			}
		}
		return null;
	}

	/**
	 * regLZ {uid, password, email, epassword (MD5 hex)}: a new e-pay account, status "0000" with its
	 * customerEpay; else "1001" wrong user, "1002" the user has an account, "1003" e-mail taken,
	 * "1004" no password hash.
	 */
	static Reply regLZ(Call call) {
		String uid = call.str("uid"), email = call.str("email").trim(), hash = call.str("epassword");
		JsonObject user = call.store.find("users", "id", uid);
		if (user == null || uid.isEmpty() || !Store.s(user, "password").equals(call.str("password"))) {
			return lz("1001", "用户验证失败，请重新登录", "");
		}
		if (call.store.find("epay", "uid", uid) != null) {
			return lz("1002", "您已注册龙行E付，请直接登录", "");
		}
		if (byEmail(call, email) != null) {
			return lz("1003", "该邮箱已被注册", "");
		}
		if (!hash.matches("[0-9a-fA-F]{32}")) {
			return lz("1004", "密码格式不正确", "");
		}
		String id = call.store.nextId("epay");
		JsonObject acct = new JsonObject();
		acct.addProperty("id", id);
		acct.addProperty("uid", uid);
		acct.addProperty("email", email);
		acct.addProperty("epassword", hash);
		acct.addProperty("customerEpay", String.format("8800%08d", Long.parseLong(id)));
		acct.addProperty("is_renzheng", "0");
		call.store.table("epay").add(acct);
		return lz("0000", "注册成功", Store.s(acct, "customerEpay"));
	}

	/**
	 * loginLZ {uid, email, epassword}: status "0000" and customerEpay when the e-mail names the
	 * user's account and the hash matches in either case; else "2001".
	 */
	static Reply loginLZ(Call call) {
		JsonObject acct = byEmail(call, call.str("email"));
		if (acct == null || !Store.s(acct, "uid").equals(call.str("uid"))
				|| !Store.s(acct, "epassword").equalsIgnoreCase(call.str("epassword"))) {
			return lz("2001", "邮箱或密码错误", "");
		}
		return lz("0000", "登录成功", Store.s(acct, "customerEpay"));
	}

	/**
	 * authentication {uid, customerCardNo, customerIdentity, customerBankCode, customerMobile,
	 * customerEpay, customerName}: real-name verification of the user's account, status "0000";
	 * else "3001" no such account, "3002" verified already, "3003" bad ID-card number, "3004" bad
	 * card number, "3005" no name.
	 */
	static Reply authentication(Call call) {
		JsonObject acct = call.store.find("epay", "customerEpay", call.str("customerEpay"));
		if (acct == null || !Store.s(acct, "uid").equals(call.str("uid"))) {
			return lz("3001", "龙行E付账户不存在", "");
		}
		String epay = Store.s(acct, "customerEpay");
		if ("1".equals(Store.s(acct, "is_renzheng"))) {
			return lz("3002", "该账户已实名认证", epay);
		}
		String identity = call.str("customerIdentity").trim(), card = call.str("customerCardNo").replace(" ", "");
		if (!identity.matches("\\d{17}[0-9Xx]")) {
			return lz("3003", "身份证号码格式不正确", epay);
		}
		if (!card.matches("\\d{12,19}")) {
			return lz("3004", "银行卡号格式不正确", epay);
		}
		if (call.str("customerName").trim().isEmpty()) {
			return lz("3005", "真实姓名不能为空", epay);
		}
		acct.addProperty("name", call.str("customerName").trim());
		acct.addProperty("identity", identity);
		acct.addProperty("cardno", card);
		acct.addProperty("mobile", call.str("customerMobile"));
		acct.addProperty("is_renzheng", "1");
		return lz("0000", "实名认证成功", epay);
	}
}
