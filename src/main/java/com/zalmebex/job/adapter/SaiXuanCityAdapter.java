/*
 * Lists plain strings unchanged in NameListAdapter's default text row; the chosen position is
 * stored but never highlighted.
 */
package com.zalmebex.job.adapter;

import android.content.Context;

import java.util.List;

/**
 * City name matches under the city picker (DingWeiActivity): one name per row.
 */
public class SaiXuanCityAdapter extends NameListAdapter<String> {

	public SaiXuanCityAdapter(Context context, List<String> datas) {
		super(context, datas);
	}

	@Override
	protected String nameOf(String item) {
		return item;
	}

}
