/*
 * Shows the user's evaluations in three tabs: jobs still waiting for an evaluation, evaluations
 * the user wrote, and evaluations merchants gave the user. Each tab click restyles the three tab
 * labels, picks which ListView is visible and posts a request whose JSON "msg" names a server
 * function together with the stored account and password. The pending tab rebuilds its own list
 * and adapter on every response; the other two tabs refill one shared list in place. Tapping a
 * pending row reaches mHandler, which opens MySelfsendpingjiaActivity for that row's job.
 */
package com.zalmebex.job.myself;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zalmebex.job.R;
import com.zalmebex.job.adapter.MyselfJianzhiPingjiaAdapter;
import com.zalmebex.job.adapter.PingJiaAdapter;
import com.zalmebex.job.app.AppClient;
import com.zalmebex.job.app.AppContext;
import com.zalmebex.job.app.BaseActivity;
import com.zalmebex.job.model.JianzhiPingjia;
import com.zalmebex.job.model.JianzhiShixi;
import com.zalmebex.job.utils.URLs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MySelfpingjiaActivity extends BaseActivity{
	
	private RelativeLayout back_btn;
	private TextView titleview;
	private TextView wod_pingjia_view,shangjia_pingwo_view,daipingjia_view;
	private ListView my_pingjia_listview,pingjia_listview;
	private MyselfJianzhiPingjiaAdapter adapter;
	/**
	 * Pending-evaluation rows, replaced by a fresh list on every successful getNotPinjia response
	 * and read by mHandler to find the job behind a tapped row.
	 */
	private List<JianzhiShixi> datas;
	private JianzhiShixi jianzhiShixi;
	private PingJiaAdapter pingJiaAdapter;
	/**
	 * Shared by the "my evaluations" and "merchant evaluated me" tabs; both fetches clear and
	 * refill this same list, so the adapter bound once in onCreate always shows whichever of the
	 * two loaded last.
	 */
	private List<JianzhiPingjia> pingjiadatas; 
	private JianzhiPingjia jianzhipingjia;
	/**
	 * Whichever fetch finishes last decides which of these two is visible: the one with rows or
	 * the empty-state view.
	 */
	private LinearLayout has_datas_view,no_datas_view;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myself_pingjia);
		
		initView();
		titleview.setText("我的评价");
		back_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The pending list is fetched before pingjiadatas exists, which is harmless because that
		// callback touches only datas, my_pingjia_listview and the two state views.
		getNotPinjia();
		pingjiadatas = new ArrayList<JianzhiPingjia>();
		pingJiaAdapter = new PingJiaAdapter(AppContext.mContext, pingjiadatas);
		pingjia_listview.setAdapter(pingJiaAdapter);
		// A row tap only prints to standard output; opening the evaluation form instead goes
		// through the message that mHandler receives.
		my_pingjia_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				System.out.println("123");
			}
		});
		// The selected tab gets its "_on" drawable and white text, and the other two get "_off"
		// and orange (#f9690e); only this tab shows my_pingjia_listview.
		daipingjia_view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				daipingjia_view.setBackgroundResource(R.drawable.biankuang_hong_type1_on);
				daipingjia_view.setTextColor(Color.parseColor("#ffffff"));
				wod_pingjia_view.setBackgroundResource(R.drawable.biankuang_hong_type3_off);
				wod_pingjia_view.setTextColor(Color.parseColor("#f9690e"));
				shangjia_pingwo_view.setBackgroundResource(R.drawable.biankuang_hong_type2_off);
				shangjia_pingwo_view.setTextColor(Color.parseColor("#f9690e"));
				getNotPinjia();
				my_pingjia_listview.setVisibility(View.VISIBLE);
				pingjia_listview.setVisibility(View.GONE);
			}
		});
		// This tab and the merchant tab both show pingjia_listview and differ only in the server
		// function they call.
		wod_pingjia_view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				daipingjia_view.setBackgroundResource(R.drawable.biankuang_hong_type1_off);
				daipingjia_view.setTextColor(Color.parseColor("#f9690e"));
				wod_pingjia_view.setBackgroundResource(R.drawable.biankuang_hong_type3_on);
				wod_pingjia_view.setTextColor(Color.parseColor("#ffffff"));
				shangjia_pingwo_view.setBackgroundResource(R.drawable.biankuang_hong_type2_off);
				shangjia_pingwo_view.setTextColor(Color.parseColor("#f9690e"));
				my_pingjia_listview.setVisibility(View.GONE);
				pingjia_listview.setVisibility(View.VISIBLE);
				getMyPingjia();
			}
		});
		shangjia_pingwo_view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				daipingjia_view.setBackgroundResource(R.drawable.biankuang_hong_type1_off);
				daipingjia_view.setTextColor(Color.parseColor("#f9690e"));
				wod_pingjia_view.setBackgroundResource(R.drawable.biankuang_hong_type3_off);
				wod_pingjia_view.setTextColor(Color.parseColor("#f9690e"));
				shangjia_pingwo_view.setBackgroundResource(R.drawable.biankuang_hong_type2_on);
				shangjia_pingwo_view.setTextColor(Color.parseColor("#ffffff"));
				my_pingjia_listview.setVisibility(View.GONE);
				pingjia_listview.setVisibility(View.VISIBLE);
				getSjPingjia();
			}
		});
	}
	@SuppressWarnings("deprecation")
	public void initView () {
		back_btn = (RelativeLayout) findViewById(R.id.back_btn);
		titleview = (TextView) findViewById(R.id.title_txt);
		wod_pingjia_view = (TextView) findViewById(R.id.wod_pingjia_view);
		shangjia_pingwo_view = (TextView) findViewById(R.id.shangjia_pingwo_view);
		daipingjia_view = (TextView) findViewById(R.id.daipingjia_view);
		pingjia_listview = (ListView) findViewById(R.id.pingjia_listview);
		my_pingjia_listview = (ListView) findViewById(R.id.my_pingjia_listview);
		has_datas_view = (LinearLayout) findViewById(R.id.has_datas_view);
		no_datas_view = (LinearLayout) findViewById(R.id.no_datas_view);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the foreground, so the pending list is fetched again once the
		// form started from mHandler closes.
		getNotPinjia();
	}
	/*
	 *获取未评价列表
	 */
	private void getNotPinjia () {
		RequestParams params=new RequestParams(); 
		loading.show();
		// JSONObject.quote escapes and wraps each credential, so an account containing a quote or
		// backslash still yields valid JSON inside the msg field.
		params.put("msg","{\"Func\":\"getNotPinjia\", \"data\":{\"username\":"+JSONObject.quote(String.valueOf(AppContext.getUserAccount()))+", \"password\":"+JSONObject.quote(String.valueOf(AppContext.getUserPassword()))+"}}");
		AppClient.post(new URLs().getUrl(), params,new AsyncHttpResponseHandler(){
			@SuppressWarnings("deprecation")
			@Override
			public void onSuccess(int code,String result){
				try {
					// Only a 200 whose body doesn't begin with "<html>" is parsed; any other reply
					// leaves the current rows and state views as they were.
					if(code==200){
						if(!result.startsWith("<html>")){
							String response = result;
							// A leading U+FEFF byte order mark would make the JSON parser fail, so
							// it is dropped first.
							if (response != null && response.startsWith("\uFEFF")) {
							    response = response.substring(1);
							}
							JSONObject content = new JSONObject(response);
							JSONArray datas_jsonarry = content.getJSONArray("datas");
							// A new list rather than clear(): the previous adapter keeps the old
							// list, and the fresh adapter created below is bound to this one.
							datas = new ArrayList<JianzhiShixi>();
							if(datas_jsonarry.length() > 0) {
								for(int i = 0;i < datas_jsonarry.length();i++){
									jianzhiShixi = new JianzhiShixi(datas_jsonarry.getJSONObject(i));
									datas.add(jianzhiShixi);
								}
								has_datas_view.setVisibility(View.VISIBLE);
								no_datas_view.setVisibility(View.GONE);
								// mHandler is handed to the adapter; rows appear to report taps
								// through it as what 3 with the position in arg1.
								adapter = new MyselfJianzhiPingjiaAdapter(AppContext.mContext, datas, mHandler);
						        my_pingjia_listview.setAdapter(adapter);
							}else {
								has_datas_view.setVisibility(View.GONE);
								no_datas_view.setVisibility(View.VISIBLE);
							}
						}
					}
				} catch (JSONException e) {
					// Malformed JSON or a missing "datas" array is only logged; the views stay as
					// they were.
					e.printStackTrace();
				}
			}
			 @Override
		     public void onFinish() {	
		         super.onFinish();
		         // onFinish follows both success and failure, so the loading indicator is
		         // dismissed either way.
		         loading.dismiss();
		     }
			 @Override
			 public void onFailure(Throwable error) {
			     super.onFailure(error);
			     
			 }
		});
	}
	/**
	 * Only what 3 is handled: arg1 indexes datas, e.g. arg1 2 takes the third pending row's
	 * getJianzhi() and passes it to the form under the key "datas".
	 */
	Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 3:
                	int position = msg.arg1;
            		Intent intent = new Intent(MySelfpingjiaActivity.this,MySelfsendpingjiaActivity.class);
                	Bundle bundle = new Bundle();
            		// The position must belong to the current datas; a reload between the row tap
            		// and this message swaps in a different list.
            		bundle.putSerializable("datas", datas.get(position).getJianzhi());
                	intent.putExtras(bundle);
    				startActivity(intent);
                    break;
            } 
        }
    };
	/*
	 *我的评价
	 */
	private void getMyPingjia () {
		RequestParams params=new RequestParams(); 
		loading.show();
		params.put("msg","{\"Func\":\"getMyPingjia\", \"data\":{\"username\":"+JSONObject.quote(String.valueOf(AppContext.getUserAccount()))+", \"password\":"+JSONObject.quote(String.valueOf(AppContext.getUserPassword()))+"}}");
		AppClient.post(new URLs().getUrl(), params,new AsyncHttpResponseHandler(){
			@SuppressWarnings("deprecation")
			@Override
			public void onSuccess(int code,String result){
				try {
					if(code==200){
						if(!result.startsWith("<html>")){
							String response = result;
							if (response != null && response.startsWith("\uFEFF")) {
							    response = response.substring(1);
							}
							JSONObject content = new JSONObject(response);
							JSONArray  datas_jsonarry = content.getJSONArray("datas");
							// Cleared in place rather than replaced, because pingJiaAdapter was
							// built once around this exact list object.
							pingjiadatas.clear();
							if(datas_jsonarry.length() > 0) {
								for(int i = 0;i < datas_jsonarry.length();i++){
									jianzhipingjia = new JianzhiPingjia(datas_jsonarry.getJSONObject(i));
									pingjiadatas.add(jianzhipingjia);
								}
								pingJiaAdapter.notifyDataSetChanged();
								has_datas_view.setVisibility(View.VISIBLE);
								no_datas_view.setVisibility(View.GONE);
							}else {
								// Notified even when empty, so rows left over from the other tab
								// are removed from pingjia_listview.
								pingJiaAdapter.notifyDataSetChanged();
								has_datas_view.setVisibility(View.GONE);
								no_datas_view.setVisibility(View.VISIBLE);
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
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
			     
			 }
		});
	}
	/*
	 *商家评价我
	 */
	private void getSjPingjia () {
		RequestParams params=new RequestParams(); 
		loading.show();
		params.put("msg","{\"Func\":\"getSjPingjia\", \"data\":{\"username\":"+JSONObject.quote(String.valueOf(AppContext.getUserAccount()))+", \"password\":"+JSONObject.quote(String.valueOf(AppContext.getUserPassword()))+"}}");
		AppClient.post(new URLs().getUrl(), params,new AsyncHttpResponseHandler(){
			@SuppressWarnings("deprecation")
			@Override
			public void onSuccess(int code,String result){
				try {
					if(code==200){
						if(!result.startsWith("<html>")){
							String response = result;
							if (response != null && response.startsWith("\uFEFF")) {
							    response = response.substring(1);
							}
							JSONObject content = new JSONObject(response);
							JSONArray  datas_jsonarry = content.getJSONArray("datas");
							// Same parsing as getMyPingjia; only the Func value differs, and it
							// writes into the same shared list.
							pingjiadatas.clear();
							if(datas_jsonarry.length() > 0) {
								for(int i = 0;i < datas_jsonarry.length();i++){
									jianzhipingjia = new JianzhiPingjia(datas_jsonarry.getJSONObject(i));
									pingjiadatas.add(jianzhipingjia);
								}
								pingJiaAdapter.notifyDataSetChanged();
								has_datas_view.setVisibility(View.VISIBLE);
								no_datas_view.setVisibility(View.GONE);
							}else {
								pingJiaAdapter.notifyDataSetChanged();
								has_datas_view.setVisibility(View.GONE);
								no_datas_view.setVisibility(View.VISIBLE);
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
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
			     
			 }
		});
	}
	
}
