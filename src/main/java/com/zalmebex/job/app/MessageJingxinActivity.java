/*
 * Shows a list of server-pushed messages and, when one is tapped, fetches the full record behind
 * it and opens that record's detail screen. getJingXingPush posts a request through AppClient,
 * parses the reply's "datas" array into JingxinMessage objects kept in datas, and binds them to
 * the list through a new MessageJingxinAdapter. It runs from onCreate and again on every onResume.
 * The item listener reads the tapped entry's type id and URL field from that same datas list and
 * calls one of three fetchers. Each fetcher parses a single "datas" object into a model and passes
 * it as a Serializable extra to the next activity.
 */
package com.zalmebex.job.app;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zalmebex.job.R;
import com.zalmebex.job.adapter.MessageJingxinAdapter;
import com.zalmebex.job.huangou.HuanGouliebiaoDetailActivity;
import com.zalmebex.job.jianzhi.JianZhiweizhiActivity;
import com.zalmebex.job.model.HuanGou;
import com.zalmebex.job.model.JianZhi;
import com.zalmebex.job.model.JingxinMessage;
import com.zalmebex.job.utils.URLs;
import com.zalmebex.job.wxapi.LoginActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 精心推送 消息
 *
 */
public class MessageJingxinActivity extends BaseActivity {

	private RelativeLayout back_btn;
	private TextView title_txt;
	private LinearLayout no_login_view;
	private TextView to_login;
	private ListView message_liebiao_listview;
	private MessageJingxinAdapter adapter;
	/**
	 * Replaced wholesale by each successful list fetch. The click listener indexes it by list
	 * position, which lines up because the adapter is built from this same list.
	 */
	private List<JingxinMessage> datas;
	private JingxinMessage msg;
	private TextView txt1;
	/**
	 * initView must run right after setContentView, because every listener set below dereferences
	 * the views it looks up.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_jingxint_liebie);
		initView();
		title_txt.setText("精心推送");
		back_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				finish();
			}
		});
		if (AppContext.isLogin()) {
			message_liebiao_listview.setVisibility(View.VISIBLE);
			no_login_view.setVisibility(View.GONE);
		}else {
			message_liebiao_listview.setVisibility(View.VISIBLE);
			no_login_view.setVisibility(View.GONE);
		}
		to_login.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				startActivity(new Intent(AppContext.mContext, LoginActivity.class));
			}
		});
		// The type id picks the fetcher: "1" and "3" both end in JianZhiweizhiActivity, and "2"
		// ends in HuanGouliebiaoDetailActivity. Any other value does nothing. The message's URL
		// field is what gets sent as the record id.
		message_liebiao_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				if (datas.get(arg2).getTypeid().equals("1")) {
					getJianzhiById(datas.get(arg2).getUrl());

				}
				if (datas.get(arg2).getTypeid().equals("2")) {
					getHuangouById(datas.get(arg2).getUrl());
				}
				if (datas.get(arg2).getTypeid().equals("3")) {
					getShixiById(datas.get(arg2).getUrl());
					
				}
			}

		});
		getJingXingPush();

	}
	/**
	 * onResume also follows onCreate on first start, so the list is requested twice then; each
	 * later return to the screen refreshes it once.
	 */
	@Override
	protected void onResume() {
		getJingXingPush();
		super.onResume();
	}
	
	public void initView() {
		back_btn = (RelativeLayout) findViewById(R.id.back_btn);
		title_txt = (TextView) findViewById(R.id.title_txt);
		no_login_view = (LinearLayout) findViewById(R.id.no_login_view);
		to_login = (TextView) findViewById(R.id.to_login);
		message_liebiao_listview = (ListView) findViewById(R.id.message_liebiao_listview);
		txt1 = (TextView) findViewById(R.id.txt1);

	}
	
	
	private void getJingXingPush() {
		// Shown here and dismissed only in onFinish, which the handler runs after either success
		// or failure.
		loading.show();

		RequestParams params = new RequestParams();
		// The request is one form field "msg" holding a JSON command that names the server
		// function; this list call sends no data with it.
		params.put("msg", "{\"Func\":\"JingXingPush\"}");

		AppClient.post(new URLs().getUrl(), params,new AsyncHttpResponseHandler() {
	
			@Override
			public void onSuccess(int statusCode, String content) {
				// A leading byte-order mark would make JSONObject reject the text, so it is
				// dropped first.
				if (content != null && content.startsWith("\ufeff")) {
					content = content.substring(1);
				}
				try {
					JSONObject object = new JSONObject(content);
					// A missing or non-array "datas" throws JSONException, which is only printed;
					// datas and the views then keep their previous state.
					JSONArray array = object.getJSONArray("datas");
					datas = new ArrayList<JingxinMessage>();
					// An empty array turns the login prompt into an empty-state notice. Its text
					// becomes the no-messages line and the login link is hidden, while the list
					// stays visible.
					if (array.length() > 0) {
						for (int i = 0; i < array.length(); i++) {
							msg = new JingxinMessage(array.getJSONObject(i));
							datas.add(msg);
						}
						Log.d("11212", ""+datas);
						// A new adapter per fetch rebinds the whole list rather than updating it
						// in place.
						adapter = new MessageJingxinAdapter(AppContext.mContext, datas);
						message_liebiao_listview.setAdapter(adapter);
						message_liebiao_listview.setVisibility(View.VISIBLE);
						no_login_view.setVisibility(View.GONE);
					}else {
						message_liebiao_listview.setVisibility(View.VISIBLE);
						no_login_view.setVisibility(View.VISIBLE);
						txt1.setText("暂无任何消息");
						to_login.setVisibility(View.GONE);
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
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
	
	
	private void getJianzhiById(final String id) {
		RequestParams params = new RequestParams();
		// The id is spliced into the JSON unquoted, so it must already be a valid JSON value such
		// as a number.
		params.put("msg", "{\"Func\":\"getJianZhiById\",\"data\":{\"id\":"+id+"}}");
		AppClient.post(new URLs().getUrl(), params,new AsyncHttpResponseHandler() {
	
			@Override
			public void onSuccess(int statusCode, String content) {
				if (content != null && content.startsWith("\ufeff")) {
					content = content.substring(1);
				}
				try {
					// Expects "datas" to be an object. If it is absent or of another type, the
					// JSONException is caught and printed, and no screen opens.
					JSONObject object = new JSONObject(content);
					JSONObject datasObj = object.getJSONObject("datas");
					
					if (!datasObj.equals("")) {
						JianZhi jianzhi = new JianZhi(datasObj);
						Intent intent2 = new Intent(AppContext.mContext,JianZhiweizhiActivity.class);
				        Bundle bundle=new Bundle();
				        bundle.putSerializable("datas",jianzhi);
				        intent2.putExtras(bundle);//这个函数也可以附加数据
				        startActivity(intent2);
					}
				
				} catch (JSONException e1) {
					e1.printStackTrace();
				}				
			}
			
			@Override
			public void onFinish() {
				super.onFinish();
			}
			
			// Network failures go only to the default handler, so a tap can end with no visible
			// result.
			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
			}
		});
	}
	
	private void getHuangouById(final String id) {
		RequestParams params = new RequestParams();
		params.put("msg", "{\"Func\":\"getHuangouById\",\"data\":{\"id\":"+id+"}}");
		AppClient.post(new URLs().getUrl(), params,new AsyncHttpResponseHandler() {
	
			@Override
			public void onSuccess(int statusCode, String content) {
				if (content != null && content.startsWith("\ufeff")) {
					content = content.substring(1);
				}
				try {
					JSONObject object = new JSONObject(content);
					JSONObject datasObj = object.getJSONObject("datas");
					
					if (!datasObj.equals("")) {
						HuanGou huangou = new HuanGou(datasObj);
						Intent intent2 = new Intent(AppContext.mContext,HuanGouliebiaoDetailActivity.class);
				        Bundle bundle=new Bundle();
				        bundle.putSerializable("datas",huangou);
				        intent2.putExtras(bundle);//这个函数也可以附加数据
				        startActivity(intent2);
					}
				
				} catch (JSONException e1) {
					e1.printStackTrace();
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
	
	private void getShixiById(final String id) {
		RequestParams params = new RequestParams();
		// Builds a JianZhi and opens the same screen as type "1"; only the server function name
		// differs.
		params.put("msg", "{\"Func\":\"getShixiById\",\"data\":{\"id\":"+id+"}}");
		AppClient.post(new URLs().getUrl(), params,new AsyncHttpResponseHandler() {
	
			@Override
			public void onSuccess(int statusCode, String content) {
				if (content != null && content.startsWith("\ufeff")) {
					content = content.substring(1);
				}
				try {
					JSONObject object = new JSONObject(content);
					JSONObject datasObj = object.getJSONObject("datas");
					
					if (!datasObj.equals("")) {
						JianZhi jianzhi = new JianZhi(datasObj);
						Intent intent2 = new Intent(AppContext.mContext,JianZhiweizhiActivity.class);
				        Bundle bundle=new Bundle();
				        bundle.putSerializable("datas",jianzhi);
				        intent2.putExtras(bundle);//这个函数也可以附加数据
				        startActivity(intent2);
					}
				
				} catch (JSONException e1) {
					e1.printStackTrace();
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

}
