/*
 * Shows PositionInfo names as grid cells through NameListAdapter; with MARK_CELL, the cell at the
 * stored selection turns white on blue once the caller calls notifyDataSetChanged.
 */
package com.zalmebex.job.jianzhi;

import android.content.Context;

import com.zalmebex.job.R;
import com.zalmebex.job.adapter.NameListAdapter;
import com.zalmebex.job.model.response.PositionInfo;

import java.util.List;

/**
 * Position grid of the job filter popup (PartTimeListActivity); setSeclection marks the chosen
 * cell. getItem returns the PositionInfo.
 */
public class PositionAdapter extends NameListAdapter<PositionInfo> {

	public PositionAdapter(Context context, List<PositionInfo> datas) {
		super(context, datas, R.layout.item_select_grid, R.id.tv_title, MARK_CELL);
	}

	@Override
	protected String nameOf(PositionInfo item) {
		return item.getName();
	}

}
