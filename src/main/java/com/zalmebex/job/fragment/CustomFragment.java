/*
 * Shows a two-tab support screen: a paged list of the user's messages and a list of QQkefuziliao
 * contacts, switched by the two header views through onClick. Messages load page by page through
 * getmsgziliao. A load starts when the fragment becomes visible, when the message tab is tapped,
 * or when a scroll settles on the last row. Its callback fills msgdatas and updates the shared
 * paging fields page, count, isRefresh and misFinished. Tapping a message marks it read and shows
 * its text, and a long press opens a popup that deletes it through delMsg. The AppContext isqq
 * flag records the active tab, so becoming visible does not reload messages while the contact tab
 * is showing.
 */
package com.zalmebex.job.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zalmebex.job.R;
import com.zalmebex.job.adapter.MsgAdapter;
import com.zalmebex.job.adapter.QQkefuAdapter;
import com.zalmebex.job.app.AppClient;
import com.zalmebex.job.app.AppContext;
import com.zalmebex.job.model.Newmsg;
import com.zalmebex.job.model.QQkefuziliao;
import com.zalmebex.job.utils.URLs;
import com.zalmebex.job.utils.Util;
import com.zalmebex.job.view.LoadingDialog;
import com.zalmebex.job.view.MyDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客服
 * 
 */
public class CustomFragment extends Fragment implements View.OnClickListener {
	private RelativeLayout back_btn;
	private TextView titleview;
	private RelativeLayout msg_view,qqkf_view;
	private View msg_xian_view,qqkf_xian_view;
	private TextView msg_txt,qqkf_txt;
	private ListView qqkefu_list,msg_listview;
	private LoadingDialog loading;
	private LinearLayout no_datas_view;
	private TextView no_datas_textview;
	private List<QQkefuziliao> listdatas;
	private QQkefuAdapter adapter;
	private QQkefuziliao qq;
	private PopupWindow popupWindow;
	private List<Newmsg> msgdatas;
	private MsgAdapter msgAdapter;
	/**
	 * Is -1 until the first reply arrives. After that it is total pages minus the current page, so
	 * 0 means the last page has arrived.
	 */
	private int count = -1;// 总条目-固定条目,最后一页为0,结束加载,
	/**
	 * Page number sent with the next request; getmsgziliao reads it while building the body,
	 * before its caller increments it.
	 */
	private int page = 1;// 当前页码
	/**
	 * Set by onScroll from the list's total count, which includes the footer row while it is
	 * attached.
	 */
	private int totalItem;// 列表条目总数
	/**
	 * Stays 0 until a page with items arrives. While it is 0, an empty reply shows the empty view;
	 * once it is 1, an empty reply is ignored.
	 */
	private int isRefresh = 0; // 0-首次刷新,1-多次刷新
	/**
	 * Once true, the scroll listener stops requesting pages; tab clicks and setUserVisibleHint
	 * reset it to false.
	 */
	private boolean misFinished = false;// 是否结束加载
	/**
	 * Loading row below the messages. It is hidden until the first successful reply and removed
	 * when paging ends.
	 */
	private View listFootView; // 底部

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Order matters: initView must bind the views and create listFootView before setViewAtt
		// adds the footer and adapters, and the listeners need those views in place.
		View view = inflater.inflate(R.layout.activity_duang, container, false);
		initView(view);
		setViewAtt();
		setItemClick();
		setClick();
		setOnScroll();
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * 弹出框
	 * 
	 * @param v
	 */
	private void setPop(View v,int position) {
		// Takes the row's on-screen top-left corner and shifts it by half the measured size, so
		// the popup opens at the row's centre; for example, a row at (0, 400) sized 720x120 gives
		// (360, 460).
		int[] location = new int[2];
		v.getLocationOnScreen(location);
		int height = v.getMeasuredHeight();
		int width = v.getMeasuredWidth();
		int x = location[0];
		int y = location[1];

		System.out.println("---y坐标-->>" + y + "----height---->>" + height);
		System.out.println("---x坐标-->>" + x + "----width---->>" + width);
		x = x + width / 2;
		y = y + height / 2;

		showPop(v, x, y,position);
	}

	@SuppressLint("InflateParams")
	public void showPop(View parent, int x, int y,final int position) {
		View popView = LayoutInflater.from(getActivity().getApplicationContext()).inflate(R.layout.del_704_msg, null);
		popupWindow = new PopupWindow(popView,ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		// A non-null background together with outside touch lets a touch outside the popup dismiss
		// it.
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupWindow.setAnimationStyle(R.style.PopMenuAnimation);
		popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, x, y);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
		TextView del_tv = (TextView) popView.findViewById(R.id.del_msg_del);
		TextView del_msg_cancle = (TextView) popView.findViewById(R.id.del_msg_cancle);
		
		del_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
				// position is the long-pressed row, and since no header views are added it indexes
				// msgdatas directly. A missing id becomes -1, which only shows a toast instead of
				// posting a delete.
				Newmsg newmsg=msgdatas.get(position);
				int id;
				if(newmsg.getId()!=null){
					id=Integer.valueOf(newmsg.getId());
				}else{
					id=-1;
				}
				if(id!=-1){
					delMsg(id,position);
				}else{
					Toast.makeText(getActivity(),"删除消息失败,请重试!!",Toast.LENGTH_LONG).show();
				}
			}
		});
		del_msg_cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
			}
		});

	}

	/**
	 * Both adapters hold the lists created here. listdatas is refilled in place and relies on this
	 * sharing, while code that replaces msgdatas must call setDatas.
	 */
	private void setViewAtt() {
		titleview.setText("客服");
		listdatas=new ArrayList<QQkefuziliao>();
		msgdatas=new ArrayList<Newmsg>();
		msgAdapter=new MsgAdapter(AppContext.mContext, msgdatas);
		adapter = new QQkefuAdapter(AppContext.mContext, listdatas);
		// The footer is added before setAdapter, and the false argument makes the footer row
		// unselectable so it never triggers item clicks.
		msg_listview.addFooterView(listFootView, null, false);// 设置列表底部视图，不可点击
		msg_listview.setAdapter(msgAdapter);

		// Starts on the message tab, with the footer hidden until data arrives.
		listFootView.setVisibility(View.GONE);
		msg_listview.setVisibility(View.VISIBLE);
		qqkefu_list.setVisibility(View.GONE);
	}

	/**
	 * 初始化布局组件
	 * 
	 * @param view
	 */
	@SuppressLint("InflateParams")
	public void initView(View view) {
		back_btn = (RelativeLayout) view.findViewById(R.id.back_btn);
		msg_view = (RelativeLayout) view.findViewById(R.id.msg_view);
		qqkf_view = (RelativeLayout) view.findViewById(R.id.qqkf_view);
		back_btn.setVisibility(View.GONE);
		
		titleview = (TextView) view.findViewById(R.id.title_txt);
		qqkefu_list = (ListView) view.findViewById(R.id.qq_kefu_listview);
		msg_listview = (ListView) view.findViewById(R.id.msg_listview);
		msg_txt = (TextView) view.findViewById(R.id.msg_txt);
		qqkf_txt=(TextView) view.findViewById(R.id.qqkf_txt);
		msg_xian_view = view.findViewById(R.id.msg_xian_view);
		qqkf_xian_view=view.findViewById(R.id.qqkf_xian_view);
		no_datas_view = (LinearLayout) view.findViewById(R.id.no_datas_view);
		no_datas_textview = (TextView) view.findViewById(R.id.no_datas_textview);
		// The loading dialog is created once here and reused by every request callback.
		loading = LoadingDialog.createDialog(getActivity());
		listFootView = LayoutInflater.from(getActivity()).inflate(R.layout.loading_foot_view, null);
	}

	/* 设置监听 */
	private void setClick() {
		msg_view.setOnClickListener(this);
		qqkf_view.setOnClickListener(this);
	}
	
	/*滚动监听*/
	private void setOnScroll() {
		msg_listview.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Loads the next page when scrolling stops or is dragged with the last row,
				// normally the footer, visible. getmsgziliao reads page before the increment, so
				// with page 2 it requests page 2 and leaves page at 3.
				if (view.getLastVisiblePosition() == totalItem - 1 && !misFinished && (scrollState != SCROLL_STATE_FLING)) {
					getmsgziliao();
					page++;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				totalItem = totalItemCount;
			}
		});
	}
	
	/*列表项的点击监听*/
	private void setItemClick() {
		msg_listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Returning true consumes the long press, so the normal item click does not also
				// fire.
				setPop(view,position);
				return true;
			}
		});
		
		
		msg_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Marks the message read (status "1") locally first so the list redraws at once,
				// then reports it with updatemsgstatus; the server reply does not change the list.
				Newmsg msg=msgdatas.get(position);
				final String content=msg.getContent();
				
				String msgid=msg.getId();
				msg.setStatus("1");
				msgdatas.set(position, msg);
				msgAdapter.notifyDataSetChanged();
				
				updatemsgstatus(msgid);
				
				final MyDialog myDialog=new MyDialog(getActivity());
				myDialog.setDialogCallback(new MyDialog.Dialogcallback() {
					@Override
					public void dialogdo() {
						myDialog.dismiss();
					}
				});
				myDialog.setTitleHide(false);
				myDialog.setTitle("消息详情");
				myDialog.setContent(content);
				myDialog.show();
			}
		});
		
		qqkefu_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Checks for the messaging app by package name. If it is absent, a dialog asks the
				// user to install it; otherwise the contact number from listdatas is opened in a
				// chat through an ACTION_VIEW intent using the app's URI scheme.
				String packageName = "com.tencent.mobileqq";
				boolean isApk =Util.isApkInstalled(getActivity().getApplicationContext(), packageName);
				if(!isApk){
					final MyDialog myDialog=new MyDialog(getActivity());
					myDialog.setDialogCallback(new MyDialog.Dialogcallback() {
						@Override
						public void dialogdo() {
							myDialog.dismiss();
						}
					});
					myDialog.setContent("您的机子没有安装QQ,请先行安装!!");
					myDialog.show();
				}else{
					String qqhaoma=listdatas.get(position).getQQkefuhaoma();
					String url="mqqwpa://im/chat?chat_type=wpa&uin="+qqhaoma;//打开与该QQ客服的聊天
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				}
			}
		});
	}
	
	
	/*请求获取消息内容的网络数据接口*/
	public void getmsgziliao(){
		RequestParams params=new RequestParams();
		 // The body is a hand-built JSON string holding the user id and the current page; the
		 // reply's msg field carries "current|total" page numbers.
		 String msg = "{\"data\":{" +
		 		"\"uid\":"+AppContext.getUserID()+", " +
		 				"\"page\":"+page+"}}";
		 System.out.println("----get_704_kefu接口--->>"+msg);
		 params.put("msg",msg );
		 AppClient.post("http://api.jobsite.example/index.php/AppApi/System/get704Message/token/YOUR_API_TOKEN/",params, new AsyncHttpResponseHandler() {
		 	@Override
		 	public void onSuccess(int statusCode, String content) {
		 		try {
		 			// Rejects HTML error pages and strips a leading byte order mark, which would
		 			// otherwise make JSONObject fail to parse the reply.
		 			if (statusCode == 200 && !content.startsWith("<html>")) {
		 				if (content != null) {
		 					if (content.startsWith("\uFEFF")) {
		 						content = content.substring(1);
		 					}
		 				}
		 				final JSONObject jsobj = new JSONObject(content);
		 				System.out.println("------jsobj------>>" + jsobj);
		 				String value = jsobj.getString("status");
		 				if ("success".equals(value)) {
		 					loading.dismiss();
		 					listFootView.setVisibility(View.VISIBLE);
		 					JSONArray msgArray = jsobj.getJSONArray("content");
		 					
		 					String msg=jsobj.getString("msg");
		 					System.out.println("-----msg---->>"+msg);
		 					String msgs[]=msg.split("\\|");
		 					int current=Integer.valueOf(msgs[0]);//当前页
		 					int sum=Integer.valueOf(msgs[1]);//总页数
		 					
		 					// For msg "2|3", count is 1 and more pages remain; for "3|3" it is 0,
		 					// which ends paging below.
		 					count=sum-current;
							List<Newmsg> mList =new ArrayList<Newmsg>();
							if (msgArray.length() > 0) {
								for (int i = 0; i < msgArray.length(); i++) {
									mList.add(new Newmsg(msgArray.getJSONObject(i)));
								}
							}
							// An empty page after earlier data changes nothing. An empty first
							// load ends paging, removes the footer and shows the empty view.
							if ((mList.size() == 0) && (isRefresh == 1)) {
							} else {
								if ((mList.size() == 0) && (isRefresh == 0)) {
									isRefresh = 0;
									misFinished = true;// 结束加载
									if (msg_listview.getFooterViewsCount() > 0) {
										msg_listview.removeFooterView(listFootView);// 取消底部视图
									}
									setInfo(2);
								} else {
									setInfo(1);
									isRefresh = 1;
									// Later pages are appended. The first page replaces msgdatas
									// with a new list, so setDatas is needed to hand it to the
									// adapter. page is advanced to 2 here because no scroll
									// increment came before this load.
									if (page > 1) {
										msgdatas.addAll(mList);
										msgAdapter.setDatas(msgdatas);
										msgAdapter.notifyDataSetChanged();
									} else {
										msgdatas.clear();
										msgdatas = mList;
										msgAdapter.setDatas(msgdatas);
										msgAdapter.notifyDataSetChanged();
										msg_listview.setSelection(0);
										page++;
									}
									// On the last page, the footer is removed and misFinished
									// stops further scroll loads; the toast appears only when
									// there was more than one page.
									if (count == 0) {
										misFinished = true;// 结束加载
										if (msg_listview.getFooterViewsCount() > 0) {
											msg_listview.removeFooterView(listFootView);// 取消底部视图
										}
										 if(sum>1){
											 Toast.makeText(getActivity(), "已经是最后一页了!!", Toast.LENGTH_LONG).show();
										 }
									}
								}
							}
		 				} else {
		 					// A non-success status shows the empty view only if nothing has loaded
		 					// yet.
		 					loading.dismiss();
		 					if (isRefresh == 0) {
								misFinished = true;// 结束加载
								if (msg_listview.getFooterViewsCount() > 0) {
									msg_listview.removeFooterView(listFootView);// 取消底部视图
								}
								setInfo(2);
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
		 		// A network failure resets isRefresh and shows the network error view in place of
		 		// the list.
		 		isRefresh = 0;
		 		setInfo(3);
		 		loading.dismiss();
		 	}
		 	
		 });	
	}
	
	/*更新消息状态*/
	public void updatemsgstatus(String id){
		RequestParams params=new RequestParams();
		 // Sends the id as a quoted JSON string; the reply's datas field is only logged.
		 String msg = "{\"data\":{" +
		 		"\"id\":\""+id+"\"}}";
		 System.out.println("----set_704_info_status接口--->>"+msg);
		 params.put("msg",msg );
		 AppClient.post("http://api.jobsite.example/index.php/AppApi/System/set704MessageStatus/token/YOUR_API_TOKEN/",params, new AsyncHttpResponseHandler() {
		 	@Override
		 	public void onSuccess(int statusCode, String content) {
		 		try {
		 			if (statusCode == 200 && !content.startsWith("<html>")) {
		 				if (content != null) {
		 					if (content.startsWith("\uFEFF")) {
		 						content = content.substring(1);
		 					}
		 				}
		 				final JSONObject jsobj = new JSONObject(content);
		 				String data=jsobj.getString("datas");
		 				System.out.println("------data------>>" + data);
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
	
	/**
	 * 请求QQ客服资料的网络数据接口
	 */
	public void getqqkefuziliao() {
		RequestParams params = new RequestParams();
		loading.show();
		// Credentials go through JSONObject.quote, so quotes and backslashes in them are escaped,
		// while cityid is inserted unquoted.
		String msg = "{\"Func\":\"get_qq_kefu\"," +
				"\"data\":{" +
				"\"username\":"+JSONObject.quote(AppContext.getUserAccount())+"," +
						"\"password\":"+JSONObject.quote(AppContext.getUserPassword())+"," +
								"\"cityid\":"+AppContext.getCityId()+"}}";
		System.out.println("----get_qq_kefu接口--->>");
		params.put("msg", msg);
		AppClient.post(new URLs().getUrl(), params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, String content) {
						try {
							if (statusCode == 200 && !content.startsWith("<html>")) {
								if (content != null) {
									if (content.startsWith("\uFEFF")) {
										content = content.substring(1);
									}
								}
								final JSONObject jsobj = new JSONObject(content);
								JSONArray qqArray = jsobj.getJSONObject("datas").getJSONArray("content");
								// listdatas is the list the adapter already holds, so it is
								// cleared and refilled in place. An empty array shows
								// no_datas_view instead.
								if(qqArray.length()!=0){
									qqkefu_list.setVisibility(View.VISIBLE);
									no_datas_view.setVisibility(View.GONE);
									listdatas.clear();
									for (int i = 0; i < qqArray.length(); i++) {
										qq = new QQkefuziliao(qqArray.getJSONObject(i));
										listdatas.add(qq);
									}
									adapter.notifyDataSetChanged();
									qqkefu_list.setAdapter(adapter);
									loading.dismiss();
								}else{
									qqkefu_list.setVisibility(View.GONE);
									no_datas_view.setVisibility(View.VISIBLE);
									loading.dismiss();
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFinish() {
						// Dismisses the dialog again, so it closes even when parsing throws or the
						// status check fails.
						super.onFinish();
						loading.dismiss();
					}

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						loading.dismiss();
					}

				});
	}
	
	@Override
	public void onDestroyView() {
		// Resets the tab flag to match the next created view, which starts on the message tab, and
		// empties both lists.
		AppContext.setIsqq(false);
		msgdatas.clear();
		listdatas.clear();;
		super.onDestroyView();
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler(){
	 	@Override
	 	public void handleMessage(Message msg) {
	 		switch(msg.what){
			 	case SET_NEWSLIST:{
			 		getmsgziliao();
			 	}
	 		}
		 	super.handleMessage(msg);
	 	}	
	};
	public static final int SET_NEWSLIST=0;
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// Reloads only when the fragment becomes visible and the contact tab is not active,
		// resetting paging so the load starts from page 1. With no user id, the message is sent
		// from a background thread after a 2 ms sleep.
		if(isVisibleToUser&&!AppContext.getIsqq()){
			System.out.println("-----setUserVisibleHint--->>");
			page = 1;
			count = -1;
			isRefresh = 0;
			misFinished = false;
			if(AppContext.getUserID()!=0){
				handler.obtainMessage(SET_NEWSLIST).sendToTarget();
			}else{
				 new Thread(new Runnable() {
			 		@Override
			 		public void run() {
			 			try {
	 						Thread.sleep(2);
	 					} catch (InterruptedException e) {
	 						e.printStackTrace();
	 					}
			 			handler.obtainMessage(SET_NEWSLIST).sendToTarget();
			 		}
				 }).start();
			}
		}
		super.setUserVisibleHint(isVisibleToUser);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			// Message tab: highlights its label and underline, reattaches the message adapter,
			// clears the shared flag, resets paging and reloads page 1.
			case R.id.msg_view:{
				qqkf_txt.setTextColor(Color.parseColor("#999999"));
				qqkf_xian_view.setBackgroundColor(Color.parseColor("#00000000"));
				msg_txt.setTextColor(Color.parseColor("#069dd5"));
				msg_xian_view.setBackgroundColor(Color.parseColor("#069dd5"));
				qqkefu_list.setVisibility(View.GONE);
				msg_listview.setVisibility(View.VISIBLE);
				msg_listview.setAdapter(msgAdapter);
				AppContext.setIsqq(false);
				page = 1;
				count = -1;
				isRefresh = 0;
				misFinished = false;
				getmsgziliao();
			}
			break;
			// Contact tab: sets the shared flag so setUserVisibleHint skips message loads, clears
			// the loaded messages and fetches the contacts.
			case R.id.qqkf_view:{
				qqkf_txt.setTextColor(Color.parseColor("#069dd5"));
				qqkf_xian_view.setBackgroundColor(Color.parseColor("#069dd5"));
				msg_txt.setTextColor(Color.parseColor("#999999"));
				msg_xian_view.setBackgroundColor(Color.parseColor("#00000000"));
				qqkefu_list.setVisibility(View.VISIBLE);
				msg_listview.setVisibility(View.GONE);
				AppContext.setIsqq(true);
				page = 1;
				count = -1;
				isRefresh = 0;
				misFinished = false;
				msgdatas.clear();
				getqqkefuziliao();
			}
			break;
			default:
			break;
		}
		
	}
	
	
	/*删除消息*/
	private void delMsg(int id,final int position){
		// Deletes on the server first. The row at position leaves msgdatas only after a success
		// status, and an emptied list switches to the empty view.
		RequestParams params=new RequestParams();
		String msg = "{\"data\":{" +
				"\"id\":"+id+"}} ";
		System.out.println("--------deleteOrderById接口------->>"+msg);
		params.put("msg",msg);
		AppClient.post("http://api.jobsite.example/index.php/AppApi/System/delete704Message/token/YOUR_API_TOKEN/",params, new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					if (statusCode == 200 && !content.startsWith("<html>")) {
						if (content != null) {
							if (content.startsWith("\uFEFF")) {
								content = content.substring(1);
							}
						}
						final JSONObject jsobj = new JSONObject(content);
						System.out.println("------jsobj------>>"+jsobj);
						String value=jsobj.getString("status");
						System.out.println("------status------>>"+value);
						if ("success".equals(value)) {
							msgdatas.remove(position);
							msgAdapter.setDatas(msgdatas);
							msgAdapter.notifyDataSetChanged();
							if(msgdatas.size()==0){
								setInfo(2);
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
	
	/**
	 *判断状态,设置信息
	 */
	private void setInfo(int flag){
		// 1 shows the message list, 2 the no-data text and 3 the network error text; both 2 and 3
		// hide the list, and any other value does nothing.
		switch (flag) {
		case 1:
			no_datas_view.setVisibility(View.GONE);
			msg_listview.setVisibility(View.VISIBLE);
			break;
		case 2:
			no_datas_view.setVisibility(View.VISIBLE);
			no_datas_textview.setText("暂无信息");
			msg_listview.setVisibility(View.GONE);
			break;
		case 3:
			no_datas_view.setVisibility(View.VISIBLE);
			no_datas_textview.setText("网络不通，请重试！！");
			msg_listview.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
}
