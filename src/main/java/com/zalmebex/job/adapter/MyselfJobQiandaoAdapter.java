/*
 * Binds JianzhiShixi items into myself_jobqiandao_item rows showing the job name, pay,
 * registration date range, company and an image loaded through ImageUtil. Each row has two
 * buttons, kaigong and xiaban. Each is enabled only inside a time window worked out from the
 * item's dm_time and gz_e_time, and only for certain is_qiandao values. A click posts a Message to
 * the Handler given to the constructor, with what set to 2 for kaigong or 3 for xiaban and obj set
 * to the item's jid. The receiver of that message acts on it.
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class MyselfJobQiandaoAdapter extends BaseAdapter {

	private List<JianzhiShixi> listdatas;
	private LayoutInflater mInflater;
	private Handler handler;
	/**
	 * Created once in the constructor and shared by every row this adapter binds.
	 */
	private ImageUtil imageUtil;

	/**
	 * handler is used without a null check when either button is clicked, so it must not be null.
	 */
	public MyselfJobQiandaoAdapter(Context context, List<JianzhiShixi> listdatas,Handler handler) {

		this.listdatas = listdatas;
		this.handler = handler;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageUtil = new ImageUtil(context, "704/Cache/pic/jianzhi", R.drawable.img_loading, R.drawable.img_loading, AppContext.screenW, 200,0);
	}

	/**
	 * 替换列表数据
	 */
	public void setDatas(List<JianzhiShixi> listdata) {
		this.listdatas = listdata;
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

	@SuppressLint({ "InflateParams", "SimpleDateFormat" })
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.myself_jobqiandao_item, null);
			holder.img = (ImageView) convertView.findViewById(R.id.imageview);
			holder.kaigong_btn = (Button) convertView.findViewById(R.id.kaigong_btn);
			holder.xiaban_btn = (Button) convertView.findViewById(R.id.xiaban_btn);
			holder.price_txt = (TextView) convertView.findViewById(R.id.price_txt);
			holder.gongsi_view = (TextView) convertView.findViewById(R.id.gongsi_view);
			holder.tiaojian_txt = (TextView) convertView.findViewById(R.id.tiaojian_txt);
			holder.nameview = (TextView) convertView.findViewById(R.id.nameview);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.nameview.setText(listdatas.get(position).getJianzhi().getName());
		holder.price_txt.setText(listdatas.get(position).getJianzhi().getMoney() + listdatas.get(position).getJianzhi().getMoney_des());
		// Keeps the first ten characters, the date part of the yyyy-MM-dd HH:mm:ss format parsed
		// below. A null value or one shorter than ten characters throws here.
		String data1 = listdatas.get(position).getJianzhi().getBm_b_time().substring(0, 10);
		String data2 = listdatas.get(position).getJianzhi().getBm_e_time().substring(0, 10);
		holder.tiaojian_txt.setText(data1 + "~" + data2);
		holder.gongsi_view.setText(listdatas.get(position).getJianzhi().getCompanyname());
		imageUtil.display("http://api.parttime.example/"+listdatas.get(position).getJianzhi().getF0(), holder.img);
		//开工，下班按钮状态与点击事件
		Calendar c=Calendar.getInstance();
		Calendar c1=Calendar.getInstance();
		Calendar c2=Calendar.getInstance();
		try{
			// Swaps the time part of gz_e_time for 23:59:59, giving the last second of the
			// work-end day, which closes the xiaban window.
			String gz_etime = listdatas.get(position).getJianzhi().getGz_e_time().substring(0, 10)+" 23:59:59";
			
			// If any of the three parses throws ParseException, the catch skips both button
			// updates, so the buttons keep whatever state the recycled row had.
			c.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(listdatas.get(position).getJianzhi().getDm_time()));
			c1.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(listdatas.get(position).getJianzhi().getGz_e_time()));
			c2.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(gz_etime));
			long dm_time=c.getTimeInMillis();
			long jieshu_time=c1.getTimeInMillis();
			// The current time is read once per bind, so button states change only when the row is
			// bound again, e.g. on scroll or after notifyDataSetChanged.
			long now_time = System.currentTimeMillis();
			long jieshu_time1=c2.getTimeInMillis();
			// kaigong turns red and enabled only strictly between dm_time and the work end time,
			// and only while is_qiandao is "0"; otherwise it is grey and disabled. setEnabled, not
			// setClickable: setOnClickListener below makes a button clickable again.
			if ((dm_time<now_time)&&(now_time<jieshu_time)) {
				
				if(listdatas.get(position).getIs_qiandao().equals("0")){
					holder.kaigong_btn.setBackgroundResource(R.drawable.biankuang_hong1);
					holder.kaigong_btn.setEnabled(true);
				}else{
					holder.kaigong_btn.setBackgroundResource(R.drawable.biankuang_hui1);
					holder.kaigong_btn.setEnabled(false);
				}
				
			}else{
				holder.kaigong_btn.setBackgroundResource(R.drawable.biankuang_hui1);
				holder.kaigong_btn.setEnabled(false);
			}
			 
			// xiaban opens strictly after the work end time and closes at 23:59:59 that day. It
			// turns green unless is_qiandao is "2" or "3", and is grey and disabled otherwise.
			if ((jieshu_time<now_time)&&(now_time<jieshu_time1)) {
				// Grey and disabled are set first, so the nested checks only need to switch the
				// button on.
				holder.xiaban_btn.setBackgroundResource(R.drawable.biankuang_hui1);
				holder.xiaban_btn.setEnabled(false);
				if(!listdatas.get(position).getIs_qiandao().equals("2")){
					if(!listdatas.get(position).getIs_qiandao().equals("3")){
						holder.xiaban_btn.setBackgroundResource(R.drawable.biankuang_lv);
						holder.xiaban_btn.setEnabled(true);
					}
				}
				
			}else{
				holder.xiaban_btn.setBackgroundResource(R.drawable.biankuang_hui1);
				holder.xiaban_btn.setEnabled(false);
			}
		 } catch (ParseException e) {
			e.printStackTrace();
		}
		// A disabled button does not call its OnClickListener, so these handlers fire only in the
		// enabled states set above.
		holder.kaigong_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
					Message msg = new Message();
					// what 2 marks a kaigong tap and obj carries the jid, so the handler knows
					// which job was tapped.
					msg.what=2;
					msg.obj=listdatas.get(position).getJid();
					handler.sendMessage(msg);
			}
		});
		
		holder.xiaban_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
					Message msg = new Message();
					// what 3 marks a xiaban tap and carries the same jid as the kaigong message.
					msg.what=3;
					msg.obj=listdatas.get(position).getJid();
					handler.sendMessage(msg);
			}
		});
		return convertView;
	}

	private class ViewHolder {
		TextView nameview;
		TextView tiaojian_txt ,gongsi_view;
		TextView price_txt;
		ImageView img;
		Button kaigong_btn,xiaban_btn;
	}

	/**
	 * Same density rounding as in the other adapters: 11dp at density 1.5 gives 17px.
	 */
	public int dip2px(Context context, float dipValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}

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
