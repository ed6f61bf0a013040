/*
 * Forgot-password screen that shows the layout shared with ForgetOneActivity and sets the title.
 * initView binds the title, the back button, two password fields and the reset button.
 */
package com.zalmebex.job.wxapi;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalmebex.job.R;
import com.zalmebex.job.app.BaseActivity;

public class ForgetTwoActivity extends BaseActivity{

	private TextView titleView;//标题
	
	private RelativeLayout  back_btn;//返回按钮
	private EditText new_pwd_edit;//密码输入框
	private EditText new_pwd_edit1;//重新输入密码
	private Button chongshe_btn;//重新设置按钮
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
			
		// Uses the same layout as ForgetOneActivity, so every id looked up in initView is resolved
		// in activity_forget_one.
		setContentView(R.layout.activity_forget_one);
		initView();
		
		titleView.setText("忘记密码");
		
		chongshe_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
	}

	/**
	 * Must run after setContentView, because onCreate uses titleView and chongshe_btn right after
	 * this call.
	 */
	public void initView()
	{
		titleView = (TextView)findViewById(R.id.title_txt);
		back_btn = (RelativeLayout)findViewById(R.id.back_btn);
		new_pwd_edit = (EditText)findViewById(R.id.new_pwd_txt);
		new_pwd_edit1 = (EditText)findViewById(R.id.new_pwd_txt1);
		chongshe_btn = (Button)findViewById(R.id.chongshe_btn);
		
	}
}
