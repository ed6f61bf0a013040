/*
 * Binds a list of JianzhiPingjia reviews to ListView rows, one pingjia_item row per review.
 * getView reuses recycled rows through a ViewHolder kept in each row's tag. It turns the manyidu
 * code into a label, then fills the row from the nickname and avatar fields or from the
 * companyname and f0 fields, depending on the type code. Every row loads its image through one
 * ImageUtil built in the constructor.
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
import com.zalmebex.job.model.JianzhiPingjia;
import com.zalmebex.job.utils.ImageUtil;

import java.util.List;

public class PingJiaAdapter extends BaseAdapter {
	private List<JianzhiPingjia> datas;
	private LayoutInflater mInflater;
	/**
	 * Starts at -1 and changes only through setSelectItem.
	 */
	private int selectItem = -1;
	private ImageUtil imageUtil;

	public PingJiaAdapter(Context mContext, List<JianzhiPingjia> datas) {
		this.datas = datas;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Built once and shared by every row, so all images in this list use the same cache
		// directory, with img_loading for both drawable arguments and the screen width read from
		// AppContext.
		imageUtil = new ImageUtil(mContext, "704/Cache/pic/pingjia",
				R.drawable.img_loading, R.drawable.img_loading,
				AppContext.screenW, 200, 0);
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so the id of a given review changes when items before it
		// are added or removed.
		return position;
	}

	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means there is no recycled row: inflate one, look up its child views
		// once and store them in the tag. A recycled row skips the lookups and reads them back
		// from its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.pingjia_item, null);
			holder.name_txt = (TextView) convertView
					.findViewById(R.id.name_txt);
			holder.imgView = (ImageView) convertView
					.findViewById(R.id.img_view);
			holder.date_txt = (TextView) convertView
					.findViewById(R.id.date_txt);
			holder.pingjia_dengji = (TextView) convertView
					.findViewById(R.id.pingjia_dengji);
			holder.pingjia_xianqing_txt = (TextView) convertView
					.findViewById(R.id.pingjia_xianqing_txt);
			holder.title_txt = (TextView) convertView
					.findViewById(R.id.title_txt);
			holder.who_pingjia = (TextView) convertView
					.findViewById(R.id.who_pingjia);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		String manyidu = "";
		// Codes "0", "1" and "2" map to 满意, 一般 and 差评; any other code leaves the label empty. The
		// code is compared by calling equals on it, so getManyidu must not return null.
		if (datas.get(position).getManyidu().equals("0")) {
			manyidu = "满意";
		}
		if (datas.get(position).getManyidu().equals("1")) {
			manyidu = "一般";
		}
		if (datas.get(position).getManyidu().equals("2")) {
			manyidu = "差评";
		}
		// 0.用户给公司评价 1 公司给用户评价
		if (datas.get(position).getType().equals("0")) {
			holder.name_txt.setText(datas.get(position).getNickname());
			// The stored avatar value is a path appended to a fixed base URL.
			imageUtil.display("http://api.parttime.example/"
					+ datas.get(position).getAvatar(), holder.imgView);
			holder.date_txt.setText(datas.get(position).getCreatetime());
			holder.who_pingjia.setText("你给了商家一个");
			holder.pingjia_dengji.setText(manyidu);
			holder.pingjia_xianqing_txt.setText(datas.get(position).getDes());
			holder.title_txt.setText(datas.get(position).getJianZhi()
					.getName());
			

		}
		// A type other than "0" or "1" sets none of the views, so a recycled row keeps the text
		// and image it last showed.
		if (datas.get(position).getType().equals("1")) {
			holder.name_txt.setText(datas.get(position).getCompanyname());
			imageUtil.display("http://api.parttime.example/"
					+ datas.get(position).getF0(), holder.imgView);
			holder.date_txt.setText(datas.get(position).getCreatetime());
			holder.who_pingjia.setText("商家给了你一个");
			holder.pingjia_dengji.setText(manyidu);
			holder.pingjia_xianqing_txt.setText(datas.get(position).getDes());
			holder.title_txt.setText(datas.get(position).getJianZhi()
					.getName());
		}

		return convertView;

	}

	/**
	 * Holds the child views of one inflated row so getView need not search for them again.
	 */
	private class ViewHolder {
		TextView name_txt, date_txt, pingjia_dengji, pingjia_xianqing_txt,
				title_txt, who_pingjia;
		ImageView imgView;
	}

}
