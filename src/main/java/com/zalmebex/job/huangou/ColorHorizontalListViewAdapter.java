/*
 * Shows BanBenColor names as grid cells with MARK_CELL. NameListAdapter tags each name view with
 * its colour object, which is what a click reads. setSelectIndex only forwards to setSeclection,
 * so the highlight moves once the caller notifies.
 */
package com.zalmebex.job.huangou;

import android.content.Context;

import com.zalmebex.job.R;
import com.zalmebex.job.adapter.NameListAdapter;
import com.zalmebex.job.model.BanBenColor;

import java.util.List;

/**
 * Horizontal list of the colours of the chosen version in the goods detail
 * (BuyGoodsDetailActivity), one name per item. Each item's tv_title carries its BanBenColor as its
 * tag, which the caller reads on a click; setSelectIndex marks the chosen colour.
 */
public class ColorHorizontalListViewAdapter extends NameListAdapter<BanBenColor> {

	public ColorHorizontalListViewAdapter(Context context, List<BanBenColor> datas) {
		super(context, datas, R.layout.item_select_grid, R.id.tv_title, MARK_CELL);
	}

	/**
	 * Marks the chosen item; the caller calls notifyDataSetChanged.
	 */
	public void setSelectIndex(int selectIndex) {
		// A value outside the list, such as -1, leaves every item unmarked.
		setSeclection(selectIndex);
	}

	@Override
	protected String nameOf(BanBenColor item) {
		return item.getName();
	}

}
