/*
 * Binds JianZhi job postings to list rows showing an image, name, pay, sign-up date range, company
 * and a status button. Rows are reused through a holder kept in each row's tag. The status button
 * shows an open or full label by comparing the admitted count with the total count, and only when
 * both counts are present. Images come from a fixed host prefix plus getF0, loaded through an
 * ImageUtil built once in the constructor. setDatas swaps the list reference without notifying the
 * view.
 */
package com.zalmebex.job.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalmebex.job.R;
import com.zalmebex.job.app.AppContext;
import com.zalmebex.job.model.JianZhi;
import com.zalmebex.job.utils.ImageUtil;

import java.util.List;

public class JianZhiAdapter extends BaseAdapter {

	private List<JianZhi> listdatas;
	private LayoutInflater mInflater;
	private ImageUtil imageUtil;

	public JianZhiAdapter(Context mContext, List<JianZhi> listdatas) {
		this.listdatas = listdatas;
		this.mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageUtil = new ImageUtil(mContext, "704/Cache/pic/jianzhi", R.drawable.img_loading, R.drawable.img_loading, AppContext.screenW, 200, 0);

	}
	
	/**
	 * Only the reference is replaced; the next getCount and getView calls read the new list.
	 */
	public void setDatas(List<JianZhi> listdatas)
	{
		this.listdatas=listdatas;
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

	private class ViewHolder {
		ImageView img;
		TextView nameview;
		TextView price_txt;
		TextView gongsi_view;
		TextView tiaojian_txt;
		Button baoming_type;
	}

	@SuppressLint("InflateParams") @Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder holder;
		// Newly inflated rows get a fresh holder stored in the tag; recycled rows take their
		// holder back from it.
		if (convertView == null) {

			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.jianzhi_item, null);
			holder.img = (ImageView) convertView.findViewById(R.id.imageview);
			holder.nameview = (TextView) convertView
					.findViewById(R.id.nameview);
			holder.price_txt = (TextView) convertView
					.findViewById(R.id.price_txt);
			holder.gongsi_view = (TextView) convertView
					.findViewById(R.id.gongsi_view);

			holder.tiaojian_txt = (TextView) convertView
					.findViewById(R.id.tiaojian_txt);
			
			holder.baoming_type =(Button) convertView
					.findViewById(R.id.baoming_type);
			
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.nameview.setText(listdatas.get(position).getName());
		// The amount and its description are joined with no separator.
		holder.price_txt.setText(listdatas.get(position).getMoney()
				+ listdatas.get(position).getMoney_des());
		// Keeps the first ten characters, for example "yyyy-MM-dd" out of "yyyy-MM-dd HH:mm". A
		// time string shorter than ten characters throws StringIndexOutOfBoundsException.
		String date1 = listdatas.get(position).getBm_b_time().substring(0, 10);
		String date2 = listdatas.get(position).getBm_e_time().substring(0, 10);
		holder.tiaojian_txt.setText(String.valueOf(date1)+"~"+String.valueOf(date2));
		holder.gongsi_view.setText(listdatas.get(position).getCompanyname());
		// A focusable child inside a list row keeps the row itself from getting item clicks;
		// turning it off lets taps on the row reach the list.
		holder.baoming_type.setFocusable(false);
		// Both counts are parsed as ints when both are given, as on the job's detail. The row shows
		// open while admitted is below total, and full once it is equal or above.
		if(!listdatas.get(position).getLuqurenshu().equals("")
				&&!listdatas.get(position).getLuqurenshu().equals("null")
				&&!listdatas.get(position).getTotalpeople().equals("")
				&&!listdatas.get(position).getTotalpeople().equals("null")){
		// For example, 3 admitted of 5 total takes the open branch, and 5 of 5 takes the full
		// branch. Text that passes the checks above but is not an integer throws
		// NumberFormatException.
		if(Integer.parseInt(listdatas.get(position).getLuqurenshu())< Integer.parseInt(listdatas.get(position).getTotalpeople()))
		{
			holder.baoming_type.setText("报名中");
			holder.baoming_type.setBackgroundResource(R.drawable.type_img2);

		}else{
			holder.baoming_type.setText("已报满");
			holder.baoming_type.setBackgroundResource(R.drawable.type_img1);
		}
		}
		
		// Every row requests an image, and the path is appended to the prefix as it stands.
		imageUtil.display("http://api.parttime.example/"+listdatas.get(position).getF0(),holder.img);
		return convertView;
	}
	


	/**
	 * Rounded density scaling; for example, 3dp at density 1.5 gives 5px.
	 */
	public int dip2px(Context context, float dipValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}

	/**
	 * Rounded inverse: 5px at density 1.5 gives 3.83, which truncates to 3dp.
	 */
	public int px2dip(Context context, float pxValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

}
