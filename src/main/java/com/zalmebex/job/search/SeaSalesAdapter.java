/*
 * Supplies only the label for each sales order option of goods, its name; list handling and
 * getItem come from NameListAdapter.
 */
package com.zalmebex.job.search;

import android.content.Context;

import com.zalmebex.job.adapter.NameListAdapter;
import com.zalmebex.job.model.SaleInfo;

import java.util.List;

/**
 * Sales order choices for goods in the search screen popup (SearchActivity). getItem returns the
 * SaleInfo.
 */
public class SeaSalesAdapter extends NameListAdapter<SaleInfo> {

	public SeaSalesAdapter(Context context, List<SaleInfo> datas) {
		super(context, datas);
	}

	/**
	 * Reads the name without a null check, so the list must hold no null items.
	 */
	@Override
	protected String nameOf(SaleInfo item) {
		return item.getName();
	}

}
