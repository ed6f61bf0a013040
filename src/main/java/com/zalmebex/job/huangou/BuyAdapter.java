/*
 * Binds a list of HuanGou goods to list rows showing a rounded image, a name and a monthly figure,
 * reusing row views through a tagged ViewHolder. The list comes from the caller and is swapped by
 * refreshAdapter, which makes the list view redraw.
 */
package com.zalmebex.job.huangou;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalmebex.job.R;
import com.zalmebex.job.app.AppContext;
import com.zalmebex.job.model.HuanGou;
import com.zalmebex.job.utils.ImageUtil;
import com.zalmebex.job.view.RoundedImageView;

import java.util.List;

public class BuyAdapter extends BaseAdapter {
	private List<HuanGou> hList;
	private LayoutInflater mInflater;
	private ImageUtil imageUtil;
	
	public BuyAdapter(Context context,List<HuanGou> gList){
		this.hList = gList;
		this.mInflater = LayoutInflater.from(context);
		// Image loader shared by every row, with the loading drawable used both as placeholder and
		// as the image shown on failure.
		imageUtil = new ImageUtil(context, "704/Cache/pic/jianzhi",R.drawable.img_loading, R.drawable.img_loading, AppContext.screenW,200, 0);

	}
	
	public void refreshAdapter(List<HuanGou> rList){
		// Keeps the caller's list object itself, so later changes to that list appear at the next
		// notify.
		this.hList = rList;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return hList.size();
	}

	@Override
	public Object getItem(int position) {
		return hList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position serves as the id, so ids are not tied to particular goods.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		HuanGou hg = hList.get(position);
		ViewHolder vh = null;
		// Only a fresh inflate looks up the child views; a recycled row reuses the holder stored
		// in its tag.
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.item_buy_goods, null);
			vh = new ViewHolder();
			vh.imageIV = (RoundedImageView) convertView
					.findViewById(R.id.iv_goods_img);
			vh.nameTv = (TextView) convertView
					.findViewById(R.id.tv_goods_name);
			vh.buyTv = (TextView) convertView
					.findViewById(R.id.tv_number);
			convertView.setTag(vh);

		}else{
			vh = (ViewHolder) convertView.getTag();
		}
		if (hg!=null) {
			vh.nameTv.setText(hg.getName());
			// A non-empty unit follows the monthly value; otherwise a fixed hours-per-month,
			// twelve-instalment suffix is appended.
			if (hg.getUnit() != null && !"".equals(hg.getUnit())) {
				vh.buyTv.setText(hg.getMonth_jz()+hg.getUnit());
			}else{
				vh.buyTv.setText(hg.getMonth_jz()+"小时/月x12期");
			}
			// Image source order: the app index image URL as is, else the goods image's small
			// image path joined to the API host, else nothing.
			if (hg.getApp_index_img()!=null&&!"".equals(hg.getApp_index_img())) {
				imageUtil.display(hg.getApp_index_img(), vh.imageIV);
			}else if (hg.getShangPingImage()!=null&&!hg.getShangPingImage().equals("")) {
				imageUtil.display("http://api.jobapp.example/"+hg.getShangPingImage().getApp_small_img(), vh.imageIV);
			}else {
				// 没有图片: 换成默认图, 不留上一条的图
				imageUtil.display(null, vh.imageIV);
			}
		}
		
		return convertView;
	}
	
	
	
	private class ViewHolder{
		RoundedImageView imageIV;
		TextView nameTv,buyTv;
	}

}
