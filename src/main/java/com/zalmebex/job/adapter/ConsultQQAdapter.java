/*
 * Adds nothing to QQkefuAdapter: it builds the same name-and-number rows from the QQkefuziliao
 * list under a separate type for the consult popups.
 */
package com.zalmebex.job.adapter;

import android.content.Context;

import com.zalmebex.job.model.QQkefuziliao;

import java.util.List;

/**
 * QQ agent list of the consult popup on the job and goods details (PartTimeInfoActivity,
 * BuyGoodsDetailActivity, HuanGouliebiaoDetailActivity): the agent's name and QQ number per row.
 */
public class ConsultQQAdapter extends QQkefuAdapter {

	public ConsultQQAdapter(Context context, List<QQkefuziliao> datas) {
		super(context, datas);
	}

}
