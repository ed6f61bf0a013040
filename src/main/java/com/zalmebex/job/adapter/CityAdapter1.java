/*
 * Shows City names in the default text row with MARK_NONE, so a chosen position is stored but rows
 * never change colour.
 */
package com.zalmebex.job.adapter;

import android.content.Context;

import com.zalmebex.job.model.City;

import java.util.List;

/**
 * City list of the province/city/area picker (XuanZheChengshiActivity): one city name per row.
 */
public class CityAdapter1 extends NameListAdapter<City> {

	public CityAdapter1(Context context, List<City> datas) {
		super(context, datas);
	}

	@Override
	protected String nameOf(City item) {
		return item.getName();
	}

}
