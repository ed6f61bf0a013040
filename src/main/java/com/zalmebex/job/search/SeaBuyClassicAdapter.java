/*
 * Supplies only the label for each time order option of goods, its name; list handling and getItem
 * come from NameListAdapter.
 */
package com.zalmebex.job.search;

import android.content.Context;

import com.zalmebex.job.adapter.NameListAdapter;
import com.zalmebex.job.model.BuyClassicInfo;

import java.util.List;

/**
 * Time order choices for goods in the search screen popup (SearchActivity). getItem returns the
 * BuyClassicInfo.
 */
public class SeaBuyClassicAdapter extends NameListAdapter<BuyClassicInfo> {

	public SeaBuyClassicAdapter(Context context, List<BuyClassicInfo> datas) {
		super(context, datas);
	}

	/**
	 * Reads the name without a null check, so the list must hold no null items.
	 */
	@Override
	protected String nameOf(BuyClassicInfo item) {
		return item.getName();
	}

}
