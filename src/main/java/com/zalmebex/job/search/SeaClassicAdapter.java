/*
 * Supplies only the label for each work type option, its name; list handling and getItem come from
 * NameListAdapter, and the id stays on the item.
 */
package com.zalmebex.job.search;

import android.content.Context;

import com.zalmebex.job.adapter.NameListAdapter;
import com.zalmebex.job.model.request.ClassicInfo;

import java.util.List;

/**
 * Work type choices (all / part-time / internship) in the search screen popup (SearchActivity).
 * getItem returns the ClassicInfo.
 */
public class SeaClassicAdapter extends NameListAdapter<ClassicInfo> {

	public SeaClassicAdapter(Context context, List<ClassicInfo> datas) {
		super(context, datas);
	}

	/**
	 * Reads the name without a null check, so the list must hold no null items.
	 */
	@Override
	protected String nameOf(ClassicInfo item) {
		return item.getName();
	}

}
