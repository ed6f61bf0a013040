/*
 * Shows the user's sign-in (qiandao) list fetched from the server and lets list rows trigger a
 * sign-in request. onCreate binds the views, wires the back button and two tab-style buttons, then
 * calls getQiandao, which posts a getQiandao request and fills the ListView through
 * MyselfJobQiandaoAdapter. mHandler is passed to that adapter, and messages with what 2 or 3
 * carrying a jid string reach Qiandao with type "0" or "1". A "success" reply from Qiandao re-runs
 * getQiandao so the list is rebuilt, and both requests show the shared loading dialog and dismiss
 * it in onFinish.
 */
package com.zalmebex.job.myself;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zalmebex.job.R;
import com.zalmebex.job.adapter.MyselfJobQiandaoAdapter;
import com.zalmebex.job.app.AppClient;
import com.zalmebex.job.app.AppContext;
import com.zalmebex.job.app.BaseActivity;
import com.zalmebex.job.model.JianzhiShixi;
import com.zalmebex.job.utils.URLs;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 我的签到界面
 *
 */
public class MySelfqiandaoActivity extends BaseActivity {

	private RelativeLayout back_btn;
	private TextView titleview;
	private TextView wod_qiandao_view;   //我的签到按钮
	private TextView qiandaolishi_view;  //签到历史按钮
	private ListView my_qiandao_listview; //签到列表view
	private MyselfJobQiandaoAdapter adapter;
	/**
	 * Replaced by a new list on every successful getQiandao, so the adapter built from it is
	 * recreated each time rather than updated in place.
	 */
	private List<JianzhiShixi> datas;
	/**
	 * Holds only the most recently parsed item; each list entry is its own JianzhiShixi object.
	 */
	private JianzhiShixi jianzhiShixi;
	private LinearLayout has_datas_view;
	private LinearLayout no_datas_view;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myself_qiandao);
		initView();
		titleview.setText("我的签到");
		String time = "1443628799000";
		Calendar mCalendar = Calendar.getInstance();
		long now_time = System.currentTimeMillis(); 
		Date date = new Date(Long.parseLong(time));
	    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	    //格式化
	    String mformatter = formatter.format(date);
	    System.out.println(now_time);
	    
	    
		back_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		getQiandao();
		
		// The two tabs only swap their own background drawables and text colours; neither click
		// reloads or filters the list.
		wod_qiandao_view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				wod_qiandao_view.setBackgroundResource(R.drawable.biankuang_hong_type1_on);
				wod_qiandao_view.setTextColor(Color.parseColor("#ffffff"));
				qiandaolishi_view.setBackgroundResource(R.drawable.biankuang_hong_type2_off);
				qiandaolishi_view.setTextColor(Color.parseColor("#f9690e"));
			}
		});
		
		qiandaolishi_view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				wod_qiandao_view.setBackgroundResource(R.drawable.biankuang_hong_type1_off);
				wod_qiandao_view.setTextColor(Color.parseColor("#f9690e"));
				qiandaolishi_view.setBackgroundResource(R.drawable.biankuang_hong_type2_on);
				qiandaolishi_view.setTextColor(Color.parseColor("#ffffff"));
			}
		});
		
	}
	
	public void initView() {
		back_btn = (RelativeLayout) findViewById(R.id.back_btn);
		titleview = (TextView) findViewById(R.id.title_txt);
		wod_qiandao_view = (TextView) findViewById(R.id.wod_qiandao_view);
		qiandaolishi_view = (TextView) findViewById(R.id.qiandaolishi_view);
		my_qiandao_listview = (ListView) findViewById(R.id.my_qiandao_listview);
		has_datas_view = (LinearLayout) findViewById(R.id.has_datas_view);
		no_datas_view = (LinearLayout) findViewById(R.id.no_datas_view);
	}
	
	/**
	 * Case 2 signs in with type "0" and case 3 with type "1". Both cast msg.obj to String, so a
	 * sender must put the jid there as a String. Any other what value is ignored.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch(msg.what) {
			case 2:
				String jid0 = (String)msg.obj;
				Qiandao(jid0,"0");
				break;
			case 3:
				String jid1 = (String)msg.obj;
				Qiandao(jid1,"1");
				break;
			}
		}
	};
	
	private void getQiandao() {
		RequestParams params = new RequestParams();
		loading.show();
		// The whole request is one JSON string in the "msg" form field. quote() escapes the
		// account and password, so a quote character in them cannot break the JSON.
		params.put("msg", "{\"Func\":\"getQiandao\", \"data\":{\"username\":"+JSONObject.quote(AppContext.getUserAccount())+", \"password\":"+JSONObject.quote(AppContext.getUserPassword())+"}}");
		AppClient.post(new URLs().getUrl(), params, new AsyncHttpResponseHandler() {
			
			public void onSuccess(int statusCode, String strData){
				try {
					// Only a 200 reply that does not start with "<html>" is parsed. An HTML body
					// leaves the list and both data/no-data views exactly as they were.
					if(statusCode == 200 && !strData.startsWith("<html>")){
						// Drops a leading byte-order mark U+FEFF, which JSONObject would otherwise
						// reject as invalid input.
						if(strData != null && strData.startsWith("\uFEFF")){ 
							strData = strData.substring(1);  //Json格式
						}
						JSONObject json=new JSONObject(strData);
						// Throws JSONException if "datas" is missing or is not an array. The catch
						// below then only logs it, and the screen keeps its previous state.
						JSONArray array = json.getJSONArray("datas");
						datas = new ArrayList<JianzhiShixi>();
						// An empty array shows the no-data view and leaves the old adapter
						// attached but hidden.
						if(array.length() > 0) {
							for(int i=0;i<array.length();i++){
								jianzhiShixi = new JianzhiShixi(array.getJSONObject(i));
								datas.add(jianzhiShixi);
							}
							adapter = new MyselfJobQiandaoAdapter(AppContext.mContext, datas,mHandler);
							my_qiandao_listview.setAdapter(adapter);
							System.out.println(datas);
							has_datas_view.setVisibility(View.VISIBLE);
							no_datas_view.setVisibility(View.GONE);
						} else {
							has_datas_view.setVisibility(View.GONE);
							no_datas_view.setVisibility(View.VISIBLE);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			public void onFinish(){
				super.onFinish();
				// The library calls onFinish after success or failure, so the dialog is dismissed
				// in both cases.
				loading.dismiss();
			}
			
			public void onFailure(Throwable error) {
				super.onFailure(error);
			}
			
		});
	}
	
	/**
	 * id is the jid taken from the handler message, and type is "0" or "1". Both go through
	 * jsonLiteral, so a numeric id is sent as a JSON number rather than a string.
	 */
	private void Qiandao(final String id, final String type) {
		loading.show();
		RequestParams params = new RequestParams();
		params.put("msg", "{\"Func\":\"Qiandao\", \"data\":{\"username\":"+JSONObject.quote(AppContext.getUserAccount())+", \"password\":"+JSONObject.quote(AppContext.getUserPassword())+",\"jid\":"+jsonLiteral(id)+", \"type\":"+jsonLiteral(type)+"}}");
	    AppClient.post(new URLs().getUrl(), params, new AsyncHttpResponseHandler() {
	    	
	    	public void onSuccess(int statusCode, String strData){
	    		try {
					if(statusCode == 200 && !strData.startsWith("<html>")){
						if(strData != null && strData.startsWith("\uFEFF")){ 
							strData = strData.substring(1);  //Json格式
						}
						JSONObject json = new JSONObject(strData);
						String str = json.getString("datas");
						// Only the exact value "success" refreshes the list and shows the toast.
						// Any other value produces no visible feedback.
						if(str.equals("success")) {
							getQiandao();
							Toast.makeText(AppContext.mContext, "签到成功！", Toast.LENGTH_LONG).show();
						} 
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} 
	    	}
	    	
	    	public void onFinish(){
				super.onFinish();
				loading.dismiss();
			}
			
			public void onFailure(Throwable error) {
				super.onFailure(error);
			}
	    });
		
	}

	/**
	 * Turns a string into a JSON token. A null reference becomes null; text that parses as a
	 * number, boolean or null is emitted bare; everything else is quoted. For example, "12"
	 * becomes 12, "true" becomes true, and "abc" or "{}" becomes a quoted string.
	 */
	private static String jsonLiteral(String value) {
		if (value == null) {
			return "null";
		}
		try {
			Object parsed = new JSONTokener(value).nextValue();
			if (parsed instanceof Number || parsed instanceof Boolean || parsed == JSONObject.NULL) {
				return String.valueOf(parsed);
			}
		} catch (JSONException e) {
			// not a scalar literal
		}
		return JSONObject.quote(value);
	}

}
