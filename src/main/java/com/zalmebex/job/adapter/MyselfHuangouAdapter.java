/*
 * Binds ShouCanghuangou records into rows of the myself_huangou_item layout, reusing rows through
 * a ViewHolder stored in each view's tag. For each row it shows the name of the nested HuanGou,
 * its monthly hours text, the creation time and, when the status is "1", a panel with remaining
 * and completed hours. The product image is loaded from a relative path through ImageUtil. A click
 * listener can be registered and is held in mListener.
 */
package com.zalmebex.job.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmebex.job.R;
import com.zalmebex.job.model.ShouCanghuangou;
import com.zalmebex.job.utils.ImageUtil;
import com.zalmebex.job.view.RoundedImageView;

import java.util.List;

/**
 * 
 * @ClassName: MyselfHuangouAdapter
 * 
 */
public class MyselfHuangouAdapter extends BaseAdapter {

	// 填充数据的list
	private List<ShouCanghuangou> listdatas;
	// 用来导入布局
	private LayoutInflater mInflater;
	//用来显示图片
	private ImageUtil imageUtil;
	//当前条目的状态
	private  String  state;

	/**
	 * The context is used only to get the inflater and to build the ImageUtil; it is not kept.
	 */
	@SuppressWarnings("deprecation")
	public MyselfHuangouAdapter(Context mContext,List<ShouCanghuangou> listdatas,int rightWidth,Handler handler) {
		this.listdatas = listdatas;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageUtil=new ImageUtil(mContext,"704/Cache/pic/huangou", R.drawable.img_loading, R.drawable.img_loading,430,430,0);
	}
	
	/**
	 * Replaces the list reference; rows pick up the new data the next time the list view asks for
	 * them.
	 */
	public void setDatas(List<ShouCanghuangou> mDatas) {
		listdatas = mDatas;
	}

	@Override
	public int getCount() {
		return listdatas.size();
	}

	@Override
	public Object getItem(int position) {
		return listdatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids are not stable across changes to the list.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// A null parent means layout params on the layout's root are ignored.
			convertView = mInflater.inflate(R.layout.myself_huangou_item, null);
			holder.img = (RoundedImageView) convertView.findViewById(R.id.imageview);
			holder.nameview = (TextView) convertView.findViewById(R.id.nameview);
			holder.date1_txt = (TextView) convertView.findViewById(R.id.date1_txt);
			holder.tiaojian_txt = (TextView) convertView.findViewById(R.id.tiaojian_txt);
			holder.remain_view=(LinearLayout) convertView.findViewById(R.id.remain_view);
			holder.remain_txt=(TextView) convertView.findViewById(R.id.remain_txt);
			holder.done_txt=(TextView) convertView.findViewById(R.id.done_txt);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		
		holder.nameview.setText(listdatas.get(position).getHuanGou().getName());
		// Month_jz is followed by a fixed text for hours per month over twelve periods.
		holder.tiaojian_txt.setText(listdatas.get(position).getHuanGou().getMonth_jz()+"小时/月x12期");
		holder.date1_txt.setText(listdatas.get(position).getCreatetime());
		// This field is overwritten on every bind, so it only ever holds the status of the last
		// row drawn. getStatus must be non-null because equals is called on it.
		state=listdatas.get(position).getStatus();  
		if (state.equals("1")) {//状态为1时显示剩余和已完成时长
			holder.remain_view.setVisibility(View.VISIBLE);
			holder.remain_txt.setText("还需兼职： "+listdatas.get(position).getRemainHour()+"小时");
			holder.done_txt.setText("已兼职： "+listdatas.get(position).getDoneHour()+"小时");
		}else {
			// Hiding the panel explicitly matters because a recycled row may have shown it for a
			// status-"1" row.
			holder.remain_view.setVisibility(View.GONE);
		}
	
		// The image path is relative and gets prefixed with the API host. getApp_small_img() must
		// be non-null, and an empty path skips loading and shows the placeholder.
		if (!listdatas.get(position).getHuanGou().getShangPingImage().getApp_small_img().equals("")) {
			imageUtil.display("http://api.jobsite.example/"+listdatas.get(position).getHuanGou().getShangPingImage().getApp_small_img(), holder.img);
		} else {
			// Resets a recycled row's image so it does not keep the previous row's picture.
			holder.img.setImageResource(R.drawable.img_loading);
		}
		
		
		
		boolean delete = listdatas.get(position).getStatus().equals("1");

		return convertView;
	}

	public int dip2px(Context context, float dipValue) {
		// Rounds to the nearest pixel for positive values. For example, at density 3.0, 4.2 dip
		// gives 12.6 + 0.5 = 13.1, which becomes 13.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}

	public int px2dip(Context context, float pxValue) {
		// Same rounding in reverse. For example, at density 2.0, 25 px gives 12.5 + 0.5 = 13.0,
		// which becomes 13.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * A later call replaces the listener stored by an earlier one; passing null clears it.
	 */
	public void setOnRightItemClickListener(onRightItemClickListener listener) {
		mListener = listener;
	}

	private onRightItemClickListener mListener = null;

	// 接口回调
	public interface onRightItemClickListener {
		/**
		 * Receives the clicked view and the row position it belongs to.
		 */
		void onRightItemClick(View v, int position);
	}

	
	/**
	 * Caches the row's views after inflation so rebinding needs no lookups.
	 */
	private class ViewHolder {
		RoundedImageView img;
		TextView nameview,date1_txt,tiaojian_txt,remain_txt,done_txt;
		LinearLayout remain_view;
	}
	
}
