// Stands in for the app's PHP API server: the reply shapes the app parses.
package com.zalmebex.job.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** A status code, a content type and a body. JSON goes out without a byte-order mark. */
public final class Reply {

	/** Items per page of every list. */
	static final int PAGE = 10;

	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

	final int code;
	final String type;
	final byte[] body;

	private Reply(int code, String type, String body) {
		this(code, type, body.getBytes(StandardCharsets.UTF_8));
	}

	private Reply(int code, String type, byte[] body) {
		this.code = code;
		this.type = type;
		this.body = body;
	}

	static Reply json(JsonElement e) {
		return new Reply(200, "application/json; charset=utf-8", GSON.toJson(e));
	}

	/** {"datas":value}; a String value goes out as a JSON string. */
	static Reply datas(JsonElement value) {
		JsonObject o = new JsonObject();
		o.add("datas", value);
		return json(o);
	}

	static Reply datas(String value) {
		return datas(new JsonPrimitive(value));
	}

	/** {"error":error,"datas":datas}. */
	static Reply errorDatas(String error, JsonElement datas) {
		JsonObject o = new JsonObject();
		o.addProperty("error", error);
		o.add("datas", datas);
		return json(o);
	}

	/** {"status":status,"content":content}. */
	static Reply status(String status, JsonElement content) {
		JsonObject o = new JsonObject();
		o.addProperty("status", status);
		o.add("content", content);
		return json(o);
	}

	static Reply html(String title, String body) {
		return new Reply(200, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
				+ "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>"
				+ title.replace("&", "&amp;").replace("<", "&lt;") + "</title></head><body>" + body
				+ "</body></html>");
	}

	/** A picture, its type from its file name. */
	static Reply picture(String name, byte[] data) {
		String type = URLConnection.guessContentTypeFromName(name);
		return new Reply(200, type != null ? type : "application/octet-stream", data);
	}

	static Reply error(int code, String text) {
		return new Reply(code, "text/plain; charset=utf-8", text);
	}

	/** Page number page (1-based) of all, PAGE items a page. */
	static <T> List<T> page(List<T> all, int page) {
		int from = Math.min(all.size(), Math.max(0, page - 1) * PAGE);
		return all.subList(from, Math.min(all.size(), from + PAGE));
	}
}
