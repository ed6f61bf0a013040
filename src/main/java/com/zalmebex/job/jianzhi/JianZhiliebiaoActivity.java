/*
 * Shows a filterable list of part-time (兼职) and internship (实习) jobs loaded from a server.
 * onCreate binds the views, reads the "keywords" and "style" intent extras to start a keyword
 * search or a style-based list request, and also loads the position and area filter options. Four
 * tab headers (type, position, area, price) each open their own dropdown panel; picking an option
 * updates one of the shared fields type, area, zhiwei or price, refetches with all current values
 * and closes the panels through dimisView. Every request posts one "msg" form field holding a JSON
 * command, and each success handler strips a BOM, checks that "error" ends in "0" and fills a
 * list.
 */
package com.zalmebex.job.jianzhi;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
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
import com.zalmebex.job.adapter.JianZhiAdapter;
import com.zalmebex.job.adapter.SaiXuanAreaAdapter;
import com.zalmebex.job.adapter.SaiXuanJiageAdapter;
import com.zalmebex.job.adapter.SaiXuanZhiweiAdapter;
import com.zalmebex.job.app.AppClient;
import com.zalmebex.job.app.AppContext;
import com.zalmebex.job.app.BaseActivity;
import com.zalmebex.job.model.Area;
import com.zalmebex.job.model.JianZhi;
import com.zalmebex.job.model.ZhiWei;
import com.zalmebex.job.utils.URLs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 兼职列表
 */
public class JianZhiliebiaoActivity extends BaseActivity {
	private TextView titleview; // 标题view

	private RelativeLayout back_btn, leixing_view, zhiwei_view, quyu_view, jiage_view; // 返回按钮及筛选按钮

	private View leixing_xian_view, leixing_xian_view1, zhiwei_xian_view, zhiwei_xian_view1, quyu_xian_view, quyu_xian_view1, 
	jiage_xian_view, jiage_xian_view1; // 线

	private LinearLayout zhiwei_choose_view, quyu_choose_view, leixing_choose_view, jiage_choose_view; // 筛选view

	private LinearLayout no_datas_view,has_datas_view;

	private TextView quanbu_leixing_btn, jianzhi_btn, shixi_btn; // 兼职类型筛选

	/**
	 * Shared by the job list adapter and the item click listener, which reads it by position, so
	 * the rows on screen and this list must stay the same object.
	 */
	private List<JianZhi> listdatas; // 列表数据
	
	/**
	 * Scratch holder reused while parsing each job in the response loops; areamodle and
	 * zhiweimodle below play the same role for areas and positions.
	 */
	private JianZhi jianZhi;
	
	private Area areamodle;
	private List<Area> area_lists; // 区域列表

	private ZhiWei zhiweimodle;
	private List<ZhiWei> zhiwei_lists; // 职位列表

    /**
     * Price options for the two job types; only the row index is sent to the server, so the same
     * index means a different range depending on type.
     */
    private List<String> jianzhi_price_lists,shixi_price_lists; // 价格筛选列表

    private JianZhiAdapter adapter; // 兼职列表adapter

    private SaiXuanJiageAdapter saiXuanAdapter; // 价格筛选adapter

    private SaiXuanAreaAdapter areaAdapter; // 区域筛选adapter

    private SaiXuanZhiweiAdapter zhiweiAdapter; // 职位筛选adapter

    private ListView zhiwei_liebiao_listview,jiage_listview,quyu_listview,zhiwei_listview;

    /**
     * Current filter state sent with every list request. type is "1" for 兼职 and "2" for 实习; "0" in
     * area, zhiwei and price means no filter, and price holds a row index rather than an amount.
     */
    private String style="",type = "1", area = "0", zhiwei = "0", price = "0",keywords = "";

    private Handler mHandler;

	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jianzhi_liebiao);
		initView();
		listdatas = new ArrayList<JianZhi>();
        // The adapter wraps listdatas itself, so later fills of that list only need
        // notifyDataSetChanged.
        adapter = new JianZhiAdapter(AppContext.mContext, listdatas);
        zhiwei_liebiao_listview.setAdapter(adapter);

		Intent intent=getIntent();
		style=intent.getStringExtra("style");
		keywords=intent.getStringExtra("keywords");
		// A non-empty keywords extra starts a search, and the style branch below can still start a
		// list request too; both write into listdatas, so the rows shown are from whichever
		// response arrives last.
		if(!keywords.equals("")){
			getJianzhiSearch(keywords);
		}

        // Only styles ending in one of the eight known suffixes set the title and fetch the list;
        // any other non-empty style leaves the title and list untouched.
        if(!style.equals("")){
        	if(style.endsWith("全部")){
        		titleview.setText("职位列表");
        		getJianZhiDatas(style,type, area, zhiwei, price);//兼职列表

        	}else if (style.endsWith("最新")){
        		titleview.setText("最新");
        		getJianZhiDatas(style,type, area, zhiwei, price);//兼职列表

        	}else if (style.endsWith("最火")){
        		titleview.setText("最火");
        		getJianZhiDatas(style,type, area, zhiwei, price);//兼职列表

        	}else if (style.endsWith("最赚钱")){
        		titleview.setText("最赚钱");
        		getJianZhiDatas(style,type, area, zhiwei, price);//兼职列表

        	}else if (style.endsWith("最容易")){
        		titleview.setText("最容易");
        		getJianZhiDatas(style,type, area, zhiwei, price);//兼职列表

        	}else if (style.endsWith("审核快")){
        		titleview.setText("审核快");
        		getJianZhiDatas(style,type, area, zhiwei, price);//兼职列表

        	}else if (style.endsWith("到处跑")){
        		titleview.setText("到处跑");
        		getJianZhiDatas(style,type, area, zhiwei, price);//兼职列表

        	}else if (style.endsWith("宅在家")){
        		titleview.setText("宅在家");
        		getJianZhiDatas(style,type, area, zhiwei, price);//兼职列表

        	}

        }else{
        	// An empty style fetches nothing here, but "全部" is what later filter requests will
        	// send.
        	style="全部";
        }

        // Both price lists are built before the tap handlers below can run, since those handlers
        // swap the price adapter between them.
        jianzhi_price_lists = new ArrayList<String>();
        jianzhi_price_lists.add("全部");
        jianzhi_price_lists.add("70元以下");
        jianzhi_price_lists.add("70~120元");
        jianzhi_price_lists.add("120~150元");

        shixi_price_lists = new ArrayList<String>();
        shixi_price_lists.add("全部");
        shixi_price_lists.add("800元以下");
        shixi_price_lists.add("800～1200元");
        shixi_price_lists.add("1200～1500元");
        shixi_price_lists.add("1500以上");
        saiXuanAdapter = new SaiXuanJiageAdapter(AppContext.mContext, jianzhi_price_lists);
        jiage_listview.setAdapter(saiXuanAdapter);

        // The position and area option lists load at the same time as the job list; their
        // dropdowns stay empty until each response arrives and sets its adapter.
        getZhiWei();//职位列表

        getArea(AppContext.getxuanzhongCity());//区域列表

      //兼职列表
        zhiwei_liebiao_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				Intent intent=new Intent(AppContext.mContext, JianZhiweizhiActivity.class);
				Bundle datas=new Bundle();
				// The detail screen reads the item back under the key "datas".
				datas.putSerializable("datas", listdatas.get(arg2));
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

		jiage_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick (AdapterView<?> parent, View view, int position, long id) {

				// The row index becomes the price code; for example tapping "70~120元", the third
				// row, sends price 2.
				price=position+"";

				getJianZhiDatas(style,type, area, zhiwei, price);//兼职列表
				dimisView();
			}

		});

		quyu_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick (AdapterView<?> parent, View view, int position, long id) {

				// The area and position filters send the server-side id of the chosen row rather
				// than its index, taken from the lists filled by getArea and getZhiWei.
				area=area_lists.get(position).getId();
				getJianZhiDatas(style,type, area, zhiwei, price);//兼职列表
				dimisView();
			}

		});

		zhiwei_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick (AdapterView<?> parent, View view, int position, long id) {

				zhiwei=zhiwei_lists.get(position).getId();
				getJianZhiDatas(style,type, area, zhiwei, price);//兼职列表
				dimisView();
			}

		});

		jianzhi_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Switching type clears the other three filters, so a price index picked from one
				// type's list is never sent with the other type's ranges.
				type="1";//兼职
				area="0";
				zhiwei="0";
				price="0";
				getJianZhiDatas(style,type, area, zhiwei, price);//兼职列表
				// The price list swaps its rows here and in the 实习 handler. It starts with the 兼职
				// rows, since type starts as "1".
				saiXuanAdapter = new SaiXuanJiageAdapter(AppContext.mContext, jianzhi_price_lists);
				jiage_listview.setAdapter(saiXuanAdapter);
				dimisView();

			}

		});

		shixi_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				type="2";//实习
				area="0";
				zhiwei="0";
				price="0";
				getJianZhiDatas(style,type, area, zhiwei, price);//兼职列表
				saiXuanAdapter = new SaiXuanJiageAdapter(AppContext.mContext, shixi_price_lists);
				jiage_listview.setAdapter(saiXuanAdapter);
				dimisView();
			}

		});

		// The four tab handlers share one pattern: if their own panel is hidden, show it with its
		// indicator and hide the other three; otherwise close everything through dimisView.
		leixing_view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!leixing_choose_view.isShown()) {

					leixing_choose_view.setVisibility(View.VISIBLE);
					zhiwei_choose_view.setVisibility(View.GONE);
					jiage_choose_view.setVisibility(View.GONE);
					quyu_choose_view.setVisibility(View.GONE);

					leixing_xian_view.setVisibility(View.VISIBLE);
					zhiwei_xian_view.setVisibility(View.GONE);
					quyu_xian_view.setVisibility(View.GONE);
					jiage_xian_view.setVisibility(View.GONE);

					// The open tab's lower line turns transparent and the other three turn orange;
					// dimisView later sets all four back to grey.
					leixing_xian_view1.setBackgroundColor(Color.parseColor("#00000000"));
					zhiwei_xian_view1.setBackgroundColor(Color.parseColor("#f9690e"));
					quyu_xian_view1.setBackgroundColor(Color.parseColor("#f9690e"));
                    jiage_xian_view1.setBackgroundColor(Color.parseColor("#f9690e"));

				} else {
					dimisView();

				}
			}

		});

		zhiwei_view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick (View v) {
				if (!zhiwei_choose_view.isShown()) {

					leixing_choose_view.setVisibility(View.GONE);
					zhiwei_choose_view.setVisibility(View.VISIBLE);
					jiage_choose_view.setVisibility(View.GONE);
					quyu_choose_view.setVisibility(View.GONE);

					zhiwei_xian_view.setVisibility(View.VISIBLE);
					quyu_xian_view.setVisibility(View.GONE);
					leixing_xian_view.setVisibility(View.GONE);
					jiage_xian_view.setVisibility(View.GONE);

					leixing_xian_view1.setBackgroundColor(Color.parseColor("#f9690e"));
					zhiwei_xian_view1.setBackgroundColor(Color.parseColor("#00000000"));
					quyu_xian_view1.setBackgroundColor(Color.parseColor("#f9690e"));
					jiage_xian_view1.setBackgroundColor(Color.parseColor("#f9690e"));

				} else {
					dimisView();

				}
			}
		});

		quyu_view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick (View v) {
				if (!quyu_choose_view.isShown()) {

					leixing_choose_view.setVisibility(View.GONE);
					zhiwei_choose_view.setVisibility(View.GONE);
					jiage_choose_view.setVisibility(View.GONE);
					quyu_choose_view.setVisibility(View.VISIBLE);

					zhiwei_xian_view.setVisibility(View.GONE);
					quyu_xian_view.setVisibility(View.VISIBLE);
					leixing_xian_view.setVisibility(View.GONE);
					jiage_xian_view.setVisibility(View.GONE);

					leixing_xian_view1.setBackgroundColor(Color.parseColor("#f9690e"));
					zhiwei_xian_view1.setBackgroundColor(Color.parseColor("#f9690e"));
					quyu_xian_view1.setBackgroundColor(Color.parseColor("#00000000"));
					jiage_xian_view1.setBackgroundColor(Color.parseColor("#f9690e"));

				} else {
					dimisView();

				}
			}

		});

		jiage_view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick (View v) {
				if (!jiage_choose_view.isShown()) {

					leixing_choose_view.setVisibility(View.GONE);
					zhiwei_choose_view.setVisibility(View.GONE);
					jiage_choose_view.setVisibility(View.VISIBLE);
					quyu_choose_view.setVisibility(View.GONE);

					zhiwei_xian_view.setVisibility(View.GONE);
					quyu_xian_view.setVisibility(View.GONE);
					leixing_xian_view.setVisibility(View.GONE);
					jiage_xian_view.setVisibility(View.VISIBLE);

					leixing_xian_view1.setBackgroundColor(Color.parseColor("#f9690e"));
					zhiwei_xian_view1.setBackgroundColor(Color.parseColor("#f9690e"));
					quyu_xian_view1.setBackgroundColor(Color.parseColor("#f9690e"));
					jiage_xian_view1.setBackgroundColor(Color.parseColor("#00000000"));

				}else {
					dimisView();

				}
		}
		});
	}

	//初始化控件
	public void initView () {
		// Every view field must be bound here before onCreate attaches adapters and listeners,
		// since those calls use these fields directly.
		back_btn = (RelativeLayout) findViewById(R.id.back_btn);
		titleview = (TextView) findViewById(R.id.title_txt);
		leixing_view = (RelativeLayout) findViewById(R.id.leixing_view);
		zhiwei_view = (RelativeLayout) findViewById(R.id.zhiwei_view);
		quyu_view = (RelativeLayout) findViewById(R.id.quyu_view);
		jiage_view = (RelativeLayout) findViewById(R.id.jiage_view);

		leixing_xian_view = findViewById(R.id.leixing_xian_view);
		leixing_xian_view1 = findViewById(R.id.leixing_xian_view1);
		zhiwei_xian_view = findViewById(R.id.zhiwei_xian_view);
		zhiwei_xian_view1 = findViewById(R.id.zhiwei_xian_view1);
		quyu_xian_view = findViewById(R.id.quyu_xian_view);
		quyu_xian_view1 = findViewById(R.id.quyu_xian_view1);
		jiage_xian_view = findViewById(R.id.jiage_xian_view);
		jiage_xian_view1 = findViewById(R.id.jiage_xian_view1);

		zhiwei_choose_view = (LinearLayout) findViewById(R.id.zhiwei_choose_view);
		quyu_choose_view = (LinearLayout) findViewById(R.id.quyu_choose_view);
		leixing_choose_view = (LinearLayout) findViewById(R.id.leixing_choose_view);
		jiage_choose_view = (LinearLayout) findViewById(R.id.jiage_choose_view);

		jianzhi_btn = (TextView) findViewById(R.id.jianzhi_btn);
		shixi_btn = (TextView) findViewById(R.id.shixi_btn);

		zhiwei_liebiao_listview = (ListView)findViewById(R.id.zhiwei_liebiao_listview);
		jiage_listview = (ListView)findViewById(R.id.jiage_listview);
		quyu_listview = (ListView) findViewById(R.id.quyu_listview);
		zhiwei_listview = (ListView) findViewById(R.id.zhiwei_listview);
		no_datas_view=(LinearLayout)findViewById(R.id.no_datas_view);
		has_datas_view=(LinearLayout)findViewById(R.id.has_datas_view);
	}

	//获取兼职列表数据信息
	private void getJianZhiDatas(String style,String type, String area, String zhiwei, String price){
		// Each call replaces the whole list with one server page built from the given filters and
		// the current location and city.
		RequestParams params = new RequestParams();
		loading.show();
		// The JSON is built by concatenation: style is quoted, while type, area, zhiwei and price
		// are inserted raw, so they must be numeric strings. With style "全部", type "1", others "0"
		// and price "2", the data part reads "style":"全部", "type":1, "area":0, "zhiwei":0,
		// "price":2.
		String msg = "{\"Func\":\"getJianZhi\", \"data\":{\"lantitude\":"+ AppContext.getLocation().getLatitude() +
				", \"longitude\":"+ AppContext.getLocation().getLongitude() +",\"style\":\"" + style + "\", \"type\":" + type + ", \"area\":" + area + ", \"zhiwei\":" + zhiwei + ", \"price\":" + price + ", \"cityid\":"+ AppContext.getCityId() +"}}";
		System.out.println("-----getJianZhi接口------>>"+msg);
		params.put("msg",msg);
		AppClient.post(new URLs().getUrl(), params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					// A 200 response starting with "<html>" is treated as a server page rather
					// than data and ignored, leaving the list as it was.
					if(statusCode == 200 && !content.startsWith("<html>")){
						// A leading byte-order mark would make the JSONObject parser reject the
						// text, so it is cut off first.
						if (content != null && content.startsWith("\uFEFF")) {
					        content = content.substring(1); // 去掉BOM
					    }
						JSONObject jsobj = new JSONObject(content);
						JSONArray jobsArray = jsobj.getJSONArray("datas");
						String error = jsobj.getString("error");
						// The list is cleared before the error check, so an error response leaves
						// it empty and switches to the no-data view.
						listdatas.clear();
						// The request counts as successful when the "error" string ends in "0";
						// any other value shows the no-data view.
						if (error.endsWith("0")){
							for (int i = 0; i < jobsArray.length(); i++) {
								jianZhi = new JianZhi(jobsArray.getJSONObject(i));
								listdatas.add(jianZhi);
							}

							adapter.notifyDataSetChanged();
							has_datas_view.setVisibility(View.VISIBLE);
							no_datas_view.setVisibility(View.GONE);
						}else{
							has_datas_view.setVisibility(View.GONE);
							no_datas_view.setVisibility(View.VISIBLE);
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


	//获取区域列表
	private void getArea(String city){
		// Loads the area options for the given city into area_lists and rebuilds the area dropdown
		// adapter on success.
		RequestParams params = new RequestParams();
		loading.show();
		// The city name is inserted between quotes without escaping, so a name containing a quote
		// would make invalid JSON.
		params.put("msg","{\"Func\":\"getJianZhiArea\", \"data\":{\"city\":\""+city+"\"}}");
		AppClient.post(new URLs().getUrl(), params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					if(statusCode == 200 && !content.startsWith("<html>")){
						if (content != null && content.startsWith("\uFEFF")) {
					        content = content.substring(1); // 去掉BOM
					    }
						JSONObject jsobj = new JSONObject(content);
						JSONArray areasArray = jsobj.getJSONArray("datas");
						String error = jsobj.getString("error");
						// A new list replaces the old one on every parsed response, so the
						// quyu_listview click handler reads the list set here.
						area_lists = new ArrayList<Area>();
						if (error.endsWith("0")){
							for (int i = 0; i < areasArray.length(); i++) {
								areamodle = new Area(areasArray.getJSONObject(i));
								area_lists.add(areamodle);
							}

							areaAdapter = new SaiXuanAreaAdapter(AppContext.mContext, area_lists);
							quyu_listview.setAdapter(areaAdapter);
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

	//获取职位列表
	private void getZhiWei(){
		// Loads every position option; the command has no data part, so the result does not depend
		// on city or filters.
		RequestParams params = new RequestParams();
		loading.show();
		params.put("msg","{\"Func\":\"getZhiWei\"}");
		AppClient.post(new URLs().getUrl(), params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					if(statusCode == 200 && !content.startsWith("<html>")){
						if (content != null && content.startsWith("\uFEFF")) {
					        content = content.substring(1); // 去掉BOM
					    }
						JSONObject jsobj = new JSONObject(content);
						JSONArray positionsArray = jsobj.getJSONArray("datas");
						String error = jsobj.getString("error");
						// As with areas, a fresh list is assigned so zhiwei_listview clicks
						// resolve ids against the newest list.
						zhiwei_lists = new ArrayList<ZhiWei>();
						if (error.endsWith("0")){
							for (int i = 0; i < positionsArray.length(); i++) {
								zhiweimodle = new ZhiWei(positionsArray.getJSONObject(i));
								zhiwei_lists.add(zhiweimodle);
							}

							zhiweiAdapter = new SaiXuanZhiweiAdapter(AppContext.mContext,zhiwei_lists);
							zhiwei_listview.setAdapter(zhiweiAdapter);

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
	//搜索关键字搜索
	private void getJianzhiSearch(String keywords){
		// Runs a keyword search in the current city with type fixed at 0, showing the results in
		// the same list as the filtered requests.
		RequestParams params = new RequestParams();
		loading.show();
		// JSONObject.quote adds the surrounding quotes and escapes quotes and backslashes in the
		// keywords, so any user text still gives valid JSON.
		String msg = "{\"Func\":\"JianzhiSearch\",\"data\":{\"lantitude\":"+ AppContext.getLocation().getLatitude() +
				",\"longitude\":"+ AppContext.getLocation().getLongitude() +",\"type\":" + 0 + ",\"cityid\":"+ AppContext.getCityId() +",\"keywords\":"+JSONObject.quote(keywords)+"}} ";
		System.out.println("-----JianzhiSearch接口------>>"+msg);
		params.put("msg",msg);
		AppClient.post(new URLs().getUrl(), params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					if(statusCode == 200 && !content.startsWith("<html>")){
						if (content != null && content.startsWith("\uFEFF")) {
							content = content.substring(1); // 去掉BOM
						}
						JSONObject jsobj = new JSONObject(content);
						JSONArray jobsArray = jsobj.getJSONArray("datas");
						String error = jsobj.getString("error");
						// The search empties the list and builds a new adapter on it. listdatas
						// must keep pointing at the list the current adapter shows, because the
						// item click reads listdatas by position.
						listdatas.clear();
						if (error.endsWith("0")){
							for (int i = 0; i < jobsArray.length(); i++) {
								jianZhi = new JianZhi(jobsArray.getJSONObject(i));
								listdatas.add(jianZhi);
							}
							Log.d("listdatas+++++  ",""+String.valueOf(listdatas));
							// Unlike getJianZhiDatas, a new adapter is made on the same listdatas
							// object rather than calling notifyDataSetChanged.
							adapter = new JianZhiAdapter(AppContext.mContext, listdatas);
							zhiwei_liebiao_listview.setAdapter(adapter);
							has_datas_view.setVisibility(View.VISIBLE);
							no_datas_view.setVisibility(View.GONE);
						}else{
							has_datas_view.setVisibility(View.GONE);
							no_datas_view.setVisibility(View.VISIBLE);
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






	//关闭筛选功能
	private void dimisView(){
		leixing_choose_view.setVisibility(View.GONE);
		zhiwei_choose_view.setVisibility(View.GONE);
		jiage_choose_view.setVisibility(View.GONE);
		quyu_choose_view.setVisibility(View.GONE);

		zhiwei_xian_view.setVisibility(View.GONE);
		quyu_xian_view.setVisibility(View.GONE);
		leixing_xian_view.setVisibility(View.GONE);
		jiage_xian_view.setVisibility(View.GONE);

		// Grey is the closed state for all four lines; the tab handlers override it with
		// transparent and orange when a panel opens.
		leixing_xian_view1.setBackgroundColor(Color.parseColor("#b5b5b5"));
		zhiwei_xian_view1.setBackgroundColor(Color.parseColor("#b5b5b5"));
		quyu_xian_view1.setBackgroundColor(Color.parseColor("#b5b5b5"));
		jiage_xian_view1.setBackgroundColor(Color.parseColor("#b5b5b5"));
	}
}
