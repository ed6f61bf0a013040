// Stands in for the app's PHP API server: part-time jobs and internships (lists, filters, search,
// detail, companies, applying, favourites) and the feedback guest book.
package com.zalmebex.job.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

/**
 * Works on the tables jobs, companies, positions, areas and cities, and writes:
 * <ul>
 * <li>applications: {id, uid, type, jobid, sid, bm_time (unix seconds), status "0"} per baoming.</li>
 * <li>favourites: a user's favoured jobs {id, uid, type ("1" part-time / "2" internship), jobid,
 * createtime}.</li>
 * <li>guestbook: feedback {id, uid (the account as the app sends it), title, content, createtime}.</li>
 * </ul>
 * Only published jobs (status "1") are listed. A job's place is x (longitude), y (latitude).
 */
final class JobsApi {

	/** How far "nearby" reaches, in km. */
	static final double NEARBY_KM = 50;

	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	private JobsApi() {
	}

	static void register(ApiServer server) {
		server.paths.put("Job/newJob", JobsApi::newJob);
		server.paths.put("Job/job", JobsApi::job);
		server.paths.put("Seacher/job", JobsApi::seacherJob);
		server.paths.put("Job/showOther", JobsApi::showOther);
		server.appApi.put("getBesideJianZhi", JobsApi::getBesideJianZhi);
		server.appApi.put("getTuijianJianZhi", JobsApi::getTuijianJianZhi);
		server.appApi.put("getAnalysisDatas", JobsApi::getAnalysisDatas);
		server.appApi.put("getJianZhi", JobsApi::getJianZhi);
		server.appApi.put("JianzhiSearch", JobsApi::jianzhiSearch);
		server.appApi.put("getJianZhiArea", JobsApi::getJianZhiArea);
		server.appApi.put("getZhiWei", JobsApi::getZhiWei);
		server.appApi.put("get_keyword_work", JobsApi::getKeywordWork);
		server.appApi.put("get_platform_tujian_work", call -> work(call, is("is_tuijian", "1")));
		server.appApi.put("get_renzheng_work", call -> work(call, job -> "1".equals(
				Store.s(call.store.find("companies", "id", Store.s(job, "sid")), "is_renzheng"))));
		server.appApi.put("getJianZhiById", call -> byId(call, "1"));
		server.appApi.put("getShixiById", call -> byId(call, "2"));
		server.appApi.put("getCompany", JobsApi::getCompany);
		server.appApi.put("baoming", JobsApi::baoming);
		server.appApi.put("addJianZhiCollection", call -> addCollection(call, "1", "jid"));
		server.appApi.put("addShixiCollection", call -> addCollection(call, "2", "sxid"));
		server.appApi.put("set_guest_book", JobsApi::setGuestBook);
	}

	// ---- selection and order ----

	/** The published jobs that pass the filter. */
	static List<JsonObject> jobs(Call call, Predicate<JsonObject> filter) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject job : call.store.table("jobs")) {
			if ("1".equals(Store.s(job, "status")) && filter.test(job)) {
				out.add(job);
			}
		}
		return out;
	}

	/** A filter on key unless value is "0" or "" (all). */
	static Predicate<JsonObject> is(String key, String value) {
		return job -> value.isEmpty() || value.equals("0") || value.equals(Store.s(job, key));
	}

	static Predicate<JsonObject> nameHas(String keyword) {
		return job -> keyword.isEmpty() || Store.s(job, "name").contains(keyword);
	}

	static double number(String text) {
		try {
			return Double.parseDouble(text.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** The pay as a day's pay: per hour ×8, per week ÷5, per month ÷22 working days. */
	static double dayPay(JsonObject job) {
		double money = number(Store.s(job, "money"));
		String per = Store.s(job, "money_des");
		return per.endsWith("时") ? money * 8 : per.endsWith("周") ? money / 5 : per.endsWith("月") ? money / 22 : money;
	}

	/** Great-circle distance in km between the job and latitude/longitude. */
	static double km(JsonObject job, double lat, double lon) {
		double la1 = Math.toRadians(lat), la2 = Math.toRadians(number(Store.s(job, "y")));
		double dla = la2 - la1, dlo = Math.toRadians(number(Store.s(job, "x")) - lon);
		double a = Math.sin(dla / 2) * Math.sin(dla / 2)
				+ Math.cos(la1) * Math.cos(la2) * Math.sin(dlo / 2) * Math.sin(dlo / 2);
		return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	static final Comparator<JsonObject> BY_ID = Comparator.comparingInt(j -> HomeApi.number(Store.s(j, "id")));
	static final Comparator<JsonObject> NEWEST = Comparator
			.comparing((JsonObject j) -> Store.s(j, "createtime")).reversed().thenComparing(BY_ID);
	static final Comparator<JsonObject> HOTTEST = Comparator
			.comparingInt((JsonObject j) -> HomeApi.number(Store.s(j, "hits"))).reversed().thenComparing(BY_ID);
	static final Comparator<JsonObject> BEST_PAID = Comparator
			.comparingDouble(JobsApi::dayPay).reversed().thenComparing(BY_ID);
	static final Comparator<JsonObject> RECOMMENDED = Comparator
			.comparing((JsonObject j) -> Store.s(j, "is_tuijian")).reversed().thenComparing(BY_ID);

	static Comparator<JsonObject> nearest(double lat, double lon) {
		return Comparator.comparingDouble((JsonObject j) -> km(j, lat, lon)).thenComparing(BY_ID);
	}

	static Predicate<JsonObject> within(double lat, double lon) {
		return job -> km(job, lat, lon) <= NEARBY_KM;
	}

	// ---- reply shapes ----

	/** A job as the app's PartTimeInfo (Gson) reads it, plus every key of JianZhi. */
	static JsonObject info(Store store, JsonObject job) {
		JsonObject v = Jobs.view(store, job);
		v.addProperty("table", "2".equals(Store.s(job, "type")) ? "shixi" : "jianzhi");
		v.addProperty("hitS", Store.s(job, "hits"));
		v.addProperty("expired", Store.s(v, "isexpired"));
		return v;
	}

	static JsonArray fireJobs(Store store, List<JsonObject> jobs) {
		JsonArray content = new JsonArray();
		for (JsonObject job : jobs) {
			content.add(Jobs.fireJob(store, job));
		}
		return content;
	}

	static JsonArray views(Store store, List<JsonObject> jobs) {
		JsonArray datas = new JsonArray();
		for (JsonObject job : jobs) {
			datas.add(Jobs.view(store, job));
		}
		return datas;
	}

	static int pages(int items) {
		return Math.max(1, (items + Reply.PAGE - 1) / Reply.PAGE);
	}

	/** {"status":"success","msg":"<page>|<pages>","content":[FireJob]}: page number page of all. */
	static Reply fireJobPage(Call call, List<JsonObject> all) {
		int page = Math.max(1, call.num("page", 1));
		JsonObject o = new JsonObject();
		o.addProperty("status", "success");
		o.addProperty("msg", page + "|" + pages(all.size()));
		o.add("content", fireJobs(call.store, Reply.page(all, page)));
		return Reply.json(o);
	}

	/** {"error":"0","datas":[JianZhi]}, or error "1" with an empty array when nothing matches. */
	static Reply jianZhiList(Call call, List<JsonObject> jobs) {
		return Reply.errorDatas(jobs.isEmpty() ? "1" : "0", views(call.store, jobs));
	}

	// ---- the path API ----

	/**
	 * Job/newJob {cityid}: all the city's jobs, newest first, in one reply (the screen pages them),
	 * {"status":"success","msg":"<count>","content":[FireJob]}.
	 */
	static Reply newJob(Call call) {
		List<JsonObject> jobs = jobs(call, is("city", call.str("cityid")));
		jobs.sort(NEWEST);
		JsonObject o = new JsonObject();
		o.addProperty("status", "success");
		o.addProperty("msg", String.valueOf(jobs.size()));
		o.add("content", fireJobs(call.store, jobs));
		return Reply.json(o);
	}

	/**
	 * Job/job {type, zhiweiid, page, jobid, and cityid+area or lantitude+longitude}: jobid 41 all
	 * the city's jobs (newest first), 43 the best-value ones (highest day's pay first), 42 the jobs
	 * within NEARBY_KM (nearest first); type 0/1/2, area and zhiweiid 0 = all. Pages of 10.
	 */
	static Reply job(Call call) {
		Predicate<JsonObject> filter = is("type", call.str("type")).and(is("zhiweiid", call.str("zhiweiid")));
		String kind = call.str("jobid");
		List<JsonObject> jobs;
		if (kind.equals("42")) {
			double lat = number(call.str("lantitude")), lon = number(call.str("longitude"));
			jobs = jobs(call, filter.and(within(lat, lon)));
			jobs.sort(nearest(lat, lon));
		} else {
			jobs = jobs(call, filter.and(is("city", call.str("cityid"))).and(is("area", call.str("area"))));
			jobs.sort(kind.equals("43") ? BEST_PAID : NEWEST);
		}
		return fireJobPage(call, jobs);
	}

	/**
	 * Seacher/job {cityid, type_work, area, zhiweiid, sorting, page, keyword}: the city's jobs of
	 * that type, area and position whose name holds the keyword; sorting 0 overall (recommended
	 * first), 1 newest, 2 hottest, 3 highest day's pay. Pages of 10.
	 */
	static Reply seacherJob(Call call) {
		List<JsonObject> jobs = jobs(call, is("city", call.str("cityid")).and(is("type", call.str("type_work")))
				.and(is("area", call.str("area"))).and(is("zhiweiid", call.str("zhiweiid")))
				.and(nameHas(call.str("keyword").trim())));
		String sorting = call.str("sorting");
		jobs.sort(sorting.equals("1") ? NEWEST : sorting.equals("2") ? HOTTEST
				: sorting.equals("3") ? BEST_PAID : RECOMMENDED);
		return fireJobPage(call, jobs);
	}

	/**
	 * Job/showOther {cityid, zhiweiid, id}: up to three other jobs of the position in the city,
	 * most viewed first, {"status":"success","content":[CheckJob]}.
	 */
	static Reply showOther(Call call) {
		String id = call.str("id");
		List<JsonObject> jobs = jobs(call, is("city", call.str("cityid")).and(is("zhiweiid", call.str("zhiweiid")))
				.and(job -> !Store.s(job, "id").equals(id)));
		jobs.sort(HOTTEST);
		return Reply.status("success", fireJobs(call.store, jobs.subList(0, Math.min(3, jobs.size()))));
	}

	// ---- the Func API ----

	/** getBesideJianZhi {lantitude, longitude, cityid}: the city's jobs within NEARBY_KM, nearest first, {"datas":[JianZhi]}. */
	static Reply getBesideJianZhi(Call call) {
		double lat = number(call.str("lantitude")), lon = number(call.str("longitude"));
		List<JsonObject> jobs = jobs(call, is("city", call.str("cityid")).and(within(lat, lon)));
		jobs.sort(nearest(lat, lon));
		return Reply.datas(views(call.store, Reply.page(jobs, 1)));
	}

	/** getTuijianJianZhi {lantitude, longitude, cityid}: the city's recommended jobs (is_tuijian "1"), {"datas":[JianZhi]}. */
	static Reply getTuijianJianZhi(Call call) {
		List<JsonObject> jobs = jobs(call, is("city", call.str("cityid")).and(is("is_tuijian", "1")));
		jobs.sort(HOTTEST);
		return Reply.datas(views(call.store, Reply.page(jobs, 1)));
	}

	/** getAnalysisDatas: {"datas":{"fabu","shanggang","huangou"}}, the counts of Message/tip. */
	static Reply getAnalysisDatas(Call call) {
		String[] counts = Store.s(JsonParser.parseString(new String(HomeApi.tip(call).body, StandardCharsets.UTF_8))
				.getAsJsonObject(), "content").split("\\|");
		JsonObject datas = new JsonObject();
		datas.addProperty("fabu", counts[0]);
		datas.addProperty("shanggang", counts[1]);
		datas.addProperty("huangou", counts[2]);
		return Reply.datas(datas);
	}

	/** The pay bands of getJianZhi's price (a row index), per type: [from, to) in yuan. */
	static final double[][][] PRICES = {
		{{0, 70}, {70, 120}, {120, 150}},
		{{0, 800}, {800, 1200}, {1200, 1500}, {1500, Double.MAX_VALUE}}};

	/**
	 * getJianZhi {lantitude, longitude, style, type, area, zhiwei, price, cityid}: the city's jobs of
	 * the type whose style is the tile's label (全部: any), in the area and position (0: any) and in
	 * the pay band (price: row index of the type's bands, 0 any), newest first.
	 */
	static Reply getJianZhi(Call call) {
		String style = call.str("style");
		int type = call.num("type", 1), price = call.num("price", 0);
		Predicate<JsonObject> filter = is("city", call.str("cityid")).and(is("type", String.valueOf(type)))
				.and(is("area", call.str("area"))).and(is("zhiweiid", call.str("zhiwei")))
				.and(is("style", style.equals("全部") ? "" : style));
		double[][] bands = PRICES[type == 2 ? 1 : 0];
		if (price > 0 && price <= bands.length) {
			double[] band = bands[price - 1];
			filter = filter.and(job -> number(Store.s(job, "money")) >= band[0]
					&& number(Store.s(job, "money")) < band[1]);
		}
		List<JsonObject> jobs = jobs(call, filter);
		jobs.sort(NEWEST);
		return jianZhiList(call, jobs);
	}

	/** JianzhiSearch {lantitude, longitude, type (0 any), cityid, keywords}: the city's jobs whose name holds the keywords. */
	static Reply jianzhiSearch(Call call) {
		List<JsonObject> jobs = jobs(call, is("city", call.str("cityid")).and(is("type", call.str("type")))
				.and(nameHas(call.str("keywords").trim())));
		jobs.sort(NEWEST);
		return jianZhiList(call, jobs);
	}

	/** The city named name ("南宁市" or "南宁"), or null. */
	static JsonObject city(Call call, String name) {
		String bare = name.replace("市", "").trim();
		for (JsonObject city : call.store.table("cities")) {
			if (!bare.isEmpty() && Store.s(city, "name").replace("市", "").equals(bare)) {
				return city;
			}
		}
		return null;
	}

	/** getJianZhiArea {city: name}: {"error":"0","datas":[{"id":int,"name"}]}, the city's areas (none for an unknown city). */
	static Reply getJianZhiArea(Call call) {
		JsonObject city = city(call, call.str("city"));
		JsonArray datas = new JsonArray();
		for (JsonObject area : city == null ? new ArrayList<JsonObject>()
				: call.store.where("areas", "city", Store.s(city, "id"))) {
			datas.add(idName(area));
		}
		return Reply.errorDatas("0", datas);
	}

	/** getZhiWei: {"error":"0","datas":[{"id":int,"name"}]}, the positions. */
	static Reply getZhiWei(Call call) {
		JsonArray datas = new JsonArray();
		for (JsonObject position : call.store.table("positions")) {
			datas.add(idName(position));
		}
		return Reply.errorDatas("0", datas);
	}

	static JsonObject idName(JsonObject row) {
		JsonObject o = new JsonObject();
		o.addProperty("id", HomeApi.number(Store.s(row, "id")));
		o.addProperty("name", Store.s(row, "name"));
		return o;
	}

	/**
	 * get_keyword_work {keyword, cityid, typeid (0 any), page}: the city's jobs whose name holds the
	 * keyword, newest first, a page of PartTimeInfo; the first carries leftpage, the pages after this.
	 */
	static Reply getKeywordWork(Call call) {
		List<JsonObject> jobs = jobs(call, is("city", call.str("cityid")).and(is("type", call.str("typeid")))
				.and(nameHas(call.str("keyword").trim())));
		jobs.sort(NEWEST);
		return infoPage(call, jobs);
	}

	/**
	 * get_platform_tujian_work (jobs the platform recommends, is_tuijian "1") / get_renzheng_work
	 * (jobs of certified companies, the company's is_renzheng "1") {cityid, area, zhiweiid, typeid,
	 * page; 0 = all}: the city's jobs that pass which, newest first, a page as infoPage.
	 */
	static Reply work(Call call, Predicate<JsonObject> which) {
		List<JsonObject> jobs = jobs(call, which.and(is("city", call.str("cityid"))).and(is("area", call.str("area")))
				.and(is("zhiweiid", call.str("zhiweiid"))).and(is("type", call.str("typeid"))));
		jobs.sort(NEWEST);
		return infoPage(call, jobs);
	}

	/** {"error":"0","datas":[PartTimeInfo]}: page data.page of jobs; the first carries leftpage, the pages after this. */
	static Reply infoPage(Call call, List<JsonObject> jobs) {
		int page = Math.max(1, call.num("page", 1));
		JsonArray datas = new JsonArray();
		for (JsonObject job : Reply.page(jobs, page)) {
			datas.add(info(call.store, job));
		}
		if (datas.size() > 0) {
			datas.get(0).getAsJsonObject().addProperty("leftpage", String.valueOf(Math.max(0, pages(jobs.size()) - page)));
		}
		return Reply.errorDatas("0", datas);
	}

	/** getJianZhiById / getShixiById {id}: {"error":"0","datas":PartTimeInfo}, or error "1" (no such job of that type). */
	static Reply byId(Call call, String type) {
		JsonObject job = call.store.find("jobs", "id", call.str("id"));
		if (job == null || !type.equals(Store.s(job, "type"))) {
			return Reply.errorDatas("1", JsonNull.INSTANCE);
		}
		return Reply.errorDatas("0", info(call.store, job));
	}

	/**
	 * getCompany {companyid}: {"error":"0","datas":{company, its review tallies and satisfaction,
	 * count_fabu, txt:[FireJob] (its published jobs, newest first)}}, or error "1" with null datas
	 * for an unknown company.
	 */
	static Reply getCompany(Call call) {
		JsonObject company = call.store.find("companies", "id", call.str("companyid"));
		if (company == null) {
			return Reply.errorDatas("1", JsonNull.INSTANCE);
		}
		List<JsonObject> jobs = jobs(call, is("sid", Store.s(company, "id")));
		jobs.sort(NEWEST);
		// the students' reviews of the company (reviews type "0"), by manyidu: 0 good, 1 fair, 2 bad
		int[] tally = new int[3];
		for (JsonObject r : call.store.where("reviews", "sid", Store.s(company, "id"))) {
			int m = HomeApi.number(Store.s(r, "manyidu"));
			if ("0".equals(Store.s(r, "type")) && m >= 0 && m < 3) {
				tally[m]++;
			}
		}
		int good = tally[0], all = tally[0] + tally[1] + tally[2];
		JsonObject o = new JsonObject();
		for (String key : new String[] {"id", "name", "companydesc", "address", "canyu_level_name",
				"canyu_level_pic", "f0", "f1", "f2"}) {
			o.addProperty(key, Store.s(company, key));
		}
		o.addProperty("haoping", String.valueOf(tally[0]));
		o.addProperty("yiban", String.valueOf(tally[1]));
		o.addProperty("chaping", String.valueOf(tally[2]));
		o.addProperty("manyi_level", all == 0 ? "" : (good * 100 / all) + "%");
		o.addProperty("count_fabu", String.valueOf(jobs.size()));
		o.addProperty("count_haoping", String.valueOf(good));
		o.add("txt", fireJobs(call.store, jobs));
		return Reply.errorDatas("0", o);
	}

	/** The user named by data.username whose password is data.password, or null. */
	static JsonObject account(Call call) {
		JsonObject user = call.store.user(call.str("username"));
		return user != null && Store.s(user, "password").equals(call.str("password")) ? user : null;
	}

	/**
	 * baoming {username, password, type, jobid}: "success" (an application, status "0"), "exist"
	 * (applied already), "notfill" (the profile lacks what applying needs), or "fail" (wrong
	 * account, no such published job of that type, sign-up over).
	 */
	static Reply baoming(Call call) {
		JsonObject user = account(call);
		JsonObject job = call.store.find("jobs", "id", call.str("jobid"));
		if (user == null || job == null || !"1".equals(Store.s(job, "status"))
				|| !Store.s(job, "type").equals(call.str("type")) || !Jobs.open(job)) {
			return Reply.datas("fail");
		}
		String uid = Store.s(user, "id");
		for (JsonObject a : call.store.where("applications", "jobid", Store.s(job, "id"))) {
			if (Store.s(a, "uid").equals(uid)) {
				return Reply.datas("exist");
			}
		}
		if (!AccountApi.profileComplete(user)) {
			return Reply.datas("notfill");
		}
		JsonObject a = new JsonObject();
		a.addProperty("id", call.store.nextId("applications"));
		a.addProperty("uid", uid);
		a.addProperty("type", Store.s(job, "type"));
		a.addProperty("jobid", Store.s(job, "id"));
		a.addProperty("sid", Store.s(job, "sid"));
		a.addProperty("bm_time", String.valueOf(System.currentTimeMillis() / 1000));
		a.addProperty("status", "0");
		call.store.table("applications").add(a);
		return Reply.datas("success");
	}

	/**
	 * addJianZhiCollection {username, password, jid} / addShixiCollection {.., sxid}: "success",
	 * "exist" (favoured already), or "fail" (wrong account, no such job of that type).
	 */
	static Reply addCollection(Call call, String type, String key) {
		JsonObject user = account(call);
		JsonObject job = call.store.find("jobs", "id", call.str(key));
		if (user == null || job == null || !type.equals(Store.s(job, "type"))) {
			return Reply.datas("fail");
		}
		String uid = Store.s(user, "id");
		for (JsonObject f : call.store.where("favourites", "uid", uid)) {
			if (Store.s(f, "type").equals(type) && Store.s(f, "jobid").equals(Store.s(job, "id"))) {
				return Reply.datas("exist");
			}
		}
		JsonObject f = new JsonObject();
		f.addProperty("id", call.store.nextId("favourites"));
		f.addProperty("uid", uid);
		f.addProperty("type", type);
		f.addProperty("jobid", Store.s(job, "id"));
		f.addProperty("createtime", LocalDateTime.now().format(TIME));
		call.store.table("favourites").add(f);
		return Reply.datas("success");
	}

	/** set_guest_book {uid, title, content}: kept in guestbook, "success". */
	static Reply setGuestBook(Call call) {
		JsonObject g = new JsonObject();
		g.addProperty("id", call.store.nextId("guestbook"));
		g.addProperty("uid", call.str("uid"));
		g.addProperty("title", call.str("title"));
		g.addProperty("content", call.str("content"));
		g.addProperty("createtime", LocalDateTime.now().format(TIME));
		call.store.table("guestbook").add(g);
		return Reply.datas("success");
	}
}
