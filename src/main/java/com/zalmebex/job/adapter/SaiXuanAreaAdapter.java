package com.zalmebex.job.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalmebex.job.R;
import com.zalmebex.job.model.Area;

import java.util.List;

/**
 * Area filter list (JianZhiliebiaoActivity) and area list of the city picker
 * (XuanZheChengshiActivity): one area name per row.
 */
public class SaiXuanAreaAdapter extends BaseAdapter {
	private List<Area> mDatas;
	private LayoutInflater mInflater;

	public SaiXuanAreaAdapter(Context context, List<Area> datas) {
		this.mDatas = datas;
		this.mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public Area getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private class ViewHolder {
		TextView name;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_select_text, null);
			holder.name = (TextView) convertView.findViewById(R.id.tv_select_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.name.setText(mDatas.get(position).getName());
		return convertView;
	}

}
