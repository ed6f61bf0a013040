/*
 * Binds a list of FireJob records into rows of the fire_job_item layout for a list view. getView
 * reuses each row through a ViewHolder kept in the view's tag. It fills in name, pay, work time
 * range and company, then splits the tags string on '|' to choose which of four tag labels show
 * and what text they carry. The first tag part picks the status badge style, and the image is
 * loaded through ImageUtil or replaced by the placeholder. setDatas swaps the backing list, and
 * the rows change only when the list view next asks for them.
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
import com.zalmebex.job.model.FireJob;
import com.zalmebex.job.utils.ImageUtil;

import java.util.List;

/**
 * 
 * 
 * ClassName: MyFireParttimeAdapter 
 */
public class MyFireParttimeAdapter extends BaseAdapter {

	/**
	 * Kept so getView can read colors and drawables from the resources.
	 */
	private Context mContext;
	// 填充数据的list
	private List<FireJob> listdatas;
	// 用来导入布局
	private LayoutInflater mInflater;
	private ImageUtil imageUtil;
	

	@SuppressWarnings("deprecation")
	public MyFireParttimeAdapter(Context mContext, List<FireJob> listdatas,
			int rightWidth) {
		this.listdatas = listdatas;
		this.mContext = mContext;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageUtil = new ImageUtil(mContext, "704/Cache/pic/jianzhi", R.drawable.img_loading,
				R.drawable.img_loading, AppContext.screenW, 200, 0);
	}
	
	/**
	 * Only the reference is replaced, so getCount, getItem and getView read the new list from
	 * their next call on.
	 */
	public void setDatas(List<FireJob> listdatas) {
		this.listdatas = listdatas;
	}

	@Override
	public int getCount() {
		// The list must be non-null; a null list throws here before any row is drawn.
		return listdatas.size();
	}

	@Override
	public Object getItem(int position) {
		return listdatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so ids shift whenever rows are inserted or removed ahead
		// of a given row.
		return position;
	}

	// 重点，定义第二种布局方式
	@Override
	public int getViewTypeCount() {
		// Must cover every value getItemViewType can return, which is 0 and 1.
		return 2;
	}
	
	@Override
	public int getItemViewType(int position) {
		// A null or empty value gives type 0; otherwise it is parsed as an int, and only a
		// negative number gives type 1. For example "-3" gives 1, "0" and "5" give 0, and a
		// non-numeric string throws NumberFormatException.
		String expired = listdatas.get(position).getIsexpired();
		if(expired == null || "".equals(expired)){
			return 0;
		}else{
			int isexpired = Integer.valueOf(expired);
			if(isexpired < 0){
				return 1;
			}else{
				return 0;
			}
		}
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView,
			final ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflating with a null parent ignores any layout params set on the layout's root,
			// which is why the lint warning is suppressed.
			convertView = mInflater.inflate(R.layout.fire_job_item, null);
			holder.img = (ImageView) convertView.findViewById(R.id.imageview);
			holder.tv_isexpired = (TextView) convertView.findViewById(R.id.tv_isexpired);
			holder.tv_balance = (TextView) convertView.findViewById(R.id.tv_balance);
			holder.tv_three = (TextView) convertView.findViewById(R.id.tv_three);
			holder.tv_four = (TextView) convertView.findViewById(R.id.tv_four);
			holder.nameview = (TextView) convertView.findViewById(R.id.nameview);
			holder.price_txt = (TextView) convertView.findViewById(R.id.price_txt);
			holder.gongsi_view = (TextView) convertView.findViewById(R.id.gongsi_view);
			holder.tiaojian_txt = (TextView) convertView.findViewById(R.id.tiaojian_txt);
			// Storing the holder in the tag lets recycled rows skip the findViewById lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.nameview.setText(listdatas.get(position).getName());
        holder.price_txt.setText(listdatas.get(position).getPay());
        holder.tiaojian_txt.setText(listdatas.get(position).getGz_b_time()+"~"+listdatas.get(position).getGz_e_time());
        holder.gongsi_view.setText(listdatas.get(position).getCompany());
		
        // split takes a regex, so the pipe must be escaped. Tags must be non-null; a single part
        // is the status alone. Example: "a|b|c" gives 3 parts.
        String[] payments = listdatas.get(position).getTags().split("\\|");
        
        // Counts above four are capped, so "a|b|c|d|e" gives 5 parts, count 4, and the fifth part
        // is never shown. Trailing empty parts are dropped by split, so a tags value made only of
        // '|' gives zero parts and payments[0] below throws.
        int count = payments.length;
        if(payments.length >= 4){
        	count = 4;
        }
        
        // Every case sets all four visibilities because a recycled row still carries the previous
        // row's settings. With four or more parts the status badge is hidden, though its text and
        // style are still set below.
        switch (count) {
		case 1:
			holder.tv_balance.setVisibility(View.GONE);
			holder.tv_isexpired.setVisibility(View.VISIBLE);
			holder.tv_three.setVisibility(View.GONE);
			holder.tv_four.setVisibility(View.GONE);
			break;

		case 2:
			holder.tv_balance.setVisibility(View.VISIBLE);
			holder.tv_isexpired.setVisibility(View.VISIBLE);
			holder.tv_three.setVisibility(View.GONE);
			holder.tv_four.setVisibility(View.GONE);
			break;
			
		case 3:
			holder.tv_balance.setVisibility(View.VISIBLE);
			holder.tv_isexpired.setVisibility(View.VISIBLE);
			holder.tv_three.setVisibility(View.VISIBLE);
			holder.tv_four.setVisibility(View.GONE);
			holder.tv_three.setText(payments[2]);
			break;
			
		case 4:
			holder.tv_balance.setVisibility(View.VISIBLE);
			holder.tv_isexpired.setVisibility(View.GONE);
			holder.tv_three.setVisibility(View.VISIBLE);
			holder.tv_four.setVisibility(View.VISIBLE);
			holder.tv_three.setText(payments[2]);
			holder.tv_four.setText(payments[3]);
			break;

		default:
			break;
		}
        
        // Part 1 fills the balance label whenever it exists; with a single part the label is
        // already hidden.
        if (payments.length > 1) {
        	holder.tv_balance.setText(payments[1]);
        }
	
		// Only an exact match on the first part gives the registration text and style; any other
		// first part, whatever its text, gets the expired text and style.
		if("报名中".equals(payments[0])){
			holder.tv_isexpired.setText("报名中");
			holder.tv_isexpired.setBackgroundResource(R.drawable.item_registration);
			holder.tv_isexpired.setTextColor(mContext.getResources().getColor(R.color.registration));
		}else{
			holder.tv_isexpired.setText("已过期");
			holder.tv_isexpired.setBackgroundResource(R.drawable.item_expired);
			holder.tv_isexpired.setTextColor(mContext.getResources().getColor(R.color.expired));
		}
		
		String imgUrl = listdatas.get(position).getF0();
		// The literal text "null" also counts as no image. Setting the placeholder explicitly
		// keeps a recycled row from showing the previous row's picture.
		if(imgUrl == null || "".equals(imgUrl) || "null".equals(imgUrl)){
			holder.img.setImageDrawable(mContext.getResources().getDrawable(R.drawable.img_loading));
		}else{
			imageUtil.display(listdatas.get(position).getF0(), holder.img);
		}

		return convertView;
	}

	/**
	 * Adding 0.5 before the int cast rounds positive results to the nearest whole pixel. For
	 * example, at density 2.0, 10.3 dip gives 20.6 + 0.5 = 21.1, which becomes 21.
	 */
	public int dip2px(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}

	/**
	 * The reverse of dip2px with the same rounding. For example, at density 1.5, 45 px gives 30 +
	 * 0.5, which becomes 30.
	 */
	public int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}


	/**
	 * Holds the views of one inflated row so they are looked up once per row and not on every
	 * bind.
	 */
	private class ViewHolder {
		ImageView img;
		TextView tv_isexpired,tv_balance,tv_three,tv_four,nameview,price_txt,tiaojian_txt,gongsi_view;
	}

	
}
