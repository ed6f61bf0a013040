/*
 * Binds a list of FireJob records to rows inflated from fire_job_item for a ListView. Each row
 * shows the job name, pay, work time range, company and an image. It also shows up to four tag
 * labels, taken from the record's tags string split on "|". getView reuses recycled rows through a
 * ViewHolder stored in each row's tag. Because rows are recycled, every bind resets label
 * visibility, status styling and the image. setDatas swaps the backing list that all the count and
 * item methods read.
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

public class FireParttimeAdapter extends BaseAdapter {
	
	private List<FireJob> listdatas;
	private Context mContext;
	private LayoutInflater mInflater;
	
	private ImageUtil imageUtil;
	
	
	public FireParttimeAdapter(Context c, List<FireJob> list, int rightWidth) {
		super();
		this.listdatas = list;
		this.mContext = c;
		this.mInflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// ImageUtil is created once per adapter and shared by every row for loading the job
		// images; img_loading is passed as its placeholder drawable.
		imageUtil = new ImageUtil(c, "704/Cache/pic/jianzhi", R.drawable.img_loading, R.drawable.img_loading, AppContext.screenW, 200,0);
	}

	public void setDatas(List<FireJob> listdatas) {
		// Only replaces the list reference; rows reflect the new data once notifyDataSetChanged is
		// called on this adapter.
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

	@SuppressLint("InflateParams") @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A null convertView means a new row: inflate it, look up its views once and store the
		// holder in the tag. Otherwise the holder comes back from the recycled row's tag.
		if(convertView == null){
			holder = new ViewHolder();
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
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.nameview.setText(listdatas.get(position).getName());
		holder.price_txt.setText(listdatas.get(position).getPay());
		// The time cell joins the start and end work times with "~".
		holder.tiaojian_txt.setText(listdatas.get(position).getGz_b_time()+"~"+listdatas.get(position).getGz_e_time());
		holder.gongsi_view.setText(listdatas.get(position).getCompany());
		
		String tag=listdatas.get(position).getTags();
		
		
		//兼职标签不超过4个处理
		int labels=0;
		// The pipe is escaped because split takes a regex, where a bare "|" would mean
		// alternation.
		final String[] payments=tag.split("\\|");
		int len = payments.length;
		// Caps the label count at 4, e.g. five tag parts give labels = 4 and the fifth part is
		// never shown.
		if (len<4) {
			labels = len;
		}else {
			labels = 4;
		}
		
		// Visibility is set for every count because a recycled row may still show the labels of
		// its previous job.
		if(labels==1){
			holder.tv_balance.setVisibility(View.GONE);
			holder.tv_isexpired.setVisibility(View.VISIBLE);
			holder.tv_three.setVisibility(View.GONE);
			holder.tv_four.setVisibility(View.GONE);
		}else if(labels==2){
			holder.tv_balance.setVisibility(View.VISIBLE);
			holder.tv_isexpired.setVisibility(View.VISIBLE);
			holder.tv_three.setVisibility(View.GONE);
			holder.tv_four.setVisibility(View.GONE);
		}else if(labels==3){
			holder.tv_balance.setVisibility(View.VISIBLE);
			holder.tv_isexpired.setVisibility(View.VISIBLE);
			holder.tv_three.setVisibility(View.VISIBLE);
			holder.tv_four.setVisibility(View.GONE);
			holder.tv_three.setText(payments[2]);
		}else if(labels==4){
			holder.tv_balance.setVisibility(View.VISIBLE);
			// With four parts the status badge is hidden, and parts 1 to 3 fill the three other
			// labels.
			holder.tv_isexpired.setVisibility(View.GONE);
			holder.tv_three.setVisibility(View.VISIBLE);
			holder.tv_four.setVisibility(View.VISIBLE);
			holder.tv_three.setText(payments[2]);
			holder.tv_four.setText(payments[3]);
			
		}
		// Part 1 always goes to tv_balance when it exists; for example "报名中|A|B" sets tv_balance
		// to A and tv_three to B.
		if (payments.length > 1) {
			holder.tv_balance.setText(payments[1]);
		}
		
		// Part 0 is the status. Only an exact match gets the registration text and styling; any
		// other value gets the expired text and styling.
		if ("报名中".equals(payments[0])) {
			holder.tv_isexpired.setText("报名中");
			holder.tv_isexpired.setBackgroundResource(R.drawable.item_registration);
			holder.tv_isexpired.setTextColor(mContext.getResources().getColor(R.color.registration));

		}else{
			holder.tv_isexpired.setText("已过期");
			holder.tv_isexpired.setBackgroundResource(R.drawable.item_expired);
			holder.tv_isexpired.setTextColor(mContext.getResources().getColor(R.color.expired));
		}
		
		String imgUrl_str=listdatas.get(position).getF0();
		
		// A null, empty or literal "null" image field shows the placeholder, which also replaces
		// any image left on a recycled row.
		if(imgUrl_str!=null && !"".equals(imgUrl_str) && !"null".equals(imgUrl_str)){
			imageUtil.display(listdatas.get(position).getF0(), holder.img);
		}else{
			holder.img.setImageDrawable(mContext.getResources().getDrawable(R.drawable.img_loading));
		}		
		return convertView;
	}

	/***** 列表项控件缓存 ****/
	static class ViewHolder {
		ImageView img;
		TextView tv_isexpired,tv_balance,tv_three,tv_four;
		TextView nameview;//兼职名称
		TextView price_txt;//工资
		TextView gongsi_view;//公司
		TextView tiaojian_txt;//时间
	}

	public int dip2px(Context context, float dipValue) {
		// Rounds dp to pixels by adding 0.5 before truncating, e.g. 10 dp at density 2.0 gives
		// 20.5, which becomes 20.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}

	public int px2dip(Context context, float pxValue) {
		// Rounds pixels to dp by the same rule, e.g. 25 px at density 1.5 gives 16.67 + 0.5, which
		// becomes 17.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}
}
