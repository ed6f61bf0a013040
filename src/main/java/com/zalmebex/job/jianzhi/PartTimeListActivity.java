/*
 * Shows a paged list of part-time jobs for one of five tiles, chosen by the "Func" intent extra,
 * with a filter popup for work type, position and area. onCreate maps the extra to mark, builds
 * the views and adapters, then initData sends page 1. Pull-down resets page to 1, pull-up adds
 * one, and both go on through getSelectData. Three tiles post hand-built JSON through AppClient
 * and parse the reply in inline handlers; the other two tiles and the position and area lists go
 * through XFKJRequestClient and return in this class's onSuccess and onFail. The fields page,
 * isRefresh, isLoading, count, area, typeid and zhiweiid are shared by every request builder and
 * handler, so they must hold the wanted values before a request is sent.
 */
package com.zalmebex.job.jianzhi;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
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
import com.zalmebex.job.commom.utils.GsonUtils;
import com.zalmebex.job.http.IRequestCallback;
import com.zalmebex.job.http.XFKJRequestClient;
import com.zalmebex.job.model.FireJob;
import com.zalmebex.job.model.request.AreaReq;
import com.zalmebex.job.model.request.AreaRequest;
import com.zalmebex.job.model.request.AuthWorkReq;
import com.zalmebex.job.model.request.BaseRequest;
import com.zalmebex.job.model.request.ClassicInfo;
import com.zalmebex.job.model.request.RecommendWorkReq;
import com.zalmebex.job.model.request.WorkInfo;
import com.zalmebex.job.model.response.AreaInfo;
import com.zalmebex.job.model.response.AreaResp;
import com.zalmebex.job.model.response.AuthWorkResp;
import com.zalmebex.job.model.response.BaseReponse;
import com.zalmebex.job.model.response.PartTimeInfo;
import com.zalmebex.job.model.response.PositionInfo;
import com.zalmebex.job.model.response.PositionResp;
import com.zalmebex.job.model.response.RecommendWorkResp;
import com.zalmebex.job.pulldownlistview.PullDownRefreshView;
import com.zalmebex.job.utils.Util;
import com.zalmebex.job.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 兼职列表
 * 
 */
@SuppressLint("InflateParams") 
public class PartTimeListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, IRequestCallback {
	private TextView titleTv, tv_class, tv_position, tv_area, tv_filter;
	private ImageView backIv;
	private ListView classicLv;
	/**
	 * The three grid adapters live as long as the activity, while showPop builds a new popup each
	 * time and binds these same adapters, so the grids keep their contents and selection between
	 * openings.
	 */
	private ClassicAdapter classAdapter;
    private PositionAdapter pAdapter;
	private AreaAdapter areaAdapter;
	/**
	 * The raw Func extra. initData and getSelectData compare it again to pick the request; mark
	 * holds the same choice as a number for getWork, showPop and onFail.
	 */
	private String funcString;
	private FireParttimeAdapter fAdapter;
	private LinearLayout loading_empty_prompt_linear, ll_selector;
	/**
	 * Page numbers start at 1. Pull-down, confirm, a grid pick and the retry prompt reset it to 1,
	 * and only load-more raises it. Every handler appends when page > 1 and replaces the list when
	 * page is 1.
	 */
	private int page = 1;
	/**
	 * Set true by initData and getSelectData and cleared by the handlers. While it is true,
	 * pull-down and load-more send nothing and leave page unchanged.
	 */
	private boolean isLoading = false;//是否正在加载
	/**
	 * Rows shown by fAdapter. A first page replaces this reference with a new list, so the adapter
	 * is always re-pointed through setDatas and never relies on an older reference.
	 */
	private List<FireJob> nList;
	private PullDownRefreshView lv_refresh_view;
	/**
	 * 0 means the current query has shown no rows yet, so an empty reply shows the empty prompt. 1
	 * means a page has filled the list, so an empty later page is ignored.
	 */
	private int isRefresh = 0;//作为上拉标记
	/**
	 * Only onItemClick sets this to 1, and nothing sets it back. From then on, pull-down and the
	 * retry prompt use getSelectData instead of initData, which skips initData's title and layout
	 * setup.
	 */
	private int isChoice = 0;//是否选择了筛选条件
	/**
	 * Pages still to come after the one just shown, or -1 before any reply. At 0 the load-more
	 * footer is removed and a last-page toast appears.
	 */
	private int count = -1;//用来判断是否加载完全部
	private int mark = 0;//0:所有工作, 1:附近工作, 2:最值工作, 3:平台推荐, 4:认证商家
	private View area_view;
	/**
	 * Filter ids sent with every list request. 0 is the "所有" entry that begins each grid list, so
	 * 0 means no filter on that field.
	 */
	int area = 0;//区域
	int typeid = 0;//类型
	int zhiweiid = 0;//职位
	private PopupWindow popupWindow;
	/**
	 * Selects which filter list getClassicData fills.
	 */
	private enum Type{classic, postion, area};
	private List<ClassicInfo> classList;
	private List<PositionInfo> iList;
	private List<AreaInfo> alist;
	/**
	 * Found again in each new popup view by showPop, so listeners must be attached after that
	 * lookup.
	 */
	private MyGridView gr_work, gr_job, gr_area;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters: getIntentData must set funcString before initData reads it, and
		// initView must find the views before the later steps use them.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_part_time_list);
		getIntentData();
		initView();
		setAtt();
		setAdapter();
		setWorthListView();
		setClick();
		setOnItemClick();
		setOnRefresh();
		initData();
	}

	/**
	 * An unknown or missing Func leaves mark at 0, the same as get_all_work, although initData
	 * then matches no branch and sends nothing.
	 */
	private void getIntentData(){
		funcString = getIntent().getStringExtra("Func");
		if(funcString != null){
			if(funcString.equals("get_zuizhi_work")){
				mark = 2;
			}else if(funcString.equals("get_all_work")){
				mark = 0;
			}else if(funcString.equals("get_fujin_work")){
				mark = 1;
			}else if(funcString.equals("get_platform_tujian_work")){
				mark = 3;
			}else if(funcString.equals("get_renzheng_work")){
				mark = 4;
			}
		}
	}
	
	private void initView(){
		titleTv = (TextView) findViewById(R.id.tv_title);
		tv_filter = (TextView) findViewById(R.id.tv_filter);
		tv_class = (TextView) findViewById(R.id.tv_class);
		tv_position = (TextView) findViewById(R.id.tv_position);
		tv_area = (TextView) findViewById(R.id.tv_area);
		area_view = findViewById(R.id.area_view);
		ll_selector = (LinearLayout) findViewById(R.id.ll_selector);
		backIv = (ImageView) findViewById(R.id.iv_back);
		classicLv = (ListView) findViewById(R.id.lv_part_time);
		loading_empty_prompt_linear = (LinearLayout)findViewById(R.id.loading_empty_prompt_linear);
		lv_refresh_view = (PullDownRefreshView)findViewById(R.id.lv_refresh_view);
	}
	
	private void setAtt(){
		tv_filter.setVisibility(View.VISIBLE);
	}

	private void invalidCode(){
	}
	
	/**
	 * Pull-down defers its work to the view's message queue, then resets page and isRefresh so
	 * that the reply replaces the list rather than appending to it.
	 */
	private void setOnRefresh(){
		lv_refresh_view.setOnRefreshListener(new PullDownRefreshView.pullToRefreshListener() {
			@Override
			public void onRefresh() {
				lv_refresh_view.post(new Runnable() {
					@SuppressWarnings("null") 
					@Override
					public void run() {
						lv_refresh_view.setOnLoadState(false, true);
						if(!isLoading){
							page = 1;
							isRefresh = 0;
							System.out.println("----isChoice--->>" + isChoice);
							System.out.println("----area-->>" + area + "----zhiweiid-->>" + zhiweiid + "----typeid-->>" + typeid);
							if(isChoice == 1){
								getSelectData(area, zhiweiid, typeid);
							}else{
								initData();
							}
						}
					}
				});
			}
		}, 0);
		// Load-more always goes through getSelectData, whether or not a filter was picked. page is
		// raised first because every request builder reads the field. Example: with page 2 shown,
		// the next request asks for page 3 and the reply is appended.
		lv_refresh_view.setOnLoadMoreListener(new PullDownRefreshView.onLoadMoreListener() {
			@Override
			public void onLoadMore() {
				lv_refresh_view.setOnLoadState(false, false);
				if(!isLoading ){
					page = page + 1;
					getSelectData(area, zhiweiid, typeid);
				}
			}
		});
	}
	
	private void setOnItemClick() {
		classicLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
				// Opens the detail screen with the tapped row's PartTimeInfo, passed as the
				// Serializable extra "detail". position indexes nList, the same list that fAdapter
				// was last given.
				final Intent intent = new Intent(AppContext.mContext, PartTimeInfoActivity.class);
				Bundle datas = new Bundle();
				datas.putSerializable("detail", nList.get(position).getPartTimeInfo());
				intent.putExtras(datas);
				startActivity(intent);
			}
		});
	}
	
	private void setPopOnItemClick(){
		// The activity handles clicks in all three grids. onItemClick tells them apart by the
		// class of the tapped item, not by which grid was tapped.
		gr_area.setOnItemClickListener(this);
		gr_job.setOnItemClickListener(this);
		gr_work.setOnItemClickListener(this);
	}	
	
	private void setClick() {
		tv_class.setOnClickListener(this);
		tv_position.setOnClickListener(this);
		tv_area.setOnClickListener(this);
		backIv.setOnClickListener(this);
		loading_empty_prompt_linear.setOnClickListener(this);
		tv_filter.setOnClickListener(this);
	}

	private void setAdapter(){
		// All three lists start empty. A grid stays blank until its data is built locally or
		// arrives in onSuccess.
		iList = new ArrayList<PositionInfo>();
		pAdapter = new PositionAdapter(this, iList);
		alist = new ArrayList<AreaInfo>();
		areaAdapter = new AreaAdapter(this, alist);
		classList = new ArrayList<ClassicInfo>();
		classAdapter = new ClassicAdapter(this, classList);
	}
	
	private void setWorthListView() {
		nList = new ArrayList<FireJob>();
		fAdapter = new FireParttimeAdapter(this, nList, 0);
		classicLv.setAdapter(fAdapter);
	}
	
	
	
	/**
	 * 获取筛选条件的数据
	 */
	private void getClassicData(Type t){
		// The position and area lists are fetched asynchronously and come back in onSuccess,
		// usually after the popup is already showing. The area request sends the currently
		// selected city.
		if (Type.postion == t) {
			BaseRequest ptsr = new BaseRequest();
			ptsr.setFunc("getZhiWei");
			RequestParams rp = new RequestParams();
			rp.put("msg",GsonUtils.getGson().toJson(ptsr));
			XFKJRequestClient.xfkjPost("", rp, PositionResp.class, this);
		} else if (Type.area == t) {
			AreaReq ptsr = new AreaReq();
			ptsr.setFunc("getJianZhiArea");
			AreaRequest city = new AreaRequest();
			city.setCity(AppContext.getxuanzhongCity());
			ptsr.setData(city);
			RequestParams rp = new RequestParams();
			rp.put("msg", GsonUtils.getGson().toJson(ptsr));
			XFKJRequestClient.xfkjPost("", rp, AreaResp.class, this);
		} else if (Type.classic == t) {
			// Work types are fixed and built locally. Their ids 0, 1 and 2 become typeid when
			// picked.
			List<ClassicInfo> mList = new ArrayList<ClassicInfo>();
			ClassicInfo position1 = new ClassicInfo();
			position1.setName("所有");
			position1.setId(0);
			mList.add(position1);
			ClassicInfo position2 = new ClassicInfo();
			position2.setName("兼职");
			position2.setId(1);
			mList.add(position2);
			ClassicInfo position3 = new ClassicInfo();
			position3.setName("实习");
			position3.setId(2);
			mList.add(position3);
			this.classAdapter.refreshAdapter(mList);
		}
	}
	
	/**
	 * Builds and shows a new full-screen popup on each call. The inner panel is sized to 3/4 of
	 * the window width and 5/7 of its height with integer division; for example, 1080x1920 gives
	 * 810x1371.
	 */
	public void showPop(View parent, int x, int y, int position) {
		int width = Util.getWinWidth(this);
		int height = Util.getWinHeight(this);
		View popView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.list_item_grid_pop, null);

		popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		// A non-null background lets touches outside the content dismiss the window.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setAnimationStyle(R.style.PopMenuAnimation);
		popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
		// Changing focusable and outside-touch after showAtLocation only takes effect through the
		// update() call that follows.
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();

		// The four views around the panel each close the popup when tapped, without applying
		// anything.
		View view1 = popView.findViewById(R.id.view1);
		View view2 = popView.findViewById(R.id.view2);
		View view3 = popView.findViewById(R.id.view3);
		View view4 = popView.findViewById(R.id.view4);
		view1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (popupWindow.isShowing())
					popupWindow.dismiss();
			}
		});
		view2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (popupWindow.isShowing())
					popupWindow.dismiss();
			}
		});
		view3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (popupWindow.isShowing())
					popupWindow.dismiss();
			}
		});
		view4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (popupWindow.isShowing())
					popupWindow.dismiss();
			}
		});
		
		LinearLayout consult_top = (LinearLayout)popView.findViewById(R.id.consult_top);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width*3/4,height*5/7);
		consult_top.setLayoutParams(params);
		ScrollView pop_scrollview = (ScrollView)popView.findViewById(R.id.pop_scrollview);
		pop_scrollview.setVerticalScrollBarEnabled(true);

		TextView tv_area = (TextView) popView.findViewById(R.id.tv_area);
		TextView tv_work = (TextView) popView.findViewById(R.id.tv_work);
		TextView tv_job = (TextView) popView.findViewById(R.id.tv_job);
		
		tv_area.setText("地域范围");
		tv_work.setText("工作类型");
		tv_job.setText("职位类型");
		
		gr_work = (MyGridView) popView.findViewById(R.id.gr_work);
		gr_job = (MyGridView) popView.findViewById(R.id.gr_job);
		gr_area = (MyGridView) popView.findViewById(R.id.gr_area);
		
		// The nearby list sends coordinates and never an area, so its area picker is hidden.
		if(mark == 1){//附近兼职
			tv_area.setVisibility(View.GONE);
			gr_area.setVisibility(View.GONE);
		}
		
		gr_work.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gr_job.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gr_area.setSelector(new ColorDrawable(Color.TRANSPARENT));

		// Must run after the grids above are looked up, since each popup holds new grid instances.
		setPopOnItemClick();
		
		gr_work.setAdapter(classAdapter);
		gr_job.setAdapter(pAdapter);
		gr_area.setAdapter(areaAdapter);
		
		TextView pop_confirm = (TextView) popView.findViewById(R.id.pop_confirm);
		pop_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (popupWindow.isShowing())
					popupWindow.dismiss();
				System.out.println("---区域--->>" + area + "---工作--->>" + typeid + "---职位--->>" + zhiweiid);
				// Confirm reloads from page 1. getSelectData then resets isRefresh because page is
				// 1, so an empty result shows the empty prompt even if the list had rows.
				page = 1;
				getSelectData(area, zhiweiid, typeid);
			}
		});
	}
	
	
	/**
	 * Sends a request only for the five known Func names; any other value loads nothing.
	 */
	private void initData() {
		// Runs only while no filter has been picked. Later reloads go through getSelectData, so
		// the title and layout changes below happen on the first load.
		isLoading = true;
		loading_empty_prompt_linear.setVisibility(View.GONE);
		if(funcString.equals("get_all_work")){
			titleTv.setText("所有工作");
			// The number passed here becomes the request's jobid. getSelectData must pass the same
			// number for this Func so that filtered and paged reloads query the same list.
			getParttime(41);
		}else if(funcString.equals("get_fujin_work")){
			titleTv.setText("附近工作");
			tv_area.setVisibility(View.GONE);
			area_view.setVisibility(View.GONE);
			// For the nearby list, the area tab and its divider are gone, so the selector row is
			// narrowed with fixed side margins of 250 pixels.
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			lp.setMargins(250, 0, 250, 0);
			ll_selector.setLayoutParams(lp);
			getNearbyParttime();
		}else if(funcString.equals("get_zuizhi_work")){
			titleTv.setText("最值工作");
			getParttime(43);
		}else if(funcString.equals("get_platform_tujian_work")){
			titleTv.setText("平台推荐");
			getWork();
		}else if(funcString.equals("get_renzheng_work")){
			titleTv.setText("认证商家");
			getWork();
		}
	}
	
	/**
	 * 平台推荐 (mark 3) and 认证商家 (mark 4): the tile's Func with the filter fields and page, sent
	 * as the choice lists are; the reply is read in onSuccess.
	 */
	private void getWork(){
		loading.show();
		WorkInfo info = new WorkInfo();
		info.setCityid(AppContext.getCityId());
		info.setArea(area);
		info.setZhiweiid(zhiweiid);
		info.setTypeid(typeid);
		info.setPage(page);
		RequestParams rp = new RequestParams();
		// Any mark other than 3 takes the second branch, but getSelectData and initData call this
		// only for marks 3 and 4.
		if(mark == 3){
			RecommendWorkReq req = new RecommendWorkReq();
			req.setFunc(funcString);
			req.setData(info);
			rp.put("msg", GsonUtils.getGson().toJson(req));
			XFKJRequestClient.xfkjPost("", rp, RecommendWorkResp.class, this);
		}else{
			AuthWorkReq req = new AuthWorkReq();
			req.setFunc(funcString);
			req.setData(info);
			rp.put("msg", GsonUtils.getGson().toJson(req));
			XFKJRequestClient.xfkjPost("", rp, AuthWorkResp.class, this);
		}
	}
	
	private void getNearbyParttime(){
		RequestParams params = new RequestParams();
		loading.show();
		// Built by string concatenation with every value quoted, so the server receives strings.
		// The coordinates are read from AppContext.getLocation() at send time, and no area is
		// sent.
		final String msg = "{\"data\":{\"lantitude\":\"" + AppContext.getLocation().getLatitude() + "\", \"type\":\"" + typeid + "\", " +
				"\"longitude\":\"" + AppContext.getLocation().getLongitude() + "\", \"zhiweiid\":\"" + zhiweiid + "\", \"page\":\"" + page + "\", \"jobid\":\"42\"}}";
		System.out.println("-------附近工作接口----->>" + msg);
		params.put("msg", msg);
		AppClient.post("http://api.jobboard.example/index.php/AppApi/Job/job/token/YOUR_API_TOKEN/", params, new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					if (statusCode == 200) {
						// A body starting with "<html>" is not parsed. The loading dialog still
						// closes in onFinish.
						if (!content.startsWith("<html>")) {
							String s = content;
							// If the body begins with the string made from these three bytes, its
							// first character is dropped before the JSON is parsed.
							if (s != null && s.startsWith(new String(new byte[] {  
									(byte) 0xEF, (byte) 0xBB, (byte) 0xBF}))) {  
								s = s.substring(1);  
							}  
							JSONObject jsobj = new JSONObject(s);
							System.out.println("------jsobj------>>" + jsobj);
							String value = jsobj.getString("status");
							if ("success".equals(value)) {
								loading.dismiss();
								JSONArray jobsArray = jsobj.getJSONArray("content");
								String msg = jsobj.getString("msg");
								System.out.println("-----msg---->>" + msg);
								// msg has the form "current|sum". Example: "2|5" gives count 3, so
								// paging continues; "5|5" gives 0, the last page.
								String[] msgs = msg.split("\\|");
								int current = Integer.valueOf(msgs[0]);
								int sum = Integer.valueOf(msgs[1]);
								count = sum - current;
								List<FireJob> ppList = new ArrayList<FireJob>();
								if (jobsArray.length() > 0) {
									for (int i = 0; i < jobsArray.length(); i++) {
										ppList.add(new FireJob(jobsArray.getJSONObject(i)));
									}
								}
								// An empty page after rows are already shown changes nothing on
								// screen.
								if(ppList.size() == 0 && isRefresh == 1){//加载更多没有新数据时不处理
									;
								}else{
									// An empty first result hides the list and shows the prompt,
									// which the user can tap to retry.
									if(ppList.size() == 0 && isRefresh == 0){
										isLoading = false;
										loading_empty_prompt_linear.setVisibility(View.VISIBLE);
										lv_refresh_view.setVisibility(View.GONE);
										isRefresh = 0;
									}else{
										System.out.println("-----page----->>" + page);
										System.out.println("-----count--->>" + count);
										isRefresh = 1;//此项为加载更多标记
										loading_empty_prompt_linear.setVisibility(View.GONE);
										isLoading = false;
										lv_refresh_view.setVisibility(View.VISIBLE);
										lv_refresh_view.setOnLoadState(false, false);
										// The footer is attached on every filled page and then
										// removed again when count shows this is the last page.
										lv_refresh_view.initListFootView(fAdapter);
										if(count == 0){
											lv_refresh_view.removeListFootView();
											Toast.makeText(PartTimeListActivity.this, "已经是最后一页了!!", Toast.LENGTH_LONG).show();
										}
										// Later pages are appended. Page 1 replaces the list,
										// scrolls to the top and ends the pull-down animation.
										if(page > 1){
											nList.addAll(ppList);
											fAdapter.setDatas(nList);
											fAdapter.notifyDataSetChanged();
										}else{
											nList.clear();
											nList = ppList;
											fAdapter.setDatas(nList);
											fAdapter.notifyDataSetChanged();
											classicLv.setSelection(0);
											lv_refresh_view.finishRefreshing();
										}
									}
								}
							} else {
								// A status other than "success" is treated like an empty first
								// page.
								loading.dismiss();
								isLoading = false;
								loading_empty_prompt_linear.setVisibility(View.VISIBLE);
								lv_refresh_view.setVisibility(View.GONE);
								isRefresh = 0;
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				loading.dismiss();
				isLoading = false;
				isRefresh = 0;
				loading_empty_prompt_linear.setVisibility(View.VISIBLE);
				TextView tv = ((TextView)loading_empty_prompt_linear.findViewById(R.id.no_datas_textview));
				tv.setText("网络连接中断,请触摸重新刷新!");
			}
			
			@Override
			public void onFinish() {
				super.onFinish();
				loading.dismiss();
			}
		});
	}
	
	/**
	 * Same paging and display logic as getNearbyParttime, but sends cityid, area and the caller's
	 * jobid. The two reply handlers are identical, so a paging change must be made in both.
	 */
	private void getParttime(int id){
		RequestParams params = new RequestParams();
		loading.show();
		final String msg = "{\"data\":{\"cityid\":\"" + AppContext.getCityId() + "\", \"type\":\"" + typeid + "\", " +
				"\"area\":\"" + area + "\", \"zhiweiid\":\"" + zhiweiid + "\", \"page\":\"" + page + "\", " +
				"\"jobid\":\"" + id + "\"}}";
		System.out.println("-------最值工作接口----->>" + msg);
		params.put("msg", msg);
		AppClient.post("http://api.jobboard.example/index.php/AppApi/Job/job/token/YOUR_API_TOKEN/", params, new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					if (statusCode == 200) {
						if (!content.startsWith("<html>")) {
							String s = content;
							if (s != null && s.startsWith(new String(new byte[] {  
									(byte) 0xEF, (byte) 0xBB, (byte) 0xBF}))) {  
								s = s.substring(1);  
							}  
							JSONObject jsobj = new JSONObject(s);
							System.out.println("------jsobj------>>" + jsobj);
							String value = jsobj.getString("status");
							// The rest of this handler matches getNearbyParttime step for step:
							// count comes from "current|sum", page 1 replaces the list, later
							// pages append, and an empty result shows the prompt only when no rows
							// are shown yet.
							if ("success".equals(value)) {
								loading.dismiss();
								JSONArray jobsArray = jsobj.getJSONArray("content");
								String msg = jsobj.getString("msg");
								System.out.println("-----msg---->>" + msg);
								String[] msgs = msg.split("\\|");
								int current = Integer.valueOf(msgs[0]);
								int sum = Integer.valueOf(msgs[1]);
								count = sum - current;
								List<FireJob> ppList = new ArrayList<FireJob>();
								if (jobsArray.length() > 0) {
									for (int i = 0; i < jobsArray.length(); i++) {
										ppList.add(new FireJob(jobsArray.getJSONObject(i)));
									}
								}
								if(ppList.size() == 0 && isRefresh == 1){//加载更多没有新数据时不处理
									;
								}else{
									if(ppList.size() == 0 && isRefresh == 0){
										isLoading = false;
										loading_empty_prompt_linear.setVisibility(View.VISIBLE);
										lv_refresh_view.setVisibility(View.GONE);
										isRefresh = 0;
									}else{
										System.out.println("-----page----->>" + page);
										System.out.println("-----count--->>" + count);
										isRefresh = 1;//此项为加载更多标记
										loading_empty_prompt_linear.setVisibility(View.GONE);
										isLoading = false;
										lv_refresh_view.setVisibility(View.VISIBLE);
										lv_refresh_view.setOnLoadState(false, false);
										lv_refresh_view.initListFootView(fAdapter);
										if(count == 0){
											lv_refresh_view.removeListFootView();
											Toast.makeText(PartTimeListActivity.this, "已经是最后一页了!!", Toast.LENGTH_LONG).show();
										}
										if(page > 1){
											nList.addAll(ppList);
											fAdapter.setDatas(nList);
											fAdapter.notifyDataSetChanged();
										}else{
											nList.clear();
											nList = ppList;
											fAdapter.setDatas(nList);
											fAdapter.notifyDataSetChanged();
											classicLv.setSelection(0);
											lv_refresh_view.finishRefreshing();
										}
									}
								}
							} else {
								loading.dismiss();
								isLoading = false;
								loading_empty_prompt_linear.setVisibility(View.VISIBLE);
								lv_refresh_view.setVisibility(View.GONE);
								isRefresh = 0;
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				loading.dismiss();
				isLoading = false;
				isRefresh = 0;
				loading_empty_prompt_linear.setVisibility(View.VISIBLE);
				TextView tv = ((TextView)loading_empty_prompt_linear.findViewById(R.id.no_datas_textview));
				tv.setText("网络连接中断,请触摸重新刷新!");
			}
			
			@Override
			public void onFinish() {
				super.onFinish();
				loading.dismiss();
			}
		});
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long arg3) {
		// The class of the tapped item decides which filter field changes. The adapter highlight
		// moves at once, but no request is sent until the popup's confirm.
		Object object = parent.getItemAtPosition(position);
		if (object instanceof PositionInfo) {
			pAdapter.setSeclection(position);
			pAdapter.notifyDataSetChanged();
			isChoice = 1;
			PositionInfo pInfo = (PositionInfo) parent.getItemAtPosition(position);
			zhiweiid = pInfo.getId();
			page = 1;
		} else if (object instanceof AreaInfo) {
			areaAdapter.setSeclection(position);
			areaAdapter.notifyDataSetChanged();
			isChoice = 1;
			AreaInfo aInfo = (AreaInfo) parent.getItemAtPosition(position);
			area = aInfo.getId();
			page = 1;
		} else if (object instanceof ClassicInfo) {
			classAdapter.setSeclection(position);
			classAdapter.notifyDataSetChanged();
			isChoice = 1;
			ClassicInfo cInfo = (ClassicInfo) parent.getItemAtPosition(position);
			typeid = cInfo.getId();
			page = 1;
		}
	}
	
	/**
	 * 根据条件获取数据
	 */
	private void getSelectData(int area, int zhiweiid, int typeid){
		// The arguments are not read. The request builders take area, zhiweiid, typeid and page
		// from the fields, so set those fields before calling. isRefresh is reset to 0 for page 1
		// only, so an empty later page leaves the rows shown.
		System.out.println("-----进getSelectData----->>");
		isLoading = true;
		loading_empty_prompt_linear.setVisibility(View.GONE);
		if(page == 1){
			isRefresh = 0;
		}
		if(funcString.equals("get_all_work")){
			getParttime(41);
		}else if(funcString.equals("get_fujin_work")){
			getNearbyParttime();
		}else if(funcString.equals("get_zuizhi_work")){
			getParttime(43);
		}else if(mark == 3 || mark == 4){
			getWork();
		}
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		// The work types are refilled at once, and the position and area lists are fetched again
		// on every opening; their replies fill the grids after the popup appears.
		case R.id.tv_filter:{
			getClassicData(Type.classic);
			getClassicData(Type.postion);
			getClassicData(Type.area);
			showPop(tv_filter, 0, 0, 0);
			break;
		}
		// The empty or failure prompt acts as a retry button for page 1, using the filters if any
		// were picked.
		case R.id.loading_empty_prompt_linear:
			page = 1;
			if(isChoice == 1){
				getSelectData(area, zhiweiid, typeid);
			}else{
				initData();
			}
			break;
		default:
			break;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> void onSuccess(T response) {
		// The dialog is dismissed for every reply type, including the filter lists.
		loading.dismiss();
		if(response instanceof PositionResp){
			final PositionResp positionResp = (PositionResp) response;
			// Error "0" means success. A "所有" entry with id 0 is put first, so picking it sets the
			// filter back to 0.
			if(positionResp.getError().equals("0")){
				this.iList.clear();
				PositionInfo positionInfo = new PositionInfo();
				positionInfo.setId(0);
				positionInfo.setName("所有");
				this.iList.add(positionInfo);
				this.iList.addAll(positionResp.getDatas());
				pAdapter.refreshAdapter(this.iList);
			}
		}else if(response instanceof AreaResp){
			AreaResp areaResp = (AreaResp) response;
			if(areaResp.getError().equals("0")){
				alist.clear();
				AreaInfo areaInfo = new AreaInfo();
				areaInfo.setId(0);
				areaInfo.setName("所有");
				alist.add(areaInfo);
				alist.addAll(areaResp.getDatas());
				areaAdapter.refreshAdapter(alist);
			}
		}else if(response instanceof RecommendWorkResp || response instanceof AuthWorkResp){
			// Both hold a page of PartTimeInfo, made into the FireJob rows of the other lists: f0 is
			// relative to the image host, and tags are the status and the pay ("报名中|日结").
			// leftpage on the first is the number of pages after this one, so 0 ends paging.
			List<PartTimeInfo> datas = response instanceof RecommendWorkResp ? ((RecommendWorkResp) response).getDatas() : ((AuthWorkResp) response).getDatas();
			List<FireJob> ppList = new ArrayList<FireJob>();
			if(((BaseReponse) response).getError().equals("0")){
				for(PartTimeInfo info : datas){
					FireJob job = new FireJob(new JSONObject());
					job.setName(info.getName());
					job.setF0("http://api.parttime.example/" + info.getF0());
					job.setGz_b_time(info.getGz_b_time());
					job.setGz_e_time(info.getGz_e_time());
					job.setCompany(info.getCompanyname());
					job.setPay(info.getMoney() + info.getMoney_des());
					// Example: expired -3 and payments 4 give "报名中|周结", since 4 % 3 is 1.
					job.setTags((Integer.valueOf(info.getExpired()) < 0 ? "报名中|" : "已过期|") + new String[]{"日结", "周结", "月结"}[Integer.valueOf(info.getPayments()) % 3]);
					job.setPartTimeInfo(info);
					ppList.add(job);
				}
			}
			isLoading = false;
			// An empty reply while rows are shown falls through both branches and leaves the list
			// as it was.
			if(ppList.size() == 0 && isRefresh == 0){
				loading_empty_prompt_linear.setVisibility(View.VISIBLE);
				lv_refresh_view.setVisibility(View.GONE);
			}else if(ppList.size() > 0){
				count = Integer.valueOf(datas.get(0).getLeftpage());
				isRefresh = 1;//此项为加载更多标记
				loading_empty_prompt_linear.setVisibility(View.GONE);
				lv_refresh_view.setVisibility(View.VISIBLE);
				lv_refresh_view.setOnLoadState(false, false);
				lv_refresh_view.initListFootView(fAdapter);
				if(count == 0){
					lv_refresh_view.removeListFootView();
					Toast.makeText(this, "已经是最后一页了!!", Toast.LENGTH_LONG).show();
				}
				// Page 1 replaces the list, scrolls to the top and ends the pull-down. Later pages
				// append before the adapter is refreshed.
				if(page > 1){
					nList.addAll(ppList);
				}else{
					nList = ppList;
					classicLv.setSelection(0);
					lv_refresh_view.finishRefreshing();
				}
				fAdapter.setDatas(nList);
				fAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Failures of the filter requests change nothing; the grids keep what they had. A failed
	 * 平台推荐 or 认证商家 page shows the retry prompt, as the other lists' failures do.
	 */
	@Override
	public void onFail(String error) {
		// Only a pending page of the marks 3 and 4 lists shows the prompt; the AppClient lists
		// handle their own failures inline.
		if(isLoading && mark >= 3){
			loading.dismiss();
			isLoading = false;
			isRefresh = 0;
			loading_empty_prompt_linear.setVisibility(View.VISIBLE);
			TextView tv = ((TextView)loading_empty_prompt_linear.findViewById(R.id.no_datas_textview));
			tv.setText("网络连接中断,请触摸重新刷新!");
		}
	}
}
