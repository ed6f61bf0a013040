/*
 * Shows the wallet screen: its bank card count and balance are loaded once with a getQianbao
 * request, and its four controls each open another wallet screen. The request sends the stored
 * account and password inside a JSON "msg" field, and the response's "datas" object fills the two
 * text views.
 */
package com.zalmebex.job.myself;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zalmebex.job.R;
import com.zalmebex.job.app.AppClient;
import com.zalmebex.job.app.AppContext;
import com.zalmebex.job.app.BaseActivity;
import com.zalmebex.job.utils.URLs;

import org.json.JSONException;
import org.json.JSONObject;

public class MySelfqianbaoActivity extends BaseActivity {
	
	/**
	 * These three rows open the receive-payment, transaction-detail and withdrawal-notes screens,
	 * while send_btn opens TixianMainActivity.
	 */
	private RelativeLayout back_btn,shoukuan_view,mingxi_view,tixianshuoming_view;
	private TextView titleview;
	private TextView yue_txt,yinghangka_count_txt;
	private Button send_btn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myself_qianbao);
		
		initView();
		titleview.setText("我的钱包");
		back_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		shoukuan_view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MySelfqianbaoActivity.this, QianbaoShoukuanActivity.class));
			}
		});
		mingxi_view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(AppContext.mContext, QianbaoShouzhimingxiActivity.class));
			}
		});
		tixianshuoming_view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(AppContext.mContext, TiXianshuomingActivity.class));
			}
		});
		send_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(AppContext.mContext, TixianMainActivity.class));
			}
		});
		// Called only from onCreate, so the figures stay as loaded when the user returns from a
		// screen opened here.
		getQianbao();
	}
	@SuppressWarnings("deprecation")
	public void initView () {
		back_btn = (RelativeLayout) findViewById(R.id.back_btn);
		titleview = (TextView) findViewById(R.id.title_txt);
		shoukuan_view = (RelativeLayout) findViewById(R.id.shoukuan_view);
		mingxi_view = (RelativeLayout) findViewById(R.id.mingxi_view);
		tixianshuoming_view = (RelativeLayout) findViewById(R.id.tixianshuoming_view);
		send_btn = (Button) findViewById(R.id.send_btn);
		yinghangka_count_txt = (TextView) findViewById(R.id.yinghangka_count_txt);
		yue_txt = (TextView) findViewById(R.id.yue_txt);
	}
	
	/*
	 *获取银行卡数量及余额
	 */
	private void getQianbao () {
		loading.show();
		RequestParams params=new RequestParams(); 
		params.put("msg","{\"Func\":\"getQianbao\", \"data\":{\"username\":"+JSONObject.quote(String.valueOf(AppContext.getUserAccount()))+", \"password\":"+JSONObject.quote(String.valueOf(AppContext.getUserPassword()))+"}}");
		AppClient.post(new URLs().getUrl(), params, new AsyncHttpResponseHandler(){
			// Holds the response with any leading U+FEFF byte order mark removed, because that
			// mark makes the JSON parser fail.
			String response;
			@Override
			public void onSuccess(int code,String result){
				if(result != null && result.startsWith("\uFEFF")) {
				   response = result.substring(1);
				}else {
					response = result;
				} 
				try {
					// There is no status or "<html>" check, so a non-JSON body raises a
					// JSONException and leaves both texts at their layout values.
					JSONObject content = new JSONObject(response);
					JSONObject   datascontent = content.getJSONObject("datas");
					if(!datascontent.equals("")) {
						// getString also turns numbers into text, so bcount 2 and money 15.5 are
						// shown as "2张" and "15.5元".
						yinghangka_count_txt.setText(datascontent.getString("bcount")+"张");
						yue_txt.setText(datascontent.getString("money")+"元");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} 
			}
		
		     @Override
		     public void onFinish() {	
		         super.onFinish();
		         // Runs after both success and failure, so the loading indicator started above is
		         // always dismissed.
		         loading.dismiss();
		     }
			 @Override
			 public void onFailure(Throwable error) {
			     super.onFailure(error);
			    
			 }
		});
	}
}
