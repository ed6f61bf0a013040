/*
 * Binds a list of PartTimeInfo records to rows of the fire_job_item layout. getView reuses
 * recycled rows through ViewHolder and fills each with the name, pay and its description, work
 * time range, company, a status badge and a payment-cycle label. It also shows an image that
 * ImageUtil loads from a path relative to the API host. The list can be swapped with
 * refreshAdapter, which also redraws, or with setList, after which the caller must call
 * notifyDataSetChanged.
 */
package com.zalmebex.job.jianzhi;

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
import com.zalmebex.job.model.response.PartTimeInfo;
import com.zalmebex.job.utils.ImageUtil;

import java.util.List;

public class PartTimeAdapter extends BaseAdapter {
	/**
	 * Held by reference; getCount and getView read it directly.
	 */
	private List<PartTimeInfo> list;
	private LayoutInflater mInflater;

	private Context context;
	private ImageUtil imageUtil;

	public PartTimeAdapter(Context context, List<PartTimeInfo> tList) {
		this.context = context;
		this.list = tList;
		mInflater = LayoutInflater.from(context);
		imageUtil = new ImageUtil(context, "704/Cache/pic/jianzhi", R.drawable.img_loading, R.drawable.img_loading, AppContext.screenW, 200, 0);
	}

	public void refreshAdapter(List<PartTimeInfo> iList) {
		this.list = iList;
		notifyDataSetChanged();
	}

	public void setList(List<PartTimeInfo> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return this.list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final PartTimeInfo nInfo = list.get(position);

		ViewHolder holder;
		// A new row is inflated and its views looked up once; a recycled row takes them from its
		// tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.fire_job_item, null);
			holder.img = (ImageView) convertView.findViewById(R.id.imageview);
			holder.tv_isexpired = (TextView) convertView.findViewById(R.id.tv_isexpired);
			holder.tv_balance = (TextView) convertView.findViewById(R.id.tv_balance);
			holder.nameview = (TextView) convertView.findViewById(R.id.nameview);
			holder.price_txt = (TextView) convertView.findViewById(R.id.price_txt);
			holder.gongsi_view = (TextView) convertView.findViewById(R.id.gongsi_view);
			holder.tiaojian_txt = (TextView) convertView.findViewById(R.id.tiaojian_txt);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.nameview.setText(nInfo.getName());
		holder.price_txt.setText(new StringBuilder(String.valueOf(nInfo.getMoney())).append(nInfo.getMoney_des()).toString());
		holder.tiaojian_txt.setText(new StringBuilder(String.valueOf(nInfo.getGz_b_time())).append("~").append(nInfo.getGz_e_time()).toString());
		holder.gongsi_view.setText(nInfo.getCompanyname());

		// expired is parsed as an integer: 0 or more shows the expired badge and a negative value
		// the registration badge, while null or empty also counts as expired. A non-numeric string
		// makes Integer.valueOf throw NumberFormatException.
		String expired = nInfo.getExpired();
		System.out.println("-------isexpired------>>" + expired);
		if (expired != null && !"".equals(expired)) {
			int isexpired = Integer.valueOf(expired);
			if (isexpired >= 0) {
				holder.tv_isexpired.setText("已过期");
				holder.tv_isexpired.setBackgroundResource(R.drawable.item_expired);
				holder.tv_isexpired.setTextColor(context.getResources().getColor(R.color.expired));
			} else {
				holder.tv_isexpired.setText("报名中");
				holder.tv_isexpired.setBackgroundResource(R.drawable.item_registration);
				holder.tv_isexpired.setTextColor(context.getResources().getColor(R.color.registration));
			}
		} else {
			holder.tv_isexpired.setText("已过期");
			holder.tv_isexpired.setBackgroundResource(R.drawable.item_expired);
			holder.tv_isexpired.setTextColor(context.getResources().getColor(R.color.expired));
		}

		String payments = nInfo.getPayments();
		if (payments != null && !"".equals(payments)) {
			// Made visible first because a recycled row may still have it hidden from an earlier
			// item.
			holder.tv_balance.setVisibility(View.VISIBLE);
			int payment = Integer.valueOf(payments);
			// Codes 0 to 2 and 3 to 5 map to the same three labels (daily, weekly, monthly). Any
			// other number hides the label, as a missing code does.
			switch (payment) {
			case 0:
				holder.tv_balance.setText("日结");
				break;
			case 1:
				holder.tv_balance.setText("周结");
				break;
			case 2:
				holder.tv_balance.setText("月结");
				break;
			case 3:
				holder.tv_balance.setText("日结");
				break;
			case 4:
				holder.tv_balance.setText("周结");
				break;
			case 5:
				holder.tv_balance.setText("月结");
				break;
			default:
				holder.tv_balance.setVisibility(View.GONE);
				break;
			}

		} else {
			holder.tv_balance.setVisibility(View.GONE);
		}
		String imgUrl = nInfo.getF0();
		// An empty value, a null value or the literal text null gets the placeholder, which also
		// replaces a recycled row's old image.
		if (imgUrl != null && !"".equals(imgUrl) && !"null".equals(imgUrl))
			imageUtil.display("http://api.jobs.example/" + nInfo.getF0(), holder.img);
		else
			holder.img.setImageDrawable(context.getResources().getDrawable(R.drawable.img_loading));
		return convertView;
	}

	/**
	 * Adding 0.5 before the cast rounds positive results to the nearest pixel: 7 dp at density 1.5
	 * is 10.5, plus 0.5 gives 11.
	 */
	public int dip2px(Context context, float dipValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}

	/**
	 * Inverse of dip2px with the same rounding: 11 px at density 1.5 is about 7.33, plus 0.5
	 * truncates to 7.
	 */
	public int px2dip(Context context, float pxValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * Keeps one row's views in the row's tag, so findViewById runs only when the row is inflated.
	 */
	private class ViewHolder {
		private ImageView img;
		private TextView tv_isexpired;
		private TextView tv_balance;
		private TextView nameview;
		private TextView price_txt;
		private TextView tiaojian_txt;
		private TextView gongsi_view;
	}

}
