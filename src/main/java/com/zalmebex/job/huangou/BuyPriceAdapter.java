package com.zalmebex.job.huangou;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalmebex.job.R;
import com.zalmebex.job.model.PriceInfo;

import java.util.List;

/**
 * Price grid of the goods filter popup (BuyListActivity); setSeclection marks the chosen cell.
 * getItem returns the PriceInfo.
 */
public class BuyPriceAdapter extends BaseAdapter {
	private List<PriceInfo> mDatas;
	private LayoutInflater mInflater;
	private int selection = -1;

	public BuyPriceAdapter(Context context, List<PriceInfo> datas) {
		this.mDatas = datas;
		this.mInflater = LayoutInflater.from(context);
	}

	/**
	 * Marks the chosen cell; the caller calls notifyDataSetChanged.
	 */
	public void setSeclection(int position) {
		this.selection = position;
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public PriceInfo getItem(int position) {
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
			convertView = mInflater.inflate(R.layout.item_select_grid, null);
			holder.name = (TextView) convertView.findViewById(R.id.tv_title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.name.setText(mDatas.get(position).getName());
		if (position == selection) {
			holder.name.setTextColor(Color.parseColor("#ffffff"));
			holder.name.setBackgroundColor(Color.parseColor("#069dd5"));
		} else {
			holder.name.setTextColor(Color.parseColor("#333333"));
			holder.name.setBackgroundColor(Color.parseColor("#f2f2f2"));
		}
		return convertView;
	}

}
