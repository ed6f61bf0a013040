// Stands in for the app's PHP API server: the goods exchanged for hours of work (换购): lists,
// search, detail, applications, favourites, comments and the exchange home's ads.
package com.zalmebex.job.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

/**
 * Tables:
 * <ul>
 * <li>products: {id, city, type_id (2 phones, 3 computers/tablets, 4 cameras, 5 smart digital,
 * 6 vehicles, 7 other), type, name, month_jz (hours a month, 12 months), unit, price, kc,
 * is_tuijian, is_hot, status ("1" on sale), hits, xiaoliang (sales), createtime, content, canshu,
 * default_img {...}, banben [{id, name, colors [{id, banbenid, name, f0, price}]}]}.</li>
 * <li>exchanges: applications {id, uid, productid, banbenid, colorid, status ("0" applied,
 * "1" under way, "2" done), alery_hour, need_hour, delete_bs, createtime}.</li>
 * <li>product_collections: favourite goods {id, uid, productid, createtime}.</li>
 * <li>product_comments: comments on goods {id, pid, uid, name, manyidu ("0" satisfied, "1"
 * average, "2" bad), des, createtime}.</li>
 * <li>news: the exchange home's ads {id, type, sort, title, app_pics, url, typeid ("1": url is a
 * product id)}.</li>
 * </ul>
 * The two generations of the app's screens read the lists differently: BuyListActivity sends
 * getHuangou a page index and price codes 0..7, HuanGouliebiaoActivity (which alone sends renqi)
 * an item offset and price codes 0..5. Each gets what its own code reads.
 */
final class GoodsApi {

	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	/** Price bands of BuyList and Seacher/product (codes 2..7): [from, to) yuan. */
	private static final int[][] BANDS = {{0, 1000}, {1000, 2000}, {2000, 3000}, {3000, 4000}, {4000, 5000},
			{5000, Integer.MAX_VALUE}};
	/** Price bands of HuanGouliebiaoActivity (codes 2..5): 1000元以下, 2000~3000, 3000~4000, 5000以上. */
	private static final int[][] OLD_BANDS = {{0, 1000}, {2000, 3000}, {3000, 4000}, {5000, Integer.MAX_VALUE}};
	/** Seacher/product ptype 1..5 (手机通讯, 电脑平板, 相机单反, 交通工具, 其他) as type_id. */
	private static final String[] PTYPES = {"2", "3", "4", "6", "7"};

	static final Comparator<JsonObject> ID = Comparator.comparingInt(p -> num(p, "id"));
	static final Comparator<JsonObject> NEWEST = Comparator
			.comparing((JsonObject p) -> Store.s(p, "createtime")).reversed().thenComparing(ID);
	static final Comparator<JsonObject> SALES = Comparator.comparingInt((JsonObject p) -> num(p, "xiaoliang"));
	static final Comparator<JsonObject> HITS = Comparator.comparingInt((JsonObject p) -> num(p, "hits"));
	static final Comparator<JsonObject> PRICE = Comparator.comparingInt((JsonObject p) -> num(p, "price"));
	static final Comparator<JsonObject> TIME_ASC = Comparator.comparing((JsonObject p) -> Store.s(p, "createtime"));
	/** Best value: the most yuan of goods per hour of work (price / (month_jz × 12)), first. */
	static final Comparator<JsonObject> WORTH = Comparator.comparingDouble(GoodsApi::perHour).reversed()
			.thenComparing(ID);

	private GoodsApi() {
	}

	static void register(ApiServer server) {
		server.appApi.put("getNewHuangou", GoodsApi::getNewHuangou);
		server.appApi.put("getHuangou", GoodsApi::getHuangou);
		server.appApi.put("getHuangouSearch", GoodsApi::getHuangouSearch);
		server.appApi.put("getHotHuangou", call -> list(call, SALES.reversed().thenComparing(ID)));
		server.appApi.put("getZuizhiHuangou", call -> list(call, WORTH));
		server.appApi.put("getHuangouById", GoodsApi::getHuangouById);
		server.appApi.put("HuangouShenqing", GoodsApi::huangouShenqing);
		server.appApi.put("addProductCollection", GoodsApi::addProductCollection);
		server.appApi.put("getProPingjia", GoodsApi::getProPingjia);
		server.appApi.put("news", GoodsApi::news);
		server.paths.put("Exchange/hotExchange", call -> paged(call, SALES.reversed().thenComparing(ID), p -> true));
		server.paths.put("Exchange/worthExchange", call -> paged(call, WORTH, p -> true));
		server.paths.put("Seacher/product", GoodsApi::product);
		server.pages.put("Huangou/app_getproduct", call -> ProductPages.page(call, "content"));
	}

	static int num(JsonObject o, String key) {
		return HomeApi.number(Store.s(o, key));
	}

	static double perHour(JsonObject p) {
		return num(p, "price") / (Math.max(1, num(p, "month_jz")) * 12.0);
	}

	static int pages(int items) {
		return (items + Reply.PAGE - 1) / Reply.PAGE;
	}

	/** The goods on sale in the city (every city when the call names none). */
	static List<JsonObject> goods(Call call) {
		String city = call.str("cityid");
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject p : call.store.table("products")) {
			if ("1".equals(Store.s(p, "status")) && (city.isEmpty() || city.equals(Store.s(p, "city")))) {
				out.add(p);
			}
		}
		return out;
	}

	/** A product as the app's HuanGou reads it; leftpage (pages after this one) when not null. */
	static JsonObject item(JsonObject p, Integer leftpage) {
		JsonObject o = p.deepCopy();
		if (leftpage != null) {
			o.addProperty("leftpage", String.valueOf(leftpage));
		}
		return o;
	}

	static JsonArray items(List<JsonObject> goods, Integer leftpage) {
		JsonArray a = new JsonArray();
		for (JsonObject p : goods) {
			a.add(item(p, leftpage));
		}
		return a;
	}

	/** Whether the price lies in band code of bands (codes from 2); other codes: no band. */
	static boolean inBand(JsonObject p, int code, int[][] bands) {
		if (code < 2 || code - 2 >= bands.length) {
			return true;
		}
		int price = num(p, "price");
		return price >= bands[code - 2][0] && price < bands[code - 2][1];
	}

	/** Category: 0 all, 1 platform picks (is_tuijian), else type_id. */
	static boolean ofType(JsonObject p, int type) {
		return type == 0 || (type == 1 ? "1".equals(Store.s(p, "is_tuijian")) : String.valueOf(type).equals(Store.s(p, "type_id")));
	}

	/** Name or category holds the keyword (any case); an empty keyword matches all. */
	static boolean matches(JsonObject p, String keyword) {
		String k = keyword.trim().toLowerCase(Locale.ROOT);
		return k.isEmpty() || Store.s(p, "name").toLowerCase(Locale.ROOT).contains(k)
				|| Store.s(p, "type").toLowerCase(Locale.ROOT).contains(k);
	}

	/** getNewHuangou [{cityid}]: all the city's goods, newest first, {"error":"0","datas":[...]}. */
	static Reply getNewHuangou(Call call) {
		List<JsonObject> goods = goods(call);
		goods.sort(NEWEST);
		return Reply.errorDatas("0", items(goods, null));
	}

	/** getHotHuangou / getZuizhiHuangou {cityid}: the whole city list in the given order. */
	static Reply list(Call call, Comparator<JsonObject> order) {
		List<JsonObject> goods = goods(call);
		goods.sort(order);
		return Reply.errorDatas("0", items(goods, null));
	}

	/**
	 * getHuangou {cityid, type, time, price, xiaoliang, pos[, renqi]}.
	 * <p>
	 * BuyListActivity (no renqi): pos is the page index from 0; price 2..7 is a band; the order is
	 * sales when xiaoliang is 0 (high first) or 1, else price when price is 0 (low first) or 1,
	 * else time (0 newest first, 1 oldest first); 800 and 10 mean "not chosen". Items carry
	 * leftpage, the pages after this one.
	 * <p>
	 * HuanGouliebiaoActivity (renqi sent): pos is the number of items the screen holds; price 2..5
	 * is a band; the order is sales, then popularity (hits), then price (0/1), then time, each 0
	 * the first way named above.
	 */
	static Reply getHuangou(Call call) {
		boolean old = call.data.has("renqi");
		int type = call.num("type", 0), time = call.num("time", 0), price = call.num("price", 0);
		int xiaoliang = call.num("xiaoliang", 0), pos = Math.max(0, call.num("pos", 0));
		List<JsonObject> goods = new ArrayList<>();
		for (JsonObject p : goods(call)) {
			if (ofType(p, type) && inBand(p, price, old ? OLD_BANDS : BANDS)) {
				goods.add(p);
			}
		}
		Comparator<JsonObject> byTime = time == 1 ? TIME_ASC : TIME_ASC.reversed();
		Comparator<JsonObject> bySales = xiaoliang == 1 ? SALES : SALES.reversed();
		Comparator<JsonObject> byPrice = price == 1 ? PRICE.reversed() : PRICE;
		if (old) {
			int renqi = call.num("renqi", 0);
			Comparator<JsonObject> order = bySales.thenComparing(renqi == 1 ? HITS : HITS.reversed());
			if (price == 0 || price == 1) {
				order = order.thenComparing(byPrice);
			}
			goods.sort(order.thenComparing(byTime).thenComparing(ID));
			List<JsonObject> slice = goods.subList(Math.min(pos, goods.size()), Math.min(pos + Reply.PAGE, goods.size()));
			return Reply.errorDatas("0", items(slice, null));
		}
		Comparator<JsonObject> order = xiaoliang == 0 || xiaoliang == 1 ? bySales
				: price == 0 || price == 1 ? byPrice : byTime;
		goods.sort(order.thenComparing(ID));
		return Reply.errorDatas("0", items(Reply.page(goods, pos + 1), Math.max(0, pages(goods.size()) - pos - 1)));
	}

	/**
	 * getHuangouSearch {cityid, keywords[, page from 1, lantitude, longitude, type]}: the city's
	 * goods whose name or category holds the keywords, newest first, a page (the first when none
	 * is named) with leftpage on each item.
	 */
	static Reply getHuangouSearch(Call call) {
		List<JsonObject> goods = new ArrayList<>();
		for (JsonObject p : goods(call)) {
			if (matches(p, call.str("keywords"))) {
				goods.add(p);
			}
		}
		goods.sort(NEWEST);
		int page = Math.max(1, call.num("page", 1));
		return Reply.errorDatas("0", items(Reply.page(goods, page), Math.max(0, pages(goods.size()) - page)));
	}

	/** {"status":"success","msg":"page|pages","content":[...]}: page of the city's goods that pass. */
	static Reply paged(Call call, Comparator<JsonObject> order, Predicate<JsonObject> filter) {
		List<JsonObject> goods = new ArrayList<>();
		for (JsonObject p : goods(call)) {
			if (filter.test(p)) {
				goods.add(p);
			}
		}
		goods.sort(order);
		int page = Math.max(1, call.num("page", 1));
		JsonObject o = new JsonObject();
		o.addProperty("status", "success");
		o.addProperty("msg", page + "|" + Math.max(1, pages(goods.size())));
		o.add("content", items(Reply.page(goods, page), null));
		return Reply.json(o);
	}

	/**
	 * Seacher/product {cityid, ptype, xiaoliang, jiage, sorting, page, keyword} (SearchActivity's
	 * goods filters): ptype 1..5 a category (0 all), jiage 2..7 a price band, keyword in the name or
	 * category. Order: sorting 1 newest, 2 best selling, 3 most viewed ("you may like"), then sales
	 * (xiaoliang 0 high first, 1 low first), then price when jiage is 0 (low first) or 1.
	 */
	static Reply product(Call call) {
		int ptype = call.num("ptype", 0), jiage = call.num("jiage", 0), sorting = call.num("sorting", 0);
		String type = ptype >= 1 && ptype <= PTYPES.length ? PTYPES[ptype - 1] : "";
		String keyword = call.str("keyword");
		Comparator<JsonObject> order = call.num("xiaoliang", 0) == 1 ? SALES : SALES.reversed();
		if (jiage == 0 || jiage == 1) {
			order = order.thenComparing(jiage == 1 ? PRICE.reversed() : PRICE);
		}
		if (sorting == 1) {
			order = NEWEST.thenComparing(order);
		} else if (sorting == 2) {
			order = SALES.reversed().thenComparing(order);
		} else if (sorting == 3) {
			order = HITS.reversed().thenComparing(order);
		}
		return paged(call, order.thenComparing(ID), p -> (type.isEmpty() || type.equals(Store.s(p, "type_id")))
				&& inBand(p, jiage, BANDS) && matches(p, keyword));
	}

	/** getHuangouById {id}: {"error":"0","datas":{product}}, or error "1" when there is none. */
	static Reply getHuangouById(Call call) {
		JsonObject p = call.store.find("products", "id", call.str("id"));
		return p == null ? Reply.errorDatas("1", JsonNull.INSTANCE) : Reply.errorDatas("0", item(p, null));
	}

	/** {"error":"0","datas":"<text>"}. */
	static Reply answer(String text) {
		return Reply.errorDatas("0", new JsonPrimitive(text));
	}

	/** The user whose account and password the call carries, or null. */
	static JsonObject signedIn(Call call) {
		JsonObject user = call.store.user(call.str("username"));
		return user != null && Store.s(user, "password").equals(call.str("password")) ? user : null;
	}

	static boolean live(JsonObject exchange) {
		return !"1".equals(Store.s(exchange, "delete_bs"));
	}

	/**
	 * HuangouShenqing {username, password, proid, banbenid, colorid}: {"error":"0","datas":...}
	 * "exist" (the user applied for this product and it is not done), "notfill" (the profile lacks
	 * what applying needs), "huangouing" (another exchange is under way), "success" (an exchange
	 * with status "0" is added, 12 months of month_jz hours to work), or "fail" (wrong account or
	 * no such product).
	 */
	static Reply huangouShenqing(Call call) {
		JsonObject user = signedIn(call);
		JsonObject product = call.store.find("products", "id", call.str("proid"));
		if (user == null || product == null) {
			return answer("fail");
		}
		String uid = Store.s(user, "id");
		boolean underWay = false;
		for (JsonObject e : call.store.where("exchanges", "uid", uid)) {
			String status = Store.s(e, "status");
			if (live(e) && Store.s(e, "productid").equals(Store.s(product, "id"))
					&& (status.equals("0") || status.equals("1"))) {
				return answer("exist");
			}
			underWay |= live(e) && status.equals("1");
		}
		if (!AccountApi.profileComplete(user)) {
			return answer("notfill");
		}
		if (underWay) {
			return answer("huangouing");
		}
		JsonObject e = new JsonObject();
		e.addProperty("id", call.store.nextId("exchanges"));
		e.addProperty("uid", uid);
		e.addProperty("productid", Store.s(product, "id"));
		e.addProperty("banbenid", call.str("banbenid"));
		e.addProperty("colorid", call.str("colorid"));
		e.addProperty("status", "0");
		e.addProperty("alery_hour", "0");
		e.addProperty("need_hour", String.valueOf(num(product, "month_jz") * 12));
		e.addProperty("delete_bs", "0");
		e.addProperty("createtime", LocalDateTime.now().format(TIME));
		call.store.table("exchanges").add(e);
		return answer("success");
	}

	/**
	 * addProductCollection {username, password, proid}: {"error":"0","datas":"success"} once kept,
	 * "exist" when the user has it already, "fail" (wrong account or no such product).
	 */
	static Reply addProductCollection(Call call) {
		JsonObject user = signedIn(call);
		JsonObject product = call.store.find("products", "id", call.str("proid"));
		if (user == null || product == null) {
			return answer("fail");
		}
		String uid = Store.s(user, "id"), pid = Store.s(product, "id");
		for (JsonObject c : call.store.where("product_collections", "uid", uid)) {
			if (Store.s(c, "productid").equals(pid)) {
				return answer("exist");
			}
		}
		JsonObject c = new JsonObject();
		c.addProperty("id", call.store.nextId("product_collections"));
		c.addProperty("uid", uid);
		c.addProperty("productid", pid);
		c.addProperty("createtime", LocalDateTime.now().format(TIME));
		call.store.table("product_collections").add(c);
		return answer("success");
	}

	/** getProPingjia {pid}: the product's comments, newest first, {"datas":[{name, manyidu, des}]}. */
	static Reply getProPingjia(Call call) {
		List<JsonObject> comments = new ArrayList<>(call.store.where("product_comments", "pid", call.str("pid")));
		comments.sort(NEWEST);
		JsonArray datas = new JsonArray();
		for (JsonObject c : comments) {
			JsonObject o = new JsonObject();
			for (String key : new String[] {"name", "manyidu", "des"}) {
				o.addProperty(key, Store.s(c, key));
			}
			datas.add(o);
		}
		return Reply.datas(datas);
	}

	/** news {"Model":"Experience","data":{"type":T}}: the ads of type T by their sort, {"datas":[{id (a number), title, app_pics, url, typeid}]}. */
	static Reply news(Call call) {
		List<JsonObject> ads = new ArrayList<>(call.store.where("news", "type", call.str("type")));
		ads.sort(Comparator.comparingInt(a -> num(a, "sort")));
		JsonArray datas = new JsonArray();
		for (JsonObject ad : ads) {
			JsonObject o = new JsonObject();
			o.addProperty("id", num(ad, "id"));
			for (String key : new String[] {"title", "app_pics", "url", "typeid"}) {
				o.addProperty(key, Store.s(ad, key));
			}
			datas.add(o);
		}
		return Reply.datas(datas);
	}
}
