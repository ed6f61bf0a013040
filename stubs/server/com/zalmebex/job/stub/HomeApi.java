// Stands in for the app's PHP API server: the home tab (counters, ads, hot jobs, banner, cities,
// the event sign-up page).
package com.zalmebex.job.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class HomeApi {

	private HomeApi() {
	}

	static void register(ApiServer server) {
		server.paths.put("Message/tip", HomeApi::tip);
		server.paths.put("Flash/indexFlash", HomeApi::indexFlash);
		server.paths.put("Job/hotJob", HomeApi::hotJob);
		server.paths.put("Message/Message", HomeApi::message);
		server.appApi.put("getCitys", HomeApi::getCitys);
		server.pages.put("Guestbook/baoming", HomeApi::baoming);
	}

	/**
	 * Message/tip: {"status":"success","content":"<posted>|<on duty>|<exchanged>"}: published
	 * jobs (status "1"), hired applications (status "1"), exchanges under way or done (status "1"
	 * or "2").
	 */
	static Reply tip(Call call) {
		int posted = call.store.where("jobs", "status", "1").size();
		int onDuty = call.store.where("applications", "status", "1").size();
		int exchanged = call.store.where("exchanges", "status", "1").size()
				+ call.store.where("exchanges", "status", "2").size();
		return Reply.status("success", new JsonPrimitive(posted + "|" + onDuty + "|" + exchanged));
	}

	/**
	 * Flash/indexFlash {"data":{"cityid":N}}: the city's ads by their sort,
	 * {"status":"success","content":[{"id":int,"title","app_pics"}]}.
	 */
	static Reply indexFlash(Call call) {
		List<JsonObject> ads = new ArrayList<>(call.store.where("ads", "city", call.str("cityid")));
		ads.sort(Comparator.comparingInt(a -> number(Store.s(a, "sort"))));
		JsonArray content = new JsonArray();
		for (JsonObject ad : ads) {
			JsonObject o = new JsonObject();
			o.addProperty("id", number(Store.s(ad, "id")));
			o.addProperty("title", Store.s(ad, "title"));
			o.addProperty("app_pics", Store.s(ad, "app_pics"));
			content.add(o);
		}
		return Reply.status("success", content);
	}

	/**
	 * Job/hotJob {"data":{"cityid":"N"}}: the city's published jobs, most viewed (hits) first, one
	 * page, {"status":"success","content":[FireJob]}.
	 */
	static Reply hotJob(Call call) {
		List<JsonObject> jobs = new ArrayList<>();
		for (JsonObject job : call.store.where("jobs", "city", call.str("cityid"))) {
			if ("1".equals(Store.s(job, "status"))) {
				jobs.add(job);
			}
		}
		jobs.sort(Comparator.comparingInt((JsonObject j) -> number(Store.s(j, "hits"))).reversed()
				.thenComparingInt(j -> number(Store.s(j, "id"))));
		JsonArray content = new JsonArray();
		for (JsonObject job : Reply.page(jobs, 1)) {
			content.add(Jobs.fireJob(call.store, job));
		}
		return Reply.status("success", content);
	}

	/**
	 * Message/Message {"data":{"cityid":"N","id":i}}: the city's banner message number i (from 0,
	 * taken round the total), {"status":"success","msg":total,"content":"<text>"}; a city without
	 * messages gets status "fail" and msg 0.
	 */
	static Reply message(Call call) {
		List<JsonObject> messages = new ArrayList<>(call.store.where("messages", "city", call.str("cityid")));
		messages.sort(Comparator.comparingInt(m -> number(Store.s(m, "id"))));
		JsonObject o = new JsonObject();
		int total = messages.size();
		int i = Math.max(0, call.num("id", 0));
		o.addProperty("status", total == 0 ? "fail" : "success");
		o.addProperty("msg", total);
		o.addProperty("content", total == 0 ? "" : Store.s(messages.get(i % total), "content"));
		return Reply.json(o);
	}

	/** getCitys: {"error":"0","datas":[{"id","name"}]}, the cities in seed order. */
	static Reply getCitys(Call call) {
		JsonArray datas = new JsonArray();
		for (JsonObject city : call.store.table("cities")) {
			JsonObject o = new JsonObject();
			o.addProperty("id", Store.s(city, "id"));
			o.addProperty("name", Store.s(city, "name"));
			datas.add(o);
		}
		return Reply.errorDatas("0", datas);
	}

	/**
	 * Home/Guestbook/baoming: the event sign-up page, a form (name, phone) posted back here. A
	 * filled one is kept in signups {id, name, phone, createtime} and thanked; an empty field brings
	 * the form again with a message.
	 */
	static Reply baoming(Call call) {
		String name = call.form.getOrDefault("name", "").trim(), phone = call.form.getOrDefault("phone", "").trim();
		if (!name.isEmpty() && !phone.isEmpty()) {
			JsonObject s = new JsonObject();
			s.addProperty("id", call.store.nextId("signups"));
			s.addProperty("name", name);
			s.addProperty("phone", phone);
			s.addProperty("createtime", MeApi.now());
			call.store.table("signups").add(s);
			return Reply.html("活动报名", "<p>报名成功，谢谢！</p>");
		}
		return Reply.html("活动报名", (call.form.isEmpty() ? "" : "<p>请填写姓名和手机号。</p>")
				+ "<form method=\"post\" action=\"/index.php/Home/Guestbook/baoming/\">"
				+ "<p>姓名 <input name=\"name\"></p><p>手机号 <input name=\"phone\" type=\"tel\"></p>"
				+ "<p><button type=\"submit\">报名</button></p></form>");
	}

	static int number(String text) {
		try {
			return Integer.parseInt(text.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
