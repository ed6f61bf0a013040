/*
 * Background service that, when auto-login is on, sends the stored account and password to the
 * login endpoint as it is created and records the result in AppContext. It then fetches messages
 * one id at a time on request. Clients bind to get a MyBinder, set mark through it and call
 * getData. When mark is 1, a message request is posted and the returned text reaches the
 * registered CallBack. The id field is shared between requests and advanced by each response, so
 * repeated getData calls cycle through the server's messages.
 */
package com.zalmebex.job.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zalmebex.job.app.AppClient;
import com.zalmebex.job.app.AppContext;
import com.zalmebex.job.model.UserInfo;
import com.zalmebex.job.utils.HttpUtils;
import com.zalmebex.job.utils.URLs;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgService extends Service{

	private UserInfo userInfo;
	public static final String Tag ="DataService";
	public String data = "默认数据。。";
	public int mark = 0;
	private int id = 0;
	public MsgService() {
	}
	@Override
	public void onCreate() {
		super.onCreate();
		Log.i(Tag, "========onCreate()Service中方法（创建出一个DataService实例）");
		// Only runs while auto-login is stored. A failed login below clears that flag, so later
		// service starts do not retry.
		if (AppContext.getAutoLogin()) {
			userLogin(AppContext.getUserAccount(),
					AppContext.getUserPassword());
		}
		HttpUtils.getMainMsg();
		
	}

	/**
	 * 用户自动登录
	 */
	private void userLogin(String useraccount, final String userpassword) {
		 
		RequestParams params = new RequestParams();
		// 用户名和密码经过转义，避免破坏JSON结构
		String jsonFormat = "{\"Func\":\"login\", \"data\":"
				+ "{\"username\":" + JSONObject.quote(useraccount) + ", "
				+ "\"password\":" + JSONObject.quote(userpassword) + "}" + "}";
		params.put("msg", jsonFormat);
		AppClient.post(new URLs().getUrl(), params,
				new AsyncHttpResponseHandler() {
					public void onSuccess(int statusCode, String content) {
						// Strips a leading byte-order mark, which JSONObject would reject.
						if (content != null && content.startsWith("\ufeff")) {
							content = content.substring(1);
						}
						try {
							System.out.println("----进服务的自动登录---->>");
							JSONObject jsonObj = new JSONObject(content);
							JSONObject myobj = jsonObj.getJSONObject("datas");
							String info = myobj.getString("info");
							// Any info value other than success or fail falls through both
							// branches and leaves the stored login state unchanged.
							if (info.equals("success")) {
								JSONObject useobj = myobj
										.getJSONObject("content");
								userInfo = new UserInfo(useobj);
								System.out.println("userInfo: " + userInfo);
								// On success the raw response text is stored as the user info. The
								// account is replaced by the name the server returns rather than
								// the one sent, and the password kept is the one passed in.
								AppContext.setUserInfo(content);
								AppContext.setUserAccount(userInfo.getName());
								AppContext.setUserPassword(userpassword);
								AppContext.setAutoLogin(true);
								AppContext.setLogin(true);
							} else if (info.equals("fail")) {
								Toast.makeText(AppContext.mContext,
										"帐号或密码错误，请重新输入", Toast.LENGTH_LONG).show();
								AppContext.setLogin(false);
								AppContext.setUserAccount("");
								AppContext.setUserPassword("");
								AppContext.setAutoLogin(false);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
					}

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
					}
				});
	}
	/**
	 * 获取message
	 */
	private void getMsg() {

		RequestParams params = new RequestParams();
		// id picks which message to ask for. It starts at 0 and is advanced only in the success
		// handler below.
		String jsonFormat = "{\"data\":{"
				+ "\"cityid\":\""
				+ AppContext.getCityId() + "\", "
				+ "\"id\":" + id + "}}";
		System.out.println("-------消息接口----->>"+jsonFormat);
		params.put("msg", jsonFormat);
		AppClient
				.post("http://api.jobsite.example/index."
						+ "php/AppApi/Message/Message/token/"
						+ "YOUR_API_TOKEN/", params,
						new AsyncHttpResponseHandler() {
							public void onSuccess(int statusCode, String content) {
								if (content != null
										&& content.startsWith("\ufeff")) {
									content = content.substring(1);
								}
								try {
									JSONObject jsonObj = new JSONObject(content);
									String status = jsonObj.getString("status");
									// This is read before status is checked, so a response without
									// an integer msg field throws and id is not advanced.
									int total = jsonObj.getInt("msg");
									if ("success".equals(status)) {
										String value = jsonObj
												.getString("content");
										// A callback must be registered through setCallBack before
										// getData triggers this request, because it is called
										// directly here.
										callBack.onDataChange(value);
										System.out.println("------获取的数据---->>"+value);

									}
									// id wraps to 0 when it reaches total: with total 3 the
									// requests ask for ids 0, 1, 2, then 0 again. This runs
									// whether or not status was success.
									id = id + 1;
									if (total == id) {
										id = 0;
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}

							@Override
							public void onFinish() {
								super.onFinish();
							}

							@Override
							public void onFailure(Throwable error) {
								super.onFailure(error);
							}
						});
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.i(Tag, "========onDestroy()Service中方法（DataService实例被销毁）");
	}
	@Override
	public IBinder onBind(Intent intent) {
		Log.i(Tag, "========onBind()Service中方法");
		System.out.println("========onBind()Service中方法");
		return new MyBinder();
	}
	@Override
	public void onRebind(Intent intent) {
		Log.i(Tag, "========onRebind()Service中方法");
		super.onRebind(intent);
	}
	
	 public class MyBinder extends Binder{
		 
		 /** 
	       * 改变Service里面数据。 
	       */  
	      public void setData(String data){  
	    	  MsgService.this.data = data;  
	      }  
	      /** 
	       * 改变service中数据 
	       */
	      public void setMark(int mark){
	    	  MsgService.this.mark = mark; 
	      }
	      
	      /** 
	       * mark为1时请求新消息。 
	       */
	      public void getData(){
	    	  // Any value other than 1, including the default 0, makes getData return without
	    	  // sending a request.
	    	  if(mark==1){
	    		  getMsg(); 
	    	  }
	      }  
	      /** 
	       * 获得外部类的实例。 
	       *   
	       * @return 外部类实例 
	       */  
	      public MsgService getServiceInstance() {  
	            // Lets a bound client reach the service itself, for example to call setCallBack.
	            return MsgService.this;  
	      }
	     
	      
	 }
	 
	 /**
	  * Set by a bound client. It receives the content string of each successful message response.
	  */
	 private CallBack callBack = null;
	 
	 public void setCallBack(CallBack cb){
		 this.callBack = cb;
	 }
	 
	 public interface CallBack{
		 void onDataChange(String data);
	 }
	
}
