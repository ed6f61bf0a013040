/*
 * Shows one category of goods, picked by the intent's "type" extra, as a paged list with
 * pull-to-refresh, load more and a filter popup for time order, sales order and price. initData
 * and getDataByCondition both build a getHuangou BuyGoodsReq and send it as Gson JSON in the "msg"
 * parameter through XFKJRequestClient, with the reply class for the category; this activity then
 * gets the reply in onSuccess or onFail. The fields pos, isLoading, waiting, isRefresh, isChoice
 * and the three filter values are shared by the refresh listeners, the popup's item clicks and the
 * reply handlers. getDataByCondition never sends while isLoading is set: it queues through
 * waiting, and sendWaiting sends the queued request when the pending reply arrives.
 */
package com.zalmebex.job.huangou;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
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
import com.zalmebex.job.model.BuyClassicInfo;
import com.zalmebex.job.model.HuanGou;
import com.zalmebex.job.model.PriceInfo;
import com.zalmebex.job.model.SaleInfo;
import com.zalmebex.job.model.request.BuyGoodsReq;
import com.zalmebex.job.model.request.BuyInfo;
import com.zalmebex.job.model.response.AllBuyResp;
import com.zalmebex.job.model.response.BaseReponse;
import com.zalmebex.job.model.response.CameralBuyResp;
import com.zalmebex.job.model.response.DigitBuyResp;
import com.zalmebex.job.model.response.MobileBuyResp;
import com.zalmebex.job.model.response.OtherBuyResp;
import com.zalmebex.job.model.response.TranficBuyResp;
import com.zalmebex.job.pulldownlistview.PullDownRefreshView;
import com.zalmebex.job.utils.Util;
import com.zalmebex.job.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnClickListener for the header and prompt views, OnItemClickListener for the three
 * popup grids, and IRequestCallback for the goods requests.
 */
@SuppressLint("InflateParams")
public class BuyListActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener,IRequestCallback{

	/**
	 * Category code from the intent; initData and getDataByCondition map 0, 2, 3, 4, 6 and 7 to a
	 * title and reply class, and send no request for any other value.
	 */
	private int type = 0;
	private ImageView backIv;
	private MyGridView gr_work, gr_job, gr_area;
	private TextView tv_filter, titleTv, tv_time, tv_sales, tv_price_area;
	/**
	 * Options of the three popup grids, built once in onCreate and passed to the adapters in
	 * setAdapter, so the same adapter objects back every popup.
	 */
	private List<BuyClassicInfo> classList;
	private List<SaleInfo> saleList;
	private BuyClassicAdapter classAdapter;
	private SalesAdapter saleAdapter;
	private ListView classicLv;
	private BuyAdapter buyAdapter;
	/**
	 * Rows shown in the list: replaced by the reply's list for page 0 and appended to for later
	 * pages.
	 */
	private List<HuanGou> pList;
	private PullDownRefreshView lv_refresh_view;
	private List<PriceInfo> priceList;
	private BuyPriceAdapter priceAdapter;
	private PopupWindow popupWindow;
	/**
	 * Set when a request is sent and cleared when its reply or failure is handled; while it is
	 * set, pull-to-refresh and load more do nothing and getDataByCondition queues instead of
	 * sending.
	 */
	private boolean isLoading = false;
	/**
	 * Only one request can wait: repeated calls while loading just set this again, and the request
	 * finally sent uses the filter values current when the pending reply lands.
	 */
	private boolean waiting = false; // 有筛选等上一个请求的回复
	/**
	 * getDataByCondition and the refresh listener reset it to 0; a non-empty page or a failure
	 * sets it to 1, and an empty page that arrives while it is 1 leaves the list and prompt
	 * untouched.
	 */
	private int isRefresh = 0; // 0：按首次加载处理 1：已加载过数据
	/**
	 * Set to 1 by any grid tap and not reset in this class; from then on refresh and the retry
	 * prompt reload through getDataByCondition with the chosen criteria instead of initData.
	 */
	private int isChoice = 0; // 是否点击 0：未点击
	/**
	 * Stays -1 until a non-empty page arrives; 0 means no pages remain, and the list footer is
	 * removed.
	 */
	private int count = -1; // 剩余页数
	/**
	 * Page index sent to the server: 0 for a first load or refresh, raised by one for each load
	 * more, and lowered again when that page fails.
	 */
	private int pos; // 页数
	private LinearLayout loading_empty_prompt_linear;

	// 筛选条件
	private int xiaoliang = 0; // 销量
	/**
	 * Together with xiaoliang and time, this is sent as the filter of each getDataByCondition
	 * request; onItemClick copies a grid item's id into one of the three and sets the other two to
	 * fixed values.
	 */
	private int price = 0;     // 价格
	private int time = 0;      // 时间
	
	/**
	 * The order of calls matters: views are looked up before anything uses them, the option lists
	 * are built before setAdapter wraps them, buyAdapter exists before setListview installs it,
	 * and initData runs last because it writes titleTv and shows the loading dialog.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_buy_goods_list);

		getIntentDate();

		initView();

		setAtt();

		setClassList();
		
		setSaleList();

		setPriceList();

		setViewAtt();

		setAdapter();

		setListview();

		addFootView();

		setClick();
		
		setOnItemClick();
		
		setOnRefresh();

		initData();
	}

	// 获取intent传递的值
	private void getIntentDate() {

		// A missing extra gives 0, the all-products category.
		type = getIntent().getIntExtra("type", 0);
	}

	private void setAtt() {

		// Shows the filter button, whose tap opens the popup in onClick.
		tv_filter.setVisibility(View.VISIBLE);
	}

	private void initView() {

		titleTv = (TextView) findViewById(R.id.tv_title);

		tv_filter = (TextView) findViewById(R.id.tv_filter);

		tv_time = (TextView) findViewById(R.id.tv_time);

		tv_sales = (TextView) findViewById(R.id.tv_sales);

		tv_price_area = (TextView) findViewById(R.id.tv_price_area);

		backIv = (ImageView) findViewById(R.id.iv_back);
		
		classicLv = (ListView) findViewById(R.id.lv_part_time);
		
		loading_empty_prompt_linear = (LinearLayout) findViewById(R.id.loading_empty_prompt_linear);
		
		lv_refresh_view = (PullDownRefreshView) findViewById(R.id.lv_refresh_view);

	}

	private void addFootView() {

	}
	
	private void setListview() {

		classicLv.setAdapter(buyAdapter);
	}

	private void setAdapter() {

		classAdapter = new BuyClassicAdapter(this, classList);

		saleAdapter = new SalesAdapter(this, saleList);

		priceAdapter = new BuyPriceAdapter(this, priceList);
		
		// Starts empty; the first successful page replaces this list object with the reply's own
		// list.
		pList = new ArrayList<HuanGou>();

		buyAdapter = new BuyAdapter(this, pList);
	}

	private void setViewAtt() {

	}
	
	private void setOnRefresh() {
		// 下拉刷新
		lv_refresh_view.setOnRefreshListener(new PullDownRefreshView.pullToRefreshListener() {
			
			@Override
			public void onRefresh() {
				// Posted, so the reload runs on the UI thread after the refresh callback returns.
				lv_refresh_view.post(new Runnable() {
					
					@Override
					public void run() {

						lv_refresh_view.setOnLoadState(false, true);
						if (!isLoading) {

							// Back to page 0 and first-load mode, so the reply replaces the list
							// and an empty result shows the empty prompt.
							pos = 0;
							isRefresh = 0;
							
							if (isChoice == 1) {
								
								getDataByCondition(type, xiaoliang, price, time);
							}else {

								initData();
							}
						}
					}
				});
			}
		}, 0);
		
		lv_refresh_view.setOnLoadMoreListener(new PullDownRefreshView.onLoadMoreListener() {
			
			@Override
			public void onLoadMore() {
				lv_refresh_view.setOnLoadState(false, false);
				if (!isLoading) {

					// pos is raised before the request so the reply is appended; onSuccess and
					// onFail lower it again if that page fails.
					pos += 1;
					
					if (isChoice == 0) {
						
						// Without any grid tap, later pages reuse the first load's 800 values;
						// getDataByCondition also sends time 1 in that case, as initData does.
						xiaoliang = 800;
						
						price = 800;
					}

					getDataByCondition(type, xiaoliang, price, time);
				}
			}
		});
	}


	private void setOnItemClick() {
		
		classicLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View arg1,
					int position, long arg3) {

				HuanGou info = (HuanGou) parent.getItemAtPosition(position);

				Intent dIntent = new Intent(BuyListActivity.this,
						BuyGoodsDetailActivity.class);
				
				Log.e("手机-------->>", info.toString());

				// The tapped row is passed whole under the "buy" extra, which needs HuanGou to be
				// Parcelable or Serializable for putExtra to accept it.
				dIntent.putExtra("buy", info);

				startActivity(dIntent);

			}
		});
	}

	private void setClick() {

		// Tapping the empty or network-error prompt reloads from page 0.
		loading_empty_prompt_linear.setOnClickListener(this);
		
		tv_price_area.setOnClickListener(this);

		backIv.setOnClickListener(this);

		tv_time.setOnClickListener(this);

		tv_sales.setOnClickListener(this);

		tv_filter.setOnClickListener(this);
	}
	
	private void setClassList() {
		
		// Ids become the time value: 0 for descending, 1 for ascending.
		classList = new ArrayList<BuyClassicInfo>();
		BuyClassicInfo b0 = new BuyClassicInfo();
		b0.setId(0);
		b0.setName("降序");
		classList.add(b0);
		
		BuyClassicInfo b1 = new BuyClassicInfo();
		b1.setId(1);
		b1.setName("升序");
		classList.add(b1);
	}
	
	private void setSaleList() {
		
		// Ids become the xiaoliang value: 0 for sales high to low, 1 for low to high.
		saleList = new ArrayList<SaleInfo>();
		SaleInfo b0 = new SaleInfo();
		b0.setId(0);
		b0.setName("销量由高到低");
		saleList.add(b0);
		
		SaleInfo b1 = new SaleInfo();
		b1.setId(1);
		b1.setName("销量由低到高");
		saleList.add(b1);
	}

	private void setPriceList() {

		priceList = new ArrayList<PriceInfo>();

		// Ids 0 to 7 become the price value: 0 and 1 are sort orders (low to high, high to low),
		// and 2 to 7 are price bands in yuan, so the 2000 to 3000 band is id 4.
		for (int i = 0; i < 8; i++) {

			PriceInfo pi = new PriceInfo();

			pi.setId(i);

			if (i == 0) {

				pi.setName("价格由低到高");
			} else if (i == 1) {

				pi.setName("价格由高到低");
			} else if (i == 2) {

				pi.setName("1000元以下");
			} else if (i == 3) {

				pi.setName("1000元~2000元");
			} else if (i == 4) {

				pi.setName("2000元~3000元");
			} else if (i == 5) {

				pi.setName("3000元~4000元");
			} else if (i == 6) {

				pi.setName("4000元~5000元");
			} else if (i == 7) {

				pi.setName("5000元以上");
			}

			priceList.add(pi);
		}

	}

	// 进入页面 首次加载
	private void initData() {
		
		// Loads page pos with the default filter of time 1, price 800 and xiaoliang 800, ignoring
		// the grid choices; it does not check isLoading or reset isRefresh.
		BuyGoodsReq ar = new BuyGoodsReq();
		ar.setFunc("getHuangou");
		// Data
		BuyInfo bi = new BuyInfo();
		
		bi.setCityid(AppContext.getCityId());
		bi.setTime(1);
		bi.setPrice(800);
		bi.setXiaoliang(800);
		bi.setPos(pos);
		// Set before the switch, so refresh and load more stay blocked until onSuccess or onFail
		// runs.
		isLoading = true;

		// Each case sets the title and the type, and picks the reply class that onSuccess uses to
		// choose its branch.
		switch (type) {

		case 0:

			titleTv.setText("所有产品");

			bi.setType(0); // Type
			ar.setData(bi);

			RequestParams rp = new RequestParams();
			// The whole request, func plus data, travels as one JSON string in the msg form field.
			rp.put("msg", GsonUtils.getGson().toJson(ar));
			
			Log.e("所有产品------------>>>", GsonUtils.getGson().toJson(ar));
			
			// 获得二手
			XFKJRequestClient.xfkjPost("", rp, AllBuyResp.class, this);
			loading.show();
			break;
		case 2:

			titleTv.setText("手机通讯");

			bi.setType(2); // Type
			ar.setData(bi);

			RequestParams mrp = new RequestParams();
			mrp.put("msg", GsonUtils.getGson().toJson(ar));
			Log.e("手机产品------------>>>", GsonUtils.getGson().toJson(ar));
			// 获得二手
			XFKJRequestClient.xfkjPost("", mrp, MobileBuyResp.class, this);
			loading.show();

			break;
		case 3:

			titleTv.setText("电脑平板");

			bi.setType(3); // Type
			ar.setData(bi);

			RequestParams drp = new RequestParams();
			drp.put("msg", GsonUtils.getGson().toJson(ar));
			// 获得二手
			XFKJRequestClient.xfkjPost("", drp, DigitBuyResp.class, this);

			break;
		case 4:

			titleTv.setText("相机单反");

			bi.setType(4); // Type
			ar.setData(bi);

			RequestParams crp = new RequestParams();
			crp.put("msg", GsonUtils.getGson().toJson(ar));
			// 获得二手
			XFKJRequestClient.xfkjPost("", crp, CameralBuyResp.class, this);
			loading.show();
			break;

		case 6:

			titleTv.setText("交通工具");

			bi.setType(6); // Type
			ar.setData(bi);

			RequestParams trp = new RequestParams();
			trp.put("msg", GsonUtils.getGson().toJson(ar));
			// 获得二手
			XFKJRequestClient.xfkjPost("", trp, TranficBuyResp.class, this);
			loading.show();
			break;
		case 7:

			titleTv.setText("其他产品");

			bi.setType(7); // Type
			ar.setData(bi);

			RequestParams orp = new RequestParams();
			orp.put("msg", GsonUtils.getGson().toJson(ar));
			// 获得二手
			XFKJRequestClient.xfkjPost("", orp, OtherBuyResp.class, this);
			loading.show();
			break;

		default:

			break;
		}

	}

	/**
	 * The grids are recreated with each popup, so their listeners are set again every time showPop
	 * runs.
	 */
	private void setPopOnItemClick() {

		gr_area.setOnItemClickListener(this);

		gr_job.setOnItemClickListener(this);

		gr_work.setOnItemClickListener(this);
	}

	/**
	 * Builds a new full-screen PopupWindow on each call and wires its grids to the adapters built
	 * in onCreate.
	 */
	public void showPop(View parent, int x, int y, final int position) {
		
		int width = Util.getWinWidth(this);
		
		int height = Util.getWinHeight(this);

		View popView = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.list_item_grid_pop, null);

		popupWindow = new PopupWindow(popView, LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);

		popupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED,
				View.MeasureSpec.UNSPECIFIED);

		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		popupWindow.setAnimationStyle(R.style.PopMenuAnimation);

		popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);

		// Focus and outside touch are set after showAtLocation, so the update() call below is what
		// applies them to the window already shown.
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);

		// 刷新状态
		popupWindow.update();

		View view1 = popView.findViewById(R.id.view1);
		View view2 = popView.findViewById(R.id.view2);
		View view3 = popView.findViewById(R.id.view3);
		View view4 = popView.findViewById(R.id.view4);

		// Tapping any of these four views closes the popup without sending a request.
		view1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (popupWindow.isShowing()) {

					popupWindow.dismiss();
				}
			}
		});

		view2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (popupWindow.isShowing()) {

					popupWindow.dismiss();
				}
			}
		});

		view3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (popupWindow.isShowing()) {

					popupWindow.dismiss();
				}
			}
		});

		view4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (popupWindow.isShowing()) {

					popupWindow.dismiss();
				}
			}
		});

		LinearLayout consult_top = (LinearLayout) popView
				.findViewById(R.id.consult_top);

		// The box takes 3/4 of the screen width and 5/7 of its height; on a 1080 x 1920 screen
		// that is 810 x 1371, because 9600 / 7 is rounded down.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width * 3 / 4,
				height * 5 / 7);

		consult_top.setLayoutParams(params);

		ScrollView pop_scrollview = (ScrollView) popView
				.findViewById(R.id.pop_scrollview);

		pop_scrollview.setVerticalScrollBarEnabled(true);

		TextView tv_area = (TextView) popView.findViewById(R.id.tv_area);

		TextView tv_work = (TextView) popView.findViewById(R.id.tv_work);

		TextView tv_job = (TextView) popView.findViewById(R.id.tv_job);
		
		// gr_area holds the price options, gr_work the time orders and gr_job the sales orders,
		// matching the adapters set below.
		tv_area.setText("价格范围");
		
		tv_work.setText("时间范围");
		
		tv_job.setText("销量范围");

		gr_work = (MyGridView) popView.findViewById(R.id.gr_work);

		gr_job = (MyGridView) popView.findViewById(R.id.gr_job);

		gr_area = (MyGridView) popView.findViewById(R.id.gr_area);

		gr_work.setNumColumns(2);
		gr_job.setNumColumns(2);
		gr_area.setNumColumns(2);

		gr_work.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gr_job.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gr_area.setSelector(new ColorDrawable(Color.TRANSPARENT));

		// Item taps go to this activity's onItemClick, which tells the grids apart by the class of
		// the tapped item.
		setPopOnItemClick();

		gr_work.setAdapter(classAdapter);

		gr_job.setAdapter(saleAdapter);

		gr_area.setAdapter(priceAdapter);

		TextView pop_confirm = (TextView) popView.findViewById(R.id.pop_confirm);

		pop_confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (popupWindow.isShowing()) {

					popupWindow.dismiss();
				}
				
				System.out.println("---销量--->>"+xiaoliang+"---价格--->>"+
						price+"---时间--->>"+time);
				
				
				// Sends whatever the last grid tap set; that tap reset pos to 0, so the reply
				// replaces the list. If a reply is still pending, getDataByCondition queues the
				// request instead.
				getDataByCondition(type, xiaoliang, price, time);
			}
		});

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.iv_back:

			finish();

			break;

		case R.id.tv_filter:

			// 显示pop

			showPop(tv_filter, 0, 0, 0);

			break;
		case R.id.loading_empty_prompt_linear:
			
			// The prompt serves both the empty result and the network error; a tap restarts at
			// page 0, using the filter if one was chosen.
			pos = 0;
			
			if (isChoice == 1) {
				
				getDataByCondition(type, xiaoliang, price, time);
			}else {

				initData();
			}
			
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// The item's class shows which grid was tapped. Each tap keeps only one criterion: the
		// tapped id goes into its field, the other two get fixed values and pos goes back to 0.
		// For example, tapping the 2000 to 3000 band gives price 4, time 1 and xiaoliang 10.
		Object object = parent.getItemAtPosition(position);

		if (object instanceof BuyClassicInfo) {

			classAdapter.setSeclection(position);
			classAdapter.notifyDataSetChanged();
			isChoice = 1;
			
			BuyClassicInfo bInfo = (BuyClassicInfo) object;
			time = bInfo.getId();
			xiaoliang = 10;
			price = 10;
			pos = 0;
			
		} else if (object instanceof SaleInfo) {

			saleAdapter.setSeclection(position);
			saleAdapter.notifyDataSetChanged();
			isChoice = 1;
			
			SaleInfo sInfo = (SaleInfo) object;
			xiaoliang = sInfo.getId();
			price = 10;
			pos = 0;
			time = 1;
			
		} else if (object instanceof PriceInfo) {

			priceAdapter.setSeclection(position);
			priceAdapter.notifyDataSetChanged();
			isChoice = 1;
			
			PriceInfo pInfo = (PriceInfo) object;
			price = pInfo.getId();
			pos = 0;
			time = 1;
			xiaoliang = 10;
		}
	}
	
	/**
	 * Builds the same request as initData, but with the given filter values and the current pos;
	 * the parameters shadow the fields of the same names, and sendWaiting passes those fields back
	 * in.
	 */
	private void getDataByCondition(int type, int xiaoliang, int price, int time) {
		
		// A request still on its way is answered first; this one is sent after its reply, which
		// is then dropped, so no reply lands on a request it doesn't answer.
		if (isLoading) {
			
			waiting = true;
			return;
		}
		
		// Reset so an empty reply is treated as a first load and shows the empty prompt.
		isRefresh = 0;
		isLoading = true;
		
		BuyGoodsReq ar = new BuyGoodsReq();
		ar.setFunc("getHuangou");

		// Data
				BuyInfo bi = new BuyInfo();
				bi.setCityid(AppContext.getCityId());
				
				// Before any grid tap, the time is forced to 1 as in initData; the time argument
				// is used only after a tap.
				if (isChoice == 0) {
					
					bi.setTime(1);
				}
				else {

					bi.setTime(time);
					
				}
				
				bi.setPrice(price);
				bi.setXiaoliang(xiaoliang);
				bi.setPos(pos);

				// Same category mapping and reply classes as in initData.
				switch (type) {

				case 0:

					titleTv.setText("所有产品");

					bi.setType(0); // Type
					ar.setData(bi);

					RequestParams rp = new RequestParams();
					rp.put("msg", GsonUtils.getGson().toJson(ar));
					
					System.out.println("-----getHuangou接口---->>"+GsonUtils.getGson().toJson(ar));
					
					// 获得二手
					XFKJRequestClient.xfkjPost("", rp, AllBuyResp.class, this);
					loading.show();

					break;
				case 2:

					titleTv.setText("手机通讯");

					bi.setType(2); // Type
					ar.setData(bi);

					RequestParams mrp = new RequestParams();
					mrp.put("msg", GsonUtils.getGson().toJson(ar));
					Log.e("666666666666666666", GsonUtils.getGson().toJson(ar));
					// 获得二手
					XFKJRequestClient.xfkjPost("", mrp, MobileBuyResp.class, this);
					loading.show();

					break;
				case 3:

					titleTv.setText("电脑平板");

					bi.setType(3); // Type
					ar.setData(bi);

					RequestParams drp = new RequestParams();
					drp.put("msg", GsonUtils.getGson().toJson(ar));
					// 获得二手
					XFKJRequestClient.xfkjPost("", drp, DigitBuyResp.class, this);

					break;
				case 4:

					titleTv.setText("相机单反");

					bi.setType(4); // Type
					ar.setData(bi);

					RequestParams crp = new RequestParams();
					crp.put("msg", GsonUtils.getGson().toJson(ar));
					// 获得二手
					XFKJRequestClient.xfkjPost("", crp, CameralBuyResp.class, this);
					loading.show();

					break;

				case 6:

					titleTv.setText("交通工具");

					bi.setType(6); // Type
					ar.setData(bi);

					RequestParams trp = new RequestParams();
					trp.put("msg", GsonUtils.getGson().toJson(ar));
					// 获得二手
					XFKJRequestClient.xfkjPost("", trp, TranficBuyResp.class, this);
					loading.show();

					break;
				case 7:

					titleTv.setText("其他产品");

					bi.setType(7); // Type
					ar.setData(bi);

					RequestParams orp = new RequestParams();
					orp.put("msg", GsonUtils.getGson().toJson(ar));
					// 获得二手
					XFKJRequestClient.xfkjPost("", orp, OtherBuyResp.class, this);
					loading.show();
					break;
				default:

					break;
				}
	}

	@Override
	public <T> void onSuccess(T response) {
		
		// Dismissed first; a request sent by sendWaiting just below may show it again.
		loading.dismiss();
		
		// A reply that arrives while a filtered request waits belongs to an older request, so the
		// waiting request is sent and this reply is dropped, with isLoading left set by the new
		// send.
		if (sendWaiting()) {
			
			return;
		}
		// Cleared before the branches, so a reply with an error code or an unmatched class still
		// unblocks refresh and load more.
		isLoading = false;
		
		// A page that didn't come is asked for again by the next load more.
		if (pos > 0 && !((BaseReponse) response).getError().equals("0")) {
			
			pos -= 1;
		}
		
		// The branches differ only in the reply class they cast to; each handles the page the same
		// way.
		if (response instanceof AllBuyResp) {

			AllBuyResp abr = (AllBuyResp) response;

			// error "0" means success; any other code leaves the list and prompt as they are.
			if (abr.getError().equals("0")) {

				List<HuanGou> ppList = abr.getDatas();
				
				// An empty page after pages were already shown changes nothing.
				if (ppList.size() == 0 && isRefresh == 1) {
					
					return;
				}
				
				// An empty first page hides the list and shows the empty prompt, and a tap on the
				// prompt retries.
				if (ppList.size() == 0 && isRefresh == 0) {
					
					isLoading = false;
					
					loading_empty_prompt_linear.setVisibility(View.VISIBLE);
			
					lv_refresh_view.setVisibility(View.GONE);
					
					isRefresh = 0;
					
				} else {
					
					// 第一条数据的leftpage为剩余页数
					String leftpage = ppList.get(0).getLeftpage();
					
					// The first row's leftpage must be a decimal integer, or Integer.valueOf
					// throws NumberFormatException; "2", for example, gives count 2 and keeps the
					// footer for load more.
					count = Integer.valueOf(leftpage);
					
					System.out.println("-----count--->>"+count);
					
					isRefresh = 1;

					loading_empty_prompt_linear.setVisibility(View.GONE);

					isLoading = false; // 数据加载完毕

					lv_refresh_view.setVisibility(View.VISIBLE);

					lv_refresh_view.setOnLoadState(false, false);// 下拉加载

					lv_refresh_view.initListFootView(buyAdapter); // 填充底
					
					// 如果为最后一页
					if (count == 0) {
				
						// With no pages left, the footer set up just above is removed and a
						// last-page toast is shown.
						lv_refresh_view.removeListFootView();
						
						Toast.makeText(this, "已经是最后一页了!!",
								Toast.LENGTH_LONG).show();
					}

					// pos > 0 means a load more, so rows are appended; page 0 instead replaces the
					// list, scrolls to the top and ends the pull-to-refresh animation.
					if (pos > 0) {

						pList.addAll(abr.getDatas());

						buyAdapter.refreshAdapter(pList);

					} else {

						// From here on pList is the reply's own list, so the next page's addAll
						// goes into that object.
						pList = abr.getDatas();

						buyAdapter.refreshAdapter(pList);

						classicLv.setSelection(0);

						lv_refresh_view.finishRefreshing(); // 结束刷新
						
					}

				}
			}
			
		} else if (response instanceof MobileBuyResp) {

			// Phone category; handled exactly like the AllBuyResp branch.
			MobileBuyResp mbr = (MobileBuyResp) response;

			if (mbr.getError().equals("0")) {

				List<HuanGou> ppList = mbr.getDatas();
				
				
				
				System.out.println("----isRefresh---->>"+isRefresh);
				
				
				if (ppList.size() == 0 && isRefresh == 1) {
					
					return;
				}
				
				if (ppList.size() == 0 && isRefresh == 0) {
					
					isLoading = false;
					
					loading_empty_prompt_linear.setVisibility(View.VISIBLE);
			
					lv_refresh_view.setVisibility(View.GONE);
					
					isRefresh = 0;
					
				} else {
					
					// 第一条数据的leftpage为剩余页数
					String leftpage = ppList.get(0).getLeftpage();
					
					count = Integer.valueOf(leftpage);
					
					System.out.println("-----count--->>"+count);
					
					isRefresh = 1;

					loading_empty_prompt_linear.setVisibility(View.GONE);

					isLoading = false; // 数据加载完毕

					lv_refresh_view.setVisibility(View.VISIBLE);

					lv_refresh_view.setOnLoadState(false, false);// 下拉加载

					lv_refresh_view.initListFootView(buyAdapter); // 填充底
					
					// 如果为最后一页
					if (count == 0) {
					
						lv_refresh_view.removeListFootView();
						
						Toast.makeText(this, "已经是最后一页了!!",
								Toast.LENGTH_LONG).show();
					}

					if (pos > 0) {

						pList.addAll(mbr.getDatas());

						buyAdapter.refreshAdapter(pList);

					} else {

						pList = mbr.getDatas();

						buyAdapter.refreshAdapter(pList);

						classicLv.setSelection(0);

						lv_refresh_view.finishRefreshing(); // 结束刷新
						
					}

				}
			}
		} else if (response instanceof CameralBuyResp) {
			
			// Camera category; same handling as above.
			CameralBuyResp cbr = (CameralBuyResp) response;

			if (cbr.getError().equals("0")) {

				List<HuanGou> ppList = cbr.getDatas();
				
				System.out.println("----isRefresh---->>"+isRefresh);
				
				if (ppList.size() == 0 && isRefresh == 1) {
					
					return;
				}
				
				if (ppList.size() == 0 && isRefresh == 0) {
					
					isLoading = false;
					
					loading_empty_prompt_linear.setVisibility(View.VISIBLE);
			
					lv_refresh_view.setVisibility(View.GONE);
					
					isRefresh = 0;
					
				} else {
					
					// 第一条数据的leftpage为剩余页数
					String leftpage = ppList.get(0).getLeftpage();
					
					count = Integer.valueOf(leftpage);
					
					System.out.println("-----count--->>"+count);
					
					isRefresh = 1;

					loading_empty_prompt_linear.setVisibility(View.GONE);

					isLoading = false; // 数据加载完毕

					lv_refresh_view.setVisibility(View.VISIBLE);

					lv_refresh_view.setOnLoadState(false, false);// 下拉加载

					lv_refresh_view.initListFootView(buyAdapter); // 填充底
					
					// 如果为最后一页
					if (count == 0) {
					
						lv_refresh_view.removeListFootView();
						
						Toast.makeText(this, "已经是最后一页了!!",
								Toast.LENGTH_LONG).show();
					}

					if (pos > 0) {

						pList.addAll(cbr.getDatas());

						buyAdapter.refreshAdapter(pList);

					} else {

						pList = cbr.getDatas();

						buyAdapter.refreshAdapter(pList);

						classicLv.setSelection(0);

						lv_refresh_view.finishRefreshing(); // 结束刷新
						
					}

				}
			}
			
		}else if (response instanceof DigitBuyResp) {
			
			// Computer and tablet category; same handling as above.
			DigitBuyResp dbr = (DigitBuyResp) response;

			if (dbr.getError().equals("0")) {

				List<HuanGou> ppList = dbr.getDatas();
				
				System.out.println("----isRefresh---->>"+isRefresh);
				
				if (ppList.size() == 0 && isRefresh == 1) {
					
					return;
				}
				
				if (ppList.size() == 0 && isRefresh == 0) {
					
					isLoading = false;
					
					loading_empty_prompt_linear.setVisibility(View.VISIBLE);
			
					lv_refresh_view.setVisibility(View.GONE);
					
					isRefresh = 0;
					
				} else {
					
					// 第一条数据的leftpage为剩余页数
					String leftpage = ppList.get(0).getLeftpage();
					
					count = Integer.valueOf(leftpage);
					
					System.out.println("-----count--->>"+count);
					
					isRefresh = 1;

					loading_empty_prompt_linear.setVisibility(View.GONE);

					isLoading = false; // 数据加载完毕

					lv_refresh_view.setVisibility(View.VISIBLE);

					lv_refresh_view.setOnLoadState(false, false);// 下拉加载

					lv_refresh_view.initListFootView(buyAdapter); // 填充底
					
					// 如果为最后一页
					if (count == 0) {
					
						lv_refresh_view.removeListFootView();
						
						Toast.makeText(this, "已经是最后一页了!!",
								Toast.LENGTH_LONG).show();
					}

					if (pos > 0) {

						pList.addAll(dbr.getDatas());

						buyAdapter.refreshAdapter(pList);

					} else {

						pList = dbr.getDatas();

						buyAdapter.refreshAdapter(pList);

						classicLv.setSelection(0);

						lv_refresh_view.finishRefreshing(); // 结束刷新
						
					}

				}
			}
			
		}else if (response instanceof TranficBuyResp) {
			
			// Transport category; same handling as above.
			TranficBuyResp tbr = (TranficBuyResp) response;

			if (tbr.getError().equals("0")) {

				List<HuanGou> ppList = tbr.getDatas();
				
				if (ppList.size() == 0 && isRefresh == 1) {
					
					return;
				}
				
				if (ppList.size() == 0 && isRefresh == 0) {
					
					isLoading = false;
					
					loading_empty_prompt_linear.setVisibility(View.VISIBLE);
			
					lv_refresh_view.setVisibility(View.GONE);
					
					isRefresh = 0;
					
				} else {
					
					// 第一条数据的leftpage为剩余页数
					String leftpage = ppList.get(0).getLeftpage();
					
					count = Integer.valueOf(leftpage);
					
					System.out.println("-----count--->>"+count);
					
					isRefresh = 1;

					loading_empty_prompt_linear.setVisibility(View.GONE);

					isLoading = false; // 数据加载完毕

					lv_refresh_view.setVisibility(View.VISIBLE);

					lv_refresh_view.setOnLoadState(false, false);// 下拉加载

					lv_refresh_view.initListFootView(buyAdapter); // 填充底
					
					// 如果为最后一页
					if (count == 0) {
					
						lv_refresh_view.removeListFootView();
						
						Toast.makeText(this, "已经是最后一页了!!",
								Toast.LENGTH_LONG).show();
					}

					if (pos > 0) {

						pList.addAll(tbr.getDatas());

						buyAdapter.refreshAdapter(pList);

					} else {

						pList = tbr.getDatas();

						buyAdapter.refreshAdapter(pList);

						classicLv.setSelection(0);

						lv_refresh_view.finishRefreshing(); // 结束刷新
					}

				}
			}
			
		}else if (response instanceof OtherBuyResp) {
			
			// Other goods category; same handling as above.
			OtherBuyResp obr = (OtherBuyResp) response;

			if (obr.getError().equals("0")) {

				List<HuanGou> ppList = obr.getDatas();
				
				if (ppList.size() == 0 && isRefresh == 1) {
					return;
				}
				
				if (ppList.size() == 0 && isRefresh == 0) {
					
					isLoading = false;
					
					loading_empty_prompt_linear.setVisibility(View.VISIBLE);
			
					lv_refresh_view.setVisibility(View.GONE);
					
					isRefresh = 0;
					
				} else {
					
					// 第一条数据的leftpage为剩余页数
					String leftpage = ppList.get(0).getLeftpage();
					
					count = Integer.valueOf(leftpage);
					
					System.out.println("-----count--->>"+count);
					
					isRefresh = 1;

					loading_empty_prompt_linear.setVisibility(View.GONE);

					isLoading = false; // 数据加载完毕

					lv_refresh_view.setVisibility(View.VISIBLE);

					lv_refresh_view.setOnLoadState(false, false);// 下拉加载

					lv_refresh_view.initListFootView(buyAdapter); // 填充底
					
					// 如果为最后一页
					if (count == 0) {
					
						lv_refresh_view.removeListFootView();
						
						Toast.makeText(this, "已经是最后一页了!!",
								Toast.LENGTH_LONG).show();
					}

					if (pos > 0) {

						pList.addAll(obr.getDatas());

						buyAdapter.refreshAdapter(pList);

					} else {

						pList = obr.getDatas();

						buyAdapter.refreshAdapter(pList);

						classicLv.setSelection(0);

						lv_refresh_view.finishRefreshing(); // 结束刷新
					}

				}
			}
			
		}
		
	}

	@Override
	public void onFail(String error) {
		
		// As in onSuccess, a waiting request is sent and this failure is neither shown nor
		// counted.
		loading.dismiss();
		
		if (sendWaiting()) {
			
			return;
		}
		
		isLoading = false;
		// The next load more asks for the page that failed again.
		if (pos > 0) {
			
			pos -= 1;
		}
		// With this at 1, an empty reply to the initData retry from the prompt returns without
		// touching the views, so the prompt keeps its message.
		isRefresh = 1;
		loading_empty_prompt_linear.setVisibility(View.VISIBLE);
		
		// The prompt's text view is rewritten to a retry message; tapping the prompt (see onClick)
		// reloads page 0.
		TextView noDatasTv = (TextView) loading_empty_prompt_linear.findViewById(R.id.no_datas_textview);
		noDatasTv.setText("网络连接中断,请触摸重新刷新!");
	}

	/**
	 * Sends the request that waited for the reply now in, and tells the caller to drop that reply.
	 */
	private boolean sendWaiting() {
		
		// Returns false, with nothing sent, when no request is queued.
		if (!waiting) {
			
			return false;
		}
		
		waiting = false;
		// Cleared first, or getDataByCondition would see a request in flight and queue again
		// instead of sending.
		isLoading = false;
		// Uses the field values at this moment, so the latest grid tap wins: two taps during one
		// pending reply send a single request with the second tap's values.
		getDataByCondition(type, xiaoliang, price, time);
		return true;
	}

}
