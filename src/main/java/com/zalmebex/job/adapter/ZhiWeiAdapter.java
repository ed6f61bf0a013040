/*
 * Shows ZhiWeOther items as a name and a check box, and reports each user tick to the Handler
 * given at construction instead of changing the list itself. getView binds the checked state from
 * isIs_check, then attaches a listener that sends what=3 with the row position in arg1 and the new
 * state in obj. Since the adapter never writes the state back, the list only changes if the
 * handler does so, and a later rebind shows whatever the list holds.
 */
package com.zalmebex.job.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.zalmebex.job.R;
import com.zalmebex.job.model.ZhiWeOther;

import java.util.List;

/**
 * Position check list (QiuZhiyxActivity, GongZuojyActivity): a name and a check box per row. A tick
 * sends Message{what=3, arg1=position, obj=Boolean} to the caller's Handler, which stores it in the
 * list.
 */
public class ZhiWeiAdapter extends BaseAdapter {
	private List<ZhiWeOther> mDatas;
	private LayoutInflater mInflater;
	private Handler mHandler;

	public ZhiWeiAdapter(Context context, List<ZhiWeOther> datas, Handler handler) {
		this.mDatas = datas;
		this.mInflater = LayoutInflater.from(context);
		this.mHandler = handler;
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public ZhiWeOther getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private class ViewHolder {
		TextView name;
		CheckBox check;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_zhiwei_check, null);
			holder.name = (TextView) convertView.findViewById(R.id.tv_select_name);
			holder.check = (CheckBox) convertView.findViewById(R.id.cb_select);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.name.setText(mDatas.get(position).getName());
		// The listener is removed first, so showing a recycled row's state sends no message.
		holder.check.setOnCheckedChangeListener(null);
		holder.check.setChecked(mDatas.get(position).isIs_check());
		// A new listener is made on each bind so that it captures this bind's position; on a
		// recycled row, the old listener, holding an earlier position, is replaced.
		holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				Message msg = mHandler.obtainMessage();
				msg.what = 3;
				msg.arg1 = position;
				// isChecked is autoboxed to a Boolean to travel in obj.
				msg.obj = isChecked;
				mHandler.sendMessage(msg);
			}
		});
		return convertView;
	}

}
