/*
 * Shows the internship tab of a five-button bottom bar, highlighting that tab's icon and text and
 * adding touch listeners to the other tabs. Each listener shows its pressed image on ACTION_DOWN
 * and the normal image on ACTION_UP, then acts. Home and exchange finish this screen, the personal
 * tab opens the profile screen and finishes, and the part-time tab only changes its image.
 * initView must run before the listeners are attached, since they use the view fields it fills.
 */
package com.zalmebex.job.shixi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmebex.job.R;
import com.zalmebex.job.app.AppContext;
import com.zalmebex.job.myself.MyGerenziliaoMainActivity;

public class ShiXiMainActivity extends Activity{

	 private LinearLayout home_btn_view, parttime_btn_view, huangou_btn_view,
	 shixi_btn_view, myslef_btn_view;
	 
	 private ImageView home_btn_img, parttime_btn_img, huangou_btn_img,
	 shixi_btn_img, myself_btn_img;
	 
	 private TextView home_btn_txt, parttime_btn_txt, huangou_btn_txt,
	 shixi_btn_txt, myself_btn_txt;
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is shared with the part-time screen, so all five tab views are looked up by
		// id from it.
		setContentView(R.layout.activity_jianzhi_main);
	
		// Fills every view field. The lines after it would fail on null fields if it ran later.
		initView();
		
		shixi_btn_img.setBackgroundResource(R.drawable.shixi_img_on);
		 shixi_btn_txt.setTextColor(Color.parseColor("#0f7ec5"));
		// 实习按钮
		 shixi_btn_view.setOnTouchListener(new View.OnTouchListener() {
		 @Override
		 public boolean onTouch(View v, MotionEvent event) {
		 shixi_btn_view.setBackgroundResource(R.drawable.shixi_img_on);
		 // Returning true consumes every touch on this tab, so touching the current tab never
		 // navigates.
		 return true;
		 }
		 });
		
		 //返回首页
		 home_btn_view.setOnTouchListener(new View.OnTouchListener() {
		 @Override
		 public boolean onTouch(View v, MotionEvent event) {
		 // Returning true below on ACTION_DOWN lets this listener receive the matching ACTION_UP,
		 // where the navigation happens.
		 if (event.getAction() == MotionEvent.ACTION_DOWN) {
		 home_btn_img.setBackgroundResource(R.drawable.home_img_on);
		 } else if (event.getAction() == MotionEvent.ACTION_UP) {
		 home_btn_img.setBackgroundResource(R.drawable.home_img_off);
		 // Finishing returns to whichever screen started this one.
		 finish();
		 }
		 return true;
		 }
		 });
		
		 //进入我的专页
		 myslef_btn_view.setOnTouchListener(new View.OnTouchListener() {
		 @Override
		 public boolean onTouch(View v, MotionEvent event) {
		 if (event.getAction() == MotionEvent.ACTION_DOWN) {
		 myself_btn_img.setBackgroundResource(R.drawable.myself_img_on);
		 } else if (event.getAction() == MotionEvent.ACTION_UP) {
		 myself_btn_img.setBackgroundResource(R.drawable.myself_img_off);
		 // The intent only names the target class; startActivity is called on this activity.
		 Intent i = new Intent(AppContext.mContext,
		 MyGerenziliaoMainActivity.class);
		 
		 startActivity(i);
		 // Finished after starting the profile screen, so pressing back there does not return
		 // here.
		 finish();
		 
		 }
		 return true;
		 }
		 });
		
		 //换购按钮
		 huangou_btn_view.setOnTouchListener(new View.OnTouchListener() {
		 @Override
		 public boolean onTouch(View v, MotionEvent event) {
		 if (event.getAction() == MotionEvent.ACTION_DOWN) {
		 huangou_btn_img.setBackgroundResource(R.drawable.huangou_img_on);
		 } else if (event.getAction() == MotionEvent.ACTION_UP) {
		 huangou_btn_img.setBackgroundResource(R.drawable.huangou_img_off);
		 
		 finish();
		 
		 }
		 return true;
		 }
		 });
		 //兼职按钮
		 parttime_btn_view.setOnTouchListener(new View.OnTouchListener() {
		 @Override
		 public boolean onTouch(View v, MotionEvent event) {
		 if (event.getAction() == MotionEvent.ACTION_DOWN) {
		 parttime_btn_img.setBackgroundResource(R.drawable.shixi_img_on);
		 } else if (event.getAction() == MotionEvent.ACTION_UP) {
		 parttime_btn_img.setBackgroundResource(R.drawable.shixi_img_off);
		 }
		 // Consumes the touch without navigating, so the part-time tab only shows the press.
		 return true;
		 }
		 });
	}
	
	/**
	 * 初始化所有控件
	 */
	public void initView() {
		// 初始化 5个按钮所在的 布局
		home_btn_view = (LinearLayout) findViewById(R.id.home_layout);
		parttime_btn_view = (LinearLayout) findViewById(R.id.parttime_layout);
		huangou_btn_view = (LinearLayout) findViewById(R.id.huangou_layout);
		shixi_btn_view = (LinearLayout) findViewById(R.id.shixi_layout);
		myslef_btn_view = (LinearLayout) findViewById(R.id.myself_view);
		
		// 初始化 5个按钮的 图片
		home_btn_img = (ImageView) findViewById(R.id.home_img);
		parttime_btn_img = (ImageView) findViewById(R.id.parttime_img);
		huangou_btn_img = (ImageView) findViewById(R.id.huangou_img);
		shixi_btn_img = (ImageView) findViewById(R.id.shixi_img);
		myself_btn_img = (ImageView) findViewById(R.id.myself_img);
		
		// 初始化 5个按钮的 文字
		home_btn_txt = (TextView) findViewById(R.id.home_txt);
		parttime_btn_txt = (TextView) findViewById(R.id.parttime_txt);
		huangou_btn_txt = (TextView) findViewById(R.id.huangou_txt);
		shixi_btn_txt = (TextView) findViewById(R.id.shixi_txt);
		myself_btn_txt = (TextView) findViewById(R.id.myself_txt);
		
	}
	
}
