/*
 * Shows AreaInfo names as grid cells through NameListAdapter with MARK_CELL, so the stored
 * selection is drawn white on blue after the caller notifies.
 */
package com.zalmebex.job.jianzhi;

import android.content.Context;

import com.zalmebex.job.R;
import com.zalmebex.job.adapter.NameListAdapter;
import com.zalmebex.job.model.response.AreaInfo;

import java.util.List;

/**
 * Area grid of the job filter popup (PartTimeListActivity); setSeclection marks the chosen cell.
 * getItem returns the AreaInfo.
 */
public class AreaAdapter extends NameListAdapter<AreaInfo> {

	public AreaAdapter(Context context, List<AreaInfo> datas) {
		super(context, datas, R.layout.item_select_grid, R.id.tv_title, MARK_CELL);
	}

	@Override
	protected String nameOf(AreaInfo item) {
		return item.getName();
	}

}
