/*
 * Binds JianzhiShixi records into rows of the myself_jobpingjia_item layout, each with a rating
 * button. getView reuses rows through a ViewHolder and fills name, pay, registration date range,
 * company and image from the nested Jianzhi object. The button's look and enabled state come from
 * U_pingjia. A click is not handled here: it becomes a Message with what 3 and arg1 set to the row
 * position, sent to the Handler passed to the constructor, which has to map arg1 back into the
 * same list.
 */
package com.zalmebex.job.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalmebex.job.R;
import com.zalmebex.job.app.AppContext;
import com.zalmebex.job.model.JianzhiShixi;
import com.zalmebex.job.utils.ImageUtil;

import java.util.List;

/**
 * 
 * 
 * ClassName: MyselfJianzhiPingjiaAdapter
 * 
 */
public class MyselfJianzhiPingjiaAdapter extends BaseAdapter {


	
	// 填充数据的list
	private List<JianzhiShixi> listdatas;

	// 用来导入布局
	private LayoutInflater mInflater;
	//接收评价按钮点击的消息
	private Handler handler;
	//用来显示图片
	private ImageUtil imageUtil;


	/**
	 * The handler must be non-null, since every button click calls sendMessage on it.
	 */
	@SuppressWarnings("deprecation")
	public MyselfJianzhiPingjiaAdapter(Context mContext,List<JianzhiShixi> listdatas,Handler handler) {
		this.listdatas = listdatas;
		this.handler=handler;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageUtil=new ImageUtil(mContext,"704/Cache/pic/jianzhi", R.drawable.img_loading, R.drawable.img_loading, AppContext.screenW, 200, 0);
	}
	
	/**
	 * Swapping the list keeps the positions sent in click messages meaningful only for the list
	 * the handler also uses.
	 */
	public void setDatas(List<JianzhiShixi> listdatas) {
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
		// The position doubles as the id, so it is not stable across list changes.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView,final ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// The null parent drops the layout root's params, hence the suppressed lint warning.
			convertView = mInflater.inflate(R.layout.myself_jobpingjia_item, null);
			holder.img = (ImageView) convertView.findViewById(R.id.imageview);
			holder.nameview = (TextView) convertView.findViewById(R.id.nameview);
			holder.price_txt = (TextView) convertView.findViewById(R.id.price_txt);
			holder.gongsi_view = (TextView) convertView.findViewById(R.id.gongsi_view);
			holder.tiaojian_txt = (TextView) convertView.findViewById(R.id.tiaojian_txt);
			holder.pingjia_btn=(Button) convertView.findViewById(R.id.pingjia_btn);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
	
		holder.nameview.setText(listdatas.get(position).getJianzhi().getName());
		holder.price_txt.setText(listdatas.get(position).getJianzhi().getMoney()+""+listdatas.get(position).getJianzhi().getMoney_des());
		// The first ten characters of each time value are kept; a null or shorter value throws.
		String data1=listdatas.get(position).getJianzhi().getBm_b_time().substring(0, 10);
		String data2=listdatas.get(position).getJianzhi().getBm_e_time().substring(0, 10);
		holder.tiaojian_txt.setText(data1+"~"+data2);
		holder.gongsi_view.setText(listdatas.get(position).getJianzhi().getCompanyname());
		// There is no check for a missing path here, so a null f0 is joined as the text "null"
		// after the host.
		imageUtil.display("http://api.jobsite.example/"+listdatas.get(position).getJianzhi().getF0(), holder.img);
		
		// U_pingjia must be non-null. "0" offers rating with the red border, and "1" shows it as
		// rated with the grey border, disabled: setOnClickListener below would make a button that
		// is only unclickable clickable again.
		if (listdatas.get(position).getU_pingjia().equals("0")) {
			holder.pingjia_btn.setBackgroundResource(R.drawable.biankuang_hong1);
			holder.pingjia_btn.setText("我要评价");
			holder.pingjia_btn.setEnabled(true);
		}else if (listdatas.get(position).getU_pingjia().equals("1")) {
			holder.pingjia_btn.setBackgroundResource(R.drawable.biankuang_hui1);
			holder.pingjia_btn.setText("已评价");
			holder.pingjia_btn.setEnabled(false);
		}
		
		// A new listener is set on every bind, and it captures this call's final position. A
		// recycled button therefore always reports the row it currently shows.
		holder.pingjia_btn.setOnClickListener(new View.OnClickListener() {
			

			@Override
			public void onClick(View v) {
				Message msg=new Message();
				// Tells the receiving handler which event this is, and arg1 tells it which row.
				msg.what=3;
				msg.arg1=position;
				handler.sendMessage(msg);
			
			}
		});
		
		

		return convertView;
	}

	public int dip2px(Context context, float dipValue) {
		// Rounds positive results to the nearest pixel. For example, at density 2.0, 8.2 dip gives
		// 16.4 + 0.5 = 16.9, which becomes 16.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}

	public int px2dip(Context context, float pxValue) {
		// Reverse conversion. For example, at density 2.0, 33 px gives 16.5 + 0.5 = 17.0, which
		// becomes 17.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * Overwrites any listener set before.
	 */
	public void setOnRightItemClickListener(onRightItemClickListener listener) {
		mListener = listener;
	}

	@SuppressWarnings("unused")
	private onRightItemClickListener mListener = null;

	// 接口回调
	public interface onRightItemClickListener {
		void onRightItemClick(View v, int position);
	}

	
	/**
	 * Holds the views of one row, including the rating button whose listener is reset on each
	 * bind.
	 */
	private class ViewHolder {
		ImageView img;
		TextView nameview,price_txt,tiaojian_txt,gongsi_view;
		Button pingjia_btn;
	}
}
