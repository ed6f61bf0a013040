/*
 * Shows BuyClassicInfo names in the grid cell layout with MARK_CELL, so the position passed to
 * setSeclection is drawn white on blue once the caller calls notifyDataSetChanged.
 */
package com.zalmebex.job.huangou;

import android.content.Context;

import com.zalmebex.job.R;
import com.zalmebex.job.adapter.NameListAdapter;
import com.zalmebex.job.model.BuyClassicInfo;

import java.util.List;

/**
 * Time order grid of the goods filter popup (BuyListActivity); setSeclection marks the chosen cell.
 * getItem returns the BuyClassicInfo.
 */
public class BuyClassicAdapter extends NameListAdapter<BuyClassicInfo> {

	public BuyClassicAdapter(Context context, List<BuyClassicInfo> datas) {
		super(context, datas, R.layout.item_select_grid, R.id.tv_title, MARK_CELL);
	}

	@Override
	protected String nameOf(BuyClassicInfo item) {
		return item.getName();
	}

}
