/*
 * Login screen that posts the account and password as a JSON envelope. On success it builds a
 * UserInfo, saves the session in AppContext, fires the main-message and ads requests, opens
 * MainActivity and finishes itself. A "fail" reply clears the stored credentials. The screen also
 * links to password recovery and registration, exits the whole app on a double back press, and
 * handles messages 10 and 11 by opening the profile screen with account fields taken from a JSON
 * object.
 */
package com.zalmebex.job.wxapi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zalmebex.job.R;
import com.zalmebex.job.activity.MainActivity;
import com.zalmebex.job.app.AppClient;
import com.zalmebex.job.app.AppContext;
import com.zalmebex.job.app.BaseActivity;
import com.zalmebex.job.app.ScreenManager;
import com.zalmebex.job.myself.MySelfziliaoiActivity;
import com.zalmebex.job.model.UserInfo;
import com.zalmebex.job.utils.HttpUtils;
import com.zalmebex.job.utils.URLs;
import com.zalmebex.job.view.ClearEditText;

import java.net.URLEncoder;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class LoginActivity extends BaseActivity
{
	public static final String SCOPE = "email,direct_messages_read,direct_messages_write,"
            + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
            + "follow_app_official_microblog,invitation_write";
	
    private ScrollView login_sllView;//屏幕滚动视图
	private RelativeLayout  back_btn;//返回按钮
	private ClearEditText zhanghao_edit;//账号输入框
	private EditText pwd_edit;//密码输入框
	private TextView titleView;//标题
	private Button login_btn;//登录按钮
	private Button forget_btn;//忘记密码按钮
	private TextView go_to_register;//注册按钮
	private UserInfo userInfo;
	/**
	 * Number of back presses within the current 5-second window; a second press exits.
	 */
	private int exitState=0;//退出状态
	
	 /**
	  * Static reference to the latest instance, set in onCreate. The response callbacks use it to
	  * close the login screen after starting the next activity.
	  */
	 static Activity loginActivity;

	 /**
	  * Message 10 reads name, id and avatar_hd; message 11 reads openid, nickname and headimgurl.
	  * Both open MySelfziliaoiActivity with the extras name, id and avata, plus type "0" or "1",
	  * then finish the login screen. A missing key raises JSONException, which is logged, and
	  * nothing is opened.
	  */
	 Handler mHandler = new Handler()
	 {
		 @Override
		 public void handleMessage(Message msg)
		 {
			 switch (msg.what)
			 {
				 case 10:
				 {
					 JSONObject object = (JSONObject) msg.obj;
					 try
					 {
						 String nickname = object.getString("name");
						 String idString = object.getString("id");
						 String avata = object.getString("avatar_hd");
						 Intent intent = new Intent(LoginActivity.this, MySelfziliaoiActivity.class);
						 intent.putExtra("name", nickname);
						 intent.putExtra("id", idString);
						 intent.putExtra("avata", avata);
						 intent.putExtra("type", "0");
						 startActivity(intent);
						 if(loginActivity != null)
						 {
							 loginActivity.finish();
						 }
					 }
					 catch (JSONException e)
					 {
						 e.printStackTrace();
					 }
					 break;
				 }
				 case 11:
				 {
					 JSONObject object = (JSONObject) msg.obj;
					 try
					 {
						 String openid = (String) object.get("openid");
						 String nickname = (String) object.get("nickname");
						 String headimgurl = (String) object.get("headimgurl");
						 Intent intent = new Intent(LoginActivity.this, MySelfziliaoiActivity.class);
						 intent.putExtra("name", nickname);
						 intent.putExtra("id", openid);
						 intent.putExtra("avata", headimgurl);
						 intent.putExtra("type", "1");
						 startActivity(intent);
						 if(loginActivity != null)
						 {
							 loginActivity.finish();
						 }
					 }
					 catch (JSONException e)
					 {
						 e.printStackTrace();
					 }
					 break;
				 }
				 default:
					 break;
			 }
		 }
	 };
	 
	 @Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
	    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
	    		| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);  
   	 
		setContentView(R.layout.activity_login);
		initView();
		titleView.setText("登录");
		// The back control is hidden here, so leaving this screen goes through onKeyDown instead.
		back_btn.setVisibility(View.GONE);
		
		loginActivity = this;
		
		setOnClick();
	}

	//设置点击事件
	private void setOnClick() 
	{
		back_btn.setOnClickListener(new View.OnClickListener() 
		{			
			@Override
			public void onClick(View v) 
			{
				finish();
			}
		});
		
		login_btn.setOnClickListener(new View.OnClickListener() 
		{			
			@Override
			public void onClick(View v)
			{
				String zhaohangString = zhanghao_edit.getText().toString();
				zhaohangString.trim();
				String pwdString = pwd_edit.getText().toString();
				pwdString.trim();
				// No local checks are made; empty fields are still sent and the server's reply
				// decides.
				userLogin(zhaohangString, pwdString);
			}
		});
		
		forget_btn.setOnClickListener(new View.OnClickListener() 
		{			
			@Override
			public void onClick(View v) 
			{
				startActivity(new Intent( LoginActivity.this,ForgetOneActivity.class ));
			}
		});
		
		go_to_register.setOnClickListener(new View.OnClickListener() 
		{		
			@Override
			public void onClick(View v)
			{
				startActivity(new Intent( LoginActivity.this,RegisterOneActivity.class ));
			}
		});
	
	}
	
@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) 
{
	super.onActivityResult(requestCode, resultCode, data);
	
  }
	
	public void initView()
	{
		titleView = (TextView)findViewById(R.id.title_txt);
		back_btn = (RelativeLayout)findViewById(R.id.back_btn);
		zhanghao_edit = (ClearEditText)findViewById(R.id.zhanghao_edix);
		pwd_edit = (EditText)findViewById(R.id.pwd_edix);
		login_btn = (Button)findViewById(R.id.login_btn_view);
		forget_btn = (Button)findViewById(R.id.forget_btn);
		go_to_register = (TextView)findViewById(R.id.go_to_register);
		login_sllView = (ScrollView)findViewById(R.id.scrollView);
		login_sllView.setVerticalScrollBarEnabled(false);
	}
	
	private void userLogin(String useraccount,String userpassword)
	{		
		final String ua = useraccount;
		final String up = userpassword;
		
		loading.show();
		
		RequestParams params = new RequestParams();
		
		// Produces {"Func":"login", "data":{"username":…, "password":…}}, with both values escaped
		// by JSONObject.quote.
		String msg = "{" 
			+ "\"Func\":\"login\", "
			+ "\"data\":{"
			+ "\"username\":" + JSONObject.quote(ua) + ", "
			+ "\"password\":" + JSONObject.quote(up)
			+ "}}";
		
		params.put("msg",msg);
		
		AppClient.post( new URLs().getUrl(), params, new AsyncHttpResponseHandler()
		{    
		    	  @Override  
		          public void onSuccess(int statusCode, String content) 
		          {  
		        	 if (content != null && content.startsWith("\uFEFF")) 
		        	 {  
		        		    content = content.substring(1);  
		        	 }
		        	 
					try
					{
						JSONObject object = new JSONObject(content);
						// The result is nested under "datas": "info" holds the status and, on
						// success, "content" holds the user object.
						JSONObject obj = object.getJSONObject("datas");
						
						String info = obj.getString("info");
						
						if(info.equals("success"))
						{
							JSONObject useobj = obj.getJSONObject("content");
							
							System.out.println("-----content--->>"+useobj.toString());
							
							userInfo = new UserInfo(useobj);
							
							// Stores the whole response text, not only the user object.
							AppContext.setUserInfo(content);
							AppContext.setUserAccount(userInfo.getName()); 
							AppContext.setUserId(userInfo.getId());
							// The password saved is the one the user typed; it does not come from
							// the response.
							AppContext.setUserPassword(up);
							AppContext.setIsgrzl(userInfo.getIs_grzl());
							AppContext.setIsJL(userInfo.getIs_jl());
							AppContext.setAutoLogin(true);
							AppContext.setLogin(true);
							
							// These two requests are fire-and-forget; MainActivity opens without
							// waiting for them.
							getMainMsg();
							
							HttpUtils.requestAds();
							
							startActivity(new Intent( LoginActivity.this,MainActivity.class ));
							
							if(loginActivity != null)
				     		{
				                loginActivity.finish();
				     		}
						}
						else if(info.equals("fail"))
						{
							// Clears the stored account, password and auto-login flag so later
							// logins do not reuse the rejected values.
							Toast.makeText(AppContext.mContext, "帐号或密码错误，请重新输入", Toast.LENGTH_LONG).show();
							AppContext.setLogin(false);
							AppContext.setUserAccount("");
							AppContext.setUserPassword("");
							AppContext.setAutoLogin(false);
						}
						else if(info.equals("notreg"))
						{
							Toast.makeText(AppContext.mContext, "您输入的手机号码尚未注册，请注册后再登录！", Toast.LENGTH_LONG).show();
						}
					} catch (JSONException e)
					{
						e.printStackTrace();
					}
		          }
		         
		          @Override
		          public void onFinish() 
		          {
		        	  super.onFinish();
		        	  loading.dismiss();
		        	  
		          }
		          
		          @Override  
		          public void onFailure(Throwable error) 
		          {  
		              super.onFailure(error);
		              
		              loading.dismiss();
		              
		              Toast.makeText(LoginActivity.this, "网络连接失败,请重试!!", Toast.LENGTH_LONG).show();
		          }  
	    	});
		
	}
	
 /**
  * Percent-encodes a string as UTF-8, for example "a b" becomes "a+b". If encoding throws, the
  * input is returned unchanged.
  */
 public static String urlEnodeUTF8(String str)
 {
	 String result = str;
	 try {  
         result = URLEncoder.encode(str, "UTF-8");  
     } catch (Exception e) {  
         e.printStackTrace();  
     }  
     return result;  
 }
	
	//主页消息
	private void getMainMsg()
	{		
		// Posts to a fixed endpoint with an empty msg value. When "status" is "success", the
		// "content" string is saved via AppContext.setMainMsg; any other reply or a parse error
		// leaves it unchanged.
		RequestParams params = new RequestParams();
		String msg = "";
		
		System.out.println("-----获取首页消息接口---->>"+msg);
		
		params.put("msg",msg);
		
		AppClient.post("http://api.jobapp.example/index.php/AppApi/Message/tip/token/YOUR_API_TOKEN/", params, new AsyncHttpResponseHandler()
		{   
		    @Override  
		    public void onSuccess(int statusCode, String content) 
		    {  
		      	if (content != null && content.startsWith("\uFEFF")) 
		      	{   
		      		    content = content.substring(1);  
		        }
		        	 
		      	try 
		      	{
		      		JSONObject jsuobj = new JSONObject(content);
		      			
		      		String info = jsuobj.getString("status");
		      			
		      		if("success".equals(info))
		      		{			   
		      			String value = jsuobj.getString("content");
		      				
		      			AppContext.setMainMsg(value);
		      				
		      		}
		      		else if(info.equals("fail"))
		      		{
		      						
		      		}

			     }
		         catch (JSONException e) 
		         {
			         e.printStackTrace();
			     }
		         
			        	   
		      }
			         
		      @Override
		      public void onFinish() 
		      {
		           super.onFinish();
		      }
			          
		      @Override  
		      public void onFailure(Throwable error) 
		      {  
		          super.onFailure(error); 		              
		      }  
	    	});
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		// The first press shows a hint and schedules exitState back to 0 after 5000 ms. Presses at
		// 0 s and 3 s exit, while presses at 0 s and 6 s only show the hint again. Exiting clears
		// the running flag and finishes every activity ScreenManager tracks, as well as this one.
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			exitState++;
			if(exitState<2)
			{
				Toast.makeText(AppContext.mContext, "再按一次退出", Toast.LENGTH_LONG).show();
				new Timer(true).schedule(new TimerTask()
				{
					@Override
					public void run() 
					{
					    exitState=0;
					}
				}, 5000);
			}
			else
			{
				AppContext.isRunning = false; 
			    ScreenManager.getInstance().finishAllActivity();
			    finish();
			}
			
			return false;
		}
		
		// Every other key is reported as handled, so it never reaches the default key handling.
		return true;
	}
	 
	@Override
	protected void onStart() {
		super.onStart();
		// Debug trace of lifecycle calls under the tag "111".
		Log.d("111", "start");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.d("111", "Destroy");
	}

}
