/*
 * Home screen for the trade-in (换购) section. onCreate binds the views, starts two HTTP requests
 * and wires each category tile, the search box and the "duang" button to open another screen.
 * requestAds fills the ad carousel. When ads arrive it starts ShowAdRunable, a background loop
 * that picks the next page every four seconds and posts to mHandler, which turns the ViewPager on
 * the main thread. getNewHuangou fills the newest-items list. adClick can fetch one item by id
 * through getHuangouById and open its detail screen.
 */
package com.zalmebex.job.huangou;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.viewpagerindicator.CirclePageIndicator;
import com.zalmebex.job.R;
import com.zalmebex.job.adapter.AdPagerAdapter;
import com.zalmebex.job.adapter.HuangouAdapter;
import com.zalmebex.job.app.AppClient;
import com.zalmebex.job.app.AppContext;
import com.zalmebex.job.app.BaseActivity;
import com.zalmebex.job.duang.DuangMainActivity;
import com.zalmebex.job.home.SousuoActivity;
import com.zalmebex.job.model.Ads;
import com.zalmebex.job.model.HuanGou;
import com.zalmebex.job.utils.SetViewUtil;
import com.zalmebex.job.utils.URLs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文件说明：换购首页
 */
public class HuanGouMainActivity extends BaseActivity {
	/**
	 * Reused by each step of the parse loop in getNewHuangou, so after a load it holds the last
	 * item parsed.
	 */
	private HuanGou huangou ;
	/**
	 * Set once this screen has loaded its ads; requestAds then sends no request again. Each opening
	 * of the screen loads its own.
	 */
	public boolean isShowing = false;
	/**
	 * Loop condition of ShowAdRunable. The thread checks it only after each 4-second sleep, so
	 * clearing it (onDestroy does) stops rotation up to 4 s later.
	 */
	public boolean active = false;
	private ViewPager mViewPager;//广告轮播
	private CirclePageIndicator mIndicator;
	private ImageView mIvNoAds;
	private RelativeLayout mRelLayout;
	private RelativeLayout top_view;
	private AdPagerAdapter mAdapter;//首页广告适配器
	/**
	 * One list shared by all ad code: the adapter is built over it, requestAds clears and refills
	 * it, and ShowAdRunable and adClick read its size and entries.
	 */
	private List<Ads> mAdsDatas;//广告数据
	/**
	 * Page currently shown, set by onPageSelected and read by adClick to pick the ad that was
	 * tapped.
	 */
	private int adPosition=0;
	/**
	 * Page for the next automatic turn. Only ShowAdRunable changes it, so a manual swipe moves
	 * adPosition but not this value.
	 */
	private int adShowPos=0;
	
	/**
	 * Created unstarted in onCreate so that requestAds can call isAlive on it; requestAds then
	 * replaces it with a started thread.
	 */
	private Thread showThread;
	
	private LinearLayout pingtaituijian_view;
	private LinearLayout shoujitongxun_view ;
	private LinearLayout diannaopingban_view ;
	private LinearLayout jiaotonggongju_view ;
    private LinearLayout xiangjidanfan_view ;
    private LinearLayout zhinengshuma_view;
    private LinearLayout qita_view;
    private LinearLayout suoyou_view;
    private LinearLayout zuihuohuangou_view;
    private LinearLayout zuizhihuangou_view;
    private ListView zuixinshangping_listview;
	private ScrollView scrollview;
	private EditText sousuo_edit;
	private Button duang_btn;
	/**
	 * Items behind the newest-items list; row positions index straight into it because the adapter
	 * is built from this same list.
	 */
	private List<HuanGou> zuixin_datas;
	private HuangouAdapter adapter;
	
	/**
	 * The ad thread cannot touch views itself, so it sends what == 0 here and the pager is moved
	 * on the thread that created this Handler.
	 */
	Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what==0){
				mViewPager.setCurrentItem(adShowPos);
			}
			super.handleMessage(msg);
		}
		
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_huangou_main);
		// Must run before any listener below is set, or those fields are still null.
		initView();
		getNewHuangou();
	   				//监听滑动事件
					scrollview.setOnTouchListener(new OnTouchListener(){

						@Override
						public boolean onTouch(View v, MotionEvent event) {
							if (event.getAction() == MotionEvent.ACTION_MOVE) {
								System.out.println("-----"+scrollview.getScrollY());
								if(scrollview.getScrollY()>120){
									top_view.setBackgroundColor(Color.parseColor("#f9690e"));
								}else{
									top_view.setBackgroundColor(Color.parseColor("#00000000"));
								}
							}
							return false;
						}
						
					});

				// The adapter starts over an empty list; requestAds fills the list later and
				// notifies the adapter.
				mAdsDatas = new ArrayList<Ads>();
				mAdapter = new AdPagerAdapter(this,mAdsDatas);
				
				mViewPager.setAdapter(mAdapter);
				
				mIndicator.setViewPager(mViewPager);
				
				mViewPager.setOnPageChangeListener(new OnPageChangeListener() {
					
					@Override
					public void onPageSelected(int position) {
						// Only this keeps adPosition in step with the visible page, for both
						// swipes and automatic turns.
						adPosition = position;
						mIndicator.setCurrentItem(position);
					}
					
					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {
						
					}
					
					@Override
					public void onPageScrollStateChanged(int arg0) {
						
					}
				});
				
				showThread = new Thread(new ShowAdRunable());
				
				// Each category tile opens the list screen with its own type code ("1" to "9", or
				// "0" for all of them) and an empty keyword.
				pingtaituijian_view.setOnClickListener(new OnClickListener(){
					@Override
					public void onClick(View arg0) {
						Intent intent=new Intent(AppContext.mContext,HuanGouliebiaoActivity.class);
						intent.putExtra("type", "1");
						intent.putExtra("keywords","");
						startActivity(intent);
					}
				});
		        
				shoujitongxun_view.setOnClickListener(new OnClickListener(){
					@Override
					public void onClick(View arg0) {
						Intent intent=new Intent(AppContext.mContext,HuanGouliebiaoActivity.class);	
						intent.putExtra("type", "2");
						intent.putExtra("keywords", "");
						startActivity(intent);						
					}
				});
        
				diannaopingban_view.setOnClickListener(new OnClickListener(){
					@Override
					public void onClick(View arg0) {
						Intent intent=new Intent(AppContext.mContext,HuanGouliebiaoActivity.class);	
						intent.putExtra("type", "3");
						intent.putExtra("keywords", "");
						startActivity(intent);						
					}
				});
				
				xiangjidanfan_view.setOnClickListener(new OnClickListener(){
					@Override
					public void onClick(View arg0) {
						Intent intent=new Intent(AppContext.mContext,HuanGouliebiaoActivity.class);	
						intent.putExtra("type", "4");
						intent.putExtra("keywords", "");
						startActivity(intent);					
					}
				});
				
				zhinengshuma_view.setOnClickListener(new OnClickListener(){
					@Override
					public void onClick(View arg0) {
						Intent intent=new Intent(AppContext.mContext,HuanGouliebiaoActivity.class);	
						intent.putExtra("type", "5");
						intent.putExtra("keywords", "");
						startActivity(intent);					
					}
				});
				
				jiaotonggongju_view.setOnClickListener(new OnClickListener(){
					@Override
					public void onClick(View arg0) {
						Intent intent=new Intent(AppContext.mContext,HuanGouliebiaoActivity.class);	
						intent.putExtra("type", "6");
						intent.putExtra("keywords", "");
						startActivity(intent);					
					}
				});
				
				qita_view.setOnClickListener(new OnClickListener(){
					@Override
					public void onClick(View arg0) {
						Intent intent=new Intent(AppContext.mContext,HuanGouliebiaoActivity.class);	
						intent.putExtra("type", "7");
						intent.putExtra("keywords","");
						startActivity(intent);					
					}
				});
				
				suoyou_view.setOnClickListener(new OnClickListener(){
					@Override
					public void onClick(View arg0) {
						Intent intent=new Intent(AppContext.mContext,HuanGouliebiaoActivity.class);	
						intent.putExtra("type", "0");
						intent.putExtra("keywords", "");
						startActivity(intent);					
					}
				});
				
				zuihuohuangou_view.setOnClickListener(new OnClickListener(){

					@Override
					public void onClick(View arg0) {
						Intent intent=new Intent(AppContext.mContext,HuanGouliebiaoActivity.class);	
						intent.putExtra("type", "8");
						intent.putExtra("keywords", "");
						startActivity(intent);					
					}
					
				});
				
				zuizhihuangou_view.setOnClickListener(new OnClickListener(){

					@Override
					public void onClick(View arg0) {
						Intent intent=new Intent(AppContext.mContext,HuanGouliebiaoActivity.class);	
						intent.putExtra("type", "9");
						intent.putExtra("keywords", "");
						startActivity(intent);					
					}
					
				});
				
				// arg2 is the row position and is used directly as the index into zuixin_datas;
				// the item is passed whole as a Serializable extra.
				zuixinshangping_listview.setOnItemClickListener(new OnItemClickListener(){

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						Intent intent=new Intent(AppContext.mContext,HuanGouliebiaoDetailActivity.class);
						 Bundle datas = new Bundle();
						 datas.putSerializable("datas", zuixin_datas.get(arg2));
						 intent.putExtras(datas);
						startActivity(intent);					
					}
					
				});
				
				// Taps on the search field open the search screen, with "huangou" as the search
				// type.
				sousuo_edit.setOnClickListener(new OnClickListener(){

					@Override
					public void onClick(View arg0) {
						Intent intent=new Intent(AppContext.mContext,SousuoActivity.class);
						intent.putExtra("sousuotype", "huangou");
						startActivity(intent);					
					}
					
					
				});
				
				duang_btn.setOnClickListener(new OnClickListener(){
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(AppContext.mContext,DuangMainActivity.class);
						startActivity(intent);
					}
					});
				// Called last, so that mAdapter, the page listener and showThread all exist before
				// the response can arrive.
				requestAds();
	}
	
	@Override
	protected void onDestroy() {
		// 结束广告轮播线程
		active = false;
		super.onDestroy();
	}

	/**
	 * Some fields are bound to ids with other names: diannaopingban_view to pingbandiannao_view,
	 * suoyou_view to all_view, scrollview to center_view.
	 */
	public void initView(){
		pingtaituijian_view=(LinearLayout)findViewById(R.id.pingtaituijian_view);
        shoujitongxun_view=(LinearLayout)findViewById(R.id.shoujitongxun_view);
        diannaopingban_view=(LinearLayout)findViewById(R.id.pingbandiannao_view);
        jiaotonggongju_view=(LinearLayout)findViewById(R.id.jiaotonggongju_view);
        xiangjidanfan_view=(LinearLayout)findViewById(R.id.xiangjidanfan_view);
        zhinengshuma_view=(LinearLayout)findViewById(R.id.zhinengshuma_view);
        qita_view=(LinearLayout)findViewById(R.id.qita_view);
        suoyou_view=(LinearLayout)findViewById(R.id.all_view);
        zuihuohuangou_view=(LinearLayout)findViewById(R.id.zuihuohuangou_view);
        zuizhihuangou_view=(LinearLayout)findViewById(R.id.zuizhihuangou_view);
        zuixinshangping_listview=(ListView)findViewById(R.id.zuixinshangping_listview);
        scrollview = (ScrollView)findViewById(R.id.center_view);
        top_view = (RelativeLayout)findViewById(R.id.top_view);
        sousuo_edit = (EditText)findViewById(R.id.sousuo_edit);
        duang_btn = (Button)findViewById(R.id.duang_btn);
        mViewPager=(ViewPager)findViewById(R.id.vp_main);
		mIndicator= (CirclePageIndicator) findViewById(R.id.indicator_mainv);
		mRelLayout = (RelativeLayout) findViewById(R.id.rel_ad_main);
		mIvNoAds = (ImageView)findViewById(R.id.iv_no_ad_default_home);
	
	}
	
	/**
	 * The loading dialog is shown before the post and dismissed in onFinish, which the library
	 * calls after either success or failure.
	 */
	private void getNewHuangou(){
		RequestParams params=new RequestParams();
		loading.show();
		params.put("msg", "{\"Func\":\"getNewHuangou\"}");
		AppClient.post(new URLs().getUrl(), params,new AsyncHttpResponseHandler(){
						@Override
					public void onSuccess(int statusCode, String content) {
							try{
								// A non-200 status or an HTML page is dropped silently, and the
								// list keeps whatever it showed before.
								if (statusCode==200&&!content.startsWith("<html>")){
									
									String encoding = "";
									// A leading U+FEFF byte-order mark would make JSONObject fail
									// to parse, so it is cut off first.
									if(content!=null && content.startsWith("\uFEFF")) encoding = content.substring(1);
									else encoding = content;
								
									JSONObject obj=new JSONObject(encoding);
									JSONArray goodsArray=obj.getJSONArray("datas");
									// A new list is built on each response, but the adapter is
									// only replaced when the array is non-empty. An empty "datas"
									// array leaves the previous rows on screen.
									zuixin_datas=new ArrayList<HuanGou>();
									if(goodsArray.length()>0){
									for (int i = 0; i < goodsArray.length(); i++) {							
										 huangou =new HuanGou(goodsArray.getJSONObject(i));
										zuixin_datas.add(huangou);								
									}
									adapter = new HuangouAdapter(AppContext.mContext, zuixin_datas);
									zuixinshangping_listview.setAdapter(adapter);
									// Runs after setAdapter, so it works on the newly set rows.
									SetViewUtil.setListViewHeightBasedOnChildren(zuixinshangping_listview);
									Log.d("zuixin_datas",""+zuixin_datas);
				            }
						    }
							}	
							catch (JSONException e) {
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
	
	/**
	 * Loops while active is true. For example, with 3 ads, adShowPos goes 0→1→2→0. With an empty
	 * list, size()-1 is -1, so the else branch keeps it at 0.
	 */
	public class ShowAdRunable implements Runnable {

		@Override
		public void run() {
			while(active){
				try {
					// Sleeps before the first turn, so the first page stays up a full 4 s. If the
					// sleep is interrupted, the catch below swallows it and the loop goes on.
					Thread.sleep(4000);
					if(adShowPos<mAdsDatas.size()-1){
						adShowPos = adShowPos+1;
					}else{
						adShowPos = 0;
					}
					Message msg = new Message();
					msg.what = 0;
					mHandler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		}
		
	}
	
	/**
	 * The ad is chosen by adPosition, the page on screen. Only ads with typeid "1" and a url other
	 * than "" or "/" do anything, and their url is passed on as the item id.
	 */
	public void adClick(View view){
		Ads ad = mAdsDatas.get(adPosition);
		if(!ad.getUrl().equals("")&&!ad.getUrl().equals("/")&&ad.getUrl()!=null){
		    if(ad.getTypeid().equals("1")){
		    getHuangouById(ad.getUrl());
				}
		}
	}
	
	private void requestAds(){
		RequestParams params = new RequestParams();
		// Requests the ads of type 1 in the "Experience" model's news list.
		params.put("msg", "{\"Model\":\"Experience\",\"Func\":\"news\", \"data\":{\"type\":1}}");
		
		if(!isShowing){
			AppClient.post(new URLs().getUrl(), params, new AsyncHttpResponseHandler(){

				@Override
				public void onSuccess(int statusCode, String content) {
					try{
						if (statusCode==200&&!content.startsWith("<html>")){
							isShowing = true;
							// Cleared before parsing. If the JSON then fails partway, the list
							// keeps only the ads read so far, and the adapter is not notified.
							mAdsDatas.clear();
							
							String encoding = "";
							if(content!=null && content.startsWith("\uFEFF")) encoding = content.substring(1);
							else encoding = content;
							JSONObject obj=new JSONObject(encoding);
							JSONArray adsarray=obj.getJSONArray("datas");
							for (int i = 0; i < adsarray.length(); i++) {							
								Ads ads=new Ads();
								ads.setId(adsarray.getJSONObject(i).getInt("id"));
								ads.setTitle(adsarray.getJSONObject(i).getString("title"));
								// The JSON key app_pics is stored as the image url.
								ads.setImg_url(adsarray.getJSONObject(i).getString("app_pics"));
								ads.setUrl(adsarray.getJSONObject(i).getString("url"));
								ads.setTypeid(adsarray.getJSONObject(i).getString("typeid"));
								mAdsDatas.add(ads);
							}
							
							if(mAdsDatas.size() > 0){
								mAdapter.setDatas(mAdsDatas);
								mAdapter.notifyDataSetChanged();
								mRelLayout.setVisibility(View.VISIBLE);
								mIvNoAds.setVisibility(View.GONE);
								// A second response while the loop is still running does not start
								// another thread.
								if(!showThread.isAlive()){
									 showThread = new Thread(new ShowAdRunable());
									 // 先置位，避免轮播线程启动时立即退出
									 active = true;
									 showThread.start();
								}
							}else{
								// With no ads, the carousel is hidden and a default image is shown
								// in its place.
								mRelLayout.setVisibility(View.GONE);
								mIvNoAds.setVisibility(View.VISIBLE);
							}
					}	
					}
					catch (JSONException e) {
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
	
	/**
	 * 发送网络请求
	 */
	@SuppressWarnings("deprecation")
	private void getHuangouById(final String id){
		
		RequestParams params=new RequestParams();
		// The id is pasted into the JSON text without quotes, so it must itself be valid JSON,
		// such as 12; anything else makes the request malformed.
		params.put("msg", "{\"Func\":\"getHuangouById\",\"data\":{\"id\":"+id+"}}");
		
		AppClient.post(new URLs().getUrl(), params,new AsyncHttpResponseHandler(){

				// Unlike the other handlers, this one does not check the status code or look for
				// an HTML page. Bad content surfaces only as a JSONException.
				@Override
			public void onSuccess(int statusCode, String content) {
					
					String encoding = "";
					if(content!=null && content.startsWith("\uFEFF")) encoding = content.substring(1);
					else encoding = content;
					
					try{
						JSONObject obj = new JSONObject(encoding);
						// If "datas" is missing or is not an object, getJSONObject throws. The
						// catch swallows it and no screen opens.
						obj = obj.getJSONObject("datas");
						if(!obj.equals("")){
						HuanGou huangou = new HuanGou(obj);
						Intent intent=new Intent(AppContext.mContext,HuanGouliebiaoDetailActivity.class);
		                Bundle datas = new Bundle();
						datas.putSerializable("datas",huangou);
						intent.putExtras(datas);	
						startActivity(intent);
						}
					}catch(JSONException e){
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
