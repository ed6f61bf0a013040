/*
 * Binds ShouCangJianZhi items into myself_jobshoucang_item rows with the name, pay, registration
 * date range, company, a rounded image and a status badge. getExpired drives both the view type
 * and the badge. A negative number gives type 1 and the registration badge. Zero or a positive
 * number gives type 0 and the expired badge. A null or empty value gives type 0 and the
 * registration badge. Both types use the same layout, so the type split only keeps recycled rows
 * apart by expired state. The image is loaded through ImageUtil when getF0 is usable and falls
 * back to img_loading otherwise.
 */
package com.zalmebex.job.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalmebex.job.R;
import com.zalmebex.job.app.AppContext;
import com.zalmebex.job.model.ShouCangJianZhi;
import com.zalmebex.job.utils.ImageUtil;
import com.zalmebex.job.view.RoundedImageView;

import java.util.List;

public class MyselfShouCangJianzhiAdapter extends BaseAdapter {

	private List<ShouCangJianZhi> listdatas;
	private LayoutInflater mInflater;
	private ImageUtil imageUtil;
	private Context mContext;

	public MyselfShouCangJianzhiAdapter(Context context, List<ShouCangJianZhi> listdatas, int rightWidth) {

		this.listdatas = listdatas;
		this.mContext = context;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageUtil = new ImageUtil(context,"704/Cache/pic/jianzhi", R.drawable.img_loading, R.drawable.img_loading, AppContext.screenW, 200,0);
	}

	/**
	 * 替换列表数据
	 */
	public void setDatas(List<ShouCangJianZhi> listdatas) {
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
		return position;
	}

	
	@Override
	public int getViewTypeCount() {
	
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Examples: "-3" gives 1, "0" or "5" gives 0, and null or "" gives 0. Text that is not an
		// integer makes Integer.valueOf throw NumberFormatException.
		int value=0;
		String expired= listdatas.get(position).getJianzhi().getExpired();
		if (expired!=null&&!"".equals(expired)) {
			int isexpired=Integer.valueOf(expired);
			if (isexpired<0) {
				value=1;
			}else{
				value=0;
			}
		}else{
			value=0;
		}
		return value;
	}
	
	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Both view types inflate this same layout, and only the badge set below differs.
			convertView = mInflater.inflate(R.layout.myself_jobshoucang_item,	null);
			holder.img = (RoundedImageView) convertView.findViewById(R.id.imageview);
			holder.img_isexpired = (ImageView) convertView.findViewById(R.id.img_isexpired);
			holder.nameview = (TextView) convertView.findViewById(R.id.nameview);
			holder.price_txt = (TextView) convertView.findViewById(R.id.price_txt);
			holder.gongsi_view = (TextView) convertView.findViewById(R.id.gongsi_view);
			holder.tiaojian_txt = (TextView) convertView.findViewById(R.id.tiaojian_txt);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.nameview.setText(listdatas.get(position).getJianzhi().getName());
		holder.price_txt.setText(listdatas.get(position).getJianzhi().getMoney() + listdatas.get(position).getJianzhi().getMoney_des());
		// Keeps the first ten characters, the date part of the time string; a null value or one
		// shorter than ten characters throws.
		String data1 = listdatas.get(position).getJianzhi().getBm_b_time().substring(0, 10);
		String data2 = listdatas.get(position).getJianzhi().getBm_e_time().substring(0, 10);
		holder.tiaojian_txt.setText(data1 + "~" + data2);
		holder.gongsi_view.setText(listdatas.get(position).getJianzhi().getCompanyname());

		System.out.println("http://api.parttime.example/"+listdatas.get(position).getJianzhi().getF0());
			String imgUrl=listdatas.get(position).getJianzhi().getF0();
			
		// Null, empty and the literal "null" are treated as no image, and the placeholder drawable
		// is set instead.
		if (imgUrl!=null&&!"".equals(imgUrl)&&!"null".equals(imgUrl)) {
			imageUtil.display("http://api.parttime.example/"+listdatas.get(position).getJianzhi().getF0(), holder.img);
		}else{
			System.out.println("---进这里--->>");
			holder.img.setImageDrawable(mContext.getResources().getDrawable(R.drawable.img_loading));
		}
		
		// Same parse as getItemViewType: "-1" shows registration and "2" shows expired. A type-1
		// row therefore always shows registration, while a type-0 row can show either badge.
		String expired= listdatas.get(position).getJianzhi().getExpired();
		if (expired!=null&&!"".equals(expired)) {
			int isexpired=Integer.valueOf(expired);
			System.out.println("-------isexpired------>>"+isexpired);
			if (isexpired<0) {
				holder.img_isexpired.setImageDrawable(mContext.getResources().getDrawable(R.drawable.registration));
			}else{
				holder.img_isexpired.setImageDrawable(mContext.getResources().getDrawable(R.drawable.expired));
			}
		}else{
			holder.img_isexpired.setImageDrawable(mContext.getResources().getDrawable(R.drawable.registration));
		}
		return convertView;
	}

	private class ViewHolder {
		TextView nameview;
		TextView tiaojian_txt ,gongsi_view;
		TextView price_txt;
		RoundedImageView img;
		ImageView img_isexpired;
	}

	/**
	 * Rounds to the nearest pixel: 11dp at density 1.5 gives 17px.
	 */
	public int dip2px(Context context, float dipValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}

	/**
	 * 17px at density 1.5 gives 11.33 + 0.5, truncated to 11dp.
	 */
	public int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}


	private onRightItemClickListener mListener = null;

	// 设置回调接口
	public void setOnRightItemClickListener(onRightItemClickListener listener) {
		this.mListener = listener;
	}

	public interface onRightItemClickListener {
		void onRightItemClick(View v, int position);
	}


}
