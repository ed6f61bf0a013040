// Stands in for the app's PHP API server: one request as a handler sees it.
package com.zalmebex.job.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The form fields, the JSON of the field msg (an empty object when msg is empty or not JSON),
 * its "data" object, and the key/value pairs after the path's action (token/t, id/n).
 */
public final class Call {

	final Store store;
	final Map<String, String> form;
	final JsonObject msg;
	final JsonObject data;
	final Map<String, String> params = new HashMap<>();

	Call(Store store, Map<String, String> form, List<String> rest) {
		this.store = store;
		this.form = form;
		this.msg = parse(form.get("msg"));
		JsonElement d = msg.get("data");
		this.data = d != null && d.isJsonObject() ? d.getAsJsonObject() : new JsonObject();
		for (int i = 0; i + 1 < rest.size(); i += 2) {
			params.put(rest.get(i), rest.get(i + 1));
		}
	}

	private static JsonObject parse(String text) {
		if (text == null || text.trim().isEmpty()) {
			return new JsonObject();
		}
		try {
			JsonElement e = JsonParser.parseString(text.trim());
			return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
		} catch (RuntimeException e) {
			return new JsonObject();
		}
	}

	/** msg.Func, or "". */
	String func() {
		return Store.s(msg, "Func");
	}

	/** data.key as text ("" when missing or null); numbers and quoted numbers alike. */
	String str(String key) {
		return Store.s(data, key);
	}

	/** data.key as an int, or def when missing or not a number. */
	int num(String key, int def) {
		try {
			return Integer.parseInt(str(key).trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}
}
