/*
 * Shows XiTongMessage items as list rows with a bracketed title, a time and the content. getView
 * builds a fresh row on every call and ignores the recycled view, so no state carries over between
 * rows.
 */
package com.zalmebex.job.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalmebex.job.R;
import com.zalmebex.job.model.XiTongMessage;

import java.util.List;

public class MessageAdapter extends BaseAdapter{
	private List<XiTongMessage> mDatas;
	private Context mContext;
	private LayoutInflater mInflater;
	
	public MessageAdapter(Context context,List<XiTongMessage> datas)
	{
		mContext=context;
	    mInflater=(LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    mDatas=datas;
	}

	/**
	 * The list is fixed at construction; this adapter has no setter to replace it.
	 */
	public int getCount() {
		return mDatas.size();
	}

	public Object getItem(int position) {
		return mDatas.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * The passed-in view is ignored, so every call inflates a new layout and runs three
	 * findViewById lookups.
	 */
	public View getView(int position, View view, ViewGroup parent) {

		View re=mInflater.inflate(R.layout.message_cell, null);
		TextView titleview=(TextView) re.findViewById(R.id.msg_title);
		TextView timeview=(TextView) re.findViewById(R.id.msg_time);
		TextView contentview=(TextView) re.findViewById(R.id.msg_content);
		
		XiTongMessage msg=mDatas.get(position);
		
		// The title is wrapped in full-width brackets; a null title shows as the text "null"
		// inside them.
		titleview.setText("【"+msg.getTitle()+"】");
		timeview.setText(msg.getTime());
		contentview.setText(msg.getContent());

		return re;
	}

}
