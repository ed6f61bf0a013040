/*
 * Shows SaleInfo names as grid cells marked with MARK_CELL; the selection is set by setSeclection
 * and shown after the caller's notifyDataSetChanged.
 */
package com.zalmebex.job.huangou;

import android.content.Context;

import com.zalmebex.job.R;
import com.zalmebex.job.adapter.NameListAdapter;
import com.zalmebex.job.model.SaleInfo;

import java.util.List;

/**
 * Sales order grid of the goods filter popup (BuyListActivity); setSeclection marks the chosen
 * cell. getItem returns the SaleInfo.
 */
public class SalesAdapter extends NameListAdapter<SaleInfo> {

	public SalesAdapter(Context context, List<SaleInfo> datas) {
		super(context, datas, R.layout.item_select_grid, R.id.tv_title, MARK_CELL);
	}

	@Override
	protected String nameOf(SaleInfo item) {
		return item.getName();
	}

}
