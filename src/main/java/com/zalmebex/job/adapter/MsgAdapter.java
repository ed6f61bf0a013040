/*
 * Lists Newmsg items as rows with a title and a date, and reuses rows through a holder kept in
 * each row's tag. The title is colored red when the message status is 0 and gray otherwise.
 * setDatas swaps the list reference without notifying the view.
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
import com.zalmebex.job.model.Newmsg;

import java.util.List;

public class MsgAdapter extends  BaseAdapter {
	private Context mContext;
	private List<Newmsg> msgdatas;
	private LayoutInflater mInflater;

	
	public MsgAdapter(Context mContext,List<Newmsg> msgdatas)
	{
		this.mContext=mContext;
		this.msgdatas=msgdatas;
		this.mInflater=(LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public void setDatas(List<Newmsg> mDatas)
	{
		this.msgdatas =mDatas;
	}

	
	@Override
	public Newmsg getItem(int position) {
		return msgdatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getCount() {
		return msgdatas.size();
	}

	private class ViewHolder {
		TextView msg_time;
		TextView msg_text;
	}
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {

		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Load the view from XML
			convertView =mInflater.inflate(R.layout.msg_item, null);
			holder.msg_text = (TextView) convertView.findViewById(R.id.msg_text);
			holder.msg_time  = (TextView) convertView.findViewById(R.id.msg_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.msg_text.setText(msgdatas.get(position).getTitle());
		
		
		
		// Keeps the first ten characters of the creation time; a shorter string throws
		// StringIndexOutOfBoundsException.
		String data1=msgdatas.get(position).getCreatetime().substring(0, 10);
		// A null status defaults to "-1", which falls to gray. For example, "0" gives red and "1"
		// gives gray, while non-numeric text throws NumberFormatException.
		int newmsg=Integer.valueOf((msgdatas.get(position).getStatus() != null ? msgdatas.get(position).getStatus() : "-1"));
		holder.msg_time.setText(data1);
		// Both branches set the color, so a recycled row never keeps the previous message's color.
		if(newmsg==0)
		{
			holder.msg_text.setTextColor(mContext.getResources().getColor(R.color.red));
		}
		else
		{
			holder.msg_text.setTextColor(mContext.getResources().getColor(R.color.text_color_gray));
		}
		

		return convertView;
	}

}
