package com.zalmebex.job.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalmebex.job.R;
import com.zalmebex.job.model.City;

import java.util.List;

/**
 * City list of the city picker (DingWeiActivity): one city name per row, the chosen one in blue.
 */
public class CityAdapter extends BaseAdapter {
	private List<City> mDatas;
	private LayoutInflater mInflater;
	private int selectItem = -1;

	public CityAdapter(Context context, List<City> datas) {
		this.mDatas = datas;
		this.mInflater = LayoutInflater.from(context);
	}

	/**
	 * Marks the chosen row and redraws the list, since DingWeiActivity does not notify.
	 */
	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public City getItem(int position) {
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
		if (position == selectItem) {
			holder.name.setTextColor(Color.parseColor("#069dd5"));
		} else {
			holder.name.setTextColor(Color.parseColor("#333333"));
		}
		return convertView;
	}

}
