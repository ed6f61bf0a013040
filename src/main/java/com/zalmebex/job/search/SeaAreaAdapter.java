/*
 * Supplies only the label for each district option, its name; list handling and getItem come from
 * NameListAdapter.
 */
package com.zalmebex.job.search;

import android.content.Context;

import com.zalmebex.job.adapter.NameListAdapter;
import com.zalmebex.job.model.response.AreaInfo;

import java.util.List;

/**
 * Area choices in the search screen popup (SearchActivity). getItem returns the AreaInfo.
 */
public class SeaAreaAdapter extends NameListAdapter<AreaInfo> {

	public SeaAreaAdapter(Context context, List<AreaInfo> datas) {
		super(context, datas);
	}

	/**
	 * Reads the name without a null check, so the list must hold no null items.
	 */
	@Override
	protected String nameOf(AreaInfo item) {
		return item.getName();
	}

}
