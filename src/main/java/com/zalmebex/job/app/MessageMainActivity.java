/*
 * Serves as a message hub: back finishes the screen, one row opens MessageJingxinActivity and the
 * other opens MessageCenter. Each tap starts a new activity without finishing this one, so
 * pressing back returns here.
 */
package com.zalmebex.job.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalmebex.job.R;

/**
 * 个人消息页面
 *
 */
public class MessageMainActivity extends Activity {

	private RelativeLayout back_btn;
	private TextView title_txt;
	private RelativeLayout message_jingxin_view;
	private RelativeLayout message_xitong_view;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message);
		initView();
		title_txt.setText("消息");
		back_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				finish();
			}
		});
		message_jingxin_view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// AppContext's context only names the target class. startActivity is this
				// activity's own, so no new-task flag is needed.
				startActivity(new Intent(AppContext.mContext, MessageJingxinActivity.class));
			}
		});
		
		message_xitong_view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				startActivity(new Intent(AppContext.mContext, MessageCenter.class));
			}
		});
	}
	public void initView() {
		back_btn = (RelativeLayout)findViewById(R.id.back_btn);
		title_txt = (TextView) findViewById(R.id.title_txt);
		message_jingxin_view = (RelativeLayout) findViewById(R.id.message_jingxin_view);
		message_xitong_view = (RelativeLayout) findViewById(R.id.message_xitong_view);
		
	}

}
