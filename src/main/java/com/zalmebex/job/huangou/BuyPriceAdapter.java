/*
 * Shows PriceInfo names as grid cells; with MARK_CELL, the cell at the stored selection is white
 * on blue and the others dark on light grey.
 */
package com.zalmebex.job.huangou;

import android.content.Context;

import com.zalmebex.job.R;
import com.zalmebex.job.adapter.NameListAdapter;
import com.zalmebex.job.model.PriceInfo;

import java.util.List;

/**
 * Price grid of the goods filter popup (BuyListActivity); setSeclection marks the chosen cell.
 * getItem returns the PriceInfo.
 */
public class BuyPriceAdapter extends NameListAdapter<PriceInfo> {

	public BuyPriceAdapter(Context context, List<PriceInfo> datas) {
		super(context, datas, R.layout.item_select_grid, R.id.tv_title, MARK_CELL);
	}

	@Override
	protected String nameOf(PriceInfo item) {
		return item.getName();
	}

}
