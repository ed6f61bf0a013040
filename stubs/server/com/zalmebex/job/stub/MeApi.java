// Stands in for the app's PHP API server: the "me" area (my exchanges, my jobs, reviews, check-ins,
// favourites, profile and avatar, contacts, résumé extras, provinces/cities/areas).
package com.zalmebex.job.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Works on the logged-in user's rows:
 * <ul>
 * <li>applications {id, uid, type, jobid, sid, bm_time, status "0" applied / "1" hired / "-1"
 * turned down}: "my jobs" state 0 = applied, 1 = hired and the job not over, 2 = turned down or
 * the job over.</li>
 * <li>exchanges (status "0" applied / "1" under way / "2" done; delete_bs "1" = deleted).</li>
 * <li>reviews {id, type ("0" the student's of the company, "1" the company's of the student),
 * appid, uid, sid, jobid, manyidu, des, createtime}; product_comments for goods.</li>
 * <li>shifts {appid, dm_time, gz_e_time} (clock times of a hired worker's day; else the job's) and
 * checkins {id, uid, appid, jobid, date, kaigong, xiaban}: start-work between roll call and the
 * end of the shift, off-work from the end of the shift to the end of that day.</li>
 * <li>favourites {uid, type "1"/"2", jobid}, product_collections {uid, productid}.</li>
 * <li>users: profile {name, sex, height, birthday, province, city, area, xuexiao, idcar, qq,
 * phone, zwjs, jingyan}, resume {qzyx, gzjy, kxsj}; photos {uid, filename, size, data base64}.</li>
 * <li>contacts {id, uid, contact_pname, contact_name, contact_phone}.</li>
 * </ul>
 * Calls that carry username/password answer "fail" (or an empty list) for a wrong account.
 */
final class MeApi {

	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	private static final DateTimeFormatter CLOCK = DateTimeFormatter.ofPattern("HH:mm:ss");

	/** Newest first: the larger numeric id first. */
	static final Comparator<JsonObject> NEWEST = Comparator
			.comparingInt((JsonObject o) -> HomeApi.number(Store.s(o, "id"))).reversed();

	private MeApi() {
	}

	static void register(ApiServer server) {
		server.appApi.put("getMyHuanGou", MeApi::getMyHuanGou);
		server.appApi.put("deleteOrderById", MeApi::deleteOrderById);
		server.appApi.put("setProductPingjia", MeApi::setProductPingjia);
		server.appApi.put("getMyWorks", MeApi::getMyWorks);
		server.appApi.put("getNotPinjia", MeApi::getNotPinjia);
		server.appApi.put("getMyPingjia", call -> reviews(call, "0"));
		server.appApi.put("getSjPingjia", call -> reviews(call, "1"));
		server.appApi.put("setPingjia", MeApi::setPingjia);
		server.appApi.put("getQiandao", MeApi::getQiandao);
		server.appApi.put("Qiandao", MeApi::qiandao);
		server.appApi.put("getJianZhiCollection", call -> jobCollection(call, "1"));
		server.appApi.put("getShixiCollection", call -> jobCollection(call, "2"));
		server.appApi.put("getProductCollection", MeApi::getProductCollection);
		server.appApi.put("delJianZhiCollection", call -> delJobCollection(call, "1", "jid"));
		server.appApi.put("delShixiCollection", call -> delJobCollection(call, "2", "sxid"));
		server.appApi.put("delProductCollection", MeApi::delProductCollection);
		server.appApi.put("get_users_info", MeApi::getUsersInfo);
		server.appApi.put("set_users_info", MeApi::setUsersInfo);
		server.appApi.put("set_person_photo", MeApi::setPersonPhoto);
		server.appApi.put("getProvinces", call -> idNames(call.store.table("provinces")));
		server.appApi.put("getCity", call -> idNames(call.store.where("cities", "province", call.str("province"))));
		server.appApi.put("getArea", call -> idNames(call.store.where("areas", "city", call.str("city"))));
		server.appApi.put("getContacts", MeApi::getContacts);
		server.appApi.put("setContact", MeApi::setContact);
		server.appApi.put("addContacts", MeApi::addContacts);
		server.appApi.put("setGzjy", call -> setResume(call, "gzjy"));
		server.appApi.put("setQzyx", call -> setResume(call, "qzyx"));
		server.appApi.put("getKxsj", MeApi::getKxsj);
		server.appApi.put("setKxsj", call -> setResume(call, "kxsj"));
	}

	// ---- helpers ----

	/** The user named by data.username whose password is data.password, or null. */
	static JsonObject signedIn(Call call) {
		JsonObject user = call.store.user(call.str("username"));
		return user != null && Store.s(user, "password").equals(call.str("password")) ? user : null;
	}

	static String now() {
		return LocalDateTime.now().format(TIME);
	}

	static JsonObject object(JsonObject row, String key) {
		if (!row.has(key) || !row.get(key).isJsonObject()) {
			row.add(key, new JsonObject());
		}
		return row.getAsJsonObject(key);
	}

	static List<JsonObject> rows(Store store, String table, String uid, Predicate<JsonObject> filter) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject row : store.where(table, "uid", uid)) {
			if (filter.test(row)) {
				out.add(row);
			}
		}
		out.sort(NEWEST);
		return out;
	}

	static Reply idNames(List<JsonObject> rows) {
		JsonArray datas = new JsonArray();
		for (JsonObject row : rows) {
			JsonObject o = new JsonObject();
			o.addProperty("id", Store.s(row, "id"));
			o.addProperty("name", Store.s(row, "name"));
			datas.add(o);
		}
		return Reply.datas(datas);
	}

	static LocalDateTime time(String text) {
		try {
			return LocalDateTime.parse(text, TIME);
		} catch (DateTimeParseException e) {
			return null;
		}
	}

	/** Whether the job's working time is over. */
	static boolean over(JsonObject job) {
		LocalDateTime end = time(Store.s(job, "gz_e_time"));
		return end != null && end.isBefore(LocalDateTime.now());
	}

	// ---- my exchanges ----

	/** An exchange order as the app's ShouCanghuangou reads it: its own keys and the product under detail. */
	static JsonObject order(JsonObject exchange, JsonObject product) {
		JsonObject o = exchange.deepCopy();
		o.add("detail", GoodsApi.item(product, null));
		return o;
	}

	/** getMyHuanGou {username, password, state}: the user's exchanges in that state, newest first, {"datas":[...]}. */
	static Reply getMyHuanGou(Call call) {
		JsonObject user = signedIn(call);
		JsonArray datas = new JsonArray();
		if (user != null) {
			String state = call.str("state");
			for (JsonObject e : rows(call.store, "exchanges", Store.s(user, "id"),
					e -> GoodsApi.live(e) && Store.s(e, "status").equals(state))) {
				JsonObject product = call.store.find("products", "id", Store.s(e, "productid"));
				if (product != null) {
					datas.add(order(e, product));
				}
			}
		}
		return Reply.datas(datas);
	}

	/**
	 * deleteOrderById {type "product"|"jianzhi"|"shixi", id}: withdraws an application that is still
	 * only applied for (an exchange is marked deleted, a job application removed), {"error":"0"};
	 * error "1" when there is no such application of that type or it went further.
	 */
	static Reply deleteOrderById(Call call) {
		String type = call.str("type"), id = call.str("id");
		if (type.equals("product")) {
			JsonObject e = call.store.find("exchanges", "id", id);
			if (e != null && GoodsApi.live(e) && Store.s(e, "status").equals("0")) {
				e.addProperty("delete_bs", "1");
				return Reply.errorDatas("0", new JsonPrimitive("success"));
			}
		} else if (type.equals("jianzhi") || type.equals("shixi")) {
			JsonObject a = call.store.find("applications", "id", id);
			JsonObject job = a == null ? null : call.store.find("jobs", "id", Store.s(a, "jobid"));
			if (job != null && Store.s(a, "status").equals("0")
					&& Store.s(job, "type").equals(type.equals("jianzhi") ? "1" : "2")) {
				call.store.table("applications").remove(a);
				return Reply.errorDatas("0", new JsonPrimitive("success"));
			}
		}
		return Reply.errorDatas("1", new JsonPrimitive("fail"));
	}

	/**
	 * setProductPingjia {username, password, id (product), manyidu 0/1/2, pingjia}: a comment on a
	 * product the user has exchanged (under way or done), "success"; "exist" when the user commented
	 * on it already; "fail" otherwise.
	 */
	static Reply setProductPingjia(Call call) {
		JsonObject user = signedIn(call);
		String pid = call.str("id"), manyidu = call.str("manyidu");
		if (user == null || !manyidu.matches("[012]")) {
			return Reply.datas("fail");
		}
		String uid = Store.s(user, "id");
		if (rows(call.store, "exchanges", uid, e -> GoodsApi.live(e) && Store.s(e, "productid").equals(pid)
				&& !Store.s(e, "status").equals("0")).isEmpty()) {
			return Reply.datas("fail");
		}
		if (!rows(call.store, "product_comments", uid, c -> Store.s(c, "pid").equals(pid)).isEmpty()) {
			return Reply.datas("exist");
		}
		String account = Store.s(user, "name"), nickname = Store.s(user, "nickname");
		JsonObject c = new JsonObject();
		c.addProperty("id", call.store.nextId("product_comments"));
		c.addProperty("pid", pid);
		c.addProperty("uid", uid);
		c.addProperty("name", !nickname.isEmpty() ? nickname
				: account.length() == 11 ? account.substring(0, 3) + "****" + account.substring(7) : account);
		c.addProperty("manyidu", manyidu);
		c.addProperty("des", call.str("pingjia"));
		c.addProperty("createtime", now());
		call.store.table("product_comments").add(c);
		return Reply.datas("success");
	}

	// ---- my jobs, reviews, check-ins ----

	/** My jobs' state of an application: 0 applied, 1 on duty, 2 history. */
	static String state(JsonObject application, JsonObject job) {
		String status = Store.s(application, "status");
		if (status.equals("0")) {
			return "0";
		}
		return status.equals("1") && !over(job) ? "1" : "2";
	}

	static JsonObject review(Store store, String type, JsonObject application) {
		for (JsonObject r : store.where("reviews", "appid", Store.s(application, "id"))) {
			if (Store.s(r, "type").equals(type)) {
				return r;
			}
		}
		return null;
	}

	/**
	 * An application as the app's FireJob (my jobs), MyJianZhi (its older copy) and JianzhiShixi
	 * (reviews, check-ins) read it: the job's list keys with the application's own id (what delete
	 * sends), jid the job (sxid too for an internship), its flags, and the job under detail (so a
	 * tap opens the job).
	 */
	static JsonObject work(Store store, JsonObject application, JsonObject job) {
		JsonObject o = Jobs.fireJob(store, job);
		o.remove("sign");
		o.addProperty("id", Store.s(application, "id"));
		o.addProperty("jid", Store.s(job, "id"));
		o.addProperty("uid", Store.s(application, "uid"));
		o.addProperty("sid", Store.s(job, "sid"));
		o.addProperty("bm_time", Store.s(application, "bm_time"));
		o.addProperty("status", Store.s(application, "status"));
		for (String flag : new String[] {"is_chidao", "is_kuangong", "is_dianming", "is_read", "delete_bs",
				"is_sendmsg"}) {
			o.addProperty(flag, "0");
		}
		o.addProperty("money", Store.s(job, "money"));
		o.addProperty("createtime", Store.s(application, "bm_time"));
		o.addProperty("u_pingjia", review(store, "0", application) == null ? "0" : "1");
		o.addProperty("s_pingjia", review(store, "1", application) == null ? "0" : "1");
		return o;
	}

	/** The user's applications that pass the filter, newest first, with their jobs. */
	static List<JsonObject[]> applications(Call call, JsonObject user, Predicate<JsonObject[]> filter) {
		List<JsonObject[]> out = new ArrayList<>();
		for (JsonObject a : rows(call.store, "applications", Store.s(user, "id"), a -> true)) {
			JsonObject job = call.store.find("jobs", "id", Store.s(a, "jobid"));
			JsonObject[] pair = {a, job};
			if (job != null && filter.test(pair)) {
				out.add(pair);
			}
		}
		return out;
	}

	/**
	 * getMyWorks {username, password, type 1/2, state 0/1/2, lantitude, longitude}: the user's
	 * applications for jobs of the type in that state, newest first, {"datas":[...]}.
	 */
	static Reply getMyWorks(Call call) {
		JsonObject user = signedIn(call);
		JsonArray datas = new JsonArray();
		if (user != null) {
			String type = call.str("type"), state = call.str("state");
			for (JsonObject[] p : applications(call, user,
					p -> Store.s(p[1], "type").equals(type) && state(p[0], p[1]).equals(state))) {
				datas.add(work(call.store, p[0], p[1]));
			}
		}
		return Reply.datas(datas);
	}

	/** getNotPinjia {username, password}: the jobs the user was hired for and has not reviewed yet. */
	static Reply getNotPinjia(Call call) {
		JsonObject user = signedIn(call);
		JsonArray datas = new JsonArray();
		if (user != null) {
			for (JsonObject[] p : applications(call, user, p -> Store.s(p[0], "status").equals("1")
					&& review(call.store, "0", p[0]) == null)) {
				datas.add(work(call.store, p[0], p[1]));
			}
		}
		return Reply.datas(datas);
	}

	/**
	 * getMyPingjia (type "0", the user's reviews of companies) / getSjPingjia (type "1", the
	 * companies' reviews of the user): newest first, as JianzhiPingjia reads them.
	 */
	static Reply reviews(Call call, String type) {
		JsonObject user = signedIn(call);
		JsonArray datas = new JsonArray();
		if (user != null) {
			for (JsonObject r : rows(call.store, "reviews", Store.s(user, "id"), r -> Store.s(r, "type").equals(type))) {
				JsonObject job = call.store.find("jobs", "id", Store.s(r, "jobid"));
				JsonObject company = call.store.find("companies", "id", Store.s(r, "sid"));
				if (job == null) {
					continue;
				}
				boolean shixi = "2".equals(Store.s(job, "type"));
				JsonObject o = new JsonObject();
				for (String key : new String[] {"id", "type", "sid", "uid", "manyidu", "des", "createtime"}) {
					o.addProperty(key, Store.s(r, key));
				}
				o.addProperty("jid", shixi ? "" : Store.s(job, "id"));
				o.addProperty("sxid", shixi ? Store.s(job, "id") : "");
				o.addProperty("nickname", Store.s(user, "nickname").isEmpty() ? Store.s(user, "name")
						: Store.s(user, "nickname"));
				o.addProperty("avatar", Store.s(user, "avatar"));
				o.addProperty("companyname", Store.s(company, "name"));
				o.addProperty("f0", Store.s(company, "f0"));
				o.add("detail", Jobs.view(call.store, job));
				datas.add(o);
			}
		}
		return Reply.datas(datas);
	}

	/**
	 * setPingjia {username, password, id (the job), manyidu 0/1/2, pingjia, type, sid}: the user's
	 * review of a job they were hired for, "success"; "exist" when reviewed already; else "fail".
	 */
	static Reply setPingjia(Call call) {
		JsonObject user = signedIn(call);
		String jobid = call.str("id"), manyidu = call.str("manyidu");
		if (user == null || !manyidu.matches("[012]")) {
			return Reply.datas("fail");
		}
		List<JsonObject[]> hired = applications(call, user,
				p -> Store.s(p[1], "id").equals(jobid) && Store.s(p[0], "status").equals("1"));
		if (hired.isEmpty()) {
			return Reply.datas("fail");
		}
		JsonObject application = hired.get(0)[0];
		if (review(call.store, "0", application) != null) {
			return Reply.datas("exist");
		}
		JsonObject r = new JsonObject();
		r.addProperty("id", call.store.nextId("reviews"));
		r.addProperty("type", "0");
		r.addProperty("appid", Store.s(application, "id"));
		r.addProperty("uid", Store.s(user, "id"));
		r.addProperty("sid", Store.s(hired.get(0)[1], "sid"));
		r.addProperty("jobid", jobid);
		r.addProperty("manyidu", manyidu);
		r.addProperty("des", call.str("pingjia"));
		r.addProperty("createtime", now());
		call.store.table("reviews").add(r);
		return Reply.datas("success");
	}

	/** Today's shift of a hired application: {roll call, end}, or null when the job does not run today. */
	static LocalDateTime[] shift(Store store, JsonObject application, JsonObject job) {
		LocalDateTime from = time(Store.s(job, "gz_b_time")), to = time(Store.s(job, "gz_e_time"));
		LocalDate today = LocalDate.now();
		if (from == null || to == null || today.isBefore(from.toLocalDate()) || today.isAfter(to.toLocalDate())) {
			return null;
		}
		JsonObject own = store.find("shifts", "appid", Store.s(application, "id"));
		LocalDateTime dm = time(Store.s(job, "dm_time"));
		try {
			LocalTime start = own != null ? LocalTime.parse(Store.s(own, "dm_time"), CLOCK)
					: dm != null ? dm.toLocalTime() : from.toLocalTime();
			LocalTime end = own != null ? LocalTime.parse(Store.s(own, "gz_e_time"), CLOCK) : to.toLocalTime();
			return new LocalDateTime[] {today.atTime(start), today.atTime(end)};
		} catch (DateTimeParseException e) {
			return null;
		}
	}

	static JsonObject checkin(Store store, JsonObject application) {
		String date = LocalDate.now().toString();
		for (JsonObject c : store.where("checkins", "appid", Store.s(application, "id"))) {
			if (Store.s(c, "date").equals(date)) {
				return c;
			}
		}
		return null;
	}

	/**
	 * getQiandao {username, password}: the jobs the user is hired for that run today, each with
	 * today's shift as dm_time / gz_e_time and is_qiandao "0" (not yet), "1" (started), "2" (off
	 * work).
	 */
	static Reply getQiandao(Call call) {
		JsonObject user = signedIn(call);
		JsonArray datas = new JsonArray();
		if (user != null) {
			for (JsonObject[] p : applications(call, user, p -> Store.s(p[0], "status").equals("1"))) {
				LocalDateTime[] shift = shift(call.store, p[0], p[1]);
				if (shift == null) {
					continue;
				}
				JsonObject o = work(call.store, p[0], p[1]);
				JsonObject detail = o.getAsJsonObject("detail");
				detail.addProperty("dm_time", shift[0].format(TIME));
				detail.addProperty("gz_e_time", shift[1].format(TIME));
				JsonObject c = checkin(call.store, p[0]);
				o.addProperty("is_qiandao", c == null ? "0" : !Store.s(c, "xiaban").isEmpty() ? "2" : "1");
				datas.add(o);
			}
		}
		return Reply.datas(datas);
	}

	/**
	 * Qiandao {username, password, jid, type 0 start-work / 1 off-work}: recorded when the time
	 * lies in its window of today's shift, "success"; "exist" when done already today; else "fail".
	 */
	static Reply qiandao(Call call) {
		JsonObject user = signedIn(call);
		String jid = call.str("jid"), type = call.str("type");
		if (user == null || !type.matches("[01]")) {
			return Reply.datas("fail");
		}
		for (JsonObject[] p : applications(call, user,
				p -> Store.s(p[1], "id").equals(jid) && Store.s(p[0], "status").equals("1"))) {
			LocalDateTime[] shift = shift(call.store, p[0], p[1]);
			if (shift == null) {
				continue;
			}
			JsonObject c = checkin(call.store, p[0]);
			String key = type.equals("0") ? "kaigong" : "xiaban";
			if (c != null && !Store.s(c, key).isEmpty()) {
				return Reply.datas("exist");
			}
			LocalDateTime now = LocalDateTime.now();
			boolean open = type.equals("0") ? now.isAfter(shift[0]) && now.isBefore(shift[1])
					: now.isAfter(shift[1]) && now.isBefore(shift[1].toLocalDate().atTime(23, 59, 59));
			if (!open) {
				return Reply.datas("fail");
			}
			if (c == null) {
				c = new JsonObject();
				c.addProperty("id", call.store.nextId("checkins"));
				c.addProperty("uid", Store.s(user, "id"));
				c.addProperty("appid", Store.s(p[0], "id"));
				c.addProperty("jobid", jid);
				c.addProperty("date", LocalDate.now().toString());
				c.addProperty("kaigong", "");
				c.addProperty("xiaban", "");
				call.store.table("checkins").add(c);
			}
			c.addProperty(key, now.format(CLOCK));
			return Reply.datas("success");
		}
		return Reply.datas("fail");
	}

	// ---- favourites ----

	/** getJianZhiCollection (type "1") / getShixiCollection (type "2"): the favoured jobs, newest first, as FireJob. */
	static Reply jobCollection(Call call, String type) {
		JsonObject user = signedIn(call);
		JsonArray datas = new JsonArray();
		if (user != null) {
			for (JsonObject f : rows(call.store, "favourites", Store.s(user, "id"), f -> Store.s(f, "type").equals(type))) {
				JsonObject job = call.store.find("jobs", "id", Store.s(f, "jobid"));
				if (job != null) {
					datas.add(Jobs.fireJob(call.store, job));
				}
			}
		}
		return Reply.datas(datas);
	}

	/** getProductCollection: the favoured goods, newest first, as ShouCanghuangou (the product under detail). */
	static Reply getProductCollection(Call call) {
		JsonObject user = signedIn(call);
		JsonArray datas = new JsonArray();
		if (user != null) {
			for (JsonObject c : rows(call.store, "product_collections", Store.s(user, "id"), c -> true)) {
				JsonObject product = call.store.find("products", "id", Store.s(c, "productid"));
				if (product != null) {
					JsonObject o = c.deepCopy();
					o.addProperty("status", "0");
					o.addProperty("delete_bs", "0");
					o.add("detail", GoodsApi.item(product, null));
					datas.add(o);
				}
			}
		}
		return Reply.datas(datas);
	}

	/** Removes the user's row of table that passes which: "success", or "fail" when there is none. */
	static Reply remove(Call call, String table, Predicate<JsonObject> which) {
		JsonObject user = signedIn(call);
		List<JsonObject> rows = user == null ? new ArrayList<>() : rows(call.store, table, Store.s(user, "id"), which);
		if (rows.isEmpty()) {
			return Reply.datas("fail");
		}
		call.store.table(table).removeAll(rows);
		return Reply.datas("success");
	}

	/** delJianZhiCollection {jid} / delShixiCollection {sxid}: "success", or "fail" when it is not favoured. */
	static Reply delJobCollection(Call call, String type, String key) {
		String jobid = call.str(key);
		return remove(call, "favourites", f -> Store.s(f, "type").equals(type) && Store.s(f, "jobid").equals(jobid));
	}

	/** delProductCollection {proid (the product)}: "success", or "fail". */
	static Reply delProductCollection(Call call) {
		String pid = call.str("proid");
		return remove(call, "product_collections", c -> Store.s(c, "productid").equals(pid));
	}

	// ---- profile ----

	/**
	 * get_users_info {username}: {"datas":{"data":{name, sex, height, birthday, provincename,
	 * cityname, areaname, xuexiao, idcar, qq, phone (the account until one is saved), zwjs,
	 * jingyan, provinceid, cityid, areaid}}}, "" where nothing is saved; "fail" for no such user.
	 */
	static Reply getUsersInfo(Call call) {
		JsonObject user = call.store.user(call.str("username"));
		if (user == null) {
			return Reply.datas("fail");
		}
		JsonObject profile = object(user, "profile");
		JsonObject o = new JsonObject();
		for (String key : AccountApi.PROFILE) {
			o.addProperty(key, Store.s(profile, key));
		}
		if (Store.s(profile, "phone").isEmpty()) {
			o.addProperty("phone", Store.s(user, "name"));
		}
		o.addProperty("provincename", Store.s(call.store.find("provinces", "id", Store.s(profile, "province")), "name"));
		o.addProperty("cityname", Store.s(call.store.find("cities", "id", Store.s(profile, "city")), "name"));
		o.addProperty("areaname", Store.s(call.store.find("areas", "id", Store.s(profile, "area")), "name"));
		o.addProperty("provinceid", Store.s(profile, "province"));
		o.addProperty("cityid", Store.s(profile, "city"));
		o.addProperty("areaid", Store.s(profile, "area"));
		JsonObject datas = new JsonObject();
		datas.add("data", o);
		return Reply.datas(datas);
	}

	/** set_users_info {username, password, and the profile's fields}: saved as the profile, "success"; "fail" for a wrong account. */
	static Reply setUsersInfo(Call call) {
		JsonObject user = signedIn(call);
		if (user == null) {
			return Reply.datas("fail");
		}
		JsonObject profile = object(user, "profile");
		for (String key : AccountApi.PROFILE) {
			profile.addProperty(key, call.str(key).trim());
		}
		return Reply.datas("success");
	}

	/**
	 * set_person_photo, multipart: msg {username, password} and the file avatar: kept in photos (one
	 * per user) and served at the user's avatar, "success"; "fail" for a wrong account or no picture.
	 */
	static Reply setPersonPhoto(Call call) {
		JsonObject user = signedIn(call);
		String data = call.form.getOrDefault("avatar", "");
		if (user == null || data.isEmpty()) {
			return Reply.datas("fail");
		}
		String uid = Store.s(user, "id");
		call.store.table("photos").removeIf(p -> Store.s(p, "uid").equals(uid));
		JsonObject p = new JsonObject();
		p.addProperty("id", call.store.nextId("photos"));
		p.addProperty("uid", uid);
		p.addProperty("filename", call.form.getOrDefault("avatar.filename", ""));
		p.addProperty("size", String.valueOf(Base64.getDecoder().decode(data).length));
		p.addProperty("data", data);
		p.addProperty("createtime", now());
		call.store.table("photos").add(p);
		user.addProperty("avatar", "Uploads/avatar/" + Store.s(p, "id") + "_" + Store.s(p, "filename"));
		return Reply.datas("success");
	}

	/**
	 * GET Uploads/...: the picture uploaded as a user's avatar (the address set_person_photo gives
	 * it), else the seed folder's placeholder.png, one plain picture for every other one.
	 */
	static Reply picture(Store store, String address) {
		JsonObject user = store.find("users", "avatar", address);
		JsonObject photo = user == null ? null : store.find("photos", "uid", Store.s(user, "id"));
		if (photo != null) {
			return Reply.picture(Store.s(photo, "filename"), Base64.getDecoder().decode(Store.s(photo, "data")));
		}
		return Reply.picture("placeholder.png", store.placeholder());
	}

	/**
	 * Reads a multipart/form-data body into form: text parts as text, file parts as base64 with
	 * their file name under "<name>.filename".
	 */
	static void parseMultipart(byte[] raw, String contentType, Map<String, String> form) {
		int b = contentType.indexOf("boundary=");
		if (b < 0) {
			return;
		}
		String boundary = "--" + contentType.substring(b + 9).replace("\"", "").split(";")[0].trim();
		String body = new String(raw, StandardCharsets.ISO_8859_1);
		for (String part : body.split(Pattern.quote(boundary))) {
			int head = part.indexOf("\r\n\r\n");
			if (head < 0) {
				continue;
			}
			String headers = part.substring(0, head);
			String content = part.substring(head + 4);
			if (content.endsWith("\r\n")) {
				content = content.substring(0, content.length() - 2);
			}
			String name = header(headers, "name"), filename = header(headers, "filename");
			if (name == null) {
				continue;
			}
			byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
			if (filename == null) {
				form.put(name, new String(bytes, StandardCharsets.UTF_8));
			} else {
				form.put(name, Base64.getEncoder().encodeToString(bytes));
				form.put(name + ".filename", filename);
			}
		}
	}

	private static String header(String headers, String key) {
		Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
		return m.find() ? m.group(1) : null;
	}

	// ---- contacts and résumé ----

	static JsonObject contact(Call call, String uid, String pname, String name, String phone) {
		JsonObject c = new JsonObject();
		c.addProperty("id", call.store.nextId("contacts"));
		c.addProperty("uid", uid);
		c.addProperty("contact_pname", pname);
		c.addProperty("contact_name", name);
		c.addProperty("contact_phone", phone);
		call.store.table("contacts").add(c);
		return c;
	}

	/** getContacts {username, password}: {"datas":[{contact_pname, contact_name, contact_phone}]} in the order added. */
	static Reply getContacts(Call call) {
		JsonObject user = signedIn(call);
		JsonArray datas = new JsonArray();
		if (user != null) {
			for (JsonObject c : call.store.where("contacts", "uid", Store.s(user, "id"))) {
				datas.add(c.deepCopy());
			}
		}
		return Reply.datas(datas);
	}

	/**
	 * setContact {username, password, contact:[{pname, name, phone}]}: each relation's contact is
	 * replaced (removed when both name and phone are empty), "success"; "fail" for a wrong account.
	 */
	static Reply setContact(Call call) {
		JsonObject user = signedIn(call);
		JsonElement list = call.data.get("contact");
		if (user == null || list == null || !list.isJsonArray()) {
			return Reply.datas("fail");
		}
		String uid = Store.s(user, "id");
		for (JsonElement e : list.getAsJsonArray()) {
			if (!e.isJsonObject()) {
				continue;
			}
			JsonObject given = e.getAsJsonObject();
			String pname = Store.s(given, "pname"), name = Store.s(given, "name").trim(),
					phone = Store.s(given, "phone").trim();
			for (Iterator<JsonObject> it = call.store.table("contacts").iterator(); it.hasNext();) {
				JsonObject c = it.next();
				if (Store.s(c, "uid").equals(uid) && Store.s(c, "contact_pname").equals(pname)) {
					it.remove();
				}
			}
			if (!name.isEmpty() || !phone.isEmpty()) {
				contact(call, uid, pname, name, phone);
			}
		}
		return Reply.datas("success");
	}

	/** addContacts {username, password, refrence, name, phone}: one more contact, "success"; "exist" for the same one again; "fail". */
	static Reply addContacts(Call call) {
		JsonObject user = signedIn(call);
		String pname = call.str("refrence").trim(), name = call.str("name").trim(), phone = call.str("phone").trim();
		if (user == null || pname.isEmpty() || name.isEmpty() || phone.isEmpty()) {
			return Reply.datas("fail");
		}
		String uid = Store.s(user, "id");
		for (JsonObject c : call.store.where("contacts", "uid", uid)) {
			if (Store.s(c, "contact_pname").equals(pname) && Store.s(c, "contact_name").equals(name)
					&& Store.s(c, "contact_phone").equals(phone)) {
				return Reply.datas("exist");
			}
		}
		contact(call, uid, pname, name, phone);
		return Reply.datas("success");
	}

	/** setGzjy {gzjy} / setQzyx {qzyx} / setKxsj {kxsj}: saved in the user's resume, "success"; "fail". */
	static Reply setResume(Call call, String key) {
		JsonObject user = signedIn(call);
		if (user == null) {
			return Reply.datas("fail");
		}
		object(user, "resume").addProperty(key, call.str(key));
		return Reply.datas("success");
	}

	/** getKxsj {username, password}: {"datas":"<saved free time>"} ("" when none). */
	static Reply getKxsj(Call call) {
		JsonObject user = signedIn(call);
		return Reply.datas(user == null ? "" : Store.s(object(user, "resume"), "kxsj"));
	}
}
