/*
 * Shows the results of a goods search as a paged list. getIntentData reads the intent extras and
 * sets mark, which selects one of four request modes, and onCreate wires the views, footer and
 * listeners before setData sends the request for the current page. Mode 0 posts a Gson-built
 * request through XFKJRequestClient, and the reply comes back in onSuccess(T) or onFail. Modes 1
 * to 3 post hand-built JSON through AppClient and parse the reply in their own handlers. Every
 * path shares page, count, isRefresh and misFinished: a reply either replaces pList (first page)
 * or adds to it, and the footer is removed when no pages are left.
 */
package com.zalmebex.job.huangou;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zalmebex.job.R;
import com.zalmebex.job.app.AppClient;
import com.zalmebex.job.app.AppContext;
import com.zalmebex.job.app.BaseActivity;
import com.zalmebex.job.commom.utils.GsonUtils;
import com.zalmebex.job.http.IRequestCallback;
import com.zalmebex.job.http.XFKJRequestClient;
import com.zalmebex.job.model.HuanGou;
import com.zalmebex.job.model.SearchInfo;
import com.zalmebex.job.model.request.BuySearchInfo;
import com.zalmebex.job.model.request.BuySearchReq;
import com.zalmebex.job.model.response.BuySearchResp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuySearchActivity extends BaseActivity implements View.OnClickListener, IRequestCallback, AdapterView.OnItemClickListener {

	ImageView backIv;//返回键
	TextView tv;//标题文字
	
	ListView searchLv;//搜索结果的ListView
	
	List<HuanGou> pList;
	BuyAdapter sAdapter;
	/**
	 * Pages still left after the last reply. It is -1 until a reply arrives, and 0 ends paging.
	 */
	private int count = -1;//剩余页数
	/**
	 * Page number the next request sends. It starts at 1, and any value above 1 makes a reply add
	 * to the list instead of replacing it.
	 */
	private int page = 1;//页码
	private View listFootView;//加载的时候出现的脚
	/**
	 * Once true, the scroll listener stops calling setData.
	 */
	private boolean misFinished = false;//是否搜索完毕
	/**
	 * Latest item count reported by onScroll, footer included. It is compared with the last
	 * visible position to spot the end of the list.
	 */
	private int totalItem;
	/**
	 * Becomes 1 after the first non-empty reply. From then on an empty page is ignored instead of
	 * replacing the list with the no-data panel.
	 */
	private int isRefresh = 0;//0代表空，1代表非空
	
	private LinearLayout no_datas_view;
	private TextView no_datas_textview;
	
	private String search_keyword;//搜索关键字
	private String ptype;// 置换条件
	private String xiaoliang;// 销量
	private String jiage;// 价格
	private String sorting;// 排序
	
	private int mark = 0;// 0,表示是正常普通的搜索,1 表示 最火换购,2表示 最值换购,3表示 按条件搜索
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_part_time_search);
		// getIntentData must run first, because setViewAtt and setData both branch on the mark it
		// sets.
		getIntentData();
		initView();
		setViewAtt();
		// pList and the adapter must exist before setListviewAtt attaches the adapter to the
		// ListView.
		setList();
		setAdapter();
		setListviewAtt();
		setClick();
		setOnItemClick();
		// The first request goes out only after the footer exists, since every data method hides
		// it.
		setData();
	}
	private void setData() {
		// Each branch reads the current page field when it builds its request, so a caller that
		// wants the next page must advance page only after this call.
		switch (mark) {
		case 0:
			initData();
			break;
		case 1:
			initFireData();
			break;
		case 2:
			initLikeData();
			break;
		case 3:
			initSearchData();
			break;
		default:
			break;
		}
	}
	private void getIntentData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// A SearchInfo extra means a filtered search (mode 3). It supplies the keyword and the
			// four filter values that initSearchData sends.
			SearchInfo sInfo = (SearchInfo) bundle.get("searchInfo");
			
			if (sInfo != null) {
				search_keyword = sInfo.getKeywords();
				ptype = sInfo.getBuyTime();
				xiaoliang = sInfo.getBuySale();
				jiage = sInfo.getBuyPrice();
				sorting = sInfo.getOther();
				mark = 3;	
			}else {
				// Without SearchInfo, only a plain keyword string is read.
				search_keyword = bundle.getString("search_keyword");
				mark = 0;
			}
			System.out.println("------search_keyword----->>" + search_keyword);
			// The two fixed keywords override either mode. For example, a SearchInfo whose keyword
			// is 最火换购 ends in mode 1, so its filters are never sent.
			if (search_keyword != null) {
				if ("最火换购".equals(search_keyword)) {// 这里是直接点最火换购进来
					mark = 1;
				}
				if ("最值换购".equals(search_keyword)) {
					mark = 2;
				}
			}
		}
	}
	private void initView() {
		backIv = (ImageView)findViewById(R.id.iv_back);
		tv = (TextView)findViewById(R.id.tv_title);
		searchLv = (ListView) findViewById(R.id.lv_part_time_search);
		no_datas_view = (LinearLayout) findViewById(R.id.no_datas_view);
		no_datas_textview = (TextView) findViewById(R.id.no_datas_textview);
	}
	private void setViewAtt() {
		switch (mark) {
		case 0:
			tv.setText("搜索结果");
			break;
		case 1:
			tv.setText("最火换购");
			break;
		case 2:
			tv.setText("最值换购");
			break;
		case 3:
			tv.setText("搜索结果");
			break;
		default:
			break;
		}
	}
	/**
	 * list赋值
	 */
	private void setList() {
		pList = new ArrayList<HuanGou>();
	}
	/**
	 * adapter赋值
	 */
	private void setAdapter() {
		sAdapter = new BuyAdapter(BuySearchActivity.this, pList);
	}
	/**
	 * 滑动监听
	 */
	@SuppressLint({ "InflateParams", "InflateParams" })
	private void setListviewAtt() {
		// The footer is added before setAdapter, since older ListView versions only accept footers
		// before an adapter is set. It is not selectable, so a tap on it opens no goods.
		listFootView = LayoutInflater.from(this).inflate(R.layout.loading_foot_view, null);
		searchLv.addFooterView(listFootView, null, false);
		searchLv.setAdapter(sAdapter);
		searchLv.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				System.out.println("----misFinished----->>" + misFinished);
				// Loads more when the last row is visible, paging is not finished and the list is
				// not flinging. The footer counts as a row: with 10 goods plus the footer,
				// totalItem is 11, so the last visible position must be 10. setData builds its
				// request before page++ runs, so the request carries the old page.
				if (view.getLastVisiblePosition() == (totalItem -1)
						&& !misFinished
						&& scrollState != AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
					setData();
					page++;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Stored so that onScrollStateChanged, which gets no item count of its own, can
				// compare against it.
				totalItem = totalItemCount;
			}
		});
	}
	
	
	private void setClick() {
		backIv.setOnClickListener(this);
	}
	
	private void setOnItemClick() {
		searchLv.setOnItemClickListener(this);
	}
	/**
	 * The reply arrives in onSuccess(T) or onFail, because this activity is passed as the
	 * callback.
	 */
	private void initData() {
		
		BuySearchReq ptsr = new BuySearchReq();
		ptsr.setFunc("getHuangouSearch");
		BuySearchInfo ri = new BuySearchInfo();
		ri.setCityid(AppContext.getCityId());
		ri.setKeywords(search_keyword);
	

		ri.setPage(page);
		// The coordinates are sent as strings, and setLantitude receives the latitude.
		ri.setLantitude(new StringBuilder().append(AppContext.getLocation().getLatitude()).toString());
		ri.setLongitude(new StringBuilder().append(AppContext.getLocation().getLongitude()).toString());
		ri.setType(0);
		ptsr.setData(ri);

		RequestParams rp = new RequestParams();
		rp.put("msg", GsonUtils.getGson().toJson(ptsr));
		System.out.println("----getHuangouSearch接口--->>" + GsonUtils.getGson().toJson(ptsr));
		XFKJRequestClient.xfkjPost("", rp, BuySearchResp.class, BuySearchActivity.this);
		// The footer stays hidden while the request runs, and the reply handlers show it again.
		listFootView.setVisibility(View.GONE);
		loading.show();
	}

	// 转义关键字中的反斜杠和引号,避免破坏拼接的JSON
	private static String escapeJson(String value) {
		// Backslashes are doubled before quotes are escaped, so a keyword 5"x becomes 5\"x. In the
		// other order, the backslashes added for quotes would be doubled again. A null value stays
		// null.
		return value == null ? null : value.replace("\\", "\\\\").replace("\"", "\\\"");
	}
	
//	异步,根据类型搜索,最火换购
	private void initFireData() {
		RequestParams params = new RequestParams();
		listFootView.setVisibility(View.GONE);
		loading.show();
		String cityid =  String.valueOf(AppContext.getCityId());

		// The body is built by concatenation, and both values go out as quoted strings, e.g.
		// {"data":{"cityid":"12","page":"1"}}.
		String msg = "{" + "\"data\":" + "{\"cityid\":"+"\""+cityid+"\""+
				",\"page\":"+"\""+page+"\""+"}"+"} ";

		System.out.println("--------最火换购接口------->>" + msg);
		params.put("msg", msg);
		AppClient.post("http://api.service.example/index.php/AppApi/Exchange/hotExchange/token/YOUR_API_TOKEN/",
						params, new AsyncHttpResponseHandler() {
							@Override
							public void onSuccess(int statusCode, String content) {
								try {
									if (statusCode == 200) {
										// A reply that starts with an HTML tag is treated like a
										// network failure and shows the error panel.
										if(content.startsWith("<html>")){
											setInfo(3);
											return;
										}
		
										String s = content;
										// A leading byte-order mark is stripped, because otherwise
										// the text would not start with '{' and JSONObject would
										// reject it.
										if (content != null && content.startsWith("\ufeff")) { // 带bom
											s = content.substring(1);
										}
	
										JSONObject jsobj = new JSONObject(s);
		
										String value = jsobj.getString("status");
		
										if ("success".equals(value)) {
											loading.dismiss();
											listFootView.setVisibility(View.VISIBLE);
										
											JSONArray goodsArray = jsobj.getJSONArray("content");
											String msg = jsobj.getString("msg");
											System.out.println("-----msg---->>" + msg);
											// msg holds current|total. For example, 2|5 leaves
											// count 3, and 5|5 leaves 0, which ends paging below.
											// A msg without '|', or with a part that is not a
											// number, throws an exception that is not a
											// JSONException, so the catch below does not handle
											// it.
											String msgs[] = msg.split("\\|");
											int current = Integer.valueOf(msgs[0]);
											int sum = Integer.valueOf(msgs[1]);
											count = sum - current;
								
											List<HuanGou> ppList = new ArrayList<HuanGou>();
		
											if (goodsArray.length() > 0) {
												for (int i = 0; i < goodsArray.length(); i++) {
													ppList.add(new HuanGou(goodsArray.getJSONObject(i)));
												}
											}
											// There are three outcomes. An empty page after data
											// was already shown is ignored. An empty first result
											// shows the no-data panel. Otherwise the list is shown
											// and filled.
											if ((ppList.size() == 0) && (isRefresh == 1)) {// 判断为非空之后,下拉空的时候不做处理
											} else {
												if ((ppList.size() == 0)
														&& (isRefresh == 0)) {// 当结果为空,并且第一次返回还是空的时候
													isRefresh = 0;
													setInfo(2);
												} else {
													setInfo(1);
													isRefresh = 1;
													// Later pages are added to pList. The first page
													// replaces pList, scrolls to the top and advances
													// page itself.
													if (page > 1) {
														pList.addAll(ppList);
														sAdapter.refreshAdapter(pList);
													} else {
														pList = ppList;
														sAdapter.refreshAdapter(pList);
														searchLv.setSelection(0);// 设置ListView的item跳到的位置,这里是顶部
														page++;
													}
													// With no pages left, the scroll listener is stopped
													// and the footer dropped. The footer count check
													// keeps removeFooterView from running a second time.
													if (count == 0) {
														misFinished = true;
														if (searchLv.getFooterViewsCount() > 0) {
															searchLv.removeFooterView(listFootView);
														}
														Toast.makeText(BuySearchActivity.this,"已经是最后一页了!!", Toast.LENGTH_LONG).show();
													}
												}
											}
									} else {
										// Any status other than success shows the no-data panel.
										setInfo(2);
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

			@Override
			public void onFinish() {
				super.onFinish();
				// onFinish runs after both success and failure, so the loading dialog closes
				// either way.
				loading.dismiss();
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				setInfo(3);
			}
		});	
	}
	
	
	
//	异步,根据类型搜索,最值换购
	private void initLikeData() {
		// Same request and reply handling as initFireData, but against the worth-exchange
		// endpoint.
		RequestParams params = new RequestParams();
		listFootView.setVisibility(View.GONE);
		loading.show();
		String cityid =  String.valueOf(AppContext.getCityId());

		String msg = "{" + "\"data\":" + "{\"cityid\":"+"\""+cityid+"\""+
				",\"page\":"+"\""+page+"\""+"}"+"} ";

		System.out.println("--------最值换购接口------->>" + msg);
		params.put("msg", msg);
		
		AppClient.post(
				"http://api.service.example/index.php/AppApi/Exchange/worthExchange/token/YOUR_API_TOKEN/",
				params, new AsyncHttpResponseHandler() {



					@Override
					public void onSuccess(int statusCode, String content) {
						try {
								if (statusCode == 200) {
								if(content.startsWith("<html>")){
									setInfo(3);
									return;
								}
								String s = content;
								if (content != null && content.startsWith("\ufeff")) { // 带bom
									s = content.substring(1);
								}
	
								JSONObject jsobj = new JSONObject(s);
								String value = jsobj.getString("status");
								if ("success".equals(value)) {
									loading.dismiss();
									listFootView.setVisibility(View.VISIBLE);
									JSONArray goodsArray = jsobj.getJSONArray("content");
									String msg = jsobj.getString("msg");
									System.out.println("-----msg---->>" + msg);
									String msgs[] = msg.split("\\|");
									int current = Integer.valueOf(msgs[0]);
									int sum = Integer.valueOf(msgs[1]);
									count = sum - current;
								
									List<HuanGou> ppList = new ArrayList<HuanGou>();
									if (goodsArray.length() > 0) {
										for (int i = 0; i < goodsArray.length(); i++) {
											ppList.add(new HuanGou(goodsArray.getJSONObject(i)));
										}
									}
									if ((ppList.size() == 0) && (isRefresh == 1)) {// 判断为非空之后,下拉空的时候不做处理
									} else {
										if ((ppList.size() == 0)
												&& (isRefresh == 0)) {// 当结果为空,并且第一次返回还是空的时候
											isRefresh = 0;
											setInfo(2);
										} else {
											setInfo(1);
											isRefresh = 1;
											if (page > 1) {
												pList.addAll(ppList);
												sAdapter.refreshAdapter(pList);
											} else {
												pList = ppList;
												sAdapter.refreshAdapter(pList);
												searchLv.setSelection(0);// 设置ListView的item跳到的位置,这里是顶部
												page++;
											}
											if (count == 0) {
												misFinished = true;
												if (searchLv.getFooterViewsCount() > 0) {
													searchLv.removeFooterView(listFootView);
												}
												Toast.makeText(BuySearchActivity.this, "已经是最后一页了!!", Toast.LENGTH_LONG).show();
											}
										}
									}
								
								} else {
									setInfo(2);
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
				setInfo(3);
			}
		});	
	}
	
//	异步,根据类型搜索,搜索结果(全部)
	private void initSearchData() {
		// Filtered search (mode 3). Unlike the other two handlers, an empty first result or a
		// non-success status also sets misFinished and removes the footer, so scrolling sends no
		// further requests.
		RequestParams params = new RequestParams();
		listFootView.setVisibility(View.GONE);
		loading.show();
		String cityid =  String.valueOf(AppContext.getCityId()); 

		// Only the keyword goes through escapeJson, and the filter values are inserted as they
		// are. A null field is written as the text null inside the quotes.
		String msg = "{" + "\"data\":" + "{\"cityid\":"+"\""+cityid+"\""+
				", \"ptype\":" + "\"" + ptype + "\"" + //
				", \"xiaoliang\":" + "\"" + xiaoliang + "\"" + //
				", \"jiage\":" + "\"" + jiage + "\"" + //
				", \"sorting\":" + "\"" + sorting + "\"" + //
				", \"page\":" + "\"" + page + "\"" + //
				", \"keyword\":" + "\"" + escapeJson(search_keyword) + "\"" + //
				"}" +"}"; 

		System.out.println("--------查询接口------->>" + msg);
		params.put("msg", msg);

		AppClient.post("http://api.service.example/index.php/AppApi/Seacher/product/token/YOUR_API_TOKEN/",
										params, new AsyncHttpResponseHandler() {

											@Override
											public void onSuccess(
													int statusCode,
													String content) {
												try {
													if (statusCode == 200) {
													if(content.startsWith("<html>")){
														setInfo(3);
														return;
													}
						
													String s = content;
													if (content != null
															&& content
																	.startsWith("\ufeff")) { // 带bom
														s = content.substring(1);
													}
						
													JSONObject jsobj = new JSONObject(
															s);
													System.out.println("------jsobj----->>" + jsobj.toString());
													String value = jsobj
															.getString("status");
													if ("success".equals(value)) {
														loading.dismiss();
														listFootView.setVisibility(View.VISIBLE);
														JSONArray goodsArray = jsobj.getJSONArray("content");
														String msg = jsobj.getString("msg");
														System.out.println("-----msg---->>" + msg);
													
														String msgs[] = msg.split("\\|");
														int current = Integer.valueOf(msgs[0]);
														int sum = Integer.valueOf(msgs[1]);
														count = sum - current;
													
														List<HuanGou> ppList = new ArrayList<HuanGou>();
													
														if (goodsArray.length() > 0) {
															for (int i = 0; i < goodsArray.length(); i++) {
																ppList.add(new HuanGou(goodsArray.getJSONObject(i)));
															}
														}
														if ((ppList.size() == 0) && (isRefresh == 1)) {// 判断为非空之后,下拉空的时候不做处理
														} else {
															if ((ppList.size() == 0)&& (isRefresh == 0)) {// 当结果为空,并且第一次返回还是空的时候
																isRefresh = 0;
																misFinished = true;
																if (searchLv.getFooterViewsCount() > 0) {
																	searchLv.removeFooterView(listFootView);
																}
																setInfo(2);
															} else {
																setInfo(1);
																isRefresh = 1;
																if (page > 1) {
																	pList.addAll(ppList);
																	sAdapter.refreshAdapter(pList);
																} else {
																	pList = ppList;
																	sAdapter.refreshAdapter(pList);
																	searchLv.setSelection(0);// 设置ListView的item跳到的位置,这里是顶部
																	page++;
																}
																if (count == 0) {
																	misFinished = true;
																	if (searchLv.getFooterViewsCount() > 0) {
																		searchLv.removeFooterView(listFootView);
																	}
																	Toast.makeText(BuySearchActivity.this, "已经是最后一页了!!", Toast.LENGTH_LONG).show();																					}
															}
														}
													} else {
														loading.dismiss();
														misFinished = true;
														if (searchLv.getFooterViewsCount() > 0) {
															searchLv.removeFooterView(listFootView);
														}
														setInfo(2);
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
				loading.dismiss();
				setInfo(3);
			}
		});	
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		default:
			break;
		}
	}
	/**
	 * Handles replies to initData. Here the pages left come from the first item's leftpage field
	 * instead of a msg string: leftpage 2 means two more pages, and 0 ends paging. Any error value
	 * other than "0" leaves the list as it is, apart from closing the dialog and showing the
	 * footer.
	 */
	@SuppressLint("InflateParams")
	@Override
	public <T> void onSuccess(T response) {
		loading.dismiss();
		listFootView.setVisibility(View.VISIBLE);
		if (response instanceof BuySearchResp) {
			BuySearchResp searchResp = (BuySearchResp) response;	
			if (searchResp.getError().equals("0")) {

				List<HuanGou> ppList = searchResp.getDatas();
				if ((ppList.size() == 0) && (isRefresh == 1)) {// 判断为非空之后,下拉空的时候不做处理
				} else {
					if ((ppList.size() == 0) && (isRefresh == 0)) {// 当结果为空,并且第一次返回还是空的时候
						isRefresh = 0;
						setInfo(2);
					} else {
						setInfo(1);
						// This is read only in the non-empty branch, so get(0) always has an item.
						String leftpage = ppList.get(0).getLeftpage();
						count = Integer.valueOf(leftpage);
						System.out.println("-----count--->>" + count);
						isRefresh = 1;
						if (page > 1) {
							pList.addAll(searchResp.getDatas());
							sAdapter.refreshAdapter(pList);
						} else {
							pList = searchResp.getDatas();
							sAdapter.refreshAdapter(pList);
							searchLv.setSelection(0);// 设置ListView的item跳到的位置,这里是顶部
							page++;
						}
						if (count == 0) {
							misFinished = true;
							System.out.println("-------多少个脚----->>" + searchLv.getFooterViewsCount());
							if (searchLv.getFooterViewsCount() > 0) {
								searchLv.removeFooterView(listFootView);
							}
							Toast.makeText(BuySearchActivity.this, "已经是最后一页了!!", Toast.LENGTH_LONG).show();
						}
					}
				}
			}
		}
	}

	/**
	 * 1 shows the list, 2 shows the no-data text and 3 shows the network-error text. Any other
	 * value changes nothing.
	 */
	private void setInfo(int flag){
		switch (flag) {
		case 1:			
			no_datas_view.setVisibility(View.GONE);
			searchLv.setVisibility(View.VISIBLE);
			break;
		case 2:
			no_datas_view.setVisibility(View.VISIBLE);
			no_datas_textview.setText("暂无信息");
			searchLv.setVisibility(View.GONE);
			break;
		case 3:
			no_datas_view.setVisibility(View.VISIBLE);
			no_datas_textview.setText("网络不通，请重试！！");
			searchLv.setVisibility(View.GONE);

			break;

		default:
			break;
		}
	}
	
	
	@Override
	public void onFail(String error) {
		// A failure from XFKJRequestClient shows the network-error panel.
		setInfo(3);
		loading.dismiss();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View arg1, int position,
			long arg3) {
		// The footer was added as not selectable, so a click always lands on a goods row. HuanGou
		// is passed as the extra "buy", which putExtra only accepts for Serializable or Parcelable
		// types.
		HuanGou info = (HuanGou) parent.getItemAtPosition(position);
		Intent dIntent = new Intent(BuySearchActivity.this,
				BuyGoodsDetailActivity.class);
		dIntent.putExtra("buy", info);
		startActivity(dIntent);
	}
}
