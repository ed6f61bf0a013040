/*
 * Settings screen with a push-notification switch, a change-password entry, an about page and
 * logout. onCreate binds the views, sets the title and the switch state from the stored
 * preference, then attaches click and change listeners. Logout removes the cached avatar file,
 * clears the stored login data in AppContext, opens LoginActivity and finishes this screen.
 */
package com.zalmebex.job.myself;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.zalmebex.job.R;
import com.zalmebex.job.app.AppContext;
import com.zalmebex.job.app.BaseActivity;
import com.zalmebex.job.jianzhi.AboutActivity;
import com.zalmebex.job.view.CheckSwitchButton;
import com.zalmebex.job.wxapi.ForgetOneActivity;
import com.zalmebex.job.wxapi.LoginActivity;

import java.io.File;

public class MySelfshezhiActivity extends BaseActivity {

	private TextView titleview;
	private RelativeLayout back_btn;
	private RelativeLayout xiugaimima_view; //修改密码
	private RelativeLayout tuichulogin_view; //退出
	private RelativeLayout about_view;   //关于704
	/**
	 * Built once when the activity is constructed. The avatar file checked on logout is this path
	 * plus the account and "_head.png".
	 */
	private String path = Environment.getExternalStorageDirectory() + "/704/myHead/";
	private CheckSwitchButton jpush_switch; //通知是否开启
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myself_shezhi);
		initView();
		// initAtt runs before setChangeClick, so setting the switch's initial state does not fire
		// the listener's toast and push calls.
		initAtt();
		setClick();
		setChangeClick();
	}
	
	public void initView() {
		back_btn = (RelativeLayout) findViewById(R.id.back_btn);
		titleview = (TextView) findViewById(R.id.title_txt);
		xiugaimima_view = (RelativeLayout) findViewById(R.id.xiugaimima_view);
		tuichulogin_view = (RelativeLayout) findViewById(R.id.tuichulogin_view);
		about_view = (RelativeLayout) findViewById(R.id.about_view);
		jpush_switch = (CheckSwitchButton) findViewById(R.id.jpush_switch);
	}
	
	private void initAtt() {
		titleview.setText("安全设置");
		if(AppContext.getIsJpush()){
			jpush_switch.setChecked(true);
		}else{
			jpush_switch.setChecked(false);
		}
	}
	
	private void setChangeClick() {
		jpush_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				if(isChecked){
					System.out.println("---Checked--->>"+isChecked);
					Toast.makeText(MySelfshezhiActivity.this, "你开启了推送消息!!", Toast.LENGTH_LONG).show();
					// The choice is also saved through AppContext.setIsJpush, so initAtt shows the
					// same state the next time the screen opens.
					JPushInterface.resumePush(getApplicationContext()); //开启推送
					AppContext.setIsJpush(true);
				}else{
					System.out.println("---Checked--->>"+isChecked);
					Toast.makeText(MySelfshezhiActivity.this, "你关闭了推送消息!!", Toast.LENGTH_LONG).show();
					JPushInterface.stopPush(getApplicationContext());   //关闭推送
					AppContext.setIsJpush(false);
				}
			}
			
		});
		
	}

	private void setClick() {
		about_view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MySelfshezhiActivity.this, AboutActivity.class));
			}
		});
		back_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		xiugaimima_view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// This screen finishes after opening the password screen, so going back from there
				// does not return here.
				startActivity(new Intent(AppContext.mContext, ForgetOneActivity.class));
				finish();
			}
		});
		
		tuichulogin_view.setOnClickListener(new View.OnClickListener() {  
			
			@Override
			public void onClick(View v) {
				// Must run before setUserAccount(""), because the file name is built from the
				// current account. Reversing the order would look for "_head.png" under an empty
				// account.
				delPicFromSD();
				AppContext.setLogin(false);   
				AppContext.setUserAccount("");  
				AppContext.setUserPassword("");
				AppContext.setUserId(0);
				AppContext.setAutoLogin(false);
				startActivity(new Intent(MySelfshezhiActivity.this, LoginActivity.class));
				finish();
			}
		});
	}
	
	/***
	 * 删除本地图片
	 */
	private void delPicFromSD() {
		// Does nothing when external storage is not mounted or the file is absent. The delete
		// result is only printed, so a failed delete does not stop logout.
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			String fileName = path +  AppContext.getUserAccount() + "_head.png";
			File file = new File(fileName);
			System.out.println("------文件名----->>"+fileName);
			System.out.println("-----是否为文件---->>"+file.isFile());
			if(file.isFile()) {
				boolean value = file.delete();
				System.out.println("------value----->>"+value);
			}
		}
	}
	
}
