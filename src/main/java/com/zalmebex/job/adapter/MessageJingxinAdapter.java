/*
 * Shows JingxinMessage items as list rows with a bracketed title, a creation time and a
 * description. getView inflates a new row on each call instead of reusing the recycled view, so
 * each row is built from scratch.
 */
package com.zalmebex.job.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalmebex.job.R;
import com.zalmebex.job.model.JingxinMessage;

import java.util.List;

public class MessageJingxinAdapter extends BaseAdapter {
	private List<JingxinMessage> mDatas;
	private Context mContext;
	private LayoutInflater mInflater;
	
	public MessageJingxinAdapter(Context context, List<JingxinMessage> datas) {
		mContext = context;
		this.mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mDatas = datas;
	}
	
	/**
	 * Counts the list given to the constructor; there is no setter, so the list is only changed
	 * through that same reference.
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
	 * The recycled view argument is never used, so the three lookups run on every bind.
	 */
	public View getView(int position, View view, ViewGroup parent) {
	
		View re = mInflater.inflate(R.layout.jingxin_message_item, null);
		TextView titleview=(TextView) re.findViewById(R.id.msg_title);
		TextView timeview=(TextView) re.findViewById(R.id.msg_time);
		TextView contentview=(TextView) re.findViewById(R.id.msg_content);
		
		JingxinMessage msg=mDatas.get(position);
		// The title is put inside full-width brackets, and the time and description are shown as
		// given.
		titleview.setText("【"+msg.getTitle()+"】");
		timeview.setText(msg.getCreatetime());
		contentview.setText(msg.getDes());
		return re;
	}
}
