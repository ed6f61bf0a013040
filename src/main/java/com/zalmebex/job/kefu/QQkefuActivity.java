/*
 * Shows a list of customer-service contacts for the user's city, fetched from the server. onCreate
 * binds the views through initView. It then hands one empty list to the adapter and starts the
 * request in getqqkefuziliao. A 200 response that does not start with "<html>" is parsed: its
 * datas.content array replaces the list's contents, and the adapter is notified. The loading
 * dialog is shown before the request and dismissed in onFinish. Tapping an item only checks
 * whether a package is installed and prints the result.
 */
package com.zalmebex.job.kefu;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zalmebex.job.R;
import com.zalmebex.job.adapter.QQkefuAdapter;
import com.zalmebex.job.app.AppClient;
import com.zalmebex.job.app.AppContext;
import com.zalmebex.job.app.BaseActivity;
import com.zalmebex.job.model.QQkefuziliao;
import com.zalmebex.job.utils.URLs;
import com.zalmebex.job.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QQkefuActivity extends BaseActivity {
	private TextView  titleView;
	private RelativeLayout back_btn;
	private ListView qqkefu_list;
	/**
	 * This list is the same instance the adapter reads from, so it is changed in place with clear
	 * and add and never reassigned; assigning a new list would leave the adapter showing the old
	 * one.
	 */
	private List<QQkefuziliao> listdatas;
	private QQkefuziliao qq;
	private QQkefuAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qq_kefu);
		// Must run before titleView, back_btn or qqkefu_list are used below, since those fields
		// stay null until initView fills them.
		initView();
		titleView.setText("客服");
		listdatas=new ArrayList<QQkefuziliao>();
		adapter=new QQkefuAdapter(AppContext.mContext, listdatas);
		qqkefu_list.setAdapter(adapter);
		getqqkefuziliao();
		back_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		qqkefu_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String packageName="com.tencent.mobileqq";
				boolean isApk=Util.isApkInstalled(view.getContext(), packageName);
				System.out.println("----isApk--->>"+isApk);
				
			}
		});
	}

	public void initView() {
		titleView=(TextView) findViewById(R.id.title_txt);
		back_btn=(RelativeLayout) findViewById(R.id.back_btn);
		qqkefu_list=(ListView) findViewById(R.id.qq_kefu_listview);

	}
	
	public void getqqkefuziliao(){
		RequestParams params = new RequestParams();
		loading.show();
		// Account and password go through JSONObject.quote, so quotes and backslashes are escaped
		// (ab"c becomes "ab\"c"). The city id is inserted unquoted, so its string form must
		// already be a valid JSON value.
		String msg="{\"Func\":\"get_qq_kefu\",\"data\":{\"username\":"
				+ JSONObject.quote(String.valueOf(AppContext.getUserAccount())) + ",\"password\":" + JSONObject.quote(String.valueOf(AppContext.getUserPassword())) + ",\"cityid\":" + AppContext.getCityId() + "}}";
		System.out.println("----get_qq_kefu接口--->>cityid=" + AppContext.getCityId());
		params.put("msg", msg);
		AppClient.post(new URLs().getUrl(), params,	new AsyncHttpResponseHandler() {
					public void onSuccess(int statusCode,String content) {
						try {
							//返回不是html页面时才解析
							if(statusCode==200&&!content.startsWith("<html>")){
								// 去掉开头的BOM
								if (content != null && content.startsWith("\ufeff")){
									// Drops a leading U+FEFF byte-order mark, which would
									// otherwise make the JSONObject parse fail on the first
									// character.
									content = content.substring(1);
								}
								JSONObject json=new JSONObject(content);
								JSONObject datas=json.getJSONObject("datas");
								JSONArray qqArray=datas.getJSONArray("content");
								// Clearing first means a repeated load replaces the entries
								// instead of appending duplicates to them.
								listdatas.clear();
								for(int i=0;i<qqArray.length();i++){
									qq=new QQkefuziliao(qqArray.getJSONObject(i));
									listdatas.add(qq);
								}
								adapter.notifyDataSetChanged();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
						// onFinish runs after either success or failure, so the dialog is
						// dismissed on both paths.
						loading.dismiss();
					}

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
					}
				});
	
	}

	
	
	
}
