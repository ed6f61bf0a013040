/*
 * Runs the part-time home screen. onCreate looks up the views, shows the saved city, starts the
 * getFujinjinzhiDatas and getAnalysisDatas requests, then sets the click handlers. Each request
 * posts a JSON string under the form key "msg" to the same URL and fills views from the "datas"
 * member of the reply. The two list requests replace mjianzhiDatas and the adapter together, and
 * the item-click handler depends on that to map a row position to its job. The category tiles and
 * the search box start other screens, and the city bar returns its choice through onActivityResult
 * under request code 88.
 */
package com.zalmebex.job.jianzhi;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zalmebex.job.R;
import com.zalmebex.job.adapter.JianZhiAdapter;
import com.zalmebex.job.app.AppClient;
import com.zalmebex.job.app.AppContext;
import com.zalmebex.job.app.BaseActivity;
import com.zalmebex.job.commom.utils.GsonUtils;
import com.zalmebex.job.home.DingWeiActivity;
import com.zalmebex.job.home.SousuoActivity;
import com.zalmebex.job.http.XFKJRequestClient;
import com.zalmebex.job.model.JianZhi;
import com.zalmebex.job.model.request.PartTimeSearchReq;
import com.zalmebex.job.model.request.SearchInfoReq;
import com.zalmebex.job.utils.SetViewUtil;
import com.zalmebex.job.utils.URLs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 兼职首页
 * 
 *
 */
public class JianZhiMainActivity extends BaseActivity{
	private LinearLayout quanbu_view,zuixin_view,zuihuo_view,zuizhuanqian_view,zuirongyi_view,shenhekuai_view,
	zhaizaijia_view,daochupao_view;
	private TextView gangwei_count,shanggang_count,huangou_count;
	private RelativeLayout  tuijian_view,fujin_view;
	private View  tuijian_xian_view,fujin_xian_view;
	private TextView  tuijian_txt,fujin_txt;
	private ListView my_jianzhi_listview;
	private EditText sousuo_edit;
	private TextView  dizhi_txt;
	private Button  duang_btn;
	/**
	 * Backs the list adapter. Each successful list response replaces it as a whole, so row
	 * positions always index into the list the adapter was built from.
	 */
	private List<JianZhi> mjianzhiDatas;
	/**
	 * Only a loop temporary inside the response handlers.
	 */
	private JianZhi jianZhi;
	private JianZhiAdapter adapter;
	private LinearLayout daohang_btn;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		// Code 88 matches the startActivityForResult call on the city bar. resultCode is not
		// checked, so any returned Intent counts.
		if (requestCode == 88 && data != null) {
			String city = data.getStringExtra("city");
			// A null or empty city keeps the current label. Changing the label does not reload the
			// list, which still uses AppContext's location and city id.
			if (city !=null && !city.equals("")) {
				// 如果城市不为空就更该当前城市名字
				dizhi_txt.setText(city);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jianzhi_main);
		initView();//初始化界面
		// Dereferences AppContext.getLocation() here and in every request builder, so a location
		// must already exist before this screen opens.
		Log.d("weizhi",AppContext.getLocation().getLatitude()+"-----"+AppContext.getLocation().getLongitude());
		
		// The label keeps its layout default when no current city is stored.
		if (AppContext.getCurrentCity() !=null) {
			dizhi_txt.setText(AppContext.getCurrentCity());
		}
		// Both startup requests call loading.show() and each onFinish dismisses it, so the first
		// reply to finish hides the shared indicator.
		getFujinjinzhiDatas();//获取附近兼职信息
		getAnalysisDatas();//获取兼职招聘职位信息
		
		//点击地址栏按钮
		daohang_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Passes the label's current text as "cityData" so the picker knows the city on
				// display. The result comes back through onActivityResult.
				startActivityForResult(new Intent(JianZhiMainActivity.this,DingWeiActivity.class).putExtra("cityData", dizhi_txt.getText().toString()), 88);
			}
		});
		
		//附近
		fujin_view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The two tabs are mirror images: the tapped one gets red text and a red
				// underline, and the other is reset to dark-gray text and a gray underline before
				// its list is fetched.
				fujin_txt.setTextColor(Color.parseColor("#ff0000"));
				fujin_xian_view.setBackgroundColor(Color.parseColor("#ff0000"));
				tuijian_txt.setTextColor(Color.parseColor("#333333"));
				tuijian_xian_view.setBackgroundColor(Color.parseColor("#b5b5b5"));
				
				getFujinjinzhiDatas();//获取附近兼职信息
			}
		});
		
		//推荐
		tuijian_view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				tuijian_txt.setTextColor(Color.parseColor("#ff0000"));
				tuijian_xian_view.setBackgroundColor(Color.parseColor("#ff0000"));
				fujin_txt.setTextColor(Color.parseColor("#333333"));
				fujin_xian_view.setBackgroundColor(Color.parseColor("#b5b5b5"));
				
				getTuijianJianZhi();
			}
		});
		
		//全部
		quanbu_view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Each category tile starts JianZhiliebiaoActivity with its own label as "style"
				// and an empty "keywords". The seven handlers below differ only in that label.
				Intent intent=new Intent(AppContext.mContext,JianZhiliebiaoActivity.class);
				intent.putExtra("style", "全部");
				intent.putExtra("keywords", "");
				startActivity(intent);
			}
		});
		
		//最新
		zuixin_view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(AppContext.mContext,JianZhiliebiaoActivity.class);
				intent.putExtra("style", "最新");
				intent.putExtra("keywords", "");
				startActivity(intent);
			}
		});
		
		//最容易
		zuirongyi_view.setOnClickListener(new     View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(AppContext.mContext,JianZhiliebiaoActivity.class);
				intent.putExtra("style", "最容易");
				intent.putExtra("keywords", "");
				startActivity(intent);
			}
		});
		
		//最火
		zuihuo_view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(AppContext.mContext,JianZhiliebiaoActivity.class);
				intent.putExtra("style", "最火");
				intent.putExtra("keywords", "");
				startActivity(intent);
			}
		});
		
		//最赚钱
		zuizhuanqian_view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(AppContext.mContext,JianZhiliebiaoActivity.class);
				intent.putExtra("style", "最赚钱");
				intent.putExtra("keywords", "");
				startActivity(intent);
			}
		});
		
		//审核快
		shenhekuai_view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(AppContext.mContext,JianZhiliebiaoActivity.class);
				intent.putExtra("style", "审核快");
				intent.putExtra("keywords", "");
				startActivity(intent);
			}
		});
		
		//到处跑
		daochupao_view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(AppContext.mContext,JianZhiliebiaoActivity.class);
				intent.putExtra("style", "到处跑");
				intent.putExtra("keywords", "");
				startActivity(intent);
			}
		});
		
		//宅在家
		zhaizaijia_view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(AppContext.mContext,JianZhiliebiaoActivity.class);
				intent.putExtra("style", "宅在家");
				intent.putExtra("keywords", "");
				startActivity(intent);
			}
		});
		
		//兼职列表点击事件
		my_jianzhi_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				Intent intent=new Intent(AppContext.mContext,JianZhiweizhiActivity.class);
				Bundle datas = new Bundle();
				// Sends the tapped JianZhi as a Serializable under the key "datas". Position
				// indexes mjianzhiDatas, the same list the current adapter holds.
				datas.putSerializable("datas", mjianzhiDatas.get(position));
				intent.putExtras(datas);
					startActivity(intent);
					Log.d("123", "123456");
			}
		});
		
		//点击搜索框
		sousuo_edit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Tapping the field opens a separate search screen instead of typing here.
				// "sousuotype" = "jianzhi" tells that screen which kind of search to run.
				Intent intent = new Intent(AppContext.mContext, SousuoActivity.class);
				intent.putExtra("sousuotype", "jianzhi");
				startActivity(intent);
			}
		});
		
		duang_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		
	}

	/**
	 * 初始化布局
	 */
	public void initView() {
		dizhi_txt=(TextView)findViewById(R.id.dizhi_txt);
		quanbu_view=(LinearLayout)findViewById(R.id.quanbu_view);
		zuixin_view=(LinearLayout)findViewById(R.id.zuixin_view);
		zuihuo_view=(LinearLayout)findViewById(R.id.zuihuo_view);
		zuirongyi_view=(LinearLayout)findViewById(R.id.zuirongyi_view);
		shenhekuai_view=(LinearLayout)findViewById(R.id.shenhekuai_view);
		zhaizaijia_view=(LinearLayout)findViewById(R.id.zhaizaijia_view);
		zuizhuanqian_view=(LinearLayout)findViewById(R.id.zuizhuanqian_view);
		daochupao_view=(LinearLayout)findViewById(R.id.daochupao_view);
		gangwei_count=(TextView)findViewById(R.id.gangwei_count);
		shanggang_count=(TextView)findViewById(R.id.shanggang_count);
		huangou_count=(TextView)findViewById(R.id.huangou_count);
		
		fujin_view=(RelativeLayout)findViewById(R.id.fujin_view);
		tuijian_view=(RelativeLayout)findViewById(R.id.tuijian_view);
		
		fujin_txt=(TextView)findViewById(R.id.fujin_txt);
		tuijian_txt=(TextView)findViewById(R.id.tuijian_txt);
		tuijian_xian_view=findViewById(R.id.tuijian_xian_view);
		fujin_xian_view=findViewById(R.id.fujin_xian_view);
		
		my_jianzhi_listview=(ListView)findViewById(R.id.zhiwei_listview);
		
		sousuo_edit=(EditText)findViewById(R.id.sousuo_edit);
		
		duang_btn=(Button)findViewById(R.id.duang_btn);
		
		daohang_btn=(LinearLayout)findViewById(R.id.daohang_btn);
	}
    
	/**
	 * 获取附近兼职信息接口
	 */
	private void getFujinjinzhiDatas() {
		RequestParams params = new RequestParams();
		loading.show();
		// Builds the JSON by string concatenation, and the values go in unquoted. For example,
		// latitude 31.2, longitude 121.5 and city id 5 give {"Func":"getBesideJianZhi",
		// "data":{"lantitude":31.2, "longitude":121.5, "cityid":5}}.
		String msg="{\"Func\":\"getBesideJianZhi\", \"data\":{\"lantitude\":"+AppContext.getLocation().getLatitude()+", \"longitude\":"+AppContext.getLocation().getLongitude()+", \"cityid\":"+AppContext.getCityId()+"}}";
		
		System.out.println("------getBesideJianZhi接口---->>"+msg);
		params.put("msg", msg);
		
		AppClient.post(new URLs().getUrl(), params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, String content) {
				Log.e("jianzhi____", content+"--------------------------附近");
				try {
					// Only a 200 reply that does not start with "<html>" is parsed. An HTML page,
					// such as a server error page, leaves the current list untouched.
					if (statusCode == 200 && !content.startsWith("<html>")) {
						String data = content;
						// Strips a leading byte order mark, which JSONObject would otherwise
						// reject as invalid JSON.
						if(data != null && data.startsWith("\ufeff")){
							data = data.substring(1); 
						}
						JSONObject obj = new JSONObject(data);
						JSONArray jobsArray=obj.getJSONArray("datas");
						// Builds the new list completely before swapping the adapter, so a
						// JSONException partway through keeps the old list and adapter in place.
						mjianzhiDatas = new ArrayList<JianZhi>();
						for(int i=0;i<jobsArray.length();i++){
							jianZhi=new JianZhi(jobsArray.getJSONObject(i));
							mjianzhiDatas.add(jianZhi);
						}
						Log.d("jianzhi_lists", ""+ mjianzhiDatas);
						adapter = new JianZhiAdapter(AppContext.mContext, mjianzhiDatas);
						my_jianzhi_listview.setAdapter(adapter);
						// Runs after setAdapter, once the new rows are attached to the list view.
						SetViewUtil.setListViewHeightBasedOnChildren(my_jianzhi_listview);
					}
		
				} catch (JSONException e) {
					e.printStackTrace();
				}		
			}
			
			@Override
			public void onFinish() {
				super.onFinish();
				// Runs after both success and failure, so the loading dialog is dismissed in every
				// case.
				loading.dismiss();
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
			}
		});
	}
	
	private void testData(){
		// Builds the same three location fields as getTuijianJianZhi, but as a request object
		// serialized with Gson. It is posted through XFKJRequestClient with an empty URL and a
		// null callback, so its reply is not used on this screen.
		PartTimeSearchReq ptsr = new PartTimeSearchReq();
		ptsr.setFunc("getTuijianJianZhi");
		SearchInfoReq ri = new SearchInfoReq();
		ri.setLantitude(AppContext.getLocation().getLatitude()+"");
		ri.setLongitude(AppContext.getLocation().getLongitude()+"");
		ptsr.setData(ri);
		// setData was already called with ri, so setting the city id afterwards still appears in
		// the serialized request.
		ri.setCityid(AppContext.getCityId());
		RequestParams rp = new RequestParams();
		rp.put("msg", GsonUtils.getGson().toJson(ptsr));
		Log.e("part_time_main", rp.toString() + "--------------------请求值");
		 XFKJRequestClient.xfkjPost("", rp, SearchInfoReq.class, null);
		
	}
	
	/**
	 * 獲取推薦兼職接口
	 */
	private void getTuijianJianZhi() {
		// Sends the testData request first, then the hand-built one below, whose reply fills the
		// list.
		testData();
		RequestParams params = new RequestParams();
		loading.show();
		// Same message shape as getFujinjinzhiDatas except for the Func name, so both tabs parse
		// replies the same way.
		String msg="{\"Func\":\"getTuijianJianZhi\", \"data\":{\"lantitude\":"+AppContext.getLocation().getLatitude()+", \"longitude\":"+AppContext.getLocation().getLongitude()+", \"cityid\":"+AppContext.getCityId()+"}}";
		
		System.out.println("------getTuijianJianZhi接口------>>"+msg);
		params.put("msg", msg);
		Log.e("part_time_main", params.toString() + "--------------------请求值");
		
		AppClient.post(new URLs().getUrl(), params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					if (statusCode == 200 && !content.startsWith("<html>")) {
						String data = content;
						if(data != null && data.startsWith("\ufeff")){
							data = data.substring(1); 
						}
						JSONObject obj = new JSONObject(data);
						JSONArray jobsArray=obj.getJSONArray("datas");
						// Like the nearby tab, this replaces mjianzhiDatas and the adapter
						// together, which keeps item clicks mapped to the visible rows.
						mjianzhiDatas = new ArrayList<JianZhi>();
						for(int i=0;i<jobsArray.length();i++){
							jianZhi=new JianZhi(jobsArray.getJSONObject(i));
							mjianzhiDatas.add(jianZhi);
						}
						Log.d("jianzhi_lists", ""+ mjianzhiDatas);
						adapter = new JianZhiAdapter(AppContext.mContext, mjianzhiDatas);
						my_jianzhi_listview.setAdapter(adapter);
						SetViewUtil.setListViewHeightBasedOnChildren(my_jianzhi_listview);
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
	
	/**
	 * 兼职分析数据
	 */
	private void getAnalysisDatas() {
		RequestParams params = new RequestParams();
		loading.show();
		// Takes no parameters. The server answers with one "datas" object holding three counts.
		params.put("msg", "{\"Func\":\"getAnalysisDatas\"}");
		
		AppClient.post(new URLs().getUrl(), params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					if (statusCode == 200 && !content.startsWith("<html>")) {
						String data = content;
						if(data != null && data.startsWith("\ufeff")){
							data = data.substring(1); 
						}
						JSONObject obj = new JSONObject(data);
						// getJSONObject throws if "datas" is missing or is not an object, and the
						// catch below leaves the counters unchanged.
						JSONObject resultobj=obj.getJSONObject("datas");
						if (!resultobj.equals("")) {
							// All three getString calls run before any setText. A missing key
							// therefore throws before any counter changes, and no counter is left
							// half-updated.
							String fabu=resultobj.getString("fabu");
							String shanggang=resultobj.getString("shanggang");
							String huangou=resultobj.getString("huangou");
							gangwei_count.setText(fabu);
							shanggang_count.setText(shanggang);
							huangou_count.setText(huangou);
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
