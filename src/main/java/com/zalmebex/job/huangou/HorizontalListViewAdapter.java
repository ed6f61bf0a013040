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
import com.zalmebex.job.model.BanBen;

import java.util.List;

/**
 * Horizontal list of the versions of the goods detail (BuyGoodsDetailActivity), one name per item.
 * Each item's tv_title carries its BanBen as its tag, which the caller reads on a click;
 * setSelectIndex marks the chosen version.
 */
public class HorizontalListViewAdapter extends BaseAdapter {
	private List<BanBen> mDatas;
	private LayoutInflater mInflater;
	private int selectIndex = -1;

	public HorizontalListViewAdapter(Context context, List<BanBen> datas) {
		this.mDatas = datas;
		this.mInflater = LayoutInflater.from(context);
	}

	public void refreshAdapter(List<BanBen> datas) {
		this.mDatas = datas;
		notifyDataSetChanged();
	}

	/**
	 * Marks the chosen item; the caller calls notifyDataSetChanged.
	 */
	public void setSelectIndex(int selectIndex) {
		this.selectIndex = selectIndex;
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public BanBen getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private class ViewHolder {
		TextView tv_title;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_select_grid, null);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		BanBen item = mDatas.get(position);
		holder.tv_title.setText(item.getName());
		holder.tv_title.setTag(item);
		if (position == selectIndex) {
			holder.tv_title.setTextColor(Color.parseColor("#ffffff"));
			holder.tv_title.setBackgroundColor(Color.parseColor("#069dd5"));
		} else {
			holder.tv_title.setTextColor(Color.parseColor("#333333"));
			holder.tv_title.setBackgroundColor(Color.parseColor("#f2f2f2"));
		}
		return convertView;
	}

}
