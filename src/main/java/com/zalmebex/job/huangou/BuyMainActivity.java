/*
 * Shows a page of goods fetched for the current city, with category tiles and a search box that
 * open other screens. One POST fetches the whole list into hList; pages of ten are then copied
 * from it on a single worker thread and handed to mHandler, which fills cList, the list the
 * adapter shows. Scrolling the ScrollView to its bottom requests the next page, and the refresh
 * button resets the paging state and fetches again.
 */
package com.zalmebex.job.huangou;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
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

import com.loopj.android.http.RequestParams;
import com.zalmebex.job.R;
import com.zalmebex.job.app.AppContext;
import com.zalmebex.job.app.BaseActivity;
import com.zalmebex.job.commom.utils.GsonUtils;
import com.zalmebex.job.http.IRequestCallback;
import com.zalmebex.job.http.XFKJRequestClient;
import com.zalmebex.job.model.HuanGou;
import com.zalmebex.job.model.request.BuyGoodsReq;
import com.zalmebex.job.model.request.BuyInfo;
import com.zalmebex.job.model.response.RecommendBuyResp;
import com.zalmebex.job.utils.HttpUtils;
import com.zalmebex.job.view.CustomListView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@SuppressLint("HandlerLeak") 
public class BuyMainActivity extends BaseActivity implements View.OnClickListener,IRequestCallback,AdapterView.OnItemClickListener{
	/**
	 * A single thread means page slices are built and posted in the order they were requested.
	 */
	private ExecutorService executorService;
	public static boolean isShowing = false;
	public static boolean active = false;

	private Button refreshBtn,backBtn,searchBtn;
	private EditText searchEt;
	private CustomListView buyListview;

	/**
	 * hList holds the full server result; cList holds only the pages shown so far.
	 */
	private List<HuanGou> hList;
	private List<HuanGou> cList;

	private ScrollView sv_buy;
	private RelativeLayout allRel,mobileRel,cameralRel,computerpadRel,tranficRel,otherRel;
	private View listFootView;
	private BuyAdapter bAdapter;
	private LinearLayout no_datas_view;
	private TextView no_datas_textview;
	
	/**
	 * page is the 1-based number of the next page to load, count the total number of pages, size
	 * the rows per page.
	 */
	private int page = 1;
	private int count = 0;
	private int size = 10;
	
	
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler(){
		@SuppressLint("HandlerLeak")
		public void handleMessage(Message msg) {
			// the screen is destroyed and its lists are null
			if (cList == null) {
				return;
			}
			switch (msg.what) {
			case 0:
				
				// what 0 appends a later page to the rows already shown.
				cList.addAll((List<HuanGou>) msg.obj);
				bAdapter.refreshAdapter(cList);
				
				break;
				
			case 1:
				
				cList.clear();
				// what 1 makes the first page's new list the shown list, and refreshAdapter points
				// the adapter at it.
				cList = (List<HuanGou>) msg.obj;
				bAdapter.refreshAdapter(cList);
				listFootView.setVisibility(View.VISIBLE);
				
				break;
				
			}
			super.handleMessage(msg);
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_buy_main);
		// Order matters: views must exist before setViewAtt adds the footer, and the executor and
		// lists must exist before initData's response can call getList.
		initView();
		initTread();
		setViewAtt();
		setScrollView();
		setClick();
		setOnItemClick();
		initData();
		
	}
	
	private void initData() {
		
		requestData();
	}

	private void initTread() {
		executorService = Executors.newFixedThreadPool(1);
	}
	
	private void setScrollView(){
		sv_buy.setVerticalScrollBarEnabled(false);
		sv_buy.setOnTouchListener(new View.OnTouchListener() {
			
			@SuppressLint("ClickableViewAccessibility") 
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_MOVE:
					
					int scrollY = v.getScrollY();
					int height = v.getHeight();
					// The ScrollView is at its bottom when the scroll offset plus its own height
					// equals its child's measured height.
					int scrollViewMeasuredHeight = sv_buy.getChildAt(0).getMeasuredHeight();
					
					// scrolled to the bottom: load the next page
					if ((scrollY + height) == scrollViewMeasuredHeight) {
						
						System.out.println("----count--->>"+count);
						System.out.println("--------page----->>"+page);
						
						// Example with 25 goods: count is 3 and page is 2 after the first page, so
						// this loads rows 10 to 20 and sets page to 3; the next bottom scroll
						// loads rows 20 to 25, the end clamped to the list size.
						if (count >=page) {
							
							System.out.println("----还有数据--->>");
							
							if ((page*size)<hList.size()) {
								
								getList(size*(page-1), size*page);
								
							}else{
								
								getList(size*(page-1), hList.size());
							}
							
							page++;
							
						}
						
						// Once page has reached count, the loading footer is removed from the
						// list.
						if (count <=page) {
							
							System.out.println("----没有数据--->>");
							
							buyListview.removeFooterView(listFootView);
							
						}
						
					}
					
					
					break;

				default:
					break;
				}
				// Returning false lets the ScrollView still handle the touch and scroll.
				return false;
			}
		});
	}
	
	private void getList(int start,int end){
		
		executorService.submit(new ShowPageRunnable(start, end));

	}
	
	private class ShowPageRunnable implements Runnable {
		private int start;
		private int end;

		public ShowPageRunnable(int start,int end) {
			
			this.start =start;
			this.end = end;
		}

		@Override
		public void run() {

			
			List<HuanGou> goods = new ArrayList<HuanGou>();
			
			System.out.println("-------start----->>");
			System.out.println("------end------->>"); 
			
			// Reads hList on the worker thread; start and end must lie within its size.
			for (int i = start; i < end; i++) {
				goods.add(hList.get(i));
				
			}
			
			Message msg = mHandler.obtainMessage();
			
			// The first page replaces the list, later ones are added to it; the main thread does
			// both, since the adapter reads the list there.
			if (start != 0) {
				
				msg.what = 0;
				msg.obj = goods;
				
				mHandler.sendMessage(msg);
			} else {
				
				msg.what = 1;
				msg.obj = goods;
				mHandler.sendMessage(msg);
			}
		}
	}
	
	private void requestData(){
		
		BuyGoodsReq ar = new BuyGoodsReq();
		
		// The request names its function and sends the city id with the other filter fields set to
		// zero.
		ar.setFunc("getNewHuangou");

		BuyInfo bi = new BuyInfo();
		bi.setCityid(AppContext.getCityId());
		bi.setTime(0);
		bi.setPrice(0);
		bi.setXiaoliang(0);
		bi.setPos(0);
		ar.setData(bi);
		
		RequestParams request = new RequestParams();
		// The whole request object travels as one JSON string in the "msg" form field.
		request.put("msg", GsonUtils.getGson().toJson(ar));

		System.out.println("----getNewHuangou接口--->>" + GsonUtils.getGson().toJson(ar));
		// An empty url sends the request to the default endpoint, and this activity receives the
		// result through onSuccess or onFail.
		XFKJRequestClient.xfkjPost("", request,
				RecommendBuyResp.class, this);
		listFootView.setVisibility(View.GONE);
		loading.show();
	}

	@SuppressLint("InflateParams") 
	private void initView() {
		sv_buy = (ScrollView) findViewById(R.id.sv_buy);
		buyListview = (CustomListView) findViewById(R.id.lv_buy_goods);
		refreshBtn = (Button) findViewById(R.id.btn_refresh);
		backBtn = (Button) findViewById(R.id.btn_back);
		searchBtn = (Button) findViewById(R.id.btn_search);
		searchEt = (EditText)findViewById(R.id.et_search);
		
		allRel = (RelativeLayout) findViewById(R.id.rl_all_product);
		mobileRel = (RelativeLayout) findViewById(R.id.rl_mobile);
		cameralRel = (RelativeLayout) findViewById(R.id.rl_cameral);
		computerpadRel = (RelativeLayout) findViewById(R.id.rl_computerpad);
		tranficRel = (RelativeLayout) findViewById(R.id.rl_tranfic);
		otherRel = (RelativeLayout) findViewById(R.id.rl_other);
		
		no_datas_view = (LinearLayout)findViewById(R.id.no_datas_view);
		no_datas_textview = (TextView)findViewById(R.id.no_datas_textview);
		
		// Inflated without a parent, so the same footer view can be removed and added again later.
		listFootView = LayoutInflater.from(this).inflate(R.layout.loading_foot,	null);

	}

	private void setViewAtt() {
		// The footer is added before setAdapter, which older ListView versions require.
		buyListview.addFooterView(listFootView);
		buyListview.setVerticalScrollBarEnabled(true);
		hList = new ArrayList<HuanGou>();
		cList = new ArrayList<HuanGou>();

		bAdapter = new BuyAdapter(this, cList);
		buyListview.setAdapter(bAdapter);
	}
	
	private void setOnItemClick(){
		buyListview.setOnItemClickListener(this);
	}

	private void setClick() {
		
		refreshBtn.setOnClickListener(this);
		backBtn.setOnClickListener(this);
		searchBtn.setOnClickListener(this);
		searchEt.setOnClickListener(this);
		
		allRel.setOnClickListener(this);
		mobileRel.setOnClickListener(this);
		cameralRel.setOnClickListener(this);
		computerpadRel.setOnClickListener(this);
		tranficRel.setOnClickListener(this);
		otherRel.setOnClickListener(this);
		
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
		// Late handler messages and responses check these lists for null and do nothing.
		hList = null;
		cList = null;
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		
		
		// Built for every click but used only by the category tiles, each of which sets its own
		// "type" extra.
		Intent intent = new Intent(this, BuyListActivity.class);
		
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
			
		case R.id.btn_search:
			
			// An empty search box shows a prompt and opens nothing.
			if (TextUtils.isEmpty(searchEt.getText().toString())) {
				
				Toast.makeText(this, "请输入搜索内容", Toast.LENGTH_LONG).show();
				
			}else {
				
				Intent sIntent = new Intent(this,BuySearchActivity.class);
				sIntent.putExtra("search_keyword", searchEt.getText().toString());
				startActivity(sIntent);
			}
			
			break;
			

		case R.id.rl_all_product:
			
			intent.putExtra("type", 0);
			startActivity(intent);
			
			break;
			
		case R.id.rl_mobile:

			intent.putExtra("type", 2);
			startActivity(intent);
			
			break;
			
		case R.id.rl_computerpad:

			intent.putExtra("type", 3);
			startActivity(intent);
			
			break;
			
		case R.id.rl_cameral:

			intent.putExtra("type", 4);
			startActivity(intent);
			
			break;
			
		case R.id.rl_tranfic:

			intent.putExtra("type", 6);
			startActivity(intent);
			
			break;
			
		case R.id.rl_other:

			intent.putExtra("type", 7);
			startActivity(intent);
			
			break;
			
		case R.id.btn_refresh:
			
			setInfo(1);
			cList.clear();
			// A footer removed at the end of paging is added back, and the adapter is set again so
			// the list accepts the new footer.
			if (buyListview.getFooterViewsCount() == 0) {
				buyListview.addFooterView(listFootView);
				buyListview.setAdapter(bAdapter);
				listFootView.setVisibility(View.GONE);
			}
			// Paging restarts from the first page before the list is fetched again.
			page = 1;
			count = 0;
			requestData();
			
			break;
			
			

		default:
			break;
		}

	}

	@Override
	public <T> void onSuccess(T response) {
		loading.dismiss();
		// Only a RecommendBuyResp is handled; any other response type only dismisses the loading
		// dialog.
		if (response instanceof RecommendBuyResp) {
			
			RecommendBuyResp rbResp = (RecommendBuyResp)response;
			// the lists are null once the screen is destroyed
			if (rbResp.getError().equals("0") && hList != null) {
				
			
			// Both old lists are emptied before hList is replaced by the new result.
			hList.clear();
			cList.clear();
			setInfo(1);
			hList = rbResp.getDatas();
			System.out.println("------hList----->>"+hList.size());
			// number of pages, counting a partial last page
			count = (int)Math.ceil(hList.size()/(double)size);
			System.out.println("-----count--->>"+count);
			// No goods shows the "no data" view instead of the list.
			if (hList.size()==0) {
				
				setInfo(2);
			}else if (hList.size() == 1) {
				
				// A single item is shown directly, without the worker thread, and the footer is
				// removed because no further page exists.
				buyListview.removeFooterView(listFootView);
				cList = hList;
				bAdapter.refreshAdapter(cList);
			} else {
				
				
				// When every item fits on the first page, the footer is removed at once.
				if (count==1) {
					buyListview.removeFooterView(listFootView);
				}
				// The first page starts at 0, so the worker sends it as what 1 and it replaces the
				// shown list; page then becomes 2.
				getList(0,Math.min(size, hList.size()));
				page++;
				
			}
			}
		}
		
	}

	@Override
	public void onFail(String error) {
		loading.dismiss();
		// Any failed or unparsed request shows the network error view.
		setInfo(3);
	}

	/**
	 * Switches between the list and the "no data" view.
	 * @param flag 1 shows the list, 2 shows "no data", 3 shows the network error
	 */
	private void setInfo(int flag){
		// Any other flag changes nothing.
		switch (flag) {
		case 1:
			no_datas_view.setVisibility(View.GONE);
			buyListview.setVisibility(View.VISIBLE);	
			break;
		case 2:
			no_datas_view.setVisibility(View.VISIBLE);
			no_datas_textview.setText("暂无信息");
			buyListview.setVisibility(View.GONE);
			break;
		case 3:
			no_datas_view.setVisibility(View.VISIBLE);
			no_datas_textview.setText("网络不通，请重试！！");
			buyListview.setVisibility(View.GONE);
			break;
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Tapping the footer row yields null here, because the footer was added without a data
		// object.
		HuanGou hg = (HuanGou)parent.getItemAtPosition(position);
		if (hg!=null) {
			Intent detailIntent = new Intent(this,BuyGoodsDetailActivity.class);
			detailIntent.putExtra("buy", hg);
			Log.e("---------", hg.toString());
			startActivity(detailIntent);
		}
		
	
	}
}
