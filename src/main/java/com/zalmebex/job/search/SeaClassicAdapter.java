package com.zalmebex.job.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalmebex.job.R;
import com.zalmebex.job.model.request.ClassicInfo;

import java.util.List;

/**
 * Work type choices (all / part-time / internship) in the search screen popup (SearchActivity).
 * getItem returns the ClassicInfo.
 */
public class SeaClassicAdapter extends BaseAdapter {
	private List<ClassicInfo> mDatas;
	private LayoutInflater mInflater;

	public SeaClassicAdapter(Context context, List<ClassicInfo> datas) {
		this.mDatas = datas;
		this.mInflater = LayoutInflater.from(context);
	}

	public void refreshAdapter(List<ClassicInfo> datas) {
		this.mDatas = datas;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public ClassicInfo getItem(int position) {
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
