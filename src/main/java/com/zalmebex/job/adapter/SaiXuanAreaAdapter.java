/*
 * Shows Area names in NameListAdapter's default text row with MARK_NONE; getItem returns the Area
 * itself, from which a caller can take its id.
 */
package com.zalmebex.job.adapter;

import android.content.Context;

import com.zalmebex.job.model.Area;

import java.util.List;

/**
 * Area filter list (JianZhiliebiaoActivity) and area list of the city picker
 * (XuanZheChengshiActivity): one area name per row.
 */
public class SaiXuanAreaAdapter extends NameListAdapter<Area> {

	public SaiXuanAreaAdapter(Context context, List<Area> datas) {
		super(context, datas);
	}

	@Override
	protected String nameOf(Area item) {
		return item.getName();
	}

}
