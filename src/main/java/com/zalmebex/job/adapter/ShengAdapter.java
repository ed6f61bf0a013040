/*
 * Shows each Sheng's name in the default text row of NameListAdapter; no row is highlighted, and
 * getItem returns the Sheng.
 */
package com.zalmebex.job.adapter;

import android.content.Context;

import com.zalmebex.job.model.Sheng;

import java.util.List;

/**
 * Province list of the province/city/area picker (XuanZheChengshiActivity): one name per row.
 */
public class ShengAdapter extends NameListAdapter<Sheng> {

	public ShengAdapter(Context context, List<Sheng> datas) {
		super(context, datas);
	}

	@Override
	protected String nameOf(Sheng item) {
		return item.getName();
	}

}
