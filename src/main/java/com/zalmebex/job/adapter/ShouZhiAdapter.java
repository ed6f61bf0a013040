/*
 * Shows ShouZhi entries as mingxi_item rows with a title, a creation time, an amount and an icon
 * chosen by the entry's type code. The list passed to the constructor is held directly, so
 * getCount and getView always reflect its current contents.
 */
package com.zalmebex.job.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalmebex.job.R;
import com.zalmebex.job.model.ShouZhi;

import java.util.List;

public class ShouZhiAdapter extends BaseAdapter {
	private List<ShouZhi> mDatas;
	private LayoutInflater mInflater;
	private Context mContext;

	public ShouZhiAdapter(Context context, List<ShouZhi> datas) {
		mContext = context;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mDatas = datas;
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		// A new row is inflated and searched on every call, and the recycled view argument is
		// ignored, so no row keeps state from an earlier entry.
		View itemView = mInflater.inflate(R.layout.mingxi_item, null);
		TextView titleview = (TextView) itemView.findViewById(R.id.title_txt);
		TextView timeview = (TextView) itemView.findViewById(R.id.time_txt);
		TextView money_txt = (TextView) itemView.findViewById(R.id.money_txt);
		ImageView type_img = (ImageView) itemView.findViewById(R.id.type_img);
		ShouZhi shouZhi = mDatas.get(position);
		// Type "0" through "3" each select one wallet icon as the background; any other code
		// leaves the new row's icon without a background.
		if (  shouZhi.getType().equals("0")) {
			type_img.setBackgroundResource(R.drawable.qianbao_jian_img);
		}
		if (  shouZhi.getType().equals("1")) {
			type_img.setBackgroundResource(R.drawable.qianbao_shi_img);
		}
		if (  shouZhi.getType().equals("2")) {
			type_img.setBackgroundResource(R.drawable.qianbao_gou_img);
		}
		if (  shouZhi.getType().equals("3")) {
			type_img.setBackgroundResource(R.drawable.qianbao_ti_img);
		}
		titleview.setText(shouZhi.getTitle());
		timeview.setText(shouZhi.getCreatetime());
		// The amount is shown exactly as the model returns it, with no formatting.
		money_txt.setText(shouZhi.getMoney());
		return itemView;
	}

}
