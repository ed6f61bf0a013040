/*
 * Supplies only the label for each position option, its name; list handling and getItem come from
 * NameListAdapter.
 */
package com.zalmebex.job.search;

import android.content.Context;

import com.zalmebex.job.adapter.NameListAdapter;
import com.zalmebex.job.model.response.PositionInfo;

import java.util.List;

/**
 * Position choices in the search screen popup (SearchActivity). getItem returns the PositionInfo.
 */
public class SeaPositionAdapter extends NameListAdapter<PositionInfo> {

	public SeaPositionAdapter(Context context, List<PositionInfo> datas) {
		super(context, datas);
	}

	/**
	 * Reads the name without a null check, so the list must hold no null items.
	 */
	@Override
	protected String nameOf(PositionInfo item) {
		return item.getName();
	}

}
