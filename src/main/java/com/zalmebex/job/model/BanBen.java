/*
 * Holds a version's id, name and list of BanBenColor, filled once by the JSON constructor, with
 * each colour built from its own element of the colors array. Because the type is Serializable,
 * BanBenColor must be serializable too for colors to be written.
 */
package com.zalmebex.job.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 版本 (version) of an exchange product, with the colours it comes in. The same keys serve the
 * JSON constructor and Gson: id, name and colors.
 */
public class BanBen implements Serializable {

	private String id;
	private String name;
	private List<BanBenColor> colors;

	/**
	 * Reads id, name and colors in that order. A missing key leaves that field and the later ones
	 * null.
	 */
	public BanBen(JSONObject banben) {
		try {
			id = banben.getString("id");
			name = banben.getString("name");
			JSONArray colorarray = banben.getJSONArray("colors");
			// The list is made only after colors is found, so a missing or non-array colors key
			// leaves getColors null rather than empty. A bad element partway through stops the
			// loop and keeps the colours read so far.
			colors = new ArrayList<BanBenColor>();
			for (int i = 0; i < colorarray.length(); i++) {
				colors.add(new BanBenColor(colorarray.getJSONObject(i)));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public List<BanBenColor> getColors() {
		return colors;
	}

}
