/*
 * Shows the signed-in user's saved items in three tabs: part-time jobs, internships and goods.
 * Each tab is loaded by posting a JSON "msg" to one server URL, where Func names the operation.
 * The part-time and internship tabs share one swipe list, one FireJob list and one adapter; the
 * goods tab has its own swipe list. work_status records which job tab is active, so a swipe-delete
 * on the job list sends the matching delete request. Every request shows loading, which onFinish
 * dismisses, and a successful reply toggles has_datas_view and no_datas_view.
 */
package com.zalmebex.job.myself;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zalmebex.job.R;
import com.zalmebex.job.adapter.MyFireParttimeAdapter;
import com.zalmebex.job.adapter.MyselfShouCangHuangouAdapter;
import com.zalmebex.job.app.AppClient;
import com.zalmebex.job.app.AppContext;
import com.zalmebex.job.app.BaseActivity;
import com.zalmebex.job.huangou.BuyGoodsDetailActivity;
import com.zalmebex.job.jianzhi.PartTimeInfoActivity;
import com.zalmebex.job.model.FireJob;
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

public class MySelfshoucangActivity extends BaseActivity {
	private RelativeLayout back_btn;
	private TextView titleview;
	
	private TextView jianzhi_view;
	private TextView shixi_view;
	private TextView shangping_view;
	
	private SwipeMenuListView my_shoucangjob_listview;
	private SwipeMenuListView my_shoucang_shangp_listview;
	
	private MyFireParttimeAdapter shoucangjobAdapter;
	
	private SwipeMenuCreator creator;
	private SwipeMenuCreator procreator;
	
	/**
	 * Only one of these two is visible at a time: the list container when the active tab has rows,
	 * otherwise the empty-state container.
	 */
	private LinearLayout has_datas_view;
	private LinearLayout no_datas_view;
	private ImageView image;
	
	/**
	 * Scratch reference that the fetch loops reassign for each parsed row; it holds no state
	 * between requests.
	 */
	private FireJob shouCangJianZhi;
	/**
	 * Shared by the part-time and internship tabs, so fetching either tab clears and replaces the
	 * other's rows. The job adapter holds this same instance, so it is only ever changed in place.
	 */
	private List<FireJob> shouCangJianZhis;
	
	private ShouCanghuangou shouCanghuangou;
	/**
	 * Replaced with a new list, together with a new adapter, every time the goods tab is clicked.
	 */
	private List<ShouCanghuangou> shouCanghuangous;
	/**
	 * 1 means the part-time tab and 2 the internship tab. It starts at 1 because onCreate loads
	 * part-time favourites first, and the job-list delete handler reads it to pick the id field
	 * and the request.
	 */
	private int work_status = 1 ;
	private MyselfShouCangHuangouAdapter shoucanghuangouAdapter;
	// 空列表时的类型 0:实习收藏,1:兼职收藏,2:商品收藏
	private int null_type ; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView must run after setContentView and before any view field is used, or the
		// findViewById lookups would find nothing.
		setContentView(R.layout.myself_shoucang);
		
		initView();
		titleview.setText("我的收藏");
		// The list is created before the adapter so that the adapter wraps this exact instance.
		// The fetch and delete handlers then only clear, add or remove on it and call
		// notifyDataSetChanged.
		shouCangJianZhis=new ArrayList<FireJob>();
		shoucangjobAdapter=new MyFireParttimeAdapter(MySelfshoucangActivity.this, shouCangJianZhis, 200);
		my_shoucangjob_listview.setAdapter(shoucangjobAdapter);
		// Menu creators and listeners are attached here, while the first part-time fetch is still
		// in flight.
		setMenuCreator();
		getJianZhiCollection();
		setClick();
		setOnItemClick();
		
	}
	
	
	/**
	 * Builds two 53dp buttons: delete at index 0 and view at index 1. These indices are the index
	 * values that the job list's onMenuItemClick switches on.
	 */
	private void createDxMenu(SwipeMenu menu)
	{
		SwipeMenuItem delItem = new SwipeMenuItem(getApplicationContext());
		delItem.setBackground(new ColorDrawable(Color.rgb(0xC9, 0xC9,
				0xCE)));
		delItem.setWidth(dp2px(53));
		delItem.setTitle("删除");
		delItem.setTitleSize(18);
		delItem.setTitleColor(Color.WHITE);
		menu.addMenuItem(delItem);
		
		SwipeMenuItem appItem = new SwipeMenuItem(getApplicationContext());
		appItem.setBackground(new ColorDrawable(Color.rgb(0xf9, 0x3F,
				0x25)));
		appItem.setWidth(dp2px(53));
		appItem.setTitle("查看");
		appItem.setTitleSize(18);
		appItem.setTitleColor(Color.WHITE);
		menu.addMenuItem(appItem);
	}

	/**
	 * Same layout as createDxMenu, but the second button is titled as apply. Index 1 opens the
	 * detail page in either case.
	 */
	private void createReMenu(SwipeMenu menu)
	{
		SwipeMenuItem delItem = new SwipeMenuItem(getApplicationContext());
		delItem.setBackground(new ColorDrawable(Color.rgb(0xC9, 0xC9,
				0xCE)));
		delItem.setWidth(dp2px(53));
		delItem.setTitle("删除");
		delItem.setTitleSize(18);
		
		delItem.setTitleColor(Color.WHITE);
		menu.addMenuItem(delItem);
		
		SwipeMenuItem appItem = new SwipeMenuItem(getApplicationContext());
		appItem.setBackground(new ColorDrawable(Color.rgb(0xf9, 0x3F,
				0x25)));
		appItem.setWidth(dp2px(53));
		appItem.setTitle("申请");
		appItem.setTitleSize(18);
		appItem.setTitleColor(Color.WHITE);
		menu.addMenuItem(appItem);
		
	}
	
	private void setMenuCreator()
	{
		creator = new SwipeMenuCreator() 
		{

			@Override
			public void create(SwipeMenu menu) 
			{

				// The menu follows the adapter's view type for the row; a view type other than 0
				// or 1 gets an empty menu.
				switch (menu.getViewType()) 
				{
				case 0:
					createDxMenu(menu);
					break;
				case 1:
					createReMenu(menu);
					break;
				}
			}
		};
		// The goods list gets a single delete button, so only index 0 can reach its click handler.
		procreator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// create "delete" item
				SwipeMenuItem delItem = new SwipeMenuItem(
						getApplicationContext());
				// set item background
				delItem.setBackground(new ColorDrawable(Color.rgb(0xf9, 0x3F,
						0x25)));
				// set item width
				delItem.setWidth(dp2px(53));
				// set item title
				delItem.setTitle("删除");
				// set item title fontsize
				delItem.setTitleSize(18);
				// set item title font color
				delItem.setTitleColor(Color.WHITE);
				// add to menu
				menu.addMenuItem(delItem);
			}
		};

		// Each list keeps its own creator, so the job menus never appear on goods rows.
		my_shoucang_shangp_listview.setMenuCreator(procreator);
		my_shoucangjob_listview.setMenuCreator(creator);
	}
	
	private void setOnItemClick()
	{
		// position indexes shouCangJianZhis, which matches the rows on screen because the adapter
		// is backed by that same list.
		my_shoucangjob_listview.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() 
		{
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) 
			{
				FireJob pritime = shouCangJianZhis.get(position);
				System.out.println("----work_status----->>"+work_status);
				switch (index) 
				{
				case 0:
				
					String id = "";
					// The active tab decides which id identifies the favourite: getJid for
					// part-time (1) and getSxid for internship (2). Any other value does nothing.
					switch(work_status)
					{
					case 1:
						id=pritime.getJid();
						System.out.println("------Jid---->>"+id);
						// A null or empty id shows a toast and sends no request. jsonId is
						// therefore never given null from here.
						if(id!=null && !"".equals(id)){
							delJianZhiCollection(id,position);
						}else{
							Toast.makeText(MySelfshoucangActivity.this, "工作选择错误,请重试!!", Toast.LENGTH_LONG).show();
						}
						break;
					case 2:
						id=pritime.getSxid();
						System.out.println("------Sxid---->>"+id);
						if(id!=null && !"".equals(id)){
							delShixiCollection(id,position);
						}else{
							Toast.makeText(MySelfshoucangActivity.this, "工作选择错误,请重试!!", Toast.LENGTH_LONG).show();
						}
						break;
					}
					break;
				// The second menu button behaves like tapping the row: it passes getPartTimeInfo()
				// under the "detail" key to PartTimeInfoActivity.
				case 1:
					Intent intent = new Intent(AppContext.mContext,
							PartTimeInfoActivity.class);

					Bundle datas = new Bundle();
					datas.putSerializable("detail", shouCangJianZhis
							.get(position).getPartTimeInfo());
					intent.putExtras(datas);
					startActivity(intent);
					break;
				}
			}
		});
		my_shoucang_shangp_listview.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				ShouCanghuangou product = shouCanghuangous.get(position);
				switch (index) {
				case 0:
					// Goods favourites are deleted by the id of the wrapped getHuanGou() object,
					// not by an id on ShouCanghuangou itself.
					String id = product.getHuanGou().getId();
					if(id!=null && !"".equals(id)){
						delProductCollection(id,position);
					}else{
						Toast.makeText(MySelfshoucangActivity.this, "工作选择错误,请重试!!", Toast.LENGTH_LONG).show();
					}
					break;
				}
			}
		});
		
		
		my_shoucangjob_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
			{
				Intent intent = new Intent(AppContext.mContext,
						PartTimeInfoActivity.class);

				Bundle datas = new Bundle();
				datas.putSerializable("detail", shouCangJianZhis
						.get(position).getPartTimeInfo());
				intent.putExtras(datas);
				startActivity(intent);
			}
		});
		// Goods rows open BuyGoodsDetailActivity and pass the wrapped object under the "buy" key.
		my_shoucang_shangp_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(AppContext.mContext,
						BuyGoodsDetailActivity.class);

				Bundle datas = new Bundle();
				datas.putSerializable("buy", shouCanghuangous
						.get(position).getHuanGou());
				intent.putExtras(datas);
				startActivity(intent);
			}
		});
	}

	
	private void setClick()
	{
		back_btn.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Highlights this tab and dims the others. work_status is set before the fetch, so
		// swipe-deletes made afterwards go to the part-time delete.
		jianzhi_view.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				jianzhi_view.setBackgroundResource(R.drawable.biankuang_hong_type1_on);
				jianzhi_view.setTextColor(Color.parseColor("#ffffff"));
				
				shixi_view.setBackgroundResource(R.drawable.biankuang_hong_type3_off);
				shixi_view.setTextColor(Color.parseColor("#069dd5"));
				
				shangping_view.setBackgroundResource(R.drawable.biankuang_hong_type2_off);
				shangping_view.setTextColor(Color.parseColor("#069dd5"));
				
				my_shoucangjob_listview.setVisibility(View.VISIBLE);
				my_shoucang_shangp_listview.setVisibility(View.GONE);
				work_status=1;
				getJianZhiCollection();
			}
		});
		// Uses the same list view and adapter as the part-time tab. The internship fetch replaces
		// whatever part-time rows were showing.
		shixi_view.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				jianzhi_view.setBackgroundResource(R.drawable.biankuang_hong_type1_off);
				jianzhi_view.setTextColor(Color.parseColor("#069dd5"));
				
				shixi_view.setBackgroundResource(R.drawable.biankuang_hong_type3_on);
				shixi_view.setTextColor(Color.parseColor("#ffffff"));
				
				shangping_view.setBackgroundResource(R.drawable.biankuang_hong_type2_off);
				shangping_view.setTextColor(Color.parseColor("#069dd5"));
				
				my_shoucangjob_listview.setVisibility(View.VISIBLE);
				my_shoucang_shangp_listview.setVisibility(View.GONE);
				work_status=2;
				getShixiCollection();
			}
		});
		shangping_view.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				jianzhi_view.setBackgroundResource(R.drawable.biankuang_hong_type1_off);
				jianzhi_view.setTextColor(Color.parseColor("#069dd5"));
				
				shixi_view.setBackgroundResource(R.drawable.biankuang_hong_type3_off);
				shixi_view.setTextColor(Color.parseColor("#069dd5"));
				
				shangping_view.setBackgroundResource(R.drawable.biankuang_hong_type2_on);
				shangping_view.setTextColor(Color.parseColor("#ffffff"));
				
				my_shoucangjob_listview.setVisibility(View.GONE);
				my_shoucang_shangp_listview.setVisibility(View.VISIBLE);
				// A fresh list and adapter are attached before the fetch, so getProductCollection
				// fills the list this adapter holds, and delProductCollection later removes from
				// it.
				shouCanghuangous = new ArrayList<ShouCanghuangou>();
				shoucanghuangouAdapter = new MyselfShouCangHuangouAdapter(AppContext.mContext, shouCanghuangous, 200);
				my_shoucang_shangp_listview.setAdapter(shoucanghuangouAdapter);
				getProductCollection();
			}
		});
	}
	
	public void initView(){
		back_btn=(RelativeLayout)findViewById(R.id.back_btn);
		titleview=(TextView)findViewById(R.id.title_txt);
		
		jianzhi_view=(TextView)findViewById(R.id.jianzhi_view);
		shixi_view=(TextView)findViewById(R.id.shixi_view);
		shangping_view=(TextView)findViewById(R.id.shangping_view);
		my_shoucangjob_listview=(SwipeMenuListView)findViewById(R.id.my_shoucang_listview);
		my_shoucang_shangp_listview=(SwipeMenuListView)findViewById(R.id.my_shoucang_shangp_listview);
		
		has_datas_view=(LinearLayout)findViewById(R.id.has_datas_view);
		no_datas_view=(LinearLayout)findViewById(R.id.no_datas_view);
		image=(ImageView)findViewById(R.id.image);
		
	}
	
	/**
	 * Converts density-independent pixels to pixels for the current screen. For example, 53dp at a
	 * density of 2.0 gives 106px; fractions are truncated by the int cast.
	 */
	protected int dp2px(int dp) 
	{
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}

	/**
	 * Builds {"Func": func, "data": {"username": ..., "password": ..., idKey: id}}. When idKey is
	 * null, as in the three fetch calls, no id entry is added. String.valueOf turns a null account
	 * or password into the text "null".
	 */
	private static String buildMsg(String func, String idKey, String id)
	{
		try {
			JSONObject data = new JSONObject();
			data.put("username", String.valueOf(AppContext.getUserAccount()));
			data.put("password", String.valueOf(AppContext.getUserPassword()));
			if (idKey != null) {
				data.put(idKey, jsonId(id));
			}
			JSONObject msg = new JSONObject();
			msg.put("Func", func);
			msg.put("data", data);
			return msg.toString();
		} catch (JSONException e) {
			// The checked JSONException is rethrown unchecked, so the request methods need no try
			// block around buildMsg.
			throw new IllegalArgumentException(e);
		}
	}

	/**
	 * Sends the id as a JSON number when it parses as a long. For example, " 42 " is trimmed and
	 * becomes 42, while "a7" fails to parse and is sent back as the original, untrimmed string. A
	 * null id would throw on trim, which the callers' null checks prevent.
	 */
	private static Object jsonId(String id)
	{
		try {
			return Long.valueOf(id.trim());
		} catch (NumberFormatException e) {
			return id;
		}
	}

	
	/**
	 * 获取实习收藏
	 * */
	private void getShixiCollection()
		{
			// onFinish dismisses this after either success or failure, so every path ends with the
			// dialog closed.
			loading.show();
			RequestParams params=new RequestParams();		
			params.put("msg", buildMsg("getShixiCollection", null, null));
			Log.e("--------------", "Func:getShixiCollection,data:username"+AppContext.getUserAccount());
			AppClient.post(new URLs().getUrl(), params, new AsyncHttpResponseHandler(){
				public void onSuccess(int statusCode,String content)		
				{
					try {
						// A non-200 status or an HTML page returns before the list is cleared, so
						// the rows already on screen stay.
						if (statusCode!=200 || content.startsWith("<html>")) {
							return;
						}
						// The list is cleared before parsing. If the JSON is malformed, the catch
						// block still notifies the adapter, which then shows an empty list.
						shouCangJianZhis.clear();
						// Removes a leading byte-order mark, so that JSONObject sees the opening
						// brace as the first character.
						if (content != null && content.startsWith("\uFEFF")) 
						{
							content = content.substring(1); // 去掉BOM
						}
						JSONObject jsobj = new JSONObject(content);
						// Throws a JSONException when "datas" is missing or is not an array; the
						// catch block below handles that.
						JSONArray ja=jsobj.getJSONArray("datas");
						Log.e("---------------", ja.toString());
						if(ja.length()>0)
						{
							for (int i = 0; i < ja.length(); i++) {
								shouCangJianZhi=new FireJob(ja.getJSONObject(i));
								shouCangJianZhis.add(shouCangJianZhi);
							}
							shoucangjobAdapter.notifyDataSetChanged();
							has_datas_view.setVisibility(View.VISIBLE);
							no_datas_view.setVisibility(View.GONE);
						}else{
							shoucangjobAdapter.notifyDataSetChanged();
							has_datas_view.setVisibility(View.GONE);
							no_datas_view.setVisibility(View.VISIBLE);
							image.setBackgroundResource(R.drawable.jianzhi_null_img_1);
							null_type=0;
						}
						
					
					} catch (JSONException e) {
						shoucangjobAdapter.notifyDataSetChanged();
						e.printStackTrace();
					}
				}
				public void onFinish() {
					super.onFinish();
					loading.dismiss();
				}
				// Only the superclass handling runs; onFinish still closes the loading dialog.
				@Override
				public void onFailure(Throwable error) 
				{
					super.onFailure(error);
				}
			});	
		}
		
	/**
	 * 兼职收藏
	 * 
	 * */
	private void getJianZhiCollection()
	{
		// Follows the same flow as getShixiCollection with Func getJianZhiCollection. It writes
		// into the shared job list and runs on startup and when the part-time tab is clicked.
		loading.show();
		RequestParams params=new RequestParams();
		params.put("msg", buildMsg("getJianZhiCollection", null, null));
		AppClient.post(new URLs().getUrl(), params, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, String content) {
					try {
					
						if (statusCode!=200 || content.startsWith("<html>")) {
							return;
						}
						shouCangJianZhis.clear();
						if (content != null && content.startsWith("\uFEFF")) 
						{
							content = content.substring(1); // 去掉BOM
						}
						JSONObject jsobj = new JSONObject(content);
						JSONArray ja = jsobj.getJSONArray("datas");
						if (ja.length() > 0) {
							for (int i = 0; i < ja.length(); i++) {
								shouCangJianZhi = new FireJob(ja.getJSONObject(i));
								shouCangJianZhis.add(shouCangJianZhi);
							}
							shoucangjobAdapter.notifyDataSetChanged();
							has_datas_view.setVisibility(View.VISIBLE);
							no_datas_view.setVisibility(View.GONE);
						} else {
							shoucangjobAdapter.notifyDataSetChanged();
							has_datas_view.setVisibility(View.GONE);
							no_datas_view.setVisibility(View.VISIBLE);
							image.setBackgroundResource(R.drawable.jianzhi_null_img_1);
							null_type = 1;
						}
					} catch (JSONException e) {
						shoucangjobAdapter.notifyDataSetChanged();
						e.printStackTrace();
					}
				}

				public void onFinish() {
					super.onFinish();
					loading.dismiss();
				}

				@Override
				public void onFailure(Throwable error) 
				{
					super.onFailure(error);
				}
			});
	}
	
	/**
	 * 商品收藏
	 * */
	private void getProductCollection()
	{
		// Fills shouCanghuangous, which the goods tab click has just replaced, through the adapter
		// created alongside it.
		loading.show();
		RequestParams params=new RequestParams();		
		params.put("msg", buildMsg("getProductCollection", null, null));
		AppClient.post(new URLs().getUrl(), params, new AsyncHttpResponseHandler(){
					public void onSuccess(int statusCode,String content) {
						try {
							if (statusCode!=200 || content.startsWith("<html>")) {
								return;
							}
							shouCanghuangous.clear();
							if (content != null && content.startsWith("\uFEFF")) 
							{
								content = content.substring(1); // 去掉BOM
							}
							JSONObject jsobj = new JSONObject(content);
							JSONArray ja = jsobj.getJSONArray("datas");
							// Each element of "datas" becomes one ShouCanghuangou, which keeps the
							// goods object returned by getHuanGou for clicks and deletes.
							if (ja.length() > 0) {
								for (int i = 0; i < ja.length(); i++) {
									shouCanghuangou = new ShouCanghuangou(ja.getJSONObject(i));
									shouCanghuangous.add(shouCanghuangou);
								}
								shoucanghuangouAdapter.notifyDataSetChanged();
								has_datas_view.setVisibility(View.VISIBLE);
								no_datas_view.setVisibility(View.GONE);
							} else {
								has_datas_view.setVisibility(View.GONE);
								no_datas_view.setVisibility(View.VISIBLE);
								image.setBackgroundResource(R.drawable.jianzhi_null_img_1);
								null_type = 2;
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					public void onFinish() {
						super.onFinish();
						loading.dismiss();
					}
					@Override
					public void onFailure(Throwable error) 
					{
						super.onFailure(error);
					}
		});	
	}
	
	
	/**
	 * 删除兼职收藏
	 * 
	 * */
	private void delJianZhiCollection(String jid,final int position)
	{
		// position is captured when the swipe happens and reused when the reply arrives, to remove
		// that same index from the shared job list.
		loading.show();
		RequestParams params=new RequestParams();
		// The part-time id is sent under the "jid" key; jsonId turns it into a number when it is
		// numeric.
		params.put("msg", buildMsg("delJianZhiCollection", "jid", jid));
		AppClient.post(new URLs().getUrl(), params, new AsyncHttpResponseHandler() {
					public void onSuccess(int statusCode,String content) {
						try {
						
						if (statusCode!=200 || content.startsWith("<html>")) {
							return;
						}
						if (content != null && content.startsWith("\uFEFF")) 
						{
							content = content.substring(1); // 去掉BOM
						}
						
						JSONObject jsobj = new JSONObject(content);
						System.out.println("----兼职收藏---->>"+jsobj.toString());
						// The row is removed only when "datas" is the string "success". Any other
						// value leaves the list unchanged, and a missing key is caught as a
						// JSONException.
						if(jsobj.getString("datas").equals("success")){
							shouCangJianZhis.remove(position);
							shoucangjobAdapter.notifyDataSetChanged();
							// Removing the last row switches the screen to the empty-state view
							// without another fetch.
							if(shouCangJianZhis.size()==0){
								has_datas_view.setVisibility(View.GONE);
								no_datas_view.setVisibility(View.VISIBLE);
								image.setBackgroundResource(R.drawable.jianzhi_null_img_1);
								null_type=2;
							}
						}
					 } catch (JSONException e) {
							e.printStackTrace();
						}
					}
					
					public void onFinish() {
						super.onFinish();
						loading.dismiss();
					}
					
					@Override
					public void onFailure(Throwable error) 
					{
						super.onFailure(error);
					}
			});
}
	/**
	 * 删除实习收藏
	 * 
	 * */
	private void delShixiCollection(String sxid, final int position)
		{
			loading.show();
			RequestParams params=new RequestParams();
			// The internship id goes under "sxid". The success path removes from the same shared
			// job list as the part-time delete.
			params.put("msg", buildMsg("delShixiCollection", "sxid", sxid));
			AppClient.post(new URLs().getUrl(), params, new AsyncHttpResponseHandler() {
						public void onSuccess(int statusCode,String content) {
							try {
							
							if (statusCode!=200 || content.startsWith("<html>")) {
								return;
							}
							if (content != null && content.startsWith("\uFEFF")) 
							{
								content = content.substring(1); // 去掉BOM
							}
							
							JSONObject jsobj = new JSONObject(content);
							System.out.println("----实习收藏---->>"+jsobj.toString());
							if(jsobj.getString("datas").equals("success")){
								shouCangJianZhis.remove(position);
								shoucangjobAdapter.notifyDataSetChanged();
								if(shouCangJianZhis.size()==0){
									has_datas_view.setVisibility(View.GONE);
									no_datas_view.setVisibility(View.VISIBLE);
									image.setBackgroundResource(R.drawable.jianzhi_null_img_1);
									null_type=2;
								}
							}
						 } catch (JSONException e) {
								e.printStackTrace();
							}
						}
						
						public void onFinish() {
							super.onFinish();
							loading.dismiss();
						}
						
						@Override
						public void onFailure(Throwable error) 
						{
							super.onFailure(error);
						}
				});
	}
	
	/***
	 * 删除商品收藏
	 * 
	 * */
	private void delProductCollection(String proid, final int position)
	{
			loading.show();
			RequestParams params=new RequestParams();
			// The goods id goes under "proid"; the message is built first so the id can be logged
			// before it is sent.
			String msg = buildMsg("delProductCollection", "proid", proid);
			System.out.println("------delProductCollection接口----->>"+proid);
			params.put("msg", msg);
			AppClient.post(new URLs().getUrl(), params, new AsyncHttpResponseHandler() {
						public void onSuccess(int statusCode,String content) {
							try {
							if (statusCode!=200 || content.startsWith("<html>")) {
								return;
							}
							if (content != null && content.startsWith("\uFEFF")) 
							{
								content = content.substring(1); // 去掉BOM
							}
							
							JSONObject jsobj = new JSONObject(content);
							String datas = jsobj.getString("datas");
							System.out.println("------datas----->>"+datas);
							// On "success", the captured position is removed from the goods list
							// that this tab's adapter wraps, and the empty view is shown if
							// nothing is left.
							if(datas.equals("success")){
								shouCanghuangous.remove(position);
								shoucanghuangouAdapter.notifyDataSetChanged();
								if(shouCanghuangous.size()==0){
									has_datas_view.setVisibility(View.GONE);
									no_datas_view.setVisibility(View.VISIBLE);
									image.setBackgroundResource(R.drawable.jianzhi_null_img_1);
									null_type=2;
								}
							}
						 } catch (JSONException e) {
								e.printStackTrace();
							}
						}
						
						public void onFinish() {
							super.onFinish();
							loading.dismiss();
						}
						
						@Override
						public void onFailure(Throwable error) 
						{
							super.onFailure(error);
						}
			});
}

}
