/*
 * Lists the bank name strings unchanged in the default text row; the selection is never shown, and
 * getItem returns the string.
 */
package com.zalmebex.job.adapter;

import android.content.Context;

import java.util.List;

/**
 * Bank list of the bank picker (ChooseYinghangActivity): one bank name per row.
 */
public class YinghangAdapter extends NameListAdapter<String> {

	public YinghangAdapter(Context context, List<String> datas) {
		super(context, datas);
	}

	@Override
	protected String nameOf(String item) {
		return item;
	}

}
