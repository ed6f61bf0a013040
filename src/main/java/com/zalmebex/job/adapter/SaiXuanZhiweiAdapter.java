/*
 * Shows ZhiWei names in NameListAdapter's default text row without highlighting; getItem returns
 * the ZhiWei, so the object at the tapped position reaches the caller.
 */
package com.zalmebex.job.adapter;

import android.content.Context;

import com.zalmebex.job.model.ZhiWei;

import java.util.List;

/**
 * Position filter list of the job list screen (JianZhiliebiaoActivity): one position name per row.
 */
public class SaiXuanZhiweiAdapter extends NameListAdapter<ZhiWei> {

	public SaiXuanZhiweiAdapter(Context context, List<ZhiWei> datas) {
		super(context, datas);
	}

	@Override
	protected String nameOf(ZhiWei item) {
		return item.getName();
	}

}
