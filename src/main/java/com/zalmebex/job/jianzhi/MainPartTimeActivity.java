/*
 * Shows the newest part-time jobs for the user's city and links to other job lists, a search
 * screen and a job detail screen. getNewParttime posts the city id and parses the JSON reply into
 * nList. It then hands page-sized slices of nList to a single-thread executor; each
 * ShowPageRunnable copies its slice and messages mHandler, which puts it into cList, the list the
 * adapter shows. The scroll view's touch listener requests further slices at the bottom, guided by
 * page and count, and the refresh button resets both before fetching again.
 */
package com.zalmebex.job.jianzhi;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zalmebex.job.R;
import com.zalmebex.job.adapter.FireParttimeAdapter;
import com.zalmebex.job.app.AppClient;
import com.zalmebex.job.app.AppContext;
import com.zalmebex.job.app.BaseActivity;
import com.zalmebex.job.http.IRequestCallback;
import com.zalmebex.job.model.FireJob;
import com.zalmebex.job.model.response.NearbyResponse;
import com.zalmebex.job.utils.HttpUtils;
import com.zalmebex.job.view.CustomListView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainPartTimeActivity extends BaseActivity implements View.OnClickListener, IRequestCallback, AdapterView.OnItemClickListener {
	RelativeLayout allRel, nearbyRel, myRel, bussinessRel;
	CustomListView partTimeLv;
	Button backBtn;
	Button refreshBtn;
	RelativeLayout rl_my_worth;
	EditText searchEt;
	Button searchBtn;
	private View listFootView;
	/**
	 * Every job from the last successful fetch; pages are cut from it by index.
	 */
	private List<FireJob> nList;
	/**
	 * Jobs shown so far, bound to pAdapter; grows by one page per bottom scroll.
	 */
	private List<FireJob> cList;
	private FireParttimeAdapter pAdapter;
	/**
	 * Number of the next page to show, starting at 1; the first load of a fetch leaves it at 2.
	 */
	private int page = 1;
	/**
	 * Total pages in nList, set after each fetch; 0 until then and after a refresh.
	 */
	private int count = 0;
	private int size = 10;
	private ExecutorService executorService;
	private LinearLayout no_datas_view;
	private TextView no_datas_textview;
	private ScrollView sv_buy;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_part_time);
		// The views must be found first, and setViewAtt must create the lists and adapter before
		// getNewParttime, whose reply fills them.
		initView();
		initTread();
		setClick();
		setViewAtt();
		setScrollView();
		getNewParttime();
	}

	private void initTread() {
		// One thread runs the slices one at a time in the order submitted, so pages are appended
		// in order.
		executorService = Executors.newFixedThreadPool(1);
	}

	private void setScrollView() {

		sv_buy.setVerticalScrollBarEnabled(false);
		sv_buy.setOnTouchListener(new View.OnTouchListener() {

			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_MOVE:
					// load the next page once the scroll view reaches its bottom
					int scrollY = v.getScrollY();
					int height = v.getHeight();
					// The bottom counts as reached only when scroll offset plus viewport height
					// equals the content height exactly.
					int scrollViewMeasuredHeight = sv_buy.getChildAt(0).getMeasuredHeight();
					if (scrollY + height == scrollViewMeasuredHeight) {
						System.out.println("----count--->>" + count);
						System.out.println("--------page----->>" + page);
						// count >= page means a page is left. With 25 jobs count is 3 and the
						// first load leaves page at 2, so the next bottom loads 10 to 20 and the
						// one after loads 20 to 25, because the else branch caps the end at
						// nList.size().
						if (count >= page) {
							System.out.println("----还有数据--->>");
							if (page * size < nList.size()) {
								getList(size * (page - 1), size * page);
							} else {
								getList(size * (page - 1), nList.size());
							}
							page++;
						}
						// This check runs after page++, so one move can both load the last page
						// and remove the footer.
						if (count < page) {
							System.out.println("----没有数据--->>");
							partTimeLv.removeFooterView(listFootView);
						}
					}
					break;
				}
				return false;
			}
		});
	}

	private void getList(int start, int end) {
		// start is inclusive and end exclusive, both indexes into nList.
		executorService.submit(new ShowPageRunnable(start, end));
	}

	private void setViewAtt() {
		// The loading footer is added with no data and as not selectable, and is removed once
		// count < page.
		partTimeLv.addFooterView(listFootView, null, false);
		partTimeLv.setVerticalScrollBarEnabled(true);
		nList = new ArrayList<FireJob>();
		cList = new ArrayList<FireJob>();
		pAdapter = new FireParttimeAdapter(MainPartTimeActivity.this,
				cList, 0);
		partTimeLv.setAdapter(pAdapter);
	}

	private void setClick() {
		allRel.setOnClickListener(this);
		nearbyRel.setOnClickListener(this);
		myRel.setOnClickListener(this);
		bussinessRel.setOnClickListener(this);
		refreshBtn.setOnClickListener(this);
		backBtn.setOnClickListener(this);
		searchBtn.setOnClickListener(this);
		searchEt.setOnClickListener(this);
		rl_my_worth.setOnClickListener(this);
		partTimeLv.setOnItemClickListener(this);
	}

	@SuppressLint("InflateParams")
	private void initView() {
		allRel = (RelativeLayout) findViewById(R.id.rl_part_time_all);
		nearbyRel = (RelativeLayout) findViewById(R.id.rl_part_time_nearby);
		myRel = (RelativeLayout) findViewById(R.id.rl_my_practice);
		bussinessRel = (RelativeLayout) findViewById(R.id.rl_business_certified);
		rl_my_worth = (RelativeLayout) findViewById(R.id.rl_my_worth);
		refreshBtn = (Button) findViewById(R.id.btn_refresh);
		backBtn = (Button) findViewById(R.id.btn_back);
		searchBtn = (Button) findViewById(R.id.btn_search);
		searchEt = (EditText) findViewById(R.id.et_search);
		partTimeLv = (CustomListView) findViewById(R.id.lv_part_time_newest);
		sv_buy = (ScrollView) findViewById(R.id.sv_buy);
		no_datas_view = (LinearLayout) findViewById(R.id.no_datas_view);
		no_datas_textview = (TextView) findViewById(R.id.no_datas_textview);
		listFootView = LayoutInflater.from(this).inflate(R.layout.loading_foot, null);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		HttpUtils.requestAds();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		nList = null;
		cList = null;
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			this.finish();
			break;
		case R.id.btn_search:
			// An empty search box only shows a toast; otherwise the text goes to the search screen
			// as the search_keyword extra.
			if (TextUtils.isEmpty(searchEt.getText().toString())) {
				Toast.makeText(this, "请输入要搜索的内容!!", Toast.LENGTH_LONG).show();
			} else {
				Intent searchIntent = new Intent(this, PartTimeSearchActivity.class);
				searchIntent.putExtra("search_keyword", searchEt.getText().toString());
				startActivity(searchIntent);
			}
			break;
		case R.id.btn_refresh:
			setInfo(1);
			// Emptying cList makes the next slice replace it (handler case 1) instead of being
			// appended.
			cList.clear();
			// The footer may have been removed after the last page; it is put back hidden and
			// shown again by handler case 1.
			if (partTimeLv.getFooterViewsCount() == 0) {
				partTimeLv.addFooterView(listFootView, null, false);
				partTimeLv.setAdapter(pAdapter);
				listFootView.setVisibility(View.GONE);
			}
			// Resetting count and page makes paging restart from the first slice of the new reply.
			count = 0;
			page = 1;
			getNewParttime();
			break;
		case R.id.rl_part_time_all:
			// Each of the five entry rows opens the same list screen and tells it which list to
			// fetch through the Func extra.
			Intent intent = new Intent(this, PartTimeListActivity.class);
			intent.putExtra("Func", "get_all_work");
			startActivity(intent);
			break;
		case R.id.rl_part_time_nearby:
			Intent nearbyIntent = new Intent(this, PartTimeListActivity.class);
			nearbyIntent.putExtra("Func", "get_fujin_work");
			startActivity(nearbyIntent);
			break;
		case R.id.rl_my_worth:
			Intent wIntent = new Intent(this, PartTimeListActivity.class);
			wIntent.putExtra("Func", "get_zuizhi_work");
			startActivity(wIntent);
			break;
		case R.id.rl_my_practice:
			Intent practiceintent = new Intent(this, PartTimeListActivity.class);
			practiceintent.putExtra("Func", "get_platform_tujian_work");
			startActivity(practiceintent);
			break;
		case R.id.rl_business_certified:
			Intent cIntent = new Intent(this, PartTimeListActivity.class);
			cIntent.putExtra("Func", "get_renzheng_work");
			startActivity(cIntent);
			break;
		}
	}

	@Override
	public <T> void onSuccess(T response) {
		// Both IRequestCallback methods dismiss the loading dialog; neither changes the list or
		// the empty view.
		loading.dismiss();
		if (response instanceof NearbyResponse) {
			NearbyResponse nr = (NearbyResponse) response;
			nr.getError().equals("0");
		}
	}

	@Override
	public void onFail(String error) {
		loading.dismiss();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		Intent intent = new Intent(AppContext.mContext, PartTimeInfoActivity.class);
		Bundle datas = new Bundle();
		// The position is looked up in nList, the full list, whose leading entries are the rows
		// shown; the job's part-time info goes to the detail screen as the serializable extra
		// detail.
		datas.putSerializable("detail", nList.get(position).getPartTimeInfo());
		intent.putExtras(datas);
		startActivity(intent);

	}

	private void getNewParttime() {
		RequestParams params = new RequestParams();
		loading.show();
		// The footer stays hidden until the first page is bound.
		listFootView.setVisibility(View.GONE);
		// The request body is a JSON string holding the city id under data.cityid, sent as the
		// single form field msg.
		String msg = "{\"data\":{\"cityid\":\"" + AppContext.getCityId() + "\"}}";
		System.out.println("-------最新工作接口----->>" + msg);
		params.put("msg", msg);
		AppClient.post("http://api.jobs.example/index.php/AppApi/Job/newJob/token/YOUR_API_TOKEN/", params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, String content) {
						try {
							if (statusCode == 200) {
								// An HTML body is ignored, and a leading byte order mark (U+FEFF)
								// is stripped so parsing starts at the opening brace.
								if (!content.startsWith("<html>")) {
									if (content != null && content.startsWith("\uFEFF"))
										content = content.substring(1);
									JSONObject jsobj = new JSONObject(content);
									System.out.println("------jsobj------>>" + jsobj);
									String value = jsobj.getString("status");
									if ("success".equals(value)) {
										loading.dismiss();
										setInfo(1);
										JSONArray jobsArray = jsobj.getJSONArray("content");
										String msg = jsobj.getString("msg");
										System.out.println("-----msg---->>" + msg);
										List<FireJob> ppList = new ArrayList<FireJob>();
										// An empty content array leaves nList, cList, count and
										// page as they were.
										if (jobsArray.length() > 0) {
											for (int i = 0; i < jobsArray.length(); i++) {
												ppList.add(new FireJob(jobsArray.getJSONObject(i)));
											}
											nList.clear();
											cList.clear();
											// nList is replaced by the new list, not refilled, so
											// the cleared old one is dropped.
											nList = ppList;
											System.out.println("------nList----->>" + nList.size());
											// Rounded up, so a short last page counts: 25 jobs with
											// size 10 give count 3.
											count = (int) Math.ceil(nList.size() / (double) size);
											if (nList.size() == 0) {
												setInfo(2);

											} else {
												// A single job is bound directly on the main thread
												// without the executor, and cList then refers to the
												// same list as nList; with no more pages the footer
												// goes.
												if (nList.size() == 1) {
													partTimeLv.removeFooterView(listFootView);
													cList = nList;
													pAdapter.setDatas(cList);
													pAdapter.notifyDataSetChanged();
												} else {
													// count 1 means up to 10 jobs.
													if (count == 1) {
														partTimeLv.removeFooterView(listFootView);
													}
													// The first slice runs from 0 to at most 10, and
													// page then becomes 2 so the scroll listener
													// continues from index 10.
													getList(0, Math.min(size, nList.size()));
													page++;
												}
											}
										}
									} else {
										loading.dismiss();
									}
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFinish() {
						// onFinish runs after success or failure, so the dialog is dismissed
						// however the request ends.
						super.onFinish();
						loading.dismiss();
					}

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						loading.dismiss();
						// A failed request hides the list and shows the network error text
						// instead.
						setInfo(3);
					}

				});

	}

	/**
	 * flag 1 shows the list; 2 and 3 hide it and show the empty view with a no-data or a
	 * network-error text; other values change nothing.
	 */
	private void setInfo(int flag) {
		switch (flag) {
		case 1:
			no_datas_view.setVisibility(View.GONE);
			partTimeLv.setVisibility(View.VISIBLE);
			break;
		case 2:
			no_datas_view.setVisibility(View.VISIBLE);
			no_datas_textview.setText("暂无信息");
			partTimeLv.setVisibility(View.GONE);
			break;
		case 3:
			no_datas_view.setVisibility(View.VISIBLE);
			no_datas_textview.setText("网络不通，请重试！！");
			partTimeLv.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * Copies nList from start up to end into a new list off the main thread and sends it to
	 * mHandler.
	 */
	private class ShowPageRunnable implements Runnable {
		private int start;
		private int end;

		public ShowPageRunnable(int start, int end) {
			this.start = start;
			this.end = end;
		}

		@Override
		public void run() {
			List<FireJob> jobs = new ArrayList<FireJob>();
			System.out.println("-------start----->>");
			System.out.println("------end------->>");
			for (int i = start; i < end; i++) {
				jobs.add(nList.get(i));
			}
			Message msg = mHandler.obtainMessage();

			// An empty cList means this is the first page after a fetch or refresh: the worker
			// replaces cList with the slice and case 1 binds it. Otherwise the slice travels in
			// msg.obj and case 0 appends it.
			if (cList.size() != 0) {
				msg.what = 0;
				msg.obj = jobs;
				mHandler.sendMessage(msg);
			} else {
				msg.what = 1;
				cList.clear();
				cList = jobs;
				mHandler.sendMessage(msg);
			}

		}
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {

		@Override
		@SuppressLint("HandlerLeak")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				cList.addAll((List<FireJob>) msg.obj);
				pAdapter.setDatas(cList);
				pAdapter.notifyDataSetChanged();
				break;
			case 1:
				pAdapter.setDatas(cList);
				pAdapter.notifyDataSetChanged();
				// Shown once the first page is bound, so the footer sits below the rows while
				// pages remain.
				listFootView.setVisibility(View.VISIBLE);
				break;
			}
			super.handleMessage(msg);
		}
	};

}
