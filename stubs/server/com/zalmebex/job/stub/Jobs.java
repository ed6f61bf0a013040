// Stands in for the app's PHP API server: part-time jobs and internships as the replies show them.
package com.zalmebex.job.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Map;

/**
 * A row of the table jobs holds the job's own fields (type "1" part-time / "2" internship, sid =
 * company id, province/city/area/zhiweiid ids, dates "yyyy-MM-dd HH:mm:ss", payments 0 daily /
 * 1 weekly / 2 monthly, labels "a|b"). The replies add the names and the counts.
 */
final class Jobs {

	/** Where the app loads job pictures (f0) from. */
	static final String IMG_HOST = "http://api.parttime.example/";

	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	private static final String[] PAY = {"日结", "周结", "月结"};

	private Jobs() {
	}

	/** Still open for sign-up: the sign-up end (bm_e_time) is still to come. */
	static boolean open(JsonObject job) {
		try {
			return LocalDateTime.now().isBefore(LocalDateTime.parse(Store.s(job, "bm_e_time"), TIME));
		} catch (DateTimeParseException e) {
			return true;
		}
	}

	/**
	 * "<status>|<pay label>|<label>|<label>": status 报名中 (open) or 已过期 (expired), then how
	 * it pays and the job's labels, four parts at most.
	 */
	static String tags(JsonObject job) {
		StringBuilder tags = new StringBuilder(open(job) ? "报名中" : "已过期");
		int parts = 1;
		try {
			tags.append('|').append(PAY[Integer.parseInt(Store.s(job, "payments")) % 3]);
			parts++;
		} catch (NumberFormatException e) {
			// no pay label
		}
		for (String label : Store.s(job, "labels").split("\\|")) {
			if (!label.isEmpty() && parts < 4) {
				tags.append('|').append(label);
				parts++;
			}
		}
		return tags.toString();
	}

	/** The whole record, with every key the app's JianZhi reads (names, counts, pay, tags added). */
	static JsonObject view(Store store, JsonObject job) {
		JsonObject v = new JsonObject();
		for (Map.Entry<String, JsonElement> e : job.entrySet()) {
			if (!e.getKey().equals("labels")) {
				v.add(e.getKey(), e.getValue().deepCopy());
			}
		}
		String id = Store.s(job, "id");
		String expired = open(job) ? "-1" : "1";
		JsonObject company = store.find("companies", "id", Store.s(job, "sid"));
		v.addProperty("isexpired", expired);
		v.addProperty("bm_expired", expired);
		v.addProperty("companyname", Store.s(company, "name"));
		v.addProperty("company", Store.s(company, "name"));
		v.addProperty("zhiweiname", Store.s(store.find("positions", "id", Store.s(job, "zhiweiid")), "name"));
		v.addProperty("provincename", Store.s(store.find("provinces", "id", Store.s(job, "province")), "name"));
		v.addProperty("cityname", Store.s(store.find("cities", "id", Store.s(job, "city")), "name"));
		v.addProperty("areaname", Store.s(store.find("areas", "id", Store.s(job, "area")), "name"));
		v.addProperty("pay", Store.s(job, "money") + Store.s(job, "money_des"));
		int applied = 0, hired = 0;
		for (JsonObject a : store.where("applications", "jobid", id)) {
			applied++;
			if ("1".equals(Store.s(a, "status"))) {
				hired++;
			}
		}
		v.addProperty("baomingrenshu", String.valueOf(applied));
		v.addProperty("luqurenshu", String.valueOf(hired));
		v.addProperty("tags", tags(job));
		return v;
	}

	/**
	 * A list item as the app's FireJob reads it: flat keys (jid or sxid, sign "j"/"s", f0 as a full
	 * URL, company, isexpired, pay, tags) over the whole record under "detail".
	 */
	static JsonObject fireJob(Store store, JsonObject job) {
		JsonObject detail = view(store, job);
		boolean shixi = "2".equals(Store.s(job, "type"));
		String f0 = Store.s(job, "f0");
		JsonObject f = new JsonObject();
		f.addProperty("id", Store.s(job, "id"));
		f.addProperty(shixi ? "sxid" : "jid", Store.s(job, "id"));
		f.addProperty("sign", shixi ? "s" : "j");
		f.addProperty("name", Store.s(job, "name"));
		f.addProperty("f0", f0.isEmpty() || f0.startsWith("http:") ? f0 : IMG_HOST + f0);
		f.addProperty("gz_b_time", Store.s(job, "gz_b_time"));
		f.addProperty("gz_e_time", Store.s(job, "gz_e_time"));
		f.addProperty("company", Store.s(detail, "companyname"));
		f.addProperty("isexpired", Store.s(detail, "isexpired"));
		f.addProperty("pay", Store.s(detail, "pay"));
		f.addProperty("zhiweiid", Store.s(job, "zhiweiid"));
		f.addProperty("tags", Store.s(detail, "tags"));
		f.add("detail", detail);
		return f;
	}
}
