/*
 * Shows a list of HuanGou items fetched from a server function that the extras "type" and
 * "keywords" select. Each of the four loaders builds a JSON "msg" that names a server function,
 * posts it through AppClient, strips a leading BOM, parses the "datas" array into HuanGou objects
 * in mdatas, and refreshes the adapter that shares that list. Only getHuangou pages and sorts. The
 * flags time, renqi, xiaoliang and price are fields that the option buttons change and every later
 * call sends again, and pos is the count of items already held. Pull-to-refresh and load-more from
 * XListView go back into the same loaders, and onLoad ends their animations.
 */
package com.zalmebex.job.huangou;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zalmebex.job.R;
import com.zalmebex.job.adapter.HuangouAdapter;
import com.zalmebex.job.app.AppClient;
import com.zalmebex.job.app.AppContext;
import com.zalmebex.job.app.BaseActivity;
import com.zalmebex.job.model.HuanGou;
import com.zalmebex.job.utils.URLs;
import com.zalmebex.job.view.XListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HuanGouliebiaoActivity extends BaseActivity implements XListView.IXListViewListener {

	/**
	 * Reused by every parse loop to hold the item being built before it is added to mdatas.
	 */
	private HuanGou huangou;
	private RelativeLayout back_btn;
	private TextView titleview;
	private HuangouAdapter adapter;

	/**
	 * Four sort tabs. Each tab has a choose_view panel of options, a xian_view line shown while
	 * its panel is open, and a xian_view1 line whose color marks the open tab. The tab listeners
	 * and dimisView keep these in step.
	 */
	private RelativeLayout zuixin_view;
	private RelativeLayout xiaoliang_view;
	private RelativeLayout renqi_view;
	private RelativeLayout jiage_view;
	private View zuixin_xian_view;
	private View zuixin_xian_view1;
	private View xiaoliang_xian_view;
	private View xiaoliang_xian_view1;
	private View renqi_xian_view;
	private View renqi_xian_view1;
	private View jiage_xian_view;
	private View jiage_xian_view1;
	private LinearLayout xiaoliang_choose_view;
	private LinearLayout renqi_choose_view;
	private LinearLayout zuixin_choose_view;
	private LinearLayout jiage_choose_view;
	private TextView xiaoliang_zheng_btn;
	private TextView xiaoliang_fan_btn;
	private TextView renqi_zheng_btn;
	private TextView renqi_fan_btn;
	private TextView jiage_zheng_btn;
	private TextView jiage_fan_btn;
	private TextView jiage_1000_btn;
	private TextView jiage_23_btn;
	private TextView jiage_34_btn;
	private TextView jiage_5_btn;

	private XListView huangou_liebiao_listview;
	private LinearLayout saixuan_view;

	/**
	 * Category code from the intent. It is inserted unquoted into the getHuangou JSON, so it must
	 * be a numeric string. The codes "8" and "9" choose the hot and zuizhi lists instead, and an
	 * empty extra becomes "0".
	 */
	private String type = "";
	private TextView shijian_zheng_btn;
	private TextView shijian_fan_btn;
	private LinearLayout has_datas_view;
	private LinearLayout no_datas_view;
	/**
	 * Sort flags, sent as JSON numbers with every getHuangou call. The zheng buttons set "0" and
	 * the fan buttons set "1", and price also takes "2" to "5" from the four range buttons. The
	 * flags are never reset, so sorts combine: after shijian_fan and then jiage_23, the request
	 * carries time 1 and price 3.
	 */
	private String time = "0";
	private String renqi = "0";
	private String xiaoliang = "0";
	private String price = "0";
	private Handler mHandler;
	/**
	 * Backing list for the adapter. Each loader changes it and then calls notifyDataSetChanged so
	 * the rows redraw.
	 */
	private List<HuanGou> mdatas;
	/**
	 * Search text from the intent. When it is not empty, onRefresh runs the search instead of any
	 * type list.
	 */
	private String keywords = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.huangou_liebiao);

		initView();
		// Registers this activity for XListView's onRefresh and onLoadMore callbacks.
		huangou_liebiao_listview.setXListViewListener(this);
		// Load-more calls the paged getHuangou with the current type and flags. The search, 8 and
		// 9 lists have no paged form and turn it off until a sort option loads a paged list.
		huangou_liebiao_listview.setPullLoadEnable(true);
		// Created on the thread running onCreate, so the delayed load-more Runnable runs on that
		// thread.
		mHandler = new Handler();
		mdatas = new ArrayList<HuanGou>();
		// The adapter holds this same mdatas instance, so the loaders' changes appear once they
		// notify it.
		adapter = new HuangouAdapter(AppContext.mContext, mdatas);
		huangou_liebiao_listview.setAdapter(adapter);

		Intent intent = getIntent();
		// Both extras are read with no null check, so the caller must put "type" and "keywords" as
		// strings, left empty when unused.
		type = intent.getStringExtra("type");
		keywords = intent.getStringExtra("keywords");

		if (!keywords.equals("")) {
			getHuangouSearch(keywords);
		}
		if (!type.equals("")) {
			// Codes 0 to 7 differ only in the title. Each passes pos as mdatas.size(), which is
			// "0" here because the list is still empty, so the first page replaces the list.
			if (type.equals("1")) {
				titleview.setText("平台推荐");
				getHuangou(type, time, renqi, xiaoliang, price, (mdatas.size() + ""));
			} else if (type.equals("2")) {
				titleview.setText("手机通讯");
				getHuangou(type, time, renqi, xiaoliang, price, (mdatas.size() + ""));
			} else if (type.equals("3")) {
				titleview.setText("电脑平板");
				getHuangou(type, time, renqi, xiaoliang, price, (mdatas.size() + ""));
			} else if (type.equals("4")) {
				titleview.setText("相机单反");
				getHuangou(type, time, renqi, xiaoliang, price, (mdatas.size() + ""));
			} else if (type.equals("5")) {
				titleview.setText("智能数码");
				getHuangou(type, time, renqi, xiaoliang, price, (mdatas.size() + ""));
			} else if (type.equals("6")) {
				titleview.setText("交通工具");
				getHuangou(type, time, renqi, xiaoliang, price, (mdatas.size() + ""));
			} else if (type.equals("7")) {
				titleview.setText("其他");
				getHuangou(type, time, renqi, xiaoliang, price, (mdatas.size() + ""));
			} else if (type.equals("0")) {
				titleview.setText("所有");
				getHuangou(type, time, renqi, xiaoliang, price, (mdatas.size() + ""));
			}else if (type.equals("8")) {
				titleview.setText("最火换购");
				saixuan_view.setVisibility(View.GONE);
				getHotHuangou();
			}else if (type.equals("9")) {
				titleview.setText("最值换购");
				getZuizhiHuangou();
				saixuan_view.setVisibility(View.GONE);
			}
		}else{
			// An empty type falls back to the all-items code "0", which onRefresh and onLoadMore
			// then send. No request is made at this point.
			type = "0";
		}

		huangou_liebiao_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent(AppContext.mContext, HuanGouliebiaoDetailActivity.class);
				Bundle datas = new Bundle();
				// The clicked row's item, past the list's header row. HuanGou must be
				// Serializable or this cast fails. The detail screen receives the item under the
				// key "datas".
				datas.putSerializable("datas", (Serializable) arg0.getItemAtPosition(arg2));
				intent.putExtras(datas);
				startActivity(intent);
			}
		});

		back_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Each option button sets one flag, reloads from pos "0" so the sorted first page replaces
		// the list, and closes the panels. The other flags keep their values.
		shijian_zheng_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				time = "0";
				getHuangou(type, time, renqi, xiaoliang, price, "0");
				dimisView();
			}
		});
		shijian_fan_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				time = "1";
				getHuangou(type, time, renqi, xiaoliang, price, "0");
				dimisView();
			}
		});
		// A tab click toggles. If the tab's panel is hidden, the click opens it, closes the other
		// three, shows only this tab's xian_view, and makes its xian_view1 transparent while the
		// other three turn #f9690e. If the panel is already shown, dimisView closes everything.
		zuixin_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!zuixin_choose_view.isShown()) {
					zuixin_choose_view.setVisibility(View.VISIBLE);
					xiaoliang_choose_view.setVisibility(View.GONE);
					jiage_choose_view.setVisibility(View.GONE);
					renqi_choose_view.setVisibility(View.GONE);
					zuixin_xian_view.setVisibility(View.VISIBLE);
					xiaoliang_xian_view.setVisibility(View.GONE);
					renqi_xian_view.setVisibility(View.GONE);
					jiage_xian_view.setVisibility(View.GONE);
					zuixin_xian_view1.setBackgroundColor(Color.parseColor("#00000000"));
					xiaoliang_xian_view1.setBackgroundColor(Color.parseColor("#f9690e"));
					renqi_xian_view1.setBackgroundColor(Color.parseColor("#f9690e"));
					jiage_xian_view1.setBackgroundColor(Color.parseColor("#f9690e"));
				} else {
					dimisView();
				}
			}
		});
		xiaoliang_zheng_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				xiaoliang = "0";
				getHuangou(type, time, renqi, xiaoliang, price, "0");
				dimisView();
			}
		});
		xiaoliang_fan_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				xiaoliang = "1";
				getHuangou(type, time, renqi, xiaoliang, price, "0");
				dimisView();
			}
		});
		xiaoliang_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!xiaoliang_choose_view.isShown()) {
					zuixin_choose_view.setVisibility(View.GONE);
					xiaoliang_choose_view.setVisibility(View.VISIBLE);
					jiage_choose_view.setVisibility(View.GONE);
					renqi_choose_view.setVisibility(View.GONE);
					xiaoliang_xian_view.setVisibility(View.VISIBLE);
					renqi_xian_view.setVisibility(View.GONE);
					zuixin_xian_view.setVisibility(View.GONE);
					jiage_xian_view.setVisibility(View.GONE);
					zuixin_xian_view1.setBackgroundColor(Color.parseColor("#f9690e"));
					xiaoliang_xian_view1.setBackgroundColor(Color.parseColor("#00000000"));
					renqi_xian_view1.setBackgroundColor(Color.parseColor("#f9690e"));
					jiage_xian_view1.setBackgroundColor(Color.parseColor("#f9690e"));
				} else {
					dimisView();
				}
			}
		});
		renqi_zheng_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				renqi = "0";
				getHuangou(type, time, renqi, xiaoliang, price, "0");
				dimisView();
			}
		});
		renqi_fan_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				renqi = "1";
				getHuangou(type, time, renqi, xiaoliang, price, "0");
				dimisView();
			}
		});
		renqi_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!renqi_choose_view.isShown()) {
					zuixin_choose_view.setVisibility(View.GONE);
					xiaoliang_choose_view.setVisibility(View.GONE);
					jiage_choose_view.setVisibility(View.GONE);
					renqi_choose_view.setVisibility(View.VISIBLE);
					xiaoliang_xian_view.setVisibility(View.GONE);
					renqi_xian_view.setVisibility(View.VISIBLE);
					zuixin_xian_view.setVisibility(View.GONE);
					jiage_xian_view.setVisibility(View.GONE);
					zuixin_xian_view1.setBackgroundColor(Color.parseColor("#f9690e"));
					xiaoliang_xian_view1.setBackgroundColor(Color.parseColor("#f9690e"));
					renqi_xian_view1.setBackgroundColor(Color.parseColor("#00000000"));
					jiage_xian_view1.setBackgroundColor(Color.parseColor("#f9690e"));
				} else {
					dimisView();
				}
			}
		});
		jiage_zheng_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				price = "0";
				getHuangou(type, time, renqi, xiaoliang, price, "0");
				dimisView();
			}
		});
		jiage_fan_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				price = "1";
				getHuangou(type, time, renqi, xiaoliang, price, "0");
				dimisView();
			}
		});
		// The four range buttons reuse the price flag with codes 2 to 5. Picking a range replaces
		// a price order of 0 or 1, and picking an order replaces a range.
		jiage_1000_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				price = "2";
				getHuangou(type, time, renqi, xiaoliang, price, "0");
				dimisView();
			}
		});
		jiage_23_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				price = "3";
				getHuangou(type, time, renqi, xiaoliang, price, "0");
				dimisView();
			}
		});
		jiage_34_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				price = "4";
				getHuangou(type, time, renqi, xiaoliang, price, "0");
				dimisView();
			}
		});
		jiage_5_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				price = "5";
				getHuangou(type, time, renqi, xiaoliang, price, "0");
				dimisView();
			}
		});
		jiage_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!jiage_choose_view.isShown()) {
					zuixin_choose_view.setVisibility(View.GONE);
					xiaoliang_choose_view.setVisibility(View.GONE);
					jiage_choose_view.setVisibility(View.VISIBLE);
					renqi_choose_view.setVisibility(View.GONE);
					xiaoliang_xian_view.setVisibility(View.GONE);
					renqi_xian_view.setVisibility(View.GONE);
					zuixin_xian_view.setVisibility(View.GONE);
					jiage_xian_view.setVisibility(View.VISIBLE);
					zuixin_xian_view1.setBackgroundColor(Color.parseColor("#f9690e"));
					xiaoliang_xian_view1.setBackgroundColor(Color.parseColor("#f9690e"));
					renqi_xian_view1.setBackgroundColor(Color.parseColor("#f9690e"));
					jiage_xian_view1.setBackgroundColor(Color.parseColor("#00000000"));
				} else {
					dimisView();
				}
			}
		});
	}
	/**
	 * Binds every widget field from the huangou_liebiao layout. It must run after setContentView
	 * and before any listener or loader touches these fields.
	 */
	public void initView() {
		back_btn = (RelativeLayout) findViewById(R.id.back_btn);
		titleview = (TextView) findViewById(R.id.title_txt);
		zuixin_view = (RelativeLayout) findViewById(R.id.zuixin_view);
		xiaoliang_view = (RelativeLayout) findViewById(R.id.xiaoliang_view);
		renqi_view = (RelativeLayout) findViewById(R.id.renqi_view);
		jiage_view = (RelativeLayout) findViewById(R.id.jiage_view);
		zuixin_xian_view = findViewById(R.id.zuixin_xian_view);
		zuixin_xian_view1 = findViewById(R.id.zuixin_xian_view1);
		xiaoliang_xian_view = findViewById(R.id.xiaoliang_xian_view);
		xiaoliang_xian_view1 = findViewById(R.id.xiaoliang_xian_view1);
		renqi_xian_view = findViewById(R.id.renqi_xian_view);
		renqi_xian_view1 = findViewById(R.id.renqi_xian_view1);
		jiage_xian_view = findViewById(R.id.jiage_xian_view);
		jiage_xian_view1 = findViewById(R.id.jiage_xian_view1);
		xiaoliang_choose_view = (LinearLayout) findViewById(R.id.xiaoliang_choose_view);
		renqi_choose_view = (LinearLayout) findViewById(R.id.renqi_choose_view);
		zuixin_choose_view = (LinearLayout) findViewById(R.id.zuixin_choose_view);
		jiage_choose_view = (LinearLayout) findViewById(R.id.jiage_choose_view);

		jiage_zheng_btn = (TextView) findViewById(R.id.jiage_zheng_btn);
		jiage_fan_btn = (TextView) findViewById(R.id.jiage_fan_btn);
		jiage_1000_btn = (TextView) findViewById(R.id.jiage_1000_btn);
		jiage_23_btn = (TextView) findViewById(R.id.jiage_23_btn);
		jiage_34_btn = (TextView) findViewById(R.id.jiage_34_btn);
		jiage_5_btn = (TextView) findViewById(R.id.jiage_5_btn);

		xiaoliang_zheng_btn = (TextView) findViewById(R.id.xiaoliang_zheng_btn);
		xiaoliang_fan_btn = (TextView) findViewById(R.id.xiaoliang_fan_btn);
		renqi_zheng_btn = (TextView) findViewById(R.id.renqi_zheng_btn);
		renqi_fan_btn = (TextView) findViewById(R.id.renqi_fan_btn);
		shijian_zheng_btn = (TextView) findViewById(R.id.shijian_zheng_btn);
		shijian_fan_btn = (TextView) findViewById(R.id.shijian_fan_btn);
		saixuan_view  = (LinearLayout) findViewById(R.id.saixuan_view);

		huangou_liebiao_listview = (XListView) findViewById(R.id.huangou_liebiao_listview);

		has_datas_view = (LinearLayout) findViewById(R.id.has_datas_view);
		no_datas_view = (LinearLayout) findViewById(R.id.no_datas_view);

	}
	/**
	 * Fetches one page of the category and appends it to mdatas; pos is the number of items
	 * already held, and the server continues from there. pos "0" loads the list anew.
	 */
	private void getHuangou(String type,String time,String renqi,String xiaoliang,String price,String pos ) {
		RequestParams params = new RequestParams();
		loading.show();
		// Turns load-more back on, since the search, hot and zuizhi loaders switch it off.
		huangou_liebiao_listview.setPullLoadEnable(true);
		// The values are concatenated without quotes, so each must be a numeric string for the
		// message to be valid JSON. Example: type "3", price "2" and pos "20" become "type":3,
		// "price":2 and "pos":20.
		String msg = "{\"Func\":\"getHuangou\",\"data\":{\"type\":"+type+", \"time\":"+time+",\"renqi\":"+renqi+", \"xiaoliang\":"+xiaoliang+", \"price\":"+price+",\"pos\":"+pos+",\"cityid\":"+AppContext.getCityId()+"}}";
		System.out.println("------getHuangou接口---->>"+msg);
		params.put("msg", msg);
		AppClient.post(new URLs().getUrl(), params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int arg0, String arg1) {
				try {
					if (arg0 ==200 ) {
						// A body starting with <html> is not parsed and the list stays as it was;
						// the footer stops loading. The loading dialog still closes in onFinish.
						if (!arg1.startsWith("<html>")) {
							String content = arg1;
							// 去除字符串中的掉文件头\ufeff
							if (content != null && content.startsWith("\ufeff")) {
								content = content.substring(1);
							}
							// A parse error or a missing "datas" key throws JSONException. It is
							// caught below, where the footer stops loading.
							JSONObject reader = new JSONObject(content);
							JSONArray goodsArray = reader.getJSONArray("datas");
							// A fresh load clears the list and redraws before the new items are
							// added, so a changed sort does not append to the old order.
							if (pos.equals("0")) {
								mdatas.clear();
								adapter.notifyDataSetChanged();
							}
							if (goodsArray.length()>0) {
								for (int i = 0; i < goodsArray.length(); i++) {
									huangou = new HuanGou(goodsArray.getJSONObject(i));
									mdatas.add(huangou);
								}
								Log.d("mdatas", ""+mdatas);
								adapter.notifyDataSetChanged();
								if (mdatas.size()>0) {
									has_datas_view.setVisibility(View.VISIBLE);
									no_datas_view.setVisibility(View.GONE);
								}else{
									has_datas_view.setVisibility(View.GONE);
									no_datas_view.setVisibility(View.VISIBLE);
								}
								// A page of fewer than 10 items counts as the last one. Example:
								// with 25 items held, load-more sends pos 25; the server returns
								// 7, the list grows to 32, and the footer shows the no-more-data
								// text.
								if (goodsArray.length()<10) {
									onLoad();
									huangou_liebiao_listview.setFoottxt("没有更多数据");
								}else{
									onLoad();
								}
							}else{
								// An empty page also marks the end of the list.
								onLoad();
								huangou_liebiao_listview.setFoottxt("没有更多数据");
							}

						} else {
							onLoad();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					onLoad();
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// The library calls onFinish after success or failure alike, so the loading dialog
				// closes on every outcome.
				loading.dismiss();
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				// On a network failure the list keeps its current items, and only the refresh and
				// load-more animations stop.
				onLoad();
			}
		});
	}
	/**
	 * Loads the whole zuizhi list for the city in one request and replaces mdatas. Load-more stays
	 * off because this request has no pos to continue from.
	 */
	private void getZuizhiHuangou() {
		RequestParams params = new RequestParams();
		loading.show();
		huangou_liebiao_listview.setPullLoadEnable(false);
		String msg = "{\"Func\":\"getZuizhiHuangou\",\"data\":{\"cityid\":"+AppContext.getCityId()+"}}";
		System.out.println("-------getZuizhiHuangou接口------>>"+msg);
		params.put("msg", msg);
		AppClient.post(new URLs().getUrl(), params,new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int arg0, String arg1) {
				try {
					if (arg0==200) {
						if(!arg1.startsWith("<html>")){
							String content = arg1;
							// 去除字符串中的掉文件头\ufeff
							if (content != null && content.startsWith("\ufeff")) {
								content = content.substring(1);
							}
							mdatas.clear();
							JSONObject reader = new JSONObject(content);
							JSONArray  goodsArray = reader.getJSONArray("datas");
							Log.d("adsarray  :----", ""+goodsArray);
							if (goodsArray.length()>0) {
								for (int i = 0; i < goodsArray.length(); i++) {
									huangou = new HuanGou(goodsArray.getJSONObject(i));
									mdatas.add(huangou);
									Log.d("itme:----", ""+goodsArray.getJSONObject(i));
								}
								adapter.notifyDataSetChanged();
								has_datas_view.setVisibility(View.VISIBLE);
								no_datas_view.setVisibility(View.GONE);
							}else{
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
				// Unlike getHuangou, these loaders stop the animations in onFinish, so a refresh
				// ends the same way on success, failure or a parse error.
				onLoad();
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
			}
		});
	}
	/**
	 * Same flow as getZuizhiHuangou, against the getHotHuangou function: one full list for the
	 * city that replaces mdatas.
	 */
	private void getHotHuangou() {
		RequestParams params = new RequestParams();
		loading.show();
		huangou_liebiao_listview.setPullLoadEnable(false);
		String msg = "{\"Func\":\"getHotHuangou\",\"data\":{\"cityid\":"+AppContext.getCityId()+"}}";
		System.out.println("-------getHotHuangou接口---->>"+msg);
		params.put("msg", msg);
		AppClient.post(new URLs().getUrl(), params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int arg0, String arg1) {
				try {
					if (arg0==200) {
						if (!arg1.startsWith("<html>")) {
							String content = arg1;
							// 去除字符串中的掉文件头\ufeff
							if (content != null && content.startsWith("\ufeff")) {
								content = content.substring(1);
							}
							mdatas.clear();
							JSONObject reader = new JSONObject(content);
							JSONArray goodsArray = reader.getJSONArray("datas");
							if (goodsArray.length()>0) {
								for (int i = 0; i < goodsArray.length(); i++) {
									huangou = new HuanGou(goodsArray.getJSONObject(i));
									mdatas.add(huangou);
								}
								Log.d("mdatas", ""+mdatas);
								adapter.notifyDataSetChanged();
								has_datas_view.setVisibility(View.VISIBLE);
								no_datas_view.setVisibility(View.GONE);
							}else{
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
				onLoad();
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
			}
		});
	}
	/**
	 * Sends the search text with the city and replaces mdatas with the matches. The results are
	 * not paged, so load-more is turned off.
	 */
	private void getHuangouSearch(String keywords) {
		RequestParams params = new RequestParams();
		loading.show();
		huangou_liebiao_listview.setPullLoadEnable(false);
		// keywords is escaped so quotes or backslashes cannot break the JSON message
		String msg = "{\"Func\":\"getHuangouSearch\", \"data\":{\"cityid\":"+AppContext.getCityId()+",\"keywords\":"+JSONObject.quote(keywords)+"}}";
		System.out.println("-------getHuangouSearch接口----->>"+msg);
		params.put("msg", msg);
		AppClient.post(new URLs().getUrl(), params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int arg0, String arg1) {
				try {
					if (arg0==200) {
						if(!arg1.startsWith("<html>")){
							String content = arg1;
							// 去除字符串中的掉文件头\ufeff
							if (content != null && content.startsWith("\ufeff")) {
								content = content.substring(1);
							}
							mdatas.clear();
							JSONObject reader = new JSONObject(content);
							JSONArray goodsArray = reader.getJSONArray("datas");
							if (goodsArray.length()>0) {
								for (int i = 0; i < goodsArray.length(); i++) {
									huangou = new HuanGou(goodsArray.getJSONObject(i));
									mdatas.add(huangou);
								}
								Log.d("mdatas", ""+mdatas);
								adapter.notifyDataSetChanged();
								has_datas_view.setVisibility(View.VISIBLE);
								no_datas_view.setVisibility(View.GONE);
							}else{
								// When nothing matches, no_datas_view is shown in place of
								// has_datas_view.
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
				onLoad();
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
			}
		});
	}

	/**
	 * Closes all four option panels, hides every xian_view, and gives all four xian_view1 lines
	 * the same #b5b5b5 color. This is the state with no tab open.
	 */
	private void dimisView(){
		zuixin_choose_view.setVisibility(View.GONE);
		xiaoliang_choose_view.setVisibility(View.GONE);
		jiage_choose_view.setVisibility(View.GONE);
		renqi_choose_view.setVisibility(View.GONE);
		xiaoliang_xian_view.setVisibility(View.GONE);
		renqi_xian_view.setVisibility(View.GONE);
		zuixin_xian_view.setVisibility(View.GONE);
		jiage_xian_view.setVisibility(View.GONE);
		zuixin_xian_view1.setBackgroundColor(Color.parseColor("#b5b5b5"));
		xiaoliang_xian_view1.setBackgroundColor(Color.parseColor("#b5b5b5"));
		renqi_xian_view1.setBackgroundColor(Color.parseColor("#b5b5b5"));
		jiage_xian_view1.setBackgroundColor(Color.parseColor("#b5b5b5"));
	}
	/**
	 * Ends both the pull-to-refresh and the load-more animation. It is called on every finishing
	 * path because either gesture may have started the request.
	 */
	private void onLoad() {
		huangou_liebiao_listview.stopRefresh();
		huangou_liebiao_listview.stopLoadMore();
	}
	@Override
	public void onRefresh() {
		// A pull loads the list anew the way the screen first loaded it.
		if (!keywords.equals("")) {
			getHuangouSearch(keywords);
		} else if (type.equals("8")) {
			getHotHuangou();
		} else if (type.equals("9")) {
			getZuizhiHuangou();
		} else {
			getHuangou(type, time, renqi, xiaoliang, price, "0");
		}
	}
	@Override
	public void onLoadMore() {
		// The request starts 2000 ms after the gesture.
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				// pos is read from mdatas.size() when the Runnable runs, so the server resumes
				// after the last item then held. With 20 items it sends pos 20.
				getHuangou(type, time, renqi, xiaoliang, price, (mdatas.size() + ""));
			}
		}, 2000);
	}
}
