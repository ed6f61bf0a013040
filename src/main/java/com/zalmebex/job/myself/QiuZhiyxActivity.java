/*
 * Shows a list of positions fetched from the server, pre-checks those whose names occur in the
 * "yixiang" intent extra, and saves the checked set back. getZhiWei fills zhiwei_lists and builds
 * a ZhiWeiAdapter that is given mHandler, so the adapter reports check changes as what 3 messages
 * that update the same list. The save button later reads zhiwei_lists, joins the checked names
 * with commas and posts them through setQzyx, which closes the screen once the server answers
 * "success".
 */
package com.zalmebex.job.myself;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zalmebex.job.R;
import com.zalmebex.job.adapter.ZhiWeiAdapter;
import com.zalmebex.job.app.AppClient;
import com.zalmebex.job.app.AppContext;
import com.zalmebex.job.app.BaseActivity;
import com.zalmebex.job.model.ZhiWeOther;
import com.zalmebex.job.utils.URLs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QiuZhiyxActivity extends BaseActivity {

	private RelativeLayout back_btn;
	private TextView title_txt;
	private ListView qiuzhi_liebiao_listview;
	private Button baocun_btn;

	private ZhiWeiAdapter zhiweiAdapter;
	/**
	 * Replaced by a new list in getZhiWei's callback, so until that response arrives it is empty
	 * and saving shows the empty-input toast.
	 */
	private List<ZhiWeOther> zhiwei_lists = new ArrayList<ZhiWeOther>();
	private ZhiWeOther zhiweimodle;
	private String str = "";
	private String yixiang;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qiuzhiyixiang);
		initView();
		AppContext.type = 0;
		title_txt.setText("求职意向");
		yixiang = getIntent().getStringExtra("yixiang");
		back_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		getZhiWei();

		baocun_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reset on every click so a second save does not append to the names gathered by
				// the first.
				str = "";
				for (int i = 0; i < zhiwei_lists.size(); i++) {
					if (zhiwei_lists.get(i).isIs_check()) {
						str = str + zhiwei_lists.get(i).getName() + ",";

					}
				}
				// At least one row is checked. With "A" and "B" checked, str is "A,B," and the
				// substring drops the trailing comma to send "A,B".
				if (str.length() > 0) {
					String ss = str.substring(0, str.length() - 1);
					setQzyx(ss);
				} else {
					Toast.makeText(AppContext.mContext, "提交资料不能为空!",
							Toast.LENGTH_LONG).show();
				}

			}
		});
	}

	public void initView() {
		back_btn = (RelativeLayout) findViewById(R.id.back_btn);
		title_txt = (TextView) findViewById(R.id.title_txt);
		qiuzhi_liebiao_listview = (ListView) findViewById(R.id.qiuzhi_liebiao_listview);
		baocun_btn = (Button) findViewById(R.id.baocun_btn);
	}

	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 意向岗位状态改变
			case 3:
				int i = msg.arg1;
				boolean ischeck = (Boolean) msg.obj;
				zhiwei_lists.get(i).setIs_check(ischeck);
				zhiweiAdapter.notifyDataSetChanged();
				break;
			}
		}
	};

	// 保存意向岗位
	private void setQzyx(String str) {
		RequestParams params = new RequestParams();
		loading.show();
		// The request body is JSON built by concatenation; only the joined names go through
		// JSONObject.quote, while the account and password strings are inserted as they are.
		params.put("msg", "{\"Func\":\"setQzyx\", \"data\":{\"username\":\""
				+ AppContext.getUserAccount() + "\", \"password\":\""
				+ AppContext.getUserPassword() + "\", \"qzyx\":"
				+ JSONObject.quote(str) + "}}");

		// The post is asynchronous; onFinish dismisses the loading dialog after both success and
		// failure, which matters because the early returns below skip it.
		AppClient.post(new URLs().getUrl(), params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, String content) {
						try {
							// A non-200 status ends the callback with no message to the user.
							if (statusCode != 200) {
								return;
							}

							// A body that starts with "<html>" is not parsed, so an HTML page
							// never reaches JSONObject.
							if (!content.startsWith("<html>")) {
								if (content != null
										&& content.startsWith("\ufeff")) {
									content = content.substring(1);
								}

								JSONObject jsobj = new JSONObject(content);

								String datas = jsobj.getString("datas");
								// Only "success" gives a toast and closes the screen; any other
								// value leaves it open silently, and a missing "datas" key throws
								// into the catch.
								if (datas.equals("success")) {
									Toast.makeText(AppContext.mContext, "提交成功",
											Toast.LENGTH_LONG).show();
									QiuZhiyxActivity.this.finish();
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

	// 获取职位信息
	private void getZhiWei() {
		RequestParams params = new RequestParams();
		loading.show();
		params.put("msg", "{\"Func\":\"getZhiWei\"}");
		AppClient.post(new URLs().getUrl(), params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, String content) {
						try {
							if (statusCode != 200) {
								return;
							}

							if (!content.startsWith("<html>")) {
								if (content != null
										&& content.startsWith("\ufeff")) {
									content = content.substring(1);
								}

								JSONObject jsobj = new JSONObject(content);
								JSONArray zhiweiArray = jsobj.getJSONArray("datas");
								zhiwei_lists = new ArrayList<ZhiWeOther>();

								// Any error string ending in "0", such as "0" or "10", counts as
								// success; otherwise no adapter is set and the list shows nothing.
								if (jsobj.getString("error").endsWith("0")) 
								{
									zhiwei_lists.clear();
									for (int i = 0; i < zhiweiArray.length(); i++) 
									{
										zhiweimodle = new ZhiWeOther(
												zhiweiArray.getJSONObject(i), false);

										String zhiweiName = zhiweimodle.getName();
										// The match is a plain substring test: with yixiang "A,B",
										// positions named "A" and "B" start checked, as would any
										// name that occurs anywhere inside that string.
										if (yixiang.length() > 0) 
										{
											if (yixiang.indexOf(zhiweiName) >= 0) {
												zhiweimodle.setIs_check(true);
											}
										}
										zhiwei_lists.add(zhiweimodle);
									}
									// The adapter receives mHandler so its check changes come back
									// through handleMessage.
									zhiweiAdapter = new ZhiWeiAdapter(AppContext.mContext, zhiwei_lists, mHandler);
									qiuzhi_liebiao_listview.setAdapter(zhiweiAdapter);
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
