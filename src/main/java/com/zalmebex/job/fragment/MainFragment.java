/*
 * Home-screen fragment that shows the selected city, three counters, an auto-advancing ad
 * carousel, a list of hot part-time jobs loaded over HTTP, and a message banner fed by a bound
 * MsgService. onCreateView finds the views, creates the empty ad and job lists with their
 * adapters, binds the service and schedules the first handler message; each onResume then
 * re-requests ads and jobs and fills those same lists. The banner runs as a chain of handler
 * messages: 4 flips the counters out, 3 asks the binder for data, the service callback posts 1 to
 * slide a message in, and 2 slides it out and asks again. A background thread steps adShowPos
 * every 5 s while the static active flag is true and moves the pager through mHandler. The static
 * isShowing flag stops ads from being re-requested until onPause clears it.
 */
package com.zalmebex.job.fragment;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.viewpagerindicator.CirclePageIndicator;
import com.zalmebex.job.R;
import com.zalmebex.job.activity.EventRegistration;
import com.zalmebex.job.adapter.AdPagerAdapter;
import com.zalmebex.job.adapter.FireParttimeAdapter;
import com.zalmebex.job.app.AppClient;
import com.zalmebex.job.app.AppContext;
import com.zalmebex.job.home.DingWeiActivity;
import com.zalmebex.job.huangou.BuyMainActivity;
import com.zalmebex.job.huangou.BuySearchActivity;
import com.zalmebex.job.jianzhi.MainPartTimeActivity;
import com.zalmebex.job.jianzhi.PartTimeInfoActivity;
import com.zalmebex.job.model.Ads;
import com.zalmebex.job.model.FireJob;
import com.zalmebex.job.search.SearchActivity;
import com.zalmebex.job.service.MsgService;
import com.zalmebex.job.utils.Rotate3dAnimation;
import com.zalmebex.job.view.CustomListView;
import com.zalmebex.job.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页部分
 *
 */

@SuppressLint({"SetJavaScriptEnabled", "HandlerLeak"})
public class MainFragment extends Fragment implements AdapterView.OnItemClickListener,ServiceConnection{
	
	// Static, so one value is shared by every instance; set once an ad reply is accepted, and
	// while true requestAds sends nothing, so ads load at most once per resume cycle.
	public static boolean isShowing = false;
	
	private TextView dizhi_txt;//定位的地址
	
	private TextView tv_push,tv_job,tv_complain;//已发布、已上岗、已换购
	
	private TextView msg_text;
	
	private	ImageView search_img;
	
	private RelativeLayout rl_like_buy,rl_fire_buy;
	
	private LinearLayout ll_msg;
	
	private Button btn_refresh;

	// viewpager布局
	private ViewPager mViewPager;
	// Loop condition of ShowAdRunable; volatile so the background thread sees onPause clearing it,
	// after which the thread ends within one 5 s sleep.
	public static volatile boolean active = false;

	private RelativeLayout publicRel,partTimeRel,buyRel;
	
	// 指示器布局
	private CirclePageIndicator mIndicator;

	private RelativeLayout mRelLayout;
	
	private List<FireJob> nList;
	
	private FireParttimeAdapter fAdapter;
	
	// 展示广告
	private AdPagerAdapter mAdapter;
	private int adPosition = 0;

	private LoadingDialog loading;
	
	private CustomListView partTimeLv;

	private LinearLayout ll_msg_top;
	private LinearLayout daohang_btn;

	private List<Ads> mAdsDatas;

	private Thread showThread;
	private LinearLayout ll_data;
	private LinearLayout no_datas_view;
	private ScrollView main_scl;

	public static String path = Environment.getExternalStorageDirectory()
			+ "/704/ad/";
	// Index of the next ad page; written by the carousel thread and read on the main thread by
	// mHandler.
	private int adShowPos = 0;
	
	// Holds the result of bindService so onDestroy only unbinds a connection that was actually
	// made.
	private boolean isBound;
	
	// Set in onServiceConnected; handler messages 2 and 3 call into it, so they depend on the
	// service having connected before they run.
	private MsgService.MyBinder myBinder;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	//设置顶部的数据
	private void setMsgToTV(){
		// The split argument is a regex, so the pipe is escaped; three fields are expected, e.g.
		// "120|35|8" puts 120, 35 and 8 in the three counters, and fewer fields would throw
		// ArrayIndexOutOfBoundsException.
		String[] values = AppContext.getMainMsg().split("\\|");
		for (int i = 0; i < values.length; i++) {
			System.out.println("----values---->>"+values[i]);
		}
		tv_push.setText(getChangeText("已发布", values[0], "岗位"));
		tv_job.setText(getChangeText("已上岗", values[1], "人"));
		tv_complain.setText(getChangeText("已换购", values[2], "商品"));
	}
	
	// Drives the banner and flip sequence on the main thread; message codes 1 to 4 are posted by
	// the service callback, by animation listeners and by setMsgShow.
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			System.out.println("-----msg.what--->>"+msg.what);
			switch (msg.what) {
			case 1:
				// Slides the banner from 200 px below its place up into position over one second.
				final TranslateAnimation sanimation = new TranslateAnimation(0, 0,  200, 0);
				sanimation.setDuration(1000);
				sanimation.setAnimationListener(new Animation.AnimationListener() {
					
					@Override
					public void onAnimationStart(Animation animation) {
							
						}
					
					@Override
					public void onAnimationRepeat(Animation animation) {
							
						}
					
					@Override
					public void onAnimationEnd(Animation animation) {
						// The banner stays up for 5 s after sliding in, then message 2 hides it.
						handler.sendEmptyMessageDelayed(2, 5000);
						
					}
				});
				String value = msg.getData().getString("data");
				msg_text.setText(value);
				if(ll_msg.getVisibility()==View.GONE){
					ll_msg.setVisibility(View.VISIBLE);
				}
				
				// Attached with setAnimation rather than started directly, so it plays when ll_msg
				// next draws after being made visible.
				ll_msg.setAnimation(sanimation);
				break;
			case 2:
				// Slides the banner from its place to 200 px above over one second.
				final TranslateAnimation hanimation = new TranslateAnimation(0, 0,  0, -200);
				hanimation.setDuration(1000);
				hanimation.setAnimationListener(new Animation.AnimationListener() {
					
					@Override
					public void onAnimationStart(Animation animation) {
							
						}
					
					@Override
					public void onAnimationRepeat(Animation animation) {
							
						}
					
					@Override
					public void onAnimationEnd(Animation animation) {
						// Hiding only after the slide ends keeps the view drawn during the
						// animation; the next data request follows, and any reply returns as
						// message 1, which repeats the cycle.
						ll_msg.setVisibility(View.GONE);
						myBinder.setMark(1);
						myBinder.getData();
					}
				});
				ll_msg.startAnimation(hanimation);
				break;
			case 3:
				initService();
				break;
			case 4:
				// Measured when the message runs rather than in onCreateView, where the view is
				// not yet laid out and its width and height would still be 0.
				final float centerX = ll_data.getWidth() / 2.0f;  
		        final float centerY = ll_data.getHeight()/ 2.0f;  
		          
		        //旋转动画效果 从0到90度,并且围绕ll_data的中心位置进行旋转
		        //前两个参数分别是开始的角度和结束时的角度，后面两个参数指定旋转时的中心位置   
		        final Rotate3dAnimation rotation = new Rotate3dAnimation(0f, 90f, centerX, centerY  
		                , 0.0f , true); 
		        
		        // At 90 degrees the panel is edge-on, so hiding it at the end of this half turn
		        // reads as a flip.
		        rotation.setDuration(500);  
		        //监听动画执行  
		        rotation.setAnimationListener(new Animation.AnimationListener() {  
		                      
		            @Override  
		            public void onAnimationStart(Animation arg0) {  
		            	System.out.println("----旋转动画开始---->>");
		            }  
		              
		            @Override  
		            public void onAnimationRepeat(Animation arg0) {  
		                  
		            }  
		            //动画执行完毕  
		            @Override  
		            public void onAnimationEnd(Animation arg0) {  
		            	System.out.println("----旋转动画结束---->>");
		            	ll_data.setVisibility(View.GONE);
		            	ll_msg_top.setVisibility(View.VISIBLE);
		            	// Two seconds after the flip, message 3 makes the first data request to
		            	// the service.
		            	handler.sendEmptyMessageDelayed(3, 2000);
		            }  
		        });  
		          
		        ll_data.startAnimation(rotation);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
		
	};

	
	// Only the middle part is colored: with start length 3 and middle "120", the span covers
	// characters 3 to 6; EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge uncolored.
	// Needs an attached activity for the color resource.
	private SpannableStringBuilder getChangeText(String start,String middle,String end){
		String value = start+middle+end;		
		SpannableStringBuilder textColor = new SpannableStringBuilder(value);
		ForegroundColorSpan redSpan = new ForegroundColorSpan(getActivity().getResources().getColor(R.color.text_color_orange));
		textColor.setSpan(redSpan, start.length(), start.length()+middle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return textColor;
	}
	
	// Initial state: counters visible, both message views hidden, and the flip sequence starts 10
	// s later via message 4.
	private void setMsgShow(){
		ll_data.setVisibility(View.VISIBLE);
		ll_msg.setVisibility(View.GONE);
		ll_msg_top.setVisibility(View.GONE);
		
		handler.sendEmptyMessageDelayed(4, 10*1000);
	}
	
	private void setService(){
		Intent intentBind = new Intent(getActivity(), MsgService.class );
		// BIND_AUTO_CREATE creates the service if it is not running; the connection is delivered
		// to this fragment's onServiceConnected.
		isBound = getActivity().bindService(intentBind , this, Context.BIND_AUTO_CREATE);
	}

	private void setScrollView() {
		main_scl.setVerticalScrollBarEnabled(false);// 去除滚动条
	}

	private void setListview() {
		partTimeLv.setVerticalScrollBarEnabled(true);
		partTimeLv.setFocusable(false);
		// The adapter is given this list, and onItemClick indexes the same list by row position.
		nList = new ArrayList<FireJob>();
		fAdapter = new FireParttimeAdapter(getActivity(), nList, 0);
		partTimeLv.setAdapter(fAdapter);
		partTimeLv.setOnItemClickListener(this);
	}
	
	/**
	 * 定位按钮
	 */
	public void setPopLoc() {
		
		// Request code 88 is the one onActivityResult checks; the current city text goes along as
		// the picker's starting value.
		Intent intentCity = new Intent(getActivity(), DingWeiActivity.class);
		String city = (String) dizhi_txt.getText();
		intentCity.putExtra("cityData", city);
		startActivityForResult(intentCity, 88);
	}

	private void setViewpagerAtt() {
		//	创建适配器
		mAdsDatas = new ArrayList<Ads>();
		// The adapter starts with the empty list that requestAds later clears and refills.
		mAdapter = new AdPagerAdapter(getActivity(), mAdsDatas);
		mViewPager.setAdapter(mAdapter);
		mIndicator.setViewPager(mViewPager);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				adPosition = position;
				mIndicator.setCurrentItem(position);
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
				
				
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				
				
			}
		});
	}
	
	private void initTread(){
		// Only created here, never started; requestAds calls isAlive on it, so it must exist
		// before the first ad reply, and a thread that has finished cannot be restarted.
		showThread = new Thread(new ShowAdRunable());
	}
	
	private void setShowCity(){
		// Any stored city without the 市 suffix, including an empty one, is replaced by a fixed
		// default city, which is also saved back to AppContext.
		if(!AppContext.getxuanzhongCity().endsWith("市")){
			dizhi_txt.setText("南宁市");
			AppContext.setxuanzhongCity("南宁市");
		}else{
			dizhi_txt.setText(AppContext.getxuanzhongCity());
		}
	}
	
	// Sleeps first, then advances, so the first page change comes 5 s after start; with 3 ads
	// adShowPos cycles 0, 1, 2, 0, and with none it stays 0. Exceptions, including interrupts, are
	// printed and the loop keeps going while active is true.
	public class ShowAdRunable implements Runnable{

		@Override
		public void run() {
			System.out.println("-----active---->>"+active);
			while(active){
				try {
					Thread.sleep(5*1000);
					if (adShowPos < mAdsDatas.size() - 1) {
						adShowPos++;
					} else {
						adShowPos = 0;
					}
					Message msg = new Message();
					// Code 0 is the only one mHandler acts on; the pager itself must be moved on
					// the main thread.
					msg.what = 0;
					mHandler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	private void setOnClick() {
		search_img.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), SearchActivity.class));
			}
		});
		
		rl_fire_buy.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent sIntent= new Intent(getActivity(), BuySearchActivity.class);
				sIntent.putExtra("search_keyword", "最火换购");
				startActivity(sIntent);
			}
		});
		
		rl_like_buy.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent sIntent= new Intent(getActivity(), BuySearchActivity.class);
				sIntent.putExtra("search_keyword", "最值换购");
				startActivity(sIntent);
			}
		});
		
		btn_refresh.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The list is shown before the request; a failed request switches back to the
				// no-data view through setInfo(2).
				setInfo(1);
				getFireParttime();
			}
		});
		daohang_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Same as setPopLoc, so the result comes back under request code 88.
				Intent intentCity = new Intent(getActivity(), DingWeiActivity.class);
				String city = (String) dizhi_txt.getText();
				intentCity.putExtra("cityData", city);
				startActivityForResult(intentCity, 88);
			}
		});
		partTimeRel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// These three launches use the application-wide AppContext.mContext as the Intent
				// context rather than the fragment's activity.
				startActivity(new Intent(AppContext.mContext, MainPartTimeActivity.class));
			}
		});
		buyRel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(AppContext.mContext, BuyMainActivity.class));
			}
		});
		publicRel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(AppContext.mContext, EventRegistration.class));
			}
		});
	}
	
	// Same calls as handler message 2 makes after hiding the banner; data the service reports
	// arrives through the callback registered in onServiceConnected as message 1.
	private void initService(){
		myBinder.setMark(1);
		myBinder.getData();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_home, container, false);
		// initView must run first because every later step uses the fields it fills;
		// setViewpagerAtt and setListview create the lists and adapters that the onResume
		// requests, which come after this method, fill.
		initView(view);
		initTread();
		setMsgToTV();
		setShowCity();
		setViewpagerAtt();
		setOnClick();
		setService();
		resizeViews();
		setListview();
		setScrollView();
		
		if("".equals(AppContext.getxuanzhongCity())){
			setPopLoc();
		}
		setMsgShow();
		return view;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The result code is not checked; a missing or empty city extra leaves the current city
		// unchanged.
		if (requestCode == 88 && data != null) {
			String cityString = data.getStringExtra("city");
			if (cityString != null && !cityString.equals("")) {
				dizhi_txt.setText(cityString);
				AppContext.setxuanzhongCity(cityString);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onResume() {
		super.onResume();
		System.out.println("------onResume----->>");
		// Jobs are refetched on every resume, showing a loading dialog; ads only while isShowing
		// is false.
		requestAds();
		getFireParttime();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		System.out.println();
		// Stops the carousel thread and lets the next onResume fetch ads again.
		active = false;
		isShowing = false;
	}

	@Override
	public void onDestroy() {
		if(isBound){
			getActivity().unbindService(this);
			isBound = false;
		}
		// Callbacks that arrive after this see null lists. getFireParttime rebuilds nList;
		// requestAds leaves its reply.
		mAdsDatas = null;
		nList = null;
		super.onDestroy();
	}
	
	
	@SuppressLint("InflateParams")
	public void initView(View view) {
		// None of these lookups is checked for null, so every ID must exist in the activity_home
		// layout.
		ll_data = (LinearLayout) view.findViewById(R.id.ll_data);
		tv_complain = (TextView) view.findViewById(R.id.tv_complain);
		tv_job = (TextView) view.findViewById(R.id.tv_job);
		tv_push = (TextView) view.findViewById(R.id.tv_push);
		msg_text = (TextView) view.findViewById(R.id.tv_main_msg);
		search_img = (ImageView) view.findViewById(R.id.search_img);
		ll_msg = (LinearLayout) view
				.findViewById(R.id.ll_msg);
		ll_msg_top = (LinearLayout) view
				.findViewById(R.id.ll_msg_top);
		rl_like_buy = (RelativeLayout) view.findViewById(R.id.rl_like_buy);
		rl_fire_buy =  (RelativeLayout) view.findViewById(R.id.rl_fire_buy);
		btn_refresh = (Button) view.findViewById(R.id.btn_refresh);
		main_scl = (ScrollView) view.findViewById(R.id.main_scl);
		dizhi_txt = (TextView) view.findViewById(R.id.dizhi_txt);//设置定位的地址
		partTimeLv = (CustomListView) view.findViewById(R.id.lv_fire_parttime);
		mViewPager = (ViewPager) view.findViewById(R.id.vp_main_frg);
		mIndicator = (CirclePageIndicator) view
				.findViewById(R.id.indicator_mainv);
		mRelLayout = (RelativeLayout) view
				.findViewById(R.id.rel_ad_main);
		daohang_btn = (LinearLayout) view
				.findViewById(R.id.daohang_btn);
		partTimeRel = (RelativeLayout) view.findViewById(R.id.rl_left_part);
		publicRel = (RelativeLayout) view.findViewById(R.id.rl_mid_public);
		buyRel = (RelativeLayout) view.findViewById(R.id.rl_right_buy);
		no_datas_view = (LinearLayout) view.findViewById(R.id.no_datas_view);
	}


	public void onWindowFocusChanged(boolean hasFocus) {
		Log.d("hasFocus", hasFocus + "");
	}

	public void resizeViews() {
		// Stores the display size in pixels in static AppContext fields for use elsewhere.
		AppContext.screenW = getActivity().getWindowManager()
				.getDefaultDisplay().getWidth();
		AppContext.screenH = getActivity().getWindowManager()
				.getDefaultDisplay().getHeight();
	}
	
	private void requestAds() {
		RequestParams params = new RequestParams();
		// The city ID is sent unquoted here, e.g. 12 gives {"data":{"cityid":12}}, while
		// getFireParttime sends it quoted.
		String msg = "{\"data\":{\"cityid\":" + AppContext.getCityId() + "}}";
		System.out.println("------news接口1------>>"+msg);
		params.put("msg", msg);
		if(!isShowing){
			AppClient.post("http://api.jobsite.example/index.php/AppApi/Flash/indexFlash/token/YOUR_API_TOKEN/", params, new AsyncHttpResponseHandler() {

				@Override
				public void onSuccess(int statusCode, String content) {
					try {
						// Bodies that start with "<html>" are ignored, so the previous ads stay on
						// screen; so is a reply that comes after onDestroy.
						if(statusCode == 200&&!content.startsWith("<html>")&&mAdsDatas != null){
							// Set before parsing, so further requestAds calls send nothing until
							// onPause clears it.
							isShowing = true;
							mAdsDatas.clear();
							// Strips a leading U+FEFF byte-order mark that JSONObject would not
							// accept as the start of the JSON.
							if (content != null && content.startsWith("\ufeff")) {
								content = content.substring(1);
							}
							JSONObject jsobj = new JSONObject(content);
							System.out.println("-------jsobj---->>"+jsobj.toString());
							//请求数据成功后
							if("success".equals(jsobj.getString("status"))){
								JSONArray adsarray = jsobj.getJSONArray("content");
								// 循环遍历
								for (int i = 0; i < adsarray.length(); i++) {
									Ads ads = new Ads();
									// Each element needs an integer id, a title and app_pics; a
									// missing key throws JSONException, which is caught below, and
									// the adapter is then not updated.
									ads.setId(adsarray.getJSONObject(i).getInt("id"));
									ads.setTitle(adsarray.getJSONObject(i).getString("title"));
									ads.setImg_url(adsarray.getJSONObject(i).getString("app_pics"));
									mAdsDatas.add(ads);
								}
								//更新展示数据
								if(mAdsDatas.size()>0){
									mAdapter.setDatas(mAdsDatas);
									mAdapter.notifyDataSetChanged();
									mRelLayout.setVisibility(View.VISIBLE);
									// Set before starting the thread because its loop checks the
									// flag right away; a finished thread is replaced by a new one.
									active = true;
									if(!showThread.isAlive()){
										showThread = new Thread(new ShowAdRunable());
										showThread.start();
									}
								}else{
									mRelLayout.setVisibility(View.GONE);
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
				}

				@Override
				public void onFailure(Throwable error) {
					super.onFailure(error);
				}
			});
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		System.out.println("-----点击了---->>"+position);
		// The row position indexes nList directly, and the job's part-time info is passed as a
		// Serializable under the key "detail".
		Intent intent = new Intent(getActivity(), PartTimeInfoActivity.class);
		Bundle datas = new Bundle();
		System.out.println("-----工作---->>"+nList.get(position).getPartTimeInfo());
		datas.putSerializable("detail", nList.get(position).getPartTimeInfo());
		intent.putExtras(datas);
		startActivity(intent);
	}
	
	private void getFireParttime() {
		RequestParams params = new RequestParams();
		// A new dialog is created on each call; onSuccess, onFinish and onFailure all check
		// isShowing before dismissing, so dismissing more than once does no harm.
		loading = LoadingDialog.createDialog(getActivity());
		loading.show();
		String msg = "{\"data\":{\"cityid\":\"" + AppContext.getCityId() + "\"}} ";
		System.out.println("--------接口------->>"+msg);
		params.put("msg", msg);
		AppClient.post("http://api.jobsite.example/index.php/AppApi/Job/hotJob/token/YOUR_API_TOKEN/", params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					if(statusCode == 200&&!content.startsWith("<html>")){
						// 去除bom的utf8格式字符串
						if (content != null && content.startsWith("\ufeff")) {
							content = content.substring(1);
						}
						if (loading.isShowing()) {
							loading.dismiss();
						}
						// Any 200 reply that does not start with <html> shows the list before the
						// body is parsed.
						setInfo(1);

						JSONObject jsobj = new JSONObject(content);	
						JSONArray jobArray = jsobj.getJSONArray("content");
							
						if (nList != null) {
							nList.clear();
						} else {
							nList = new ArrayList<FireJob>();
						}
						if (jobArray.length() > 0) {
							for (int i = 0; i < jobArray.length(); i++) {
								// Each array element is handed whole to the FireJob constructor,
								// which reads its own fields.
								nList.add(new FireJob(jobArray.getJSONObject(i)));
							}
							fAdapter.setDatas(nList);
							fAdapter.notifyDataSetChanged();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				if (loading.isShowing()) {
					loading.dismiss();
				}
			}

			@Override
			public void onFailure(Throwable error) {
				if (loading.isShowing()) {
					loading.dismiss();
				}
				// A failed request hides the list and shows the no-data placeholder.
				setInfo(2);
				super.onFailure(error);
			}

		});
	}
	
	// Flag 1 shows the job list and hides the placeholder, 2 does the reverse, and any other value
	// changes nothing.
	private void setInfo(int flag){
		switch (flag) {
		case 1:
			no_datas_view.setVisibility(View.GONE);
			partTimeLv.setVisibility(View.VISIBLE);
			break;
		case 2:
			no_datas_view.setVisibility(View.VISIBLE);
			partTimeLv.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
	
	// Created on the main thread, so the pager change posted by the carousel thread runs there.
	Handler mHandler = new Handler(){
		@Override
		@SuppressLint("HandlerLeak")
		public void handleMessage(Message msg) {
			if(msg.what == 0){
				mViewPager.setCurrentItem(adShowPos);
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		// The cast succeeds only when the service returns its MyBinder, which a bind within the
		// same process delivers.
		myBinder = (MsgService.MyBinder) service; 
		myBinder.getServiceInstance().setCallBack(new MsgService.CallBack() {
			@Override
			public void onDataChange(String data) {
				// The service may call back on any thread, so the text is put in a Bundle under
				// "data" and posted as message 1 to the main-thread handler.
				Message msg = handler.obtainMessage();
				msg.what = 1;
				Bundle bundle = new Bundle();
				bundle.putString("data", data);
				msg.setData(bundle);
				handler.sendMessage(msg);
			}
		});
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		
	}

}
