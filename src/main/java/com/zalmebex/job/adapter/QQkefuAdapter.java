/*
 * Binds a list of QQkefuziliao to two-line rows. getView inflates item_name_number once per new
 * row, keeps its two TextViews in a ViewHolder stored as the row's tag, and on every bind writes
 * the agent's name and the number after a "QQ：" prefix. getItem hands back the model object, so a
 * click handler can read the chosen agent.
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
import com.zalmebex.job.model.QQkefuziliao;

import java.util.List;

/**
 * QQ agent list of the customer service tab (CustomFragment) and of QQkefuActivity: the agent's
 * name and QQ number per row.
 */
public class QQkefuAdapter extends BaseAdapter {
	private List<QQkefuziliao> mDatas;
	private LayoutInflater mInflater;

	public QQkefuAdapter(Context context, List<QQkefuziliao> datas) {
		this.mDatas = datas;
		this.mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public QQkefuziliao getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private class ViewHolder {
		TextView name;
		TextView number;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_name_number, null);
			holder.name = (TextView) convertView.findViewById(R.id.tv_select_name);
			holder.number = (TextView) convertView.findViewById(R.id.tv_select_number);
			// The holder sits in the row's plain tag, so recycled rows get their views back from
			// there instead of searching the layout again.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		QQkefuziliao qq = mDatas.get(position);
		holder.name.setText(qq.getQQkefuname());
		// Both texts are set on every bind, so a recycled row never keeps the previous agent's
		// name or number.
		holder.number.setText("QQ：" + qq.getQQkefuhaoma());
		return convertView;
	}

}
