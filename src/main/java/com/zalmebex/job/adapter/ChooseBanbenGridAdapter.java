/*
 * Feeds the version grid from BanBen items, reusing NameListAdapter's row binding with the grid
 * cell layout and MARK_CELL, so the chosen cell is drawn white on blue.
 */
package com.zalmebex.job.adapter;

import android.content.Context;

import com.zalmebex.job.R;
import com.zalmebex.job.model.BanBen;

import java.util.List;

/**
 * Version grid of the old goods detail (HuanGouliebiaoDetailActivity): one version name per cell;
 * setSelectItem marks the chosen one.
 */
public class ChooseBanbenGridAdapter extends NameListAdapter<BanBen> {

	public ChooseBanbenGridAdapter(Context context, List<BanBen> datas) {
		super(context, datas, R.layout.item_select_grid, R.id.tv_title, MARK_CELL);
	}

	@Override
	protected String nameOf(BanBen item) {
		return item.getName();
	}

}
