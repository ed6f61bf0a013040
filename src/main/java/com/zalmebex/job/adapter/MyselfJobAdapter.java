/*
 * Binds a list of ListViewCheck items into myself_job_item rows, reusing inflated rows through a
 * ViewHolder kept in each row's tag. Each row's right_view is given the pixel width passed to the
 * constructor, and taps on it go to the listener set through setOnRightItemClickListener, along
 * with the row position. Each item's getIsDelSign picks which action panel is shown, and for
 * "qiandao" its getDataString picks the button backgrounds. setDatas only swaps the list
 * reference, so the ListView shows the new list once notifyDataSetChanged is called elsewhere.
 */
package com.zalmebex.job.adapter;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalmebex.job.R;
import com.zalmebex.job.model.ListViewCheck;

import java.util.List;

public class MyselfJobAdapter extends BaseAdapter {

	private List<ListViewCheck> listdatas;
	private Context mContext;
	private LayoutInflater mInflater;
	private Handler handler;
	/**
	 * Width in pixels for every row's right_view, because LayoutParams take pixels; a dp value has
	 * to go through dip2px first.
	 */
	private int rightWidth;

	/**
	 * Keeps the caller's list reference rather than a copy, so later changes to that list appear
	 * on the next getView call.
	 */
	public MyselfJobAdapter(Context context, List<ListViewCheck> mDatas,
			int rightWidth) {
		this.listdatas = mDatas;
		this.mContext = context;
		this.handler = handler;
		this.rightWidth = rightWidth;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * 替换列表数据
	 */
	public void setDatas(List<ListViewCheck> listdata) {
		this.listdatas = listdata;
	}

	@Override
	public int getCount() {
		// A null list throws NullPointerException here, so the constructor and setDatas need a
		// non-null list.
		return listdatas.size();
	}

	@Override
	public Object getItem(int position) {
		return listdatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids shift whenever rows are inserted or removed above.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a fresh inflate runs findViewById; a recycled row takes its holder back from the
		// tag, which is why setTag must follow the lookups.
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflating with a null parent drops the root LayoutParams from the XML, so the widths
			// below are set in code on every bind.
			convertView = mInflater
					.inflate(R.layout.myself_job_item, null);
			holder.img = (ImageView) convertView.findViewById(R.id.imageview);
			holder.reallayout = (RelativeLayout) convertView.findViewById(R.id.reallayout);
			holder.right_view = (LinearLayout) convertView.findViewById(R.id.right_view);
			holder.type1_view = (LinearLayout) convertView.findViewById(R.id.type1_view);
			holder.type2_view = (LinearLayout) convertView.findViewById(R.id.type2_view);
			holder.type3_view = (LinearLayout) convertView.findViewById(R.id.type3_view);
			holder.type4_view = (LinearLayout) convertView.findViewById(R.id.type4_view);
			holder.type5_view = (LinearLayout) convertView.findViewById(R.id.type5_view);
			holder.type6_view = (LinearLayout) convertView.findViewById(R.id.type6_view);
			holder.jianzhi_or_shixi = (TextView) convertView.findViewById(R.id.jianzhi_or_shixi);
			holder.jianzhi_or_shixi_finsh =  (TextView) convertView.findViewById(R.id.jianzhi_or_shixi_finsh);
			holder.kaigong_btn = (Button) convertView.findViewById(R.id.kaigong_btn);
			holder.xiaban_btn = (Button) convertView.findViewById(R.id.xiaban_btn);
			holder.jianzhi_or_shixi_type = (TextView) convertView.findViewById(R.id.jianzhi_or_shixi_type);
			holder.jianzhi_or_shixi_finsh_type = (TextView) convertView.findViewById(R.id.jianzhi_or_shixi_finsh_type);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Set on each bind, not only at inflate: reallayout fills the row in both directions and
		// right_view gets rightWidth pixels at full height.
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		holder.reallayout.setLayoutParams(lp1);
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
				rightWidth, LinearLayout.LayoutParams.MATCH_PARENT);
		Log.d("mRightWidth", rightWidth + "");
		holder.right_view.setLayoutParams(lp2);
		// The listener is reattached on each bind so its captured position matches the item now in
		// a recycled row. mListener is read at click time, so a listener set after binding still
		// receives taps.
		holder.right_view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onRightItemClick(v, position);
				}
			}
		});
		Log.d("lists", listdatas.get(0) + "");
		// "shoucang" shows type4_view, "qiandao" shows type5_view and "pingjia" shows type6_view.
		// Any other sign shows none of them, and a null sign throws NullPointerException. All
		// three are hidden first, since a recycled row may show another sign's panel.
		holder.type4_view.setVisibility(View.GONE);
		holder.type5_view.setVisibility(View.GONE);
		holder.type6_view.setVisibility(View.GONE);
		if (listdatas.get(position).getIsDelSign().equals("shoucang")) {
			holder.type4_view.setVisibility(View.VISIBLE);
		}else if (listdatas.get(position).getIsDelSign().equals("qiandao")) {
			holder.type5_view.setVisibility(View.VISIBLE);
			// "1" makes kaigong red and xiaban green, and "2" makes both grey. Any other value
			// leaves whatever backgrounds the recycled row already had.
			if(listdatas.get(position).getDataString().equals("1")){
				holder.kaigong_btn.setBackgroundResource(R.drawable.biankuang_hong1);
				holder.xiaban_btn.setBackgroundResource(R.drawable.biankuang_lv);
			}	
			if(listdatas.get(position).getDataString().equals("2")){
				holder.kaigong_btn.setBackgroundResource(R.drawable.biankuang_hui1);
				holder.xiaban_btn.setBackgroundResource(R.drawable.biankuang_hui1);
			}
			
		}else if (listdatas.get(position).getIsDelSign().equals("pingjia")) {
			holder.type6_view.setVisibility(View.VISIBLE);
		}	
		return convertView;
	}

	private class ViewHolder {
		TextView nameview, huangou_finsh;
		LinearLayout finsh_view;
		TextView date1_txt, date2_txt, tiaojian_txt, jianzhi_or_shixi_type,jianzhi_or_shixi_finsh_type;
		TextView  jianzhi_or_shixi,jianzhi_or_shixi_finsh;
		Button kaigong_btn,xiaban_btn;
		ImageView img;
		LinearLayout right_view, type1_view, type2_view, type3_view,type4_view,type5_view,type6_view;
		RelativeLayout reallayout;

	}

	/**
	 * Multiplies by display density and adds 0.5 before the int cast to round to the nearest
	 * pixel, e.g. 11dp at density 1.5 gives 16.5 + 0.5 = 17px.
	 */
	public int dip2px(Context context, float dipValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}

	/**
	 * Divides by density and rounds the same way, e.g. 17px at density 1.5 gives 11.33 + 0.5,
	 * truncated to 11dp.
	 */
	public int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * Stays null until setOnRightItemClickListener is called; right-panel taps are ignored until
	 * then.
	 */
	private onRightItemClickListener mListener = null;

	// 设置回调接口
	public void setOnRightItemClickListener(onRightItemClickListener listener) {
		this.mListener = listener;
	}

	public interface onRightItemClickListener {
		void onRightItemClick(View v, int position);
	}
	
}
