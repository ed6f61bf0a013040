/*
 * Lists each price range string unchanged in the default text row; getItem returns the string
 * itself, and no row is highlighted.
 */
package com.zalmebex.job.adapter;

import android.content.Context;

import java.util.List;

/**
 * Price range filter list of the job list screen (JianZhiliebiaoActivity): one range per row.
 */
public class SaiXuanJiageAdapter extends NameListAdapter<String> {

	public SaiXuanJiageAdapter(Context context, List<String> datas) {
		super(context, datas);
	}

	@Override
	protected String nameOf(String item) {
		return item;
	}

}
