/*
 * Password-reset screen where the user enters a phone number and asks the server for a
 * verification code. The code arrives by SMS and is filled in automatically by watching the SMS
 * content provider. The user then submits a new password, and on success the stored login state is
 * cleared and LoginActivity opens. A one-second Timer counts the shared `times` field down and
 * posts to mHandler, which redraws the code button on the UI thread. onCreate registers the SMS
 * observer and starts the timer; onDestroy must undo both.
 */
package com.zalmebex.job.wxapi;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zalmebex.job.R;
import com.zalmebex.job.app.AppClient;
import com.zalmebex.job.app.AppContext;
import com.zalmebex.job.app.BaseActivity;
import com.zalmebex.job.utils.URLs;
import com.zalmebex.job.view.ClearEditText;
import com.zalmebex.job.view.MyDialog;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class ForgetOneActivity extends BaseActivity
{
	private TextView titleView;//标题
	
	private RelativeLayout  back_btn;//返回按钮
	
	private ClearEditText phone_no_edit;//手机号码
	private Button getyanzhengma_btn;//验证码按钮
	private EditText yanzhengma_edit;//验证码
	private ClearEditText new_pwd_txt;//新密码
	private ClearEditText rl_pwd_txt;//重新输入新密码
	private Button chongshe_btn;//重新输入密码按钮
	
	/**
	 * Seconds left before another code may be requested. It is 0 when idle, set to 60 after a
	 * successful request, and lowered by the timer task.
	 */
	int times;//验证码倒计时
	private Timer timer;
	private String phone_no;
	/**
	 * Registered in onCreate and unregistered in onDestroy.
	 */
	private SmsObserver smsObserver;
    /**
     * Given to SmsObserver so onChange runs on the main thread that created this handler, which
     * lets getSmsFromPhone write to the code field directly.
     */
    public Handler smsHandler = new Handler(){ 
        //这里可以进行回调的操作
        
    };  
    
    /**
     * Content URI covering all SMS messages; it is both observed for changes and queried by
     * getSmsFromPhone.
     */
    private Uri SMS_INBOX = Uri.parse("content://sms/");

    @Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// Keeps the keyboard hidden on entry and resizes the layout when the keyboard appears.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
				| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);  
   	 
		setContentView(R.layout.activity_forget_one);
		initView();
		
		  // 注册短信变化监听  
	    smsObserver = new SmsObserver(this, smsHandler);  
	    // notifyForDescendants is true, so changes to any URI under the SMS root, such as a single
	    // new message, also trigger onChange.
	    this.getContentResolver().registerContentObserver(SMS_INBOX, true, smsObserver);    
				
		titleView.setText("忘记密码");
		back_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		getyanzhengma_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				phone_no = phone_no_edit.getText().toString();
				phone_no.trim();
				// Only an 11-character number starting with "1" is sent; a 10-digit entry falls
				// through to the error toast.
				if(phone_no.length()==11&&phone_no.startsWith("1"))
				{
					getResetVerifyCode(phone_no);
					
				}
				else
				{
					Toast.makeText(com.zalmebex.job.wxapi.ForgetOneActivity.this, "手机号码输入有误！请重新输入", Toast.LENGTH_LONG).show();
				}
			}		
		});
		
		// Timer(true) runs its thread as a daemon; it is cancelled in onDestroy.
		timer = new Timer(true);
		
		// Fires at once and then every 1000 ms for the activity's lifetime. It lowers `times` to 0
		// and never below, then hands the redraw to mHandler because the timer thread may not
		// touch views.
		timer.schedule(new TimerTask() {
			
			@Override
			public void run() 
			{
				if(times>0)
				{
					times--;
				}
				// Sent on every tick, even when `times` is already 0, so the idle label is
				// rewritten each second.
				mHandler.sendEmptyMessage(0);
			}
		}, 0,1000);
		
		chongshe_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String password = new_pwd_txt.getText().toString();
				password = password.trim();
				String yanzhengma = yanzhengma_edit.getText().toString();
				yanzhengma.trim();
				phone_no = phone_no_edit.getText().toString().trim();
				phone_no.trim();
				String rl_password = rl_pwd_txt.getText().toString().trim();
				
				// The mismatch check comes first. When the passwords match, a request is sent only
				// if the password has at least 6 characters and the code is non-empty; otherwise
				// the click does nothing and shows no message.
				if(!rl_password.equals(password))
				{
					Toast.makeText(getApplicationContext(), "两次输入的密码不一致,请重新输入!!", Toast.LENGTH_LONG).show();
				}
				else
				{
					if(password.length()>=6&&!yanzhengma.equals(""))
					{
						resetPassword(phone_no, password, yanzhengma);
					}
				}
			}
		});
	}

	/**
	 * Binds fields to views in activity_forget_one. It must run after setContentView and before
	 * the listeners are attached in onCreate.
	 */
	public void initView()
	{
		titleView = (TextView)findViewById(R.id.title_txt);
		back_btn = (RelativeLayout)findViewById(R.id.back_btn);
		phone_no_edit = (ClearEditText)findViewById(R.id.phone_no_edit);
		getyanzhengma_btn = (Button)findViewById(R.id.getyanzhengma_btn);
		yanzhengma_edit = (EditText)findViewById(R.id.yanzhengma_edix);
		chongshe_btn = (Button)findViewById(R.id.chongshe_btn);
		new_pwd_txt = (ClearEditText)findViewById(R.id.new_pwd_txt);
		rl_pwd_txt = (ClearEditText)findViewById(R.id.rl_pwd_txt);
		
	}
	
	 //获取重置密码验证码
	 void getResetVerifyCode(final String telephone)
	 {
		 // Closed again in onFinish or onFailure of the response handler.
		 loading.show();
		 
		 RequestParams params = new RequestParams();
		 
		 // Hand-built JSON envelope, for example {"Func":"getResetVerifyCode",
		 // "data":{"telephone":"…"}}. JSONObject.quote escapes the input so quotes in it cannot
		 // break the structure.
		 String msg = "{" +
				 "\"Func\":\"getResetVerifyCode\", " +
				 "\"data\":{" +
				 "\"telephone\":" + JSONObject.quote(telephone) + "}" +
				 "}";
		 
		 params.put("msg",msg);
		 
		 AppClient.post(new URLs().getUrl(), params, new AsyncHttpResponseHandler(){    

		    @Override
	         public void onSuccess(int statusCode, String content) {  

		    	 // Strips a leading byte order mark, which org.json would reject as the start of a
		    	 // JSON text.
		    	 if (content != null && content.startsWith("\uFEFF")) {   
		    		    content = content.substring(1);  
		    		}
		    	 
		    	 try {
					JSONObject json = new JSONObject(content);
					
					// The server answers with a status string in "datas"; values other than those
					// handled below, and any parse error, are ignored silently.
					String datas = json.getString("datas");
	
					if(datas.equals("success"))
					{
						// Disables the button and starts the 60-second countdown. Each tick then
						// updates the label, and mHandler re-enables the button at 0.
						getyanzhengma_btn.setEnabled(false);						
						times = 60;
						// This label lasts only until the next tick, when mHandler replaces it
						// with its own countdown text.
						getyanzhengma_btn.setText(String.valueOf(times)+"秒后可重新获取验证码");
					}
					else if(datas.equals("notexist"))
					{
						 Toast.makeText(AppContext.mContext, "您的手机号码尚未注册！", Toast.LENGTH_LONG).show();
					}
					else if(datas.equals("fail"))
					{
						Toast.makeText(AppContext.mContext, "获取验证码失败，请稍后再试！", Toast.LENGTH_LONG).show();
					}
					
				} 
		    	 catch (Exception e)
				{
				}
	         }  

		    // Runs after both success and failure, so the loading dialog always closes here.
		    @Override
		    public void onFinish() {
		    	super.onFinish();
		    	loading.dismiss();
		    }		    
	         @Override  
	         public void onFailure(Throwable error) {  
	            super.onFailure(error);
	            loading.dismiss();   
	            Toast.makeText(ForgetOneActivity.this, "网络连接失败,请重试!!", Toast.LENGTH_LONG).show();
	         }  
	    });
		
	 }
	 
	 //重置密码
	 void resetPassword(final String telephone,final String password,final String yanzhengma)
	 {
		 loading.show();
		 
		 RequestParams params = new RequestParams();
		 
		 // Same envelope as getResetVerifyCode, with password and verifycode added to "data".
		 String msg = "{" +
				 "\"Func\":\"resetPassword\", " +
				 "\"data\":{" +
				 "\"telephone\":" + JSONObject.quote(telephone) + ", " +
				 "\"password\":" + JSONObject.quote(password) + ", " +
				 "\"verifycode\":" + JSONObject.quote(yanzhengma) + "}" +
				 "}";
		 
		 params.put("msg",msg);
		 
		 AppClient.post(new URLs().getUrl(), params, new AsyncHttpResponseHandler(){    
		    
			    @Override
		         public void onSuccess(int statusCode, String content) {  
			    	
			    	 if (content != null && content.startsWith("\uFEFF")) {   
			    		    content = content.substring(1);  
			    		}
			    	 
			    	 try {
						JSONObject json = new JSONObject(content);
						
						String datas = json.getString("datas");
						
						if(datas.equals("success"))
						{
							// The dialog's callback, dialogcallback, performs the logout and opens
							// the login screen when the user confirms.
							MyDialog dialog = new MyDialog(ForgetOneActivity.this);
							dialog.setContent("密码修改成功！");
							dialog.setDialogCallback(dialogcallback);
							dialog.show();
						}
						else if(datas.equals("error"))
						{
							Toast.makeText(AppContext.mContext, "验证码错误！", Toast.LENGTH_LONG).show();
							// Clears the rejected code so a fresh one can be typed or auto-filled
							// from the next SMS.
							yanzhengma_edit.setText("");
						}
						else if(datas.equals("fail"))
						{
							Toast.makeText(AppContext.mContext, "重置密码失败！", Toast.LENGTH_LONG).show();
						}
						else if(datas.equals("samepwd"))
						{
							Toast.makeText(AppContext.mContext, "新密码不能与原密码相同！", Toast.LENGTH_LONG).show();
						}
						
					} catch (Exception e)
					{
					}
			    	
		         }  

			    @Override
			    public void onFinish() {
			    	super.onFinish();
			    	loading.dismiss();
			    }
			     
		         @Override  
		         public void onFailure(Throwable error) {  
		            super.onFailure(error); 
		            loading.dismiss();   
		            Toast.makeText(ForgetOneActivity.this, "网络连接失败,请重试!!", Toast.LENGTH_LONG).show();
		         }  
		    });
		
	 }
	
	
	/**
	 * Runs on the main thread once per timer tick. At 0 it restores the default label and
	 * re-enables the button; otherwise it shows the remaining seconds.
	 */
	Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(android.os.Message msg) 		
		{
			if(times==0)
			{
				getyanzhengma_btn.setText("获取验证码");
				getyanzhengma_btn.setEnabled(true);
			}
			else
			{
				getyanzhengma_btn.setText(times+"秒后重新获取");
			}
			
			super.handleMessage(msg);
		}
	};
	
	//弹出框回调方法
 	MyDialog.Dialogcallback dialogcallback = new MyDialog.Dialogcallback() 
 	{		
 		@Override
 		public void dialogdo() 
 		{
 			AppContext.setLogin(false);
			AppContext.setUserAccount("");
			AppContext.setUserPassword("");
			AppContext.setAutoLogin(false);
 			
 			//重置密码成功后，跳转到登录页面
 			startActivity(new Intent(com.zalmebex.job.wxapi.ForgetOneActivity.this, LoginActivity.class));
 			finish();
 		}
 	};
	
	@Override
	protected void onDestroy() 
	{
		// Without these two calls the observer and the timer would keep delivering work to this
		// activity after it is destroyed.
		getContentResolver().unregisterContentObserver(smsObserver);
		timer.cancel();
		super.onDestroy();
	}
	@Override
	protected void onStart() 
	{
		super.onStart();
	}
	
	@Override
	protected void onResume() 
	{
		super.onResume();
	
	}
	
	
	
	/**
	 * Forwards every SMS provider change to getSmsFromPhone; the selfChange flag is not used.
	 */
	class SmsObserver extends ContentObserver {

		public SmsObserver(Context context, Handler handler) {
			super(handler);
		}

		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			getSmsFromPhone();
		}
	}
	
 /** 
     * 从最近十分钟的验证码短信中读取六位验证码
     */  
    public void getSmsFromPhone()  
    {  
		ContentResolver cr = getContentResolver();
		String[] projection = new String[] { "body" };
		// Limits rows to messages from one fixed sender address received in the last ten minutes
		// (10*60*1000 = 600000 ms before now).
		String where = " address = '106900000000'" + " AND date >  "
				+ (System.currentTimeMillis() - 10 * 60 * 1000);
		// Sorted newest first, so moveToFirst lands on the most recent matching message.
		Cursor cur = cr.query(SMS_INBOX, projection, where, null, "date desc");
		// The query may return null, for example when the provider is unavailable; nothing is
		// filled in then.
		if (null == cur)
			return;
		if (cur.moveToFirst()) {
			@SuppressWarnings("deprecation")
			String body = cur.getString(cur.getColumnIndex("body"));
			// Takes the first run of six consecutive digits in the body. A body whose longest
			// digit run is five yields nothing, and a run such as 12345678 yields 123456.
			String regEx = "[0-9]{6}";
			Pattern p = Pattern.compile(regEx);
			Matcher m = p.matcher(body);
			if (m.find()) {
				String res = m.group().substring(0, 6);
				yanzhengma_edit.setText(res);
			}
		}
		if (null != cur)
			cur.close();

    }

}
