// Stands in for the app's PHP API server: customer service (704 service messages, QQ agents) and
// the curated pushes.
package com.zalmebex.job.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Tables:
 * <ul>
 * <li>service_messages: the customer-service tab's messages {id, uid, title, content, createtime,
 * status ("0" unread, "1" read)}.</li>
 * <li>qq_kefu: QQ agents {id, city (city id), name, qq, img}.</li>
 * <li>pushes: curated pushes {id, typeid ("1" part-time job, "2" goods, "3" internship), url (that
 * record's id), title, des, createtime}.</li>
 * </ul>
 */
final class ServiceApi {

	/** Newest first: createtime, then id, both descending. */
	static final Comparator<JsonObject> NEWEST = Comparator
			.comparing((JsonObject m) -> Store.s(m, "createtime"))
			.thenComparingInt(m -> HomeApi.number(Store.s(m, "id"))).reversed();

	private ServiceApi() {
	}

	static void register(ApiServer server) {
		server.paths.put("System/get704Message", ServiceApi::get704Message);
		server.paths.put("System/set704MessageStatus", ServiceApi::set704MessageStatus);
		server.paths.put("System/delete704Message", ServiceApi::delete704Message);
		server.appApi.put("get_qq_kefu", ServiceApi::getQqKefu);
		server.appApi.put("JingXingPush", ServiceApi::jingXingPush);
	}

	/**
	 * System/get704Message {"data":{"uid":N,"page":P}}: page P of the user's messages, newest
	 * first, {"status":"success","msg":"P|pages","content":[{id,title,content,createtime,status}]}.
	 */
	static Reply get704Message(Call call) {
		List<JsonObject> mine = new ArrayList<>(call.store.where("service_messages", "uid", call.str("uid")));
		mine.sort(NEWEST);
		int page = Math.max(1, call.num("page", 1));
		int pages = Math.max(1, (mine.size() + Reply.PAGE - 1) / Reply.PAGE);
		JsonArray content = new JsonArray();
		for (JsonObject m : Reply.page(mine, page)) {
			JsonObject o = new JsonObject();
			for (String key : new String[] {"id", "title", "content", "createtime", "status"}) {
				o.addProperty(key, Store.s(m, key));
			}
			content.add(o);
		}
		JsonObject o = new JsonObject();
		o.addProperty("status", "success");
		o.addProperty("msg", page + "|" + pages);
		o.add("content", content);
		return Reply.json(o);
	}

	/** System/set704MessageStatus {"data":{"id":"N"}}: marks it read, {"datas":"success"}, or "fail". */
	static Reply set704MessageStatus(Call call) {
		JsonObject m = call.store.find("service_messages", "id", call.str("id"));
		if (m == null) {
			return Reply.datas("fail");
		}
		m.addProperty("status", "1");
		return Reply.datas("success");
	}

	/** System/delete704Message {"data":{"id":N}}: {"status":"success"} once removed, else "fail". */
	static Reply delete704Message(Call call) {
		JsonObject m = call.store.find("service_messages", "id", call.str("id"));
		JsonObject o = new JsonObject();
		o.addProperty("status", m != null && call.store.table("service_messages").remove(m) ? "success" : "fail");
		return Reply.json(o);
	}

	/** get_qq_kefu {username, password, cityid}: the city's agents, {"datas":{"content":[{name,qq,img}]}}. */
	static Reply getQqKefu(Call call) {
		JsonArray content = new JsonArray();
		for (JsonObject agent : call.store.where("qq_kefu", "city", call.str("cityid"))) {
			JsonObject o = new JsonObject();
			o.addProperty("name", Store.s(agent, "name"));
			o.addProperty("qq", Store.s(agent, "qq"));
			o.addProperty("img", Store.s(agent, "img"));
			content.add(o);
		}
		JsonObject datas = new JsonObject();
		datas.add("content", content);
		return Reply.datas(datas);
	}

	/** JingXingPush: the curated pushes, newest first, {"datas":[{typeid,url,title,createtime,des}]}. */
	static Reply jingXingPush(Call call) {
		List<JsonObject> pushes = new ArrayList<>(call.store.table("pushes"));
		pushes.sort(NEWEST);
		JsonArray datas = new JsonArray();
		for (JsonObject p : pushes) {
			JsonObject o = new JsonObject();
			for (String key : new String[] {"typeid", "url", "title", "createtime", "des"}) {
				o.addProperty(key, Store.s(p, key));
			}
			datas.add(o);
		}
		return Reply.datas(datas);
	}
}
