/*
 * Binds a list of FireJob records to list rows, one row per record, and reuses recycled rows
 * through a ViewHolder kept in each row's tag. getView fills in the name, pay, work time range and
 * company. It then splits the record's tags on "|" and shows up to four tag badges depending on
 * how many parts there are, and the first part picks the style of the status badge. setDatas swaps
 * in a new list reference without notifying the list view. Images are loaded through one ImageUtil
 * built in the constructor, and a placeholder is shown when a record has no usable image path.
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

public class FireParttimeAdapter2 extends BaseAdapter{
	private List<FireJob> listdatas;
	private Context mContext;
	private LayoutInflater mInflater;
	private ImageUtil imageUtil;
	
	public FireParttimeAdapter2(Context mContext,List<FireJob> listdatas,int screenW2)
	{
		this.listdatas=listdatas;
		this.mContext=mContext;
		this.mInflater=(LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// One ImageUtil is created per adapter and shared by every row this adapter binds.
		imageUtil = new ImageUtil(mContext, "704/Cache/pic/jianzhi", R.drawable.img_loading, R.drawable.img_loading, AppContext.screenW, 200, 0);
	}
	
	/**
	 * Only the reference changes; getCount and getView read the new list on their next call, and
	 * nothing here asks the view to redraw.
	 */
	public void setDatas(List<FireJob> listdatas)
	{
		this.listdatas=listdatas;
	}

	/**
	 * Reads the current list, so a null list throws here.
	 */
	public int getCount() {
		return listdatas.size();
	}

	public Object getItem(int position) {
		return listdatas.get(position);
	}

	/**
	 * The id is the position itself, so a record's id changes whenever records before it are added
	 * or removed.
	 */
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Caches a row's child views so findViewById runs only once, when the row is first inflated.
	 */
	static class ViewHolder {
		ImageView img;
		TextView nameview;
		TextView price_txt;
		TextView gongsi_view;
		TextView tiaojian_txt;
		TextView tv_isexpired;
		TextView tv_balance;
		TextView tv_three;
		TextView tv_four;
	}
	
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A new row is inflated and its holder is stored in the tag; a recycled row gets its
		// holder back from that tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.fire_job_item, null);
			viewHolder = new ViewHolder();
			
           			 viewHolder.img = (ImageView) convertView
                   .findViewById(R.id.imageview);
            viewHolder.tv_isexpired = (TextView) convertView
					.findViewById(R.id.tv_isexpired);
            viewHolder.tv_balance = (TextView) convertView
					.findViewById(R.id.tv_balance);
            viewHolder.tv_three = (TextView) convertView
					.findViewById(R.id.tv_three);
            viewHolder.tv_four = (TextView) convertView
					.findViewById(R.id.tv_four);
            viewHolder.nameview = (TextView) convertView
                   .findViewById(R.id.nameview);
          
            viewHolder.price_txt = (TextView) convertView
                   .findViewById(R.id.price_txt);
            viewHolder.gongsi_view = (TextView) convertView
                   .findViewById(R.id.gongsi_view);
            viewHolder.tiaojian_txt = (TextView) convertView
                   .findViewById(R.id.tiaojian_txt);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();

		}
		System.out.println("------listdatas----->>" + listdatas.size());

		viewHolder.nameview.setText(listdatas.get(position).getName());
		viewHolder.price_txt.setText(listdatas.get(position).getPay());
		viewHolder.tiaojian_txt.setText(listdatas.get(position).getGz_b_time()+"~"+listdatas.get(position).getGz_e_time());
		viewHolder.gongsi_view.setText(listdatas.get(position).getCompany());
		// The regex escape is needed because a bare | means alternation; for example "a|b|c" gives
		// three parts.
		String[] payments = listdatas.get(position).getTags().split("\\|");
		int count = payments.length;
		// The count is capped at four, so "a|b|c|d|e" yields five parts but shows only four
		// badges.
		if(payments.length>=4){
			count = 4;
		}
		// Each branch sets all four visibilities, so a recycled row never keeps a badge that was
		// shown for its previous record.
		if(count==1){
			viewHolder.tv_balance.setVisibility(View.GONE);
			viewHolder.tv_isexpired.setVisibility(View.VISIBLE);
			viewHolder.tv_three.setVisibility(View.GONE);
			viewHolder.tv_four.setVisibility(View.GONE);
		}else if(count==2){
			viewHolder.tv_balance.setVisibility(View.VISIBLE);
			viewHolder.tv_isexpired.setVisibility(View.VISIBLE);
			viewHolder.tv_three.setVisibility(View.GONE);
			viewHolder.tv_four.setVisibility(View.GONE);
		}else if(count==3){
			viewHolder.tv_balance.setVisibility(View.VISIBLE);
			viewHolder.tv_isexpired.setVisibility(View.VISIBLE);
			viewHolder.tv_three.setVisibility(View.VISIBLE);
			viewHolder.tv_four.setVisibility(View.GONE);
			viewHolder.tv_three.setText(payments[2]);
		}else if(count==4){
			viewHolder.tv_balance.setVisibility(View.VISIBLE);
			viewHolder.tv_isexpired.setVisibility(View.GONE);
			viewHolder.tv_three.setVisibility(View.VISIBLE);
			viewHolder.tv_four.setVisibility(View.VISIBLE);
			viewHolder.tv_three.setText(payments[2]);
			viewHolder.tv_four.setText(payments[3]);
		} 
		// The second tag, when there is one, goes to tv_balance. The first tag only picks the
		// status style below.
		if (payments.length > 1) {
			viewHolder.tv_balance.setText(payments[1]);
		}
		// The match is exact; any other first part, including an empty one, gets the expired text
		// and style. Both branches set text, background and color, so a recycled row is fully
		// restyled.
		if("报名中".equals(payments[0])){
			
			viewHolder.tv_isexpired.setText("报名中");
			viewHolder.tv_isexpired.setBackgroundResource(R.drawable.item_registration);
			viewHolder.tv_isexpired.setTextColor(mContext.getResources().getColor(R.color.registration));
		}else{
			viewHolder.tv_isexpired.setText("已过期");
			viewHolder.tv_isexpired.setBackgroundResource(R.drawable.item_expired);
			viewHolder.tv_isexpired.setTextColor(mContext.getResources().getColor(R.color.expired));
		}
		
		
		
		
		// A null path, an empty path or the literal text "null" all fall to the placeholder. That
		// branch also replaces whatever image a recycled row last showed.
		String imgUrl=listdatas.get(position).getF0();
		if(imgUrl!=null&&!"".equals(imgUrl)&&!"null".equals(imgUrl)){
			imageUtil.display(listdatas.get(position).getF0(),viewHolder.img);
		}else{
			viewHolder.img.setImageDrawable(mContext.getResources().getDrawable(R.drawable.img_loading));
		}
		return convertView;

	}
	


	/**
	 * Scales by display density and adds 0.5 before truncating, so the result is rounded; for
	 * example, 3dp at density 1.5 gives 4.5 + 0.5 = 5px.
	 */
	public int dip2px(Context context, float dipValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}

	/**
	 * The inverse rounding: 5px at density 1.5 gives 3.33 + 0.5, which truncates to 3dp.
	 */
	public int px2dip(Context context, float pxValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}
	
}
