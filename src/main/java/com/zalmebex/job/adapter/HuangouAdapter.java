/*
 * Binds HuanGou products to list rows showing an image, a name and a term line, and reuses rows
 * through a holder kept in each row's tag. Images come through a shared ImageUtil by joining a
 * fixed host prefix to the product's small image path. setDatas swaps the list reference without
 * notifying the view. A click listener can be registered and stored through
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
import android.widget.TextView;

import com.zalmebex.job.R;
import com.zalmebex.job.app.AppContext;
import com.zalmebex.job.model.HuanGou;
import com.zalmebex.job.utils.ImageUtil;

import java.util.List;

public class HuangouAdapter extends BaseAdapter {

	private List<HuanGou> listdatas;
	private LayoutInflater mInflater;
	/**
	 * Stays null until setOnRightItemClickListener is called.
	 */
	private onRightItemClickListener mListener = null;
	private ImageUtil imageUtil;

	public HuangouAdapter(Context mContext, List<HuanGou> listdatas) {
		this.listdatas = listdatas;
		this.mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Built once here and shared by every row, so all rows load through the same cache folder
		// setting.
		imageUtil = new ImageUtil(mContext, "704/Cache/pic/huangou", R.drawable.img_loading, R.drawable.img_loading, AppContext.screenW, 200, 0);

	}
	
	public void setDatas(List<HuanGou> mDatas)
	{
		this.listdatas=mDatas;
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
		TextView tiaojian_txt;
	}

	@SuppressLint("InflateParams") @Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		ViewHolder holder;
		if (convertView == null) {

			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.huangou_item, null);
			holder.img = (ImageView) convertView.findViewById(R.id.imageview);
			holder.nameview = (TextView) convertView
					.findViewById(R.id.nameview);
			holder.tiaojian_txt =(TextView)convertView.findViewById(R.id.tiaojian_txt);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.nameview.setText(listdatas.get(position).getName());
		// The month value is joined directly to a fixed suffix with no formatting, so an empty
		// value leaves only the suffix.
		holder.tiaojian_txt.setText(listdatas.get(position).getMonth_jz()+"小时/月x12期");
		// An empty path skips loading and shows the placeholder, so a recycled row drops the image
		// it last showed.
		if(!listdatas.get(position).getShangPingImage().getApp_small_img().equals(""))
		{
			// The path is appended to the prefix as it stands. The check above calls equals on it,
			// so a null image object or a null path throws there.
			imageUtil.display("http://api.parttime.example/"+listdatas.get(position).getShangPingImage().getApp_small_img(),holder.img);
		}else{
			holder.img.setImageResource(R.drawable.img_loading);
		}

		return convertView;
	}
	
	/**
	 * Density scaling rounded by adding 0.5; for example, 2dp at density 2.0 gives 4.5, which
	 * truncates to 4px.
	 */
	public int dip2px(Context context, float dipValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}

	/**
	 * 4px at density 2.0 gives 2 + 0.5, which truncates to 2dp.
	 */
	public int px2dip(Context context, float pxValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	public void setOnRightItemClickListener(onRightItemClickListener listener) {
		mListener = listener;
	}

	/**
	 * Callback that receives the clicked view and its row position.
	 */
	public interface onRightItemClickListener {
		public void onRightItemClick(View v, int position);
	}

}
