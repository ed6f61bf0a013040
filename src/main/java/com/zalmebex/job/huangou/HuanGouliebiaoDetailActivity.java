/*
 * Shows one exchange product received as a serialized extra: its name, price, monthly condition,
 * two images and a detail web page. A logged-in user can pick a version and a color and submit an
 * exchange application, add the product to favourites, open its comments, or load a list of QQ
 * customer-service contacts into a popup. All three server calls post a single "msg" form field
 * holding a JSON string with "Func" and "data" to the same URL. Each treats a 200 reply that does
 * not start with "<html>" as JSON, after stripping a leading byte-order mark. The grid clicks
 * write the selection state in banbenid and colorid, and the buy button reads it. initView must
 * run before any view is used, and setAdapter must run before showPop binds the shared adapter.
 */
package com.zalmebex.job.huangou;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zalmebex.job.R;
import com.zalmebex.job.adapter.ChooseBanbenGridAdapter;
import com.zalmebex.job.adapter.ChooseColorGridAdapter;
import com.zalmebex.job.adapter.ConsultQQAdapter;
import com.zalmebex.job.app.AppClient;
import com.zalmebex.job.app.AppContext;
import com.zalmebex.job.app.BaseActivity;
import com.zalmebex.job.model.HuanGou;
import com.zalmebex.job.model.QQkefuziliao;
import com.zalmebex.job.myself.MySelfziliaoiActivity;
import com.zalmebex.job.utils.ImageUtil;
import com.zalmebex.job.utils.URLs;
import com.zalmebex.job.utils.Util;
import com.zalmebex.job.view.MyDialog;
import com.zalmebex.job.view.MyDialog.Dialogcallback;
import com.zalmebex.job.view.MyGridView;
import com.zalmebex.job.wxapi.LoginActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//换购列表详情页
@SuppressLint("NewApi")
public class HuanGouliebiaoDetailActivity extends BaseActivity {
	private RelativeLayout back_btn ;//返回按钮
	private RelativeLayout pinglun_btn_view;//评论按钮view
	private TextView name_txt;//名字
	private TextView huangou_tiaojian;//需要换购的条件
	private TextView huangou_tiaojian1;//需要换购的条件
	private ImageView iv_no_ad_default_home;//显示大图
	private ImageView imageview;//显示小图
	private TextView yuan_price;//原价
	private Button btn_inquiry;//底部咨询按钮
	private RelativeLayout choose_xiangqing_view;//选择详情的view
	private ImageView guanbi_btn;//关闭按钮
	private Button in_shoucang_btn;//收藏按钮
	private Button buy_btn;//申请换购按钮
	private RelativeLayout choose_view;//隐藏的选择view
	private ChooseBanbenGridAdapter choosebanbenadapter;//版本adapter
	private MyGridView choosebanben_gridview;//版本列表 
	private ChooseColorGridAdapter choosecoloradapter;//颜色选择adapter
	private MyGridView choosecolor_gridview;//颜色选择列表
	/**
	 * Null until a version is clicked; the buy button rejects both null and "".
	 */
	private String banbenid;//版本id
	/**
	 * Null until a color is clicked, and reset to "" whenever the version changes, so a stale
	 * color from another version is never submitted.
	 */
	private String colorid;//颜色id
	private HuanGou huangou;//页面数据
	private WebView detail_webview;//产品详情页
	private LinearLayout bottom;//底部
	private View buttom_view;//虚线
	private View hide_view;//隐藏的view
	private ImageUtil imageUtil;//网络配图工具
	/**
	 * Written as "1" just before the "notfill" dialog is shown, and read by dialogcallback1 when
	 * that dialog's button is pressed.
	 */
	private String zhuangtai;//状态
	/**
	 * Shared by the contact adapter and the popup's item click handler, so a clicked list position
	 * indexes straight into this list.
	 */
	private List<QQkefuziliao> listdatas;//qq客服资料数据源
	private ConsultQQAdapter adapter;
	/**
	 * Replaced by a new window on every showPop call; the dismiss listeners always act on the
	 * newest one.
	 */
	private PopupWindow popupWindow;
	private ListView qqkefu_list;//qq的listview
	private LinearLayout no_datas_view;//没有数据的时候显示的view
	private QQkefuziliao qq;
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.huangou_detail);
		initView();
		Intent intent = getIntent();
		// Only the presence of the extra matters, not its value; when present, the bottom bar and
		// its separators are hidden, so the favourite, buy and inquiry buttons are not shown.
		if (intent.hasExtra("huangouType")) {
			bottom.setVisibility(View.GONE);
			buttom_view.setVisibility(View.GONE);
			hide_view.setVisibility(View.GONE);
		}
		// Creates the contact adapter up front so the popup can bind it the first time the inquiry
		// button succeeds.
		setAdapter();
		// The rest of onCreate dereferences this object, so the caller must always supply the
		// "datas" extra.
		huangou = (HuanGou) intent.getSerializableExtra("datas");
		name_txt.setText(huangou.getName());
		yuan_price.setText(huangou.getPrice()+"元");
		// For example, a monthly value of 40 is shown as "40小时/月x12期"; both condition labels get
		// the same text.
		huangou_tiaojian.setText(huangou.getMonth_jz()+"小时/月x12期");
		huangou_tiaojian1.setText(huangou.getMonth_jz() + "小时/月x12期");
		imageUtil = new ImageUtil(AppContext.mContext, "acmejob/Cache/pic/huangou", R.drawable.img_loading, R.drawable.img_loading, AppContext.screenW, 200, 0);
		// The model holds image paths relative to the API host, so the host is prefixed here.
		imageUtil.display("http://api.acmejob.example/" + huangou.getShangPingImage().getApp_index_img(), iv_no_ad_default_home);//显示大图
		imageUtil.display("http://api.acmejob.example/" + huangou.getShangPingImage().getApp_small_img(), imageview);//显示获得礼品的小图
		//显示选择版本和颜色的adapter以及列表
		if (huangou.getBanbens().size()>0) {
			choosebanbenadapter = new ChooseBanbenGridAdapter(AppContext.mContext,huangou.getBanbens());
			choosebanben_gridview.setAdapter(choosebanbenadapter);
			// 第一个版本没有颜色也要有颜色adapter, 选别的版本时用
			if (huangou.getBanbens().get(0).getColors() != null) {
				choosecoloradapter = new ChooseColorGridAdapter(AppContext.mContext, huangou.getBanbens().get(0).getColors());
				choosecolor_gridview.setAdapter(choosecoloradapter);
			}
		}
		//选择版本
		choosebanben_gridview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// The adapter was built from huangou.getBanbens(), so the same position indexes
				// both the adapter and the model list.
				choosebanbenadapter.setSelectItem(position);
				choosebanbenadapter.notifyDataSetChanged();
				// 换了版本, 颜色要重新选
				colorid = "";
				// Clears the old highlight before the color list is swapped for the clicked
				// version's colors.
				choosecoloradapter.setSelectItem(-1);
				choosecoloradapter.setDatas(huangou.getBanbens().get(position).getColors());
				choosecoloradapter.notifyDataSetChanged();
				banbenid = huangou.getBanbens().get(position).getId();
			}
		});
		//选择颜色
		choosecolor_gridview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				choosecoloradapter.setSelectItem(position);
				choosecoloradapter.notifyDataSetChanged();
				// Reads the id from the adapter rather than the model, because the adapter now
				// holds the colors of the currently selected version.
				colorid = choosecoloradapter.getItem(position).getId();
			}
		});
		setClick();
		detail_webview.getSettings().setJavaScriptEnabled(true);// 支持JS
		detail_webview.setWebChromeClient(new WebChromeClient());
		detail_webview.setWebViewClient(new WebViewClient(){

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}
			@Override
			public void onPageStarted(WebView view, String url,
					Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}
			
		});
		System.out.println("http://www.acmejob.example/index.php/Home/Huangou/app_getproduct/id/"+huangou.getId());
		// The product id is appended as the last path segment of the detail page address.
		detail_webview.loadUrl("http://www.acmejob.example/index.php/Home/Huangou/app_getproduct/id/"+huangou.getId());
	}
	private void setAdapter() {
		listdatas = new ArrayList<QQkefuziliao>();
		 adapter = new ConsultQQAdapter(AppContext.mContext, listdatas);
	}
	@SuppressLint("InflateParams")
	public void showPop(View parent, int x, int y,int position) {
		// The header width is three quarters of the window; for example, a 1080-pixel-wide window
		// gives an 810-pixel header.
		int width = Util.getWinWidth(this);
		View popView = LayoutInflater.from(getApplicationContext()).inflate( R.layout.consult_qq_list, null);
		popupWindow = new PopupWindow(popView, LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		 popupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		// A background drawable is set so that the outside-touch setting below can close the popup
		// on platforms that require one.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setAnimationStyle(R.style.PopMenuAnimation);
		// The window is shown first, and update() afterwards applies the focusable and
		// outside-touchable settings to the window already on screen.
		popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
		// The four surrounding views act as a tap-to-close border: each one only dismisses the
		// popup.
		View view1 = popView.findViewById(R.id.view1);
		View view2 = popView.findViewById(R.id.view2);
		View view3 = popView.findViewById(R.id.view3);
		View view4 = popView.findViewById(R.id.view4);
		view1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
			}
		});
		view2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
			}
		});
		view3.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
			}
		});
		view4.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
			}
		});
		LinearLayout consult_top = (LinearLayout) popView.findViewById(R.id.consult_top);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width*3/4, LinearLayout.LayoutParams.WRAP_CONTENT);
		consult_top.setLayoutParams(params);
		qqkefu_list = (ListView) popView.findViewById(R.id.qq_listview);
		no_datas_view = (LinearLayout) popView.findViewById(R.id.no_datas_view);
		// The list and the empty-state view are looked up anew on each call, so the fields always
		// point at the popup currently showing.
		qqkefu_list.setAdapter(adapter);
		//点击联系qq客服
		qqkefu_list.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
				String packageName = "com.tencent.mobileqq";
				// When the QQ client package is missing, only a notice dialog appears and no chat
				// is started.
				boolean isApk = Util.isApkInstalled(getApplicationContext(), packageName);
				if (!isApk) {
					final MyDialog myDialog = new MyDialog(HuanGouliebiaoDetailActivity.this);
					myDialog.setDialogCallback(new Dialogcallback() {
						@Override
						public void dialogdo() {
							myDialog.dismiss();
						}
					});
					myDialog.setContent("您的机子没有安装QQ,请先行安装!!");
					myDialog.show();
				} else {
					String qqhaoma = listdatas.get(position).getQQkefuhaoma();
					// The contact number is appended to a chat URI, and the system resolves it
					// through an ACTION_VIEW intent.
					String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qqhaoma;
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				}

			}
		});
	}
	/**
	 * Shows the loading dialog, fetches the contact list for the user's city, opens the popup and
	 * then fills it. onFinish hides the loading dialog whether the call succeeds or fails.
	 */
	public void getqqkefuziliao() {
		RequestParams params = new RequestParams();
		loading.show();
		// JSONObject.quote turns the account and password into escaped JSON string literals, while
		// the city id is inserted without quotes as a number.
		String msg = "{\"Func\":\"get_qq_kefu\",\"data\":{\"username\":"+JSONObject.quote(AppContext.getUserAccount())+",\"password\":"+JSONObject.quote(AppContext.getUserPassword())+",\"cityid\":"+AppContext.getCityId()+"}}";
		params.put("msg", msg);
		AppClient.post(new URLs().getUrl(), params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, String content) {
						try {
							if (statusCode == 200) {
								// An HTML reply, such as a server error page, is skipped silently
								// without opening the popup.
								if (!content.startsWith("<html>")) {
									// A leading U+FEFF byte-order mark would make JSONObject
									// reject the text, so it is removed first.
									if (content != null && content.startsWith("\uFEFF")) {
										content = content.substring(1);
									}
									JSONObject json;
									json = new JSONObject(content);
									// The expected shape is an object whose "datas" object holds a
									// "content" array of contacts.
									JSONObject jsonObject = json.getJSONObject("datas");
									JSONArray kefuArray = jsonObject.getJSONArray("content");
									// The popup must be shown before the list is filled, because
									// showPop is what assigns qqkefu_list and no_datas_view.
									showPop(btn_inquiry, 0, 0,0);
									if (kefuArray.length() != 0) {
										qqkefu_list.setVisibility(View.VISIBLE);
										no_datas_view.setVisibility(View.GONE);
										// Clearing first keeps repeated presses of the inquiry
										// button from appending duplicate contacts.
										listdatas.clear();
										for (int i = 0; i < kefuArray.length(); i++) {
											qq =new QQkefuziliao(kefuArray.getJSONObject(i));
											listdatas.add(qq);
										}
										adapter.notifyDataSetChanged();
										qqkefu_list.setAdapter(adapter);
										loading.dismiss();
									} else {
										qqkefu_list.setVisibility(View.GONE);
										no_datas_view.setVisibility(View.VISIBLE);
										loading.dismiss();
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
						loading.dismiss();
					}

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
					}
				});

	}
	//设置点击事件
	private void setClick() {
		//点击咨询qq
		btn_inquiry.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getqqkefuziliao();
			}
		});
		//页面中的返回按钮
		back_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		buy_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (AppContext.isLogin()) {//是否已登录
					// The first press only opens the selection panel; once the panel is visible, a
					// press checks the selection and submits it.
					if (!choose_view.isShown()) {
						choose_view.setVisibility(View.VISIBLE);
					} else {
						// The version is checked before the color, so with nothing chosen the user
						// is asked for a version first.
						if (!"".equals(banbenid) && banbenid!=null) {//是否选择好版本
							if (!"".equals(colorid) && colorid!=null) {//是否选择好颜色
								huangouShenqing(huangou.getId(), banbenid, colorid);
							} else {
								Toast.makeText(AppContext.mContext, "请选择颜色!", Toast.LENGTH_LONG).show();	
							}
						} else {
							Toast.makeText(AppContext.mContext, "请选择版本!", Toast.LENGTH_LONG).show();
						}
					}
				} else {
					MyDialog myDialog = new MyDialog(HuanGouliebiaoDetailActivity.this);
					myDialog.setDialogCallback(dialogcallback2);
					myDialog.setContent("您还没有登录，请先登录！");
					myDialog.show();
				}
			}
		});
		in_shoucang_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (AppContext.isLogin()) {
					// Only logged-in users can add favourites; others get a dialog whose button
					// opens the login screen.
					addProductCollection(huangou.getId());
				} else {
					MyDialog myDialog = new MyDialog(HuanGouliebiaoDetailActivity.this);
					myDialog.setDialogCallback(dialogcallback2);
					myDialog.setContent("您还没有登录，请先登录！");
					myDialog.setTextString("去登录");
					myDialog.show();
				}
			}
		});
		//选择详情按钮
		choose_xiangqing_view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!choose_view.isShown()) {
					choose_view.setVisibility(View.VISIBLE);
				}
			}
		});
		//关闭隐藏的view
		guanbi_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (choose_view.isShown()) {
					choose_view.setVisibility(View.GONE);
				}
			}
		});
	
		//评论换购产品
		pinglun_btn_view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AppContext.mContext, HuanGouPinglunActivity.class);
				intent.putExtra("id", huangou.getId());
				startActivity(intent);
			}
		});
	}
	/**
	 * Used by the success and duplicate dialogs of the application request; pressing its button
	 * triggers no further action.
	 */
	Dialogcallback dialogcallback = new Dialogcallback() {
		@Override
		public void dialogdo() {
		}
	};
	/**
	 * Opens the profile screen and passes the zhuangtai value set by the "notfill" branch.
	 */
	Dialogcallback dialogcallback1 = new Dialogcallback() {
		@Override
		public void dialogdo() {
			Intent intent = new Intent(HuanGouliebiaoDetailActivity.this,MySelfziliaoiActivity.class);
			intent.putExtra("zhuangtai", zhuangtai);
			startActivity(intent);
		}
	};
	/**
	 * Shared by the buy and favourite buttons when the user is not logged in, and opens the login
	 * screen.
	 */
	Dialogcallback dialogcallback2 = new Dialogcallback() {
		@Override
		public void dialogdo() {
			startActivity(new Intent(HuanGouliebiaoDetailActivity.this, LoginActivity.class));
		}
	};
	//初始化views
	public void initView() {
		back_btn = (RelativeLayout) findViewById(R.id.back_btn);
		pinglun_btn_view = (RelativeLayout) findViewById(R.id.pinglun_btn_view);
		name_txt = (TextView) findViewById(R.id.name_txt);
		huangou_tiaojian = (TextView) findViewById(R.id.huangou_tiaojian);
		huangou_tiaojian1 = (TextView) findViewById(R.id.huangou_tiaojian1);
		iv_no_ad_default_home = (ImageView) findViewById(R.id.iv_no_ad_default_home);
		imageview = (ImageView) findViewById(R.id.imageview);
		yuan_price = (TextView) findViewById(R.id.yuan_price);
		choose_xiangqing_view = (RelativeLayout) findViewById(R.id.choose_xiangqing_view);
		guanbi_btn = (ImageView) findViewById(R.id.guanbi_btn);
		in_shoucang_btn = (Button) findViewById(R.id.in_shoucang_btn);
		buy_btn = (Button) findViewById(R.id.buy_btn);
		btn_inquiry = (Button) findViewById(R.id.btn_inquiry);
		choose_view = (RelativeLayout) findViewById(R.id.choose_view);
		choosebanben_gridview = (MyGridView) findViewById(R.id.choosebanben_gridview);
		choosecolor_gridview = (MyGridView) findViewById(R.id.choosecolor_gridview);
		detail_webview = (WebView) findViewById(R.id.detail_webview);
		bottom = (LinearLayout) findViewById(R.id.bottom);
		buttom_view = findViewById(R.id.buttom_view);
		hide_view = findViewById(R.id.hide_view);
	}
	//添加产品到收藏
	private void addProductCollection(String id){
		loading.show();
		RequestParams params = new RequestParams();
		// The product id is inserted without quotes, so the server receives it as a JSON number;
		// for example, an id of 12 yields "proid":12.
		params.put("msg", "{\"Func\":\"addProductCollection\", \"data\":{\"username\":"+ JSONObject.quote(AppContext.getUserAccount())+ ", \"password\":"+ JSONObject.quote(AppContext.getUserPassword())+ ", \"proid\":"+id+"}}");
		AppClient.post(new URLs().getUrl(), params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					if (statusCode == 200) {
						if (!content.startsWith("<html>")) {
							if (content != null && content.startsWith("\uFEFF")) {
								content = content.substring(1);
							}
							JSONObject json = new JSONObject(content);
							// Here "datas" is a plain string, not an object; any value other than
							// "success" or "exist" produces no toast.
							String datas = json.getString("datas");
							if (datas.equals("success")) {
								Toast.makeText(AppContext.mContext, "成功加入收藏！", Toast.LENGTH_LONG).show();
							}
							if (datas.equals("exist")) {
								Toast.makeText(AppContext.mContext, "你已收藏此换购，请不要重复收藏！", Toast.LENGTH_LONG).show();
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
				loading.dismiss();
			}
			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
			}
		});
	}
	/**
	 * Submits the chosen version and color for the product. onSuccess answers each known server
	 * result with a dialog, and onFinish hides the loading dialog.
	 */
	private void huangouShenqing(String proid,String banbenid,String colorid) {
		loading.show();
		RequestParams params = new RequestParams();
		// Like proid, the version and color ids are inserted without quotes and are sent as JSON
		// numbers.
		String msg = "{\"Func\":\"HuangouShenqing\", \"data\":{\"username\":"
				+ JSONObject.quote(AppContext.getUserAccount()) + ", \"password\":"
				+ JSONObject.quote(AppContext.getUserPassword()) + ", \"proid\":"+proid+", \"banbenid\":"+banbenid+", \"colorid\":"+colorid+"}}";
		params.put("msg", msg);
		System.out.println("------url----->>" + new URLs().getUrl());
		AppClient.post(new URLs().getUrl(), params,new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					if (statusCode == 200) {
						if (!content.startsWith("<html>")) {
							if (content != null && content.startsWith("\uFEFF")) {
								content = content.substring(1);
							}
							JSONObject json = new JSONObject(content);
							// There are three known outcomes: "success", "exist" (already applied)
							// and "notfill" (profile incomplete); any other value shows nothing.
							String datas = json.getString("datas");
							if (datas.equals("success")) {
								MyDialog myDialog = new MyDialog(HuanGouliebiaoDetailActivity.this);
								myDialog.setDialogCallback(dialogcallback);
								myDialog.setContent("真有眼光！~我也喜欢这款产品！！！ acmejob将在24小时内与您电联哦！~记得开机等待客服妹子！我们会尽快把您心爱的产品送到您面前");
								myDialog.show();
							}
							if (datas.equals("exist")) {
								MyDialog myDialog = new MyDialog(HuanGouliebiaoDetailActivity.this);
								myDialog.setDialogCallback(dialogcallback);
								myDialog.setContent("亲爱的小盆友，您已申请此换购！请勿重复申请！");
								myDialog.show();
							}
							if (datas.equals("notfill")) {
								MyDialog myDialog = new MyDialog(HuanGouliebiaoDetailActivity.this);
								myDialog.setDialogCallback(dialogcallback1);
								myDialog.setContent("亲爱的小盆友，您尚未达到申请此换购的条件！需要完善您的个人资料才行哦！");
								// Set before the dialog is shown, so dialogcallback1 sends "1" to
								// the profile screen.
								zhuangtai = "1";
								myDialog.setTextString("去完善");
								myDialog.show();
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
				loading.dismiss();
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
			}
		});
	}
}
