/*
 * Supplies only the label for each price option of goods, its name; list handling and getItem come
 * from NameListAdapter.
 */
package com.zalmebex.job.search;

import android.content.Context;

import com.zalmebex.job.adapter.NameListAdapter;
import com.zalmebex.job.model.PriceInfo;

import java.util.List;

/**
 * Price choices for goods in the search screen popup (SearchActivity). getItem returns the
 * PriceInfo.
 */
public class SeaBuyPriceAdapter extends NameListAdapter<PriceInfo> {

	public SeaBuyPriceAdapter(Context context, List<PriceInfo> datas) {
		super(context, datas);
	}

	/**
	 * Reads the name without a null check, so the list must hold no null items.
	 */
	@Override
	protected String nameOf(PriceInfo item) {
		return item.getName();
	}

}
