/*
 * Loads the list of positions from the server with "getZhiWei", shows them as a checkable list,
 * and saves the checked names as one comma-joined string through "setGzjy". The caller passes the
 * previously saved string as the "jingyan" extra, and any position whose name occurs in it starts
 * checked. The adapter reports checkbox changes through mHandler, which writes them into
 * zhiwei_lists. That list is the only state the save button reads. A successful save closes the
 * screen.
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

public class GongZuojyActivity extends BaseActivity {
	private RelativeLayout back_btn;
	private TextView title_txt;
	private ListView qiuzhi_liebiao_listview;
	private Button baocun_btn;
	private List<ZhiWeOther> zhiwei_lists = new ArrayList<ZhiWeOther>();
	private ZhiWeiAdapter zhiweiAdapter;
	private ZhiWeOther zhiweimodle;
	/**
	 * This value is rebuilt from scratch on every tap of the save button.
	 */
	private String selectedStr;
	private String jingyan;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gongzuojingyan);
		initView();

		title_txt.setText("工作经验");
		AppContext.type = 0;
		// This has to be read before the position list arrives, because the getZhiWei response
		// handler uses it to pre-check rows.
		jingyan = getIntent().getStringExtra("jingyan");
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
				// It is reset on each tap so that names from an earlier tap are not appended a
				// second time.
				selectedStr = "";
				for (int i = 0; i < zhiwei_lists.size(); i++) {
					if (zhiwei_lists.get(i).isIs_check()) {
						// Example: checking positions "A" and "B" gives "A,B,", which is trimmed
						// below to "A,B".
						selectedStr += zhiwei_lists.get(i).getName() + ",";
					}
				}
				// The length is non-zero only when at least one row is checked, because each
				// checked row adds at least a comma.
				if (selectedStr.length() > 0) {
					// drop the trailing comma
					String ss = selectedStr.substring(0,
							selectedStr.length() - 1);
					setGzjy(ss);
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

	private void setGzjy(String gzjy) {
		RequestParams params = new RequestParams();
		loading.show();
		params.put(
				"msg",
				"{\"Func\":\"setGzjy\", \"data\":{\"username\":"
						+ JSONObject.quote(AppContext.getUserAccount()) + ", \"password\":"
						+ JSONObject.quote(AppContext.getUserPassword()) + ", \"gzjy\":"
						+ JSONObject.quote(gzjy) + "}}");
		AppClient.post(new URLs().getUrl(), params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, String s) {
						JSONObject obj;
						try {
							if (statusCode == 200 && !s.startsWith("<html>")) {
								// strip the UTF-8 byte order mark
								if (s != null && s.startsWith("\uFEFF")) {
									s = s.substring(1);
								}
								obj = new JSONObject(s);
								String b = obj.getString("datas");
								if (b.equals("success")) {
									Toast.makeText(AppContext.mContext, "提交成功",
											Toast.LENGTH_LONG).show();
									// The screen closes only when "datas" equals "success". Any
									// other reply leaves the screen open, with the dialog
									// dismissed by onFinish.
									finish();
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
					};

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
					}
				});
	}

	private void getZhiWei() {
		RequestParams params = new RequestParams();
		loading.show();
		params.put("msg", "{\"Func\":\"getZhiWei\"}");
		AppClient.post(new URLs().getUrl(), params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, String s) {
						JSONObject obj;
						try {
							if (statusCode == 200 && !s.startsWith("<html>")) {
								// strip the UTF-8 byte order mark
								if (s != null && s.startsWith("\uFEFF")) {
									s = s.substring(1);
								}
								obj = new JSONObject(s);
								JSONArray jarray = obj.getJSONArray("datas");
								// The list is replaced rather than cleared, so mHandler and the
								// save button read the fresh list once the new adapter is bound
								// below.
								zhiwei_lists = new ArrayList<ZhiWeOther>();
								// "datas" is read before this check, so a reply without it throws
								// and is only logged. When "error" does not end in "0", no adapter
								// is bound.
								if (obj.getString("error").endsWith("0")) {
									for (int i = 0; i < jarray.length(); i++) {
										zhiweimodle = new ZhiWeOther(jarray
												.getJSONObject(i), false);
										String zhiweiName = zhiweimodle
												.getName();
										// pre-check positions already in the saved experience
										if (jingyan.length() > 0
												&& jingyan.indexOf(zhiweiName) >= 0) {
											zhiweimodle.setIs_check(true);
										}
										zhiwei_lists.add(zhiweimodle);
									}
									zhiweiAdapter = new ZhiWeiAdapter(
											AppContext.mContext, zhiwei_lists,
											mHandler);
									qiuzhi_liebiao_listview
											.setAdapter(zhiweiAdapter);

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
					};

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
					}
				});
	}

	/**
	 * In the message contract, what 3 marks a checkbox change, arg1 is the row position and obj is
	 * the new Boolean state. Other what values are ignored. The position must index zhiwei_lists
	 * as it currently stands.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 3:
				int position = msg.arg1;
				boolean isCheck = (Boolean) msg.obj;
				zhiwei_lists.get(position).setIs_check(isCheck);
				// Redraws the list so each row reflects the checked state now held in the model.
				zhiweiAdapter.notifyDataSetChanged();
				break;
			}
		}
	};
}
