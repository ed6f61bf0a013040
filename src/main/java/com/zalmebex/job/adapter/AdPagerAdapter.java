/*
 * Turns a list of Ads into swipeable image pages. The ViewPager asks getCount for the page count,
 * calls instantiateItem to build and attach one ImageView per position, and calls destroyItem to
 * detach it. isViewFromObject matches the two because the page view itself is the key object.
 * setDatas swaps the list in place, and because getItemPosition returns POSITION_NONE, every page
 * is rebuilt on the next notifyDataSetChanged.
 */
package com.zalmebex.job.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalmebex.job.R;
import com.zalmebex.job.app.AppContext;
import com.zalmebex.job.huangou.HuanGouMainActivity;
import com.zalmebex.job.model.Ads;
import com.zalmebex.job.utils.ImageAdUtil;

import java.util.List;

/**
 * Ad pager of the home tab (MainFragment) and the exchange home (HuanGouMainActivity): one
 * ImageView page per Ads showing its img_url. On the exchange home a tap on a page goes to the
 * screen's adClick.
 */
public class AdPagerAdapter extends PagerAdapter {
	private Context mContext;
	private List<Ads> mDatas;
	private ImageAdUtil imageAdUtil;

	public AdPagerAdapter(Context context, List<Ads> datas) {
		this.mContext = context;
		this.mDatas = datas;
		// One image helper is built per adapter and shared by every page, so all pages load with
		// the same settings and the same main_banner_defalut drawable in both drawable slots.
		imageAdUtil = new ImageAdUtil(context, "704/Cache/pic/ads", R.drawable.main_banner_defalut, R.drawable.main_banner_defalut, AppContext.screenW, 200, 0);
	}

	/**
	 * Replaces the ads; the caller calls notifyDataSetChanged.
	 */
	public void setDatas(List<Ads> datas) {
		this.mDatas = datas;
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/**
	 * Every page is rebuilt on notifyDataSetChanged, so a reload shows the new images.
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// A fresh view is made on each call rather than reused, because destroyItem removes the
		// old one from the container.
		ImageView imageView = new ImageView(mContext);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		if (mContext instanceof HuanGouMainActivity) {
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((HuanGouMainActivity) mContext).adClick(v);
				}
			});
		}
		// The pager asks only for positions below getCount, so this index is valid as long as a
		// swapped list is followed by notifyDataSetChanged.
		imageAdUtil.display(mDatas.get(position).getImg_url(), imageView);
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

}
