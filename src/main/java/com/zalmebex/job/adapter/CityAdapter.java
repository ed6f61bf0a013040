/*
 * Shows City names through NameListAdapter with the plain text row and MARK_TEXT, so the position
 * given to setSelectItem turns blue and the rest dark grey.
 */
package com.zalmebex.job.adapter;

import android.content.Context;

import com.zalmebex.job.R;
import com.zalmebex.job.model.City;

import java.util.List;

/**
 * City list of the city picker (DingWeiActivity): one city name per row, the one given to
 * setSelectItem in blue.
 */
public class CityAdapter extends NameListAdapter<City> {

	public CityAdapter(Context context, List<City> datas) {
		super(context, datas, R.layout.item_select_text, R.id.tv_select_name, MARK_TEXT);
	}

	@Override
	protected String nameOf(City item) {
		return item.getName();
	}

}
