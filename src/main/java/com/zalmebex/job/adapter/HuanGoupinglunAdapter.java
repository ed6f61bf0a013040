/*
 * Shows HuanGouPingJia reviews as list rows with a name, a satisfaction label and a description.
 * Rows are reused through a holder kept in each view's tag, and the satisfaction codes "0", "1"
 * and "2" are mapped to three fixed labels.
 */
package com.zalmebex.job.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalmebex.job.R;
import com.zalmebex.job.model.HuanGouPingJia;

import java.util.List;

public class HuanGoupinglunAdapter extends BaseAdapter{
	private List<HuanGouPingJia> datas;
	private Context mContext;
	private LayoutInflater mInflater;
	private int selectItem = -1;
	
	public HuanGoupinglunAdapter(Context mContext,List<HuanGouPingJia> datas)
	{
		this.datas=datas;
		this.mContext=mContext;
		this.mInflater=(LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * Reads the list given to the constructor; this adapter has no way to replace it.
	 */
	public int getCount(){
		return datas.size();
	}

	public Object getItem(int position) {
		return datas.get(position);
	}
	
	public long getItemId(int position) {
		return position;
	}
	private class ViewHolder {
		TextView name_txt;
		TextView manyidu_txt;
		TextView pingjia_xianqing_txt;
	}
	
    public void setSelectItem(int select){  
		selectItem = select;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Lookups run only for newly inflated rows; recycled rows take their holder from the tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.huangou_pinglun_item, null);
			viewHolder = new ViewHolder();
			viewHolder.name_txt = (TextView) convertView
					.findViewById(R.id.name_txt);
			viewHolder.manyidu_txt = (TextView) convertView
					.findViewById(R.id.manyidu_txt);
			
			viewHolder.pingjia_xianqing_txt =(TextView) convertView
					.findViewById(R.id.pingjia_xianqing_txt);
			
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();// 重新获取ViewHolder
		}
		
		viewHolder.name_txt.setText(datas.get(position).getName());
		// The code is compared as a string, so getManyidu must not return null. Each of the three
		// checks runs independently, and at most one of them can match.
		if(datas.get(position).getManyidu().equals("0"))
		{
			viewHolder.manyidu_txt.setText("满意");
		}
		if(datas.get(position).getManyidu().equals("1"))
		{
			viewHolder.manyidu_txt.setText("一般");
		}
		if(datas.get(position).getManyidu().equals("2"))
		{
			viewHolder.manyidu_txt.setText("差评");
		}

		// The description is set on every bind, so recycled rows always show the current review's
		// text.
		viewHolder.pingjia_xianqing_txt.setText(datas.get(position).getDes());

		return convertView;
	}

}
