// Stands in for the app's PHP API server: the exchange products' web pages shown in WebViews.
package com.zalmebex.job.stub;

import com.google.gson.JsonObject;

final class ProductPages {

	private ProductPages() {
	}

	static void register(ApiServer server) {
		server.pages.put("Huangou/app_appproduct", call -> page(call, "content"));
		server.pages.put("Huangou/app_appcanshu", call -> page(call, "canshu"));
	}

	/** /index.php/Home/Huangou/<page>/id/N: the product's introduction or parameters as HTML; 404 when unknown. */
	static Reply page(Call call, String field) {
		JsonObject product = call.store.find("products", "id", call.params.getOrDefault("id", ""));
		if (product == null) {
			return Reply.error(404, "no product " + call.params.get("id"));
		}
		return Reply.html(Store.s(product, "name"), Store.s(product, field));
	}
}
