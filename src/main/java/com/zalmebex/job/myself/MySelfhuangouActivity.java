/*
 * Shows the user's exchange-purchase orders in three tabs: applications, in progress and history.
 * Each tab has its own SwipeMenuListView, but all three adapters share the single listdatas list.
 * Clicking a tab sets state to "0", "1" or "2", makes that tab's list visible and posts a
 * getMyHuanGou request. The response clears listdatas, refills it, switches between the data and
 * no-data containers, and notifies that tab's adapter. Only the application list has a swipe
 * delete menu, which calls DelMyHuangou. Adapters send message 3 through mHandler to open the
 * evaluation screen.
 */
package com.zalmebex.job.myself;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zalmebex.job.R;
import com.zalmebex.job.adapter.MyselfHuangouAdapter;
import com.zalmebex.job.app.AppClient;
import com.zalmebex.job.app.AppContext;
import com.zalmebex.job.app.BaseActivity;
import com.zalmebex.job.huangou.BuyGoodsDetailActivity;
import com.zalmebex.job.huangou.HuanGouliebiaoDetailActivity;
import com.zalmebex.job.jianzhi.MainPartTimeActivity;
import com.zalmebex.job.model.ShouCanghuangou;
import com.zalmebex.job.utils.URLs;
import com.zalmebex.job.view.swipemenuview.SwipeMenu;
import com.zalmebex.job.view.swipemenuview.SwipeMenuCreator;
import com.zalmebex.job.view.swipemenuview.SwipeMenuItem;
import com.zalmebex.job.view.swipemenuview.SwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的换购
 */
public class MySelfhuangouActivity extends BaseActivity {

	private RelativeLayout back_btn;
	private TextView titleView;
	private TextView huangou_shenqing_view;
	private TextView huangou_ing_view;
	private TextView huangou_lishi_view;
	private SwipeMenuListView huangou_history_list;
	private SwipeMenuListView huangou_ing_list;
	private SwipeMenuListView huangou_application_list;
	private LinearLayout has_datas_view; //有数据
	private LinearLayout no_datas_view;//无数据
	/**
	 * Shared by all three adapters. Every fetch clears and refills it, so its contents always
	 * match the most recent response, whichever tab sent it.
	 */
	private List<ShouCanghuangou> listdatas;
	private MyselfHuangouAdapter adapter_application;
	private MyselfHuangouAdapter adapter_history;
	private MyselfHuangouAdapter adapter_ing;
	/**
	 * Holds only the row most recently parsed by one of the fetch loops. It is overwritten on each
	 * iteration.
	 */
	private ShouCanghuangou shouCanghuangou;
	/**
	 * Built in initView and attached only to the application list, so only that tab offers
	 * swipe-to-delete.
	 */
	private SwipeMenuCreator creator;
	private LinearLayout qujianzhi_view; //去兼职
	private Button qujianzhi_btn;
	/**
	 * "0", "1" and "2" stand for the application, in-progress and history tabs. The value is
	 * inserted into the request unquoted, so the server receives a JSON number.
	 */
	private String state = "0";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initView must run before setViewAtt, because setViewAtt uses the found views and the
		// creator built in initView.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myself_huangou);
		initView();
		setViewAtt();
		setOnItemClick();
		setClick();
	}
	
	private void setViewAtt() {
		titleView.setText("我的换购");
		listdatas = new ArrayList<>();
		// The adapter gets mHandler so it can post message 3 back to this activity.
		adapter_application = new MyselfHuangouAdapter(AppContext.mContext, listdatas, 0,mHandler);
		
		huangou_history_list.setVisibility(View.GONE);
		huangou_ing_list.setVisibility(View.GONE);
		huangou_application_list.setVisibility(View.VISIBLE);
		huangou_application_list.setAdapter(adapter_application);
		huangou_application_list.setMenuCreator(creator);
		// The first load uses state "0", matching the application tab shown by default.
		getMyHuanGou(state);
	}
	
	private void setOnItemClick() {
		huangou_application_list.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				// The position indexes listdatas directly, which works because the application
				// adapter is built over this same list.
				ShouCanghuangou myHuangou = listdatas.get(position);
				int id = -1;
				
				// Index 0 is the delete item, the only menu item the creator adds.
				switch (index) {
				case 0:
					// When getId() is null, id stays -1 and the user sees the retry toast instead
					// of a request.
					if(myHuangou.getId() != null){
						id = Integer.valueOf(myHuangou.getId());
					}
					if(id != -1){
						// The position is passed along so the row can be removed after the server
						// confirms the delete.
						DelMyHuangou("product", id,position);
					}else{
						Toast.makeText(MySelfhuangouActivity.this, "商品选择错误,请重试!!", Toast.LENGTH_LONG).show();
					}
					break;
				}
				
			}
		});
		huangou_history_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// History rows open HuanGouliebiaoDetailActivity under the key "datas". The other
				// two lists open BuyGoodsDetailActivity under the key "buy".
				Intent intent = new Intent(AppContext.mContext,HuanGouliebiaoDetailActivity.class);
				Bundle datas = new Bundle();
				datas.putSerializable("datas", listdatas.get(position).getHuanGou());
				intent.putExtras(datas);
				startActivity(intent);
			}
		});
		huangou_application_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(AppContext.mContext,BuyGoodsDetailActivity.class);
				Bundle datas = new Bundle();
				// The string extra "1" is sent together with the serialized item.
				intent.putExtra("huangouType", "1");
				datas.putSerializable("buy", listdatas.get(position).getHuanGou());
				intent.putExtras(datas);
				startActivity(intent);
			}
		});
		huangou_ing_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Same target and extras as the application list.
				Intent intent = new Intent(AppContext.mContext,BuyGoodsDetailActivity.class);
				Bundle datas = new Bundle();
				intent.putExtra("huangouType", "1");
				datas.putSerializable("buy", listdatas.get(position).getHuanGou());
				intent.putExtras(datas);
				startActivity(intent);
			}
		});
	}
	
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 3:
				// The cast expects msg.obj to be the item id as a String.
				String id =  (String) msg.obj;
				Intent intent = new Intent(MySelfhuangouActivity.this,MySelfhuangouPingjiaActivity.class);
				intent.putExtra("id", id);
				startActivity(intent);
				break;

			default:
				break;
			}
		}
	};
	
	private void setClick() {
		back_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		huangou_shenqing_view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The selected tab gets its "_on" background and white text. The other two get
				// "_off" backgrounds and #069dd5 text.
				huangou_shenqing_view.setBackgroundResource(R.drawable.biankuang_hong_type1_on);
				huangou_shenqing_view.setTextColor(Color.parseColor("#ffffff"));
				
				huangou_ing_view.setBackgroundResource(R.drawable.biankuang_hong_type3_off);
				huangou_ing_view.setTextColor(Color.parseColor("#069dd5"));
				huangou_lishi_view.setBackgroundResource(R.drawable.biankuang_hong_type2_off);
				huangou_lishi_view.setTextColor(Color.parseColor("#069dd5"));

				huangou_history_list.setVisibility(View.GONE);
				huangou_ing_list.setVisibility(View.GONE);
				huangou_application_list.setVisibility(View.VISIBLE);
				// The bottom bar with the part-time button is shown only on the in-progress tab.
				qujianzhi_view.setVisibility(View.GONE);
				state = "0";
				// This reuses adapter_application, which setViewAtt created once.
				getMyHuanGou(state);
			}
		});
		huangou_ing_view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				huangou_shenqing_view.setBackgroundResource(R.drawable.biankuang_hong_type1_off);
				huangou_shenqing_view.setTextColor(Color.parseColor("#069dd5"));
				huangou_ing_view.setBackgroundResource(R.drawable.biankuang_hong_type3_on);
				huangou_ing_view.setTextColor(Color.parseColor("#ffffff"));
				huangou_lishi_view.setBackgroundResource(R.drawable.biankuang_hong_type2_off);
				huangou_lishi_view.setTextColor(Color.parseColor("#069dd5"));
				huangou_history_list.setVisibility(View.GONE);
				huangou_ing_list.setVisibility(View.VISIBLE);
				huangou_application_list.setVisibility(View.GONE);
				// A new adapter over the same listdatas is created before the fetch, so
				// adapter_ing exists when getMyHuanGouing notifies it.
				adapter_ing = new MyselfHuangouAdapter(AppContext.mContext, listdatas, 0,mHandler);
		    	huangou_ing_list.setAdapter(adapter_ing);
				// The bottom bar with the part-time button appears only while this tab is active.
				qujianzhi_view.setVisibility(View.VISIBLE);
				state = "1";
				getMyHuanGouing(state);
			}
		});
		huangou_lishi_view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				huangou_shenqing_view.setBackgroundResource(R.drawable.biankuang_hong_type1_off);
				huangou_shenqing_view.setTextColor(Color.parseColor("#069dd5"));
				huangou_ing_view.setBackgroundResource(R.drawable.biankuang_hong_type3_off);
				huangou_ing_view.setTextColor(Color.parseColor("#069dd5"));
				huangou_lishi_view.setBackgroundResource(R.drawable.biankuang_hong_type2_on);
				huangou_lishi_view.setTextColor(Color.parseColor("#ffffff"));
				huangou_history_list.setVisibility(View.VISIBLE);
				huangou_ing_list.setVisibility(View.GONE);
				huangou_application_list.setVisibility(View.GONE);
				qujianzhi_view.setVisibility(View.GONE);
			    // As with the in-progress tab, the adapter is created before getMyHuanGouLishi
			    // needs to notify it.
			    adapter_history = new MyselfHuangouAdapter(AppContext.mContext, listdatas, 0,mHandler);
		    	huangou_history_list.setAdapter(adapter_history);
				state = "2";
				getMyHuanGouLishi(state);
			}
		});
		qujianzhi_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MySelfhuangouActivity.this,MainPartTimeActivity.class);
				startActivity(intent);
			}
		});
	}
	
	public void initView(){
		titleView = (TextView) findViewById(R.id.title_txt);
		back_btn = (RelativeLayout) findViewById(R.id.back_btn);
		huangou_history_list = (SwipeMenuListView) findViewById(R.id.my_huangou_listview1);
		huangou_shenqing_view = (TextView) findViewById(R.id.huangou_shenqing_view);
		huangou_ing_view = (TextView) findViewById(R.id.huangou_ing_view);
		huangou_lishi_view = (TextView) findViewById(R.id.huangou_lishi_view);
		has_datas_view = (LinearLayout) findViewById(R.id.has_datas_view);
		no_datas_view = (LinearLayout) findViewById(R.id.no_datas_view);
		huangou_ing_list = (SwipeMenuListView) findViewById(R.id.my_huangou_listview);
		qujianzhi_view = (LinearLayout) findViewById(R.id.bottom);
		qujianzhi_btn = (Button) findViewById(R.id.qujianzhi_btn);
		huangou_application_list = (SwipeMenuListView) findViewById(R.id.huangou_application_listview);
		
		// Each swipe menu holds a single red "删除" item, 53 dp wide, with 18-size white text.
		creator = new SwipeMenuCreator() {
			
			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem delItem = new SwipeMenuItem(getApplicationContext());
				delItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
						0x3F, 0x25)));
				// The width is converted to pixels for the current screen density.
				delItem.setWidth(dp2px(53));
				delItem.setTitle("删除");
				delItem.setTitleSize(18);
				delItem.setTitleColor(Color.WHITE);
				menu.addMenuItem(delItem);
			}
		};
	}
	
	/**获取我传的换购接口*/
	private void getMyHuanGou(String state) {
		RequestParams params = new RequestParams();
		// The loading dialog is shown here and dismissed in onFinish.
		loading.show();
		
		// The request is built by string concatenation, with username and password quoted and
		// state bare. For example, state "0" gives ...,"state":0}} followed by a trailing space.
		String msg = "{\"Func\":\"getMyHuanGou\",\"data\":{"
				+ "\"username\":\"" + AppContext.getUserAccount() + "\","
				+ "\"password\":\"" + AppContext.getUserPassword() + "\","
				+ "\"state\":" + state
				+ "}} ";
		System.out.println("------getMyHuanGou接口------>>state=" + state);
		params.put("msg", msg);
		AppClient.post(new URLs().getUrl(), params, new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					// A non-200 status or an HTML body leaves the list and the visibility views
					// unchanged.
					if (statusCode == 200 && !content.startsWith("<html>")) {
						// A leading U+FEFF byte order mark is stripped so JSONObject can parse the
						// text.
						String json = (content != null && content.startsWith("\uFEFF")) 
						? content.substring(1) : content;
						JSONObject jsobj = new JSONObject(json);
						// getJSONArray throws JSONException if "datas" is missing or is not an
						// array. That exception is caught below, before listdatas is cleared.
						JSONArray goodsArray = jsobj.getJSONArray("datas");
						// Clearing first keeps rows from the previously viewed tab out of this
						// tab.
						listdatas.clear();
						if(goodsArray.length() > 0){
							for (int i = 0; i < goodsArray.length(); i++) {
								shouCanghuangou = new ShouCanghuangou(goodsArray.getJSONObject(i));
								listdatas.add(shouCanghuangou);
							}
							has_datas_view.setVisibility(View.VISIBLE);
							no_datas_view.setVisibility(View.GONE);
							adapter_application.notifyDataSetChanged();
						}else{
							has_datas_view.setVisibility(View.GONE);
							no_datas_view.setVisibility(View.VISIBLE);
						}
					}
				} catch (JSONException e) {
					// Parse errors are only printed. The user sees no message and the previous
					// rows remain.
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFinish() {
				super.onFinish();
				// onFinish runs after success or failure, so the dialog always closes.
				loading.dismiss();
			}
			
			@Override
			public void onFailure(Throwable error) {
				// Failure only calls super. Nothing is shown to the user, and the list keeps its
				// previous contents.
				super.onFailure(error);
			}
		});
	}
	
	/**换购进行中的数据*/
	private void getMyHuanGouing(String state) {
		RequestParams params = new RequestParams();
		loading.show();
		
		// This sends the same Func and body as getMyHuanGou. The only difference is that it
		// notifies adapter_ing.
		String msg = "{\"Func\":\"getMyHuanGou\",\"data\":{"
				+ "\"username\":\"" + AppContext.getUserAccount() + "\","
				+ "\"password\":\"" + AppContext.getUserPassword() + "\","
				+ "\"state\":" + state
				+ "}} ";
		System.out.println("------getMyHuanGou接口------>>state=" + state);
		params.put("msg", msg);
		AppClient.post(new URLs().getUrl(), params, new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					if (statusCode == 200 && !content.startsWith("<html>")) {
						String json = (content != null && content.startsWith("\uFEFF")) 
						? content.substring(1) : content;
						JSONObject jsobj = new JSONObject(json);
						JSONArray goodsArray = jsobj.getJSONArray("datas");
						listdatas.clear();
						if(goodsArray.length() > 0){
							for (int i = 0; i < goodsArray.length(); i++) {
								shouCanghuangou = new ShouCanghuangou(goodsArray.getJSONObject(i));
								listdatas.add(shouCanghuangou);
							}
							has_datas_view.setVisibility(View.VISIBLE);
							no_datas_view.setVisibility(View.GONE);
							// adapter_ing was assigned by the in-progress tab click just before
							// this request was posted.
							adapter_ing.notifyDataSetChanged();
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
	
	/**历史的换购商品*/
	private void getMyHuanGouLishi(String state) {
		RequestParams params = new RequestParams();
		loading.show();
		
		// Same request as the other two fetches, with the state "2" set by the history tab.
		String msg = "{\"Func\":\"getMyHuanGou\",\"data\":{"
				+ "\"username\":\"" + AppContext.getUserAccount() + "\","
				+ "\"password\":\"" + AppContext.getUserPassword() + "\","
				+ "\"state\":" + state
				+ "}} ";
		System.out.println("------getMyHuanGou接口1------>>state=" + state);
		params.put("msg", msg);
		AppClient.post(new URLs().getUrl(), params, new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					if (statusCode == 200 && !content.startsWith("<html>")) {
						String json = (content != null && content.startsWith("\uFEFF")) 
						? content.substring(1) : content;
						JSONObject jsobj = new JSONObject(json);
						JSONArray goodsArray = jsobj.getJSONArray("datas");
						listdatas.clear();
						if(goodsArray.length() > 0){
							for (int i = 0; i < goodsArray.length(); i++) {
								shouCanghuangou = new ShouCanghuangou(goodsArray.getJSONObject(i));
								listdatas.add(shouCanghuangou);
							}
							has_datas_view.setVisibility(View.VISIBLE);
							no_datas_view.setVisibility(View.GONE);
							// adapter_history was assigned by the history tab click just before
							// this request was posted.
							adapter_history.notifyDataSetChanged();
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
	
	protected int dp2px(int dp) {
		// applyDimension multiplies by density and returns a float, which the cast truncates. For
		// example, 53 dp at density 1.5 gives 79.5, which becomes 79.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, getResources().getDisplayMetrics());
	}
	
	/**删除我的换购*/
	private void DelMyHuangou(String type,int id,final int position) {
		RequestParams params = new RequestParams();
		loading.show();
		
		// The delete request carries only type and a numeric id. For example, type "product" and
		// id 12 give {"Func":"deleteOrderById","data":{"type":"product","id":12}}.
		String msg = "{\"Func\":\"deleteOrderById\",\"data\":{"
				+ "\"type\":\"" + type + "\","
				+ "\"id\":" + id
				+ "}} ";
		System.out.println("--------deleteOrderById接口------->>"+msg);
		params.put("msg", msg);
		AppClient.post(new URLs().getUrl(), params, new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					if (statusCode == 200 && !content.startsWith("<html>")) {
						String json = (content != null && content.startsWith("\uFEFF")) 
								? content.substring(1) : content;
						JSONObject jsobj = new JSONObject(json);
						System.out.println("------jsobj----->>"+jsobj.toString());
						// getString throws if "error" is absent. Only the value "0" counts as
						// success, so any other value leaves the row in place.
						String geterror = jsobj.getString("error");
						if("0".equals(geterror)){
							// The row is removed at the position captured when the swipe happened.
							// The application adapter is notified because delete exists only on
							// that tab.
							listdatas.remove(position);
							adapter_application.notifyDataSetChanged();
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
