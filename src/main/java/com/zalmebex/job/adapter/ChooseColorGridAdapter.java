/*
 * Feeds the colour grid from BanBenColor items through NameListAdapter, using the grid cell layout
 * and MARK_CELL highlighting.
 */
package com.zalmebex.job.adapter;

import android.content.Context;

import com.zalmebex.job.R;
import com.zalmebex.job.model.BanBenColor;

import java.util.List;

/**
 * Colour grid of the old goods detail (HuanGouliebiaoDetailActivity): the colours of the chosen
 * version, one name per cell; setSelectItem marks the chosen one.
 */
public class ChooseColorGridAdapter extends NameListAdapter<BanBenColor> {

	/**
	 * The caller's list is kept by reference, so changing it and calling notifyDataSetChanged
	 * updates the grid.
	 */
	public ChooseColorGridAdapter(Context context, List<BanBenColor> datas) {
		super(context, datas, R.layout.item_select_grid, R.id.tv_title, MARK_CELL);
	}

	@Override
	protected String nameOf(BanBenColor item) {
		return item.getName();
	}

}
