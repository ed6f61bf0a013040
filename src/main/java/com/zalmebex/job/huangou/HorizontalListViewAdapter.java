/*
 * Shows BanBen names as grid cells with MARK_CELL. NameListAdapter tags each name view with its
 * version object, which is what a click reads. setSelectIndex only forwards to setSeclection, so
 * the highlight moves after the caller notifies.
 */
package com.zalmebex.job.huangou;

import android.content.Context;

import com.zalmebex.job.R;
import com.zalmebex.job.adapter.NameListAdapter;
import com.zalmebex.job.model.BanBen;

import java.util.List;

/**
 * Horizontal list of the versions of the goods detail (BuyGoodsDetailActivity), one name per item.
 * Each item's tv_title carries its BanBen as its tag, which the caller reads on a click;
 * setSelectIndex marks the chosen version.
 */
public class HorizontalListViewAdapter extends NameListAdapter<BanBen> {

	public HorizontalListViewAdapter(Context context, List<BanBen> datas) {
		super(context, datas, R.layout.item_select_grid, R.id.tv_title, MARK_CELL);
	}

	/**
	 * Marks the chosen item; the caller calls notifyDataSetChanged.
	 */
	public void setSelectIndex(int selectIndex) {
		// Passing -1, or any position past the end of the list, leaves every cell unmarked.
		setSeclection(selectIndex);
	}

	@Override
	protected String nameOf(BanBen item) {
		return item.getName();
	}

}
