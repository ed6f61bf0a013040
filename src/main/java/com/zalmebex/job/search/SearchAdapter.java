/*
 * Adds nothing to PartTimeAdapter: the constructor passes the list on unchanged, so rows and
 * refresh behaviour are exactly those of the job lists.
 */
package com.zalmebex.job.search;

import android.content.Context;

import com.zalmebex.job.jianzhi.PartTimeAdapter;
import com.zalmebex.job.model.response.PartTimeInfo;

import java.util.List;

/**
 * Keyword search results of PartTimeSearchActivity: the job rows of PartTimeAdapter, whose
 * refreshAdapter replaces the list and whose getItem returns the PartTimeInfo.
 */
public class SearchAdapter extends PartTimeAdapter {

	public SearchAdapter(Context context, List<PartTimeInfo> datas) {
		super(context, datas);
	}

}
