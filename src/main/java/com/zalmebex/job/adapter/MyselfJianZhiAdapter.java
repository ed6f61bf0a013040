/*
 * Binds MyJianZhi records into rows of the myself_job_item layout, reading most fields from the
 * nested Jianzhi object. getView reuses rows through a ViewHolder in the view's tag. It fills
 * name, pay, registration date range and company, and picks an expiry badge image from the expired
 * string. It then sets two panels' visibility from the record's status and loads the image by
 * putting a fixed host in front of the relative path f0. A click listener can be stored through
 * setOnRightItemClickListener.
 */
package com.zalmebex.job.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmebex.job.R;
import com.zalmebex.job.app.AppContext;
import com.zalmebex.job.model.MyJianZhi;
import com.zalmebex.job.utils.ImageUtil;
import com.zalmebex.job.view.RoundedImageView;

import java.util.List;

/**
 * 
 * 
 * ClassName: MyselfJianZhiAdapter
 * 
 */
public class MyselfJianZhiAdapter extends BaseAdapter {

	/**
	 * Kept so getView can fetch drawables for the badge and the placeholder.
	 */
	private Context mContext;
	// 填充数据的list
	private List<MyJianZhi> listdatas;
	// 用来导入布局
	private LayoutInflater mInflater;
	private ImageUtil imageUtil;

	@SuppressWarnings("deprecation")
	public MyselfJianZhiAdapter(Context mContext, List<MyJianZhi> listdatas,int rightWidth) {
		this.listdatas = listdatas;
		this.mContext=mContext;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		 imageUtil=new ImageUtil(mContext,"704/Cache/pic/jianzhi",
					R.drawable.img_loading, R.drawable.img_loading, AppContext.screenW, 200, 0);
	}
	
	/**
	 * Only the reference changes; the list view sees the new rows when it next rebinds.
	 */
	public void setDatas(List<MyJianZhi> listdatas) {
		this.listdatas = listdatas;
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
		// The id equals the position, so it changes as rows move.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView,final ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.myself_job_item, null);
			holder.img = (RoundedImageView) convertView.findViewById(R.id.imageview);
			holder.img_isexpired=(ImageView) convertView.findViewById(R.id.img_isexpired);
			holder.type2_view=(LinearLayout) convertView.findViewById(R.id.type2_view);
			holder.type3_view=(LinearLayout) convertView.findViewById(R.id.type3_view);
			holder.nameview = (TextView) convertView.findViewById(R.id.nameview);
			holder.price_txt = (TextView) convertView.findViewById(R.id.price_txt);
			holder.gongsi_view = (TextView) convertView.findViewById(R.id.gongsi_view);
			holder.tiaojian_txt = (TextView) convertView.findViewById(R.id.tiaojian_txt);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.nameview.setText(listdatas.get(position).getJianzhi().getName());
		// Concatenating with "" makes the expression a String even when getMoney returns a number.
		holder.price_txt.setText(listdatas.get(position).getJianzhi().getMoney()+""+listdatas.get(position).getJianzhi().getMoney_des());
		// Keeps the first ten characters of each time value. A null value or one shorter than ten
		// characters throws here.
		String data1=listdatas.get(position).getJianzhi().getBm_b_time().substring(0, 10);
		String data2=listdatas.get(position).getJianzhi().getBm_e_time().substring(0, 10);
		holder.tiaojian_txt.setText(data1+"~"+data2);
		holder.gongsi_view.setText(listdatas.get(position).getJianzhi().getCompanyname());
		
		String state = listdatas.get(position).getStatus();
		
		String expired = listdatas.get(position).getJianzhi().getExpired();
		
		// Null or empty, or a negative number, gives the registration image; zero or any positive
		// number gives the expired image. For example "-1" shows registration and "0" shows
		// expired. Non-numeric text throws NumberFormatException.
		if(expired == null || "".equals(expired)){
			holder.img_isexpired.setImageDrawable(mContext.getResources().getDrawable(R.drawable.registration));
		}else{
			int isexpired = Integer.valueOf(expired);
			if(isexpired < 0){
				holder.img_isexpired.setImageDrawable(mContext.getResources().getDrawable(R.drawable.registration));
			}else{
				holder.img_isexpired.setImageDrawable(mContext.getResources().getDrawable(R.drawable.expired));
			}
		}
		
		// Statuses "1", "2" and "0" all hide both panels. Any other status leaves them as they
		// were, which on a recycled row means the earlier row's setting, or else the layout's own.
		// The status must be non-null because equals is called on it.
		if(state.equals("1")){
			holder.type2_view.setVisibility(View.GONE);
			holder.type3_view.setVisibility(View.GONE);
		}else if(state.equals("2")){
			holder.type2_view.setVisibility(View.GONE);
			holder.type3_view.setVisibility(View.GONE);
		}else if(state.equals("0")){
			holder.type2_view.setVisibility(View.GONE);
			holder.type3_view.setVisibility(View.GONE);
		}
		
		// Writes the full image address to standard output on every bind, including when f0 is
		// missing.
		System.out.println("http://api.jobsite.example/"+listdatas.get(position).getJianzhi().getF0());
		
		String imgUrl = listdatas.get(position).getJianzhi().getF0();
		// Treats a missing path, an empty one and the literal text "null" the same way, resetting
		// a recycled row to the placeholder.
		if(imgUrl == null || "".equals(imgUrl) || "null".equals(imgUrl)){
			System.out.println("---进这里--->>");
			holder.img.setImageDrawable(mContext.getResources().getDrawable(R.drawable.img_loading));
		}else{
			// f0 is a relative path, so the host prefix is added before handing it to ImageUtil.
			imageUtil.display("http://api.jobsite.example/"+listdatas.get(position).getJianzhi().getF0(), holder.img);
		}

		return convertView;
	}

	public int dip2px(Context context, float dipValue) {
		// The 0.5 rounds positive results to the nearest pixel. For example, at density 1.5, 7 dip
		// gives 10.5 + 0.5 = 11.0, which becomes 11.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}

	public int px2dip(Context context, float pxValue) {
		// Inverse conversion with the same rounding. For example, at density 3.0, 10 px gives 3.33
		// + 0.5, which becomes 3.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * Stores one listener at a time; each call overwrites the previous one.
	 */
	public void setOnRightItemClickListener(onRightItemClickListener listener) {
		mListener = listener;
	}

	@SuppressWarnings("unused")
	private onRightItemClickListener mListener = null;

	// 接口回调
	public interface onRightItemClickListener {
		void onRightItemClick(View v, int position);
	}

	/**
	 * Row view cache built once per inflated row.
	 */
	private class ViewHolder {
		RoundedImageView img;
		ImageView img_isexpired;
		LinearLayout type2_view,type3_view;
		TextView nameview,tiaojian_txt,price_txt,gongsi_view;
	}
}
