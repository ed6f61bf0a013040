/*
 * Shows ClassicInfo names as grid cells through NameListAdapter; MARK_CELL draws the cell at the
 * stored selection white on blue once the caller notifies.
 */
package com.zalmebex.job.jianzhi;

import android.content.Context;

import com.zalmebex.job.R;
import com.zalmebex.job.adapter.NameListAdapter;
import com.zalmebex.job.model.request.ClassicInfo;

import java.util.List;

/**
 * Work type grid of the job filter popup (PartTimeListActivity); setSeclection marks the chosen
 * cell. getItem returns the ClassicInfo.
 */
public class ClassicAdapter extends NameListAdapter<ClassicInfo> {

	public ClassicAdapter(Context context, List<ClassicInfo> datas) {
		super(context, datas, R.layout.item_select_grid, R.id.tv_title, MARK_CELL);
	}

	@Override
	protected String nameOf(ClassicInfo item) {
		return item.getName();
	}

}
