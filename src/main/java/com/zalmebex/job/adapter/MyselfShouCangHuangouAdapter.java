/*
 * Binds ShouCanghuangou items into myself_huangoushoucang_item rows with a rounded image, the
 * name, the getXiaoliang text, and getMonth_jz followed by the fixed suffix "小时/月x12期". The image
 * comes from ImageUtil when the item has a usable small-image path; otherwise the img_loading
 * drawable is shown. setDatas only swaps the list reference; nothing here calls
 * notifyDataSetChanged.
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
import com.zalmebex.job.app.AppContext;
import com.zalmebex.job.model.ShouCanghuangou;
import com.zalmebex.job.utils.ImageUtil;
import com.zalmebex.job.view.RoundedImageView;

import java.util.List;

public class MyselfShouCangHuangouAdapter extends BaseAdapter {

	private List<ShouCanghuangou> listdatas;
	private LayoutInflater mInflater;
	private ImageUtil imageUtil;
	/**
	 * Kept so getView can load the fallback drawable from resources.
	 */
	private Context mContext;

	public MyselfShouCangHuangouAdapter(Context context, List<ShouCanghuangou> mDatas, int rightWidth) {

		this.listdatas = mDatas;
		this.mContext = context;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageUtil=new ImageUtil(context, "704/Cache/pic/huangou",R.drawable.img_loading, R.drawable.img_loading, AppContext.screenW, 200,0);
	}

	/**
	 * 替换列表数据
	 */
	public void setDatas(List<ShouCanghuangou> mDatas) {
		this.listdatas = mDatas;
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

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater
					.inflate(R.layout.myself_huangoushoucang_item, null);
			holder.img = (RoundedImageView) convertView.findViewById(R.id.imageview);
			holder.nameview = (TextView) convertView.findViewById(R.id.nameview);
			holder.date1_txt = (TextView) convertView
					.findViewById(R.id.date1_txt);
			holder.tiaojian_txt = (TextView) convertView
					.findViewById(R.id.tiaojian_txt);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Chains through getHuanGou and getShangPingImage, so either returning null throws
		// NullPointerException.
		String imgUrl=listdatas.get(position).getHuanGou().getShangPingImage().getApp_small_img();
		System.out.println(imgUrl);
		// Null, the empty string and the literal text "null" all count as no image. Both branches
		// set the image view, so a recycled row is always given an image for the current item.
		if (imgUrl!=null&&!"".equals(imgUrl)&&!"null".equals(imgUrl)) {
			imageUtil.display("http://api.parttime.example/"+imgUrl, holder.img);
		}else{
			System.out.println("---进这里--->>");
			holder.img.setImageDrawable(mContext.getResources().getDrawable(R.drawable.img_loading));
		}
		holder.nameview.setText(listdatas.get(position).getHuanGou().getName());
		holder.date1_txt.setText(listdatas.get(position).getHuanGou().getXiaoliang());
		// With getMonth_jz returning 40, for example, this shows "40小时/月x12期".
		holder.tiaojian_txt.setText(listdatas.get(position).getHuanGou().getMonth_jz()+"小时/月x12期");
		return convertView;
	}

	private class ViewHolder {
		TextView nameview;
		TextView date1_txt, tiaojian_txt;
		RoundedImageView img;
	}


	/**
	 * Rounds to the nearest pixel: 11dp at density 1.5 gives 16.5 + 0.5 = 17px.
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
