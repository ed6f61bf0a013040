/*
 * Binds YinHangKa cards to two-line rows. getView inflates item_name_number for new rows and keeps
 * the two TextViews in a ViewHolder tag, then on every bind fills the first with getBlank and the
 * second with getNumber. It uses the same layout and view ids as QQkefuAdapter, so both lists look
 * alike; getItem returns the card for a click handler.
 */
package com.zalmebex.job.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalmebex.job.R;
import com.zalmebex.job.model.YinHangKa;

import java.util.List;

/**
 * Bank card list of the wallet (QianbaoShoukuanActivity, TixianMainActivity): the bank's name and
 * the card number per row.
 */
public class YinhangkaAdapter extends BaseAdapter {
	private List<YinHangKa> mDatas;
	private LayoutInflater mInflater;

	public YinhangkaAdapter(Context context, List<YinHangKa> datas) {
		this.mDatas = datas;
		this.mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public YinHangKa getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private class ViewHolder {
		TextView blank;
		TextView number;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_name_number, null);
			holder.blank = (TextView) convertView.findViewById(R.id.tv_select_name);
			holder.number = (TextView) convertView.findViewById(R.id.tv_select_number);
			// The holder lives in the row's plain tag, so a recycled row reuses the views it found
			// before instead of looking them up again.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.blank.setText(mDatas.get(position).getBlank());
		holder.number.setText(mDatas.get(position).getNumber());
		return convertView;
	}

}
