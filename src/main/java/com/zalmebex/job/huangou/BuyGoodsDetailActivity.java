/*
 * Shows one product and lets the user collect it, apply for it with a chosen version and color, or
 * open a support contact from a popup list. The product id comes from the launching intent, and
 * getProductInfo posts a getHuangouById request. onSuccess routes each reply by its response
 * class: product data fills the header, the version and color lists and the detail tab, while
 * collection and apply replies end in toasts or dialogs. The chosen version and color live in
 * banbenId and colorId, and picking a new version clears the color. Two WebViews act as tabs, and
 * only one is visible at a time.
 */
package com.zalmebex.job.huangou;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalmebex.job.R;
import com.zalmebex.job.activity.MainActivity;
import com.zalmebex.job.adapter.ConsultQQAdapter;
import com.zalmebex.job.app.AppClient;
import com.zalmebex.job.app.AppContext;
import com.zalmebex.job.app.BaseActivity;
import com.zalmebex.job.app.ScreenManager;
import com.zalmebex.job.commom.utils.GsonUtils;
import com.zalmebex.job.http.IRequestCallback;
import com.zalmebex.job.http.XFKJRequestClient;
import com.zalmebex.job.model.BanBen;
import com.zalmebex.job.model.BanBenColor;
import com.zalmebex.job.model.HuanGou;
import com.zalmebex.job.model.QQkefuziliao;
import com.zalmebex.job.model.request.ApplyInfo;
import com.zalmebex.job.model.request.BuyApplyReq;
import com.zalmebex.job.model.request.BuyCollectionReq;
import com.zalmebex.job.model.request.CollectionInfo;
import com.zalmebex.job.model.request.PIdInfo;
import com.zalmebex.job.model.request.ProductInfoReq;
import com.zalmebex.job.model.response.BuyApplyResp;
import com.zalmebex.job.model.response.BuyCollectionResp;
import com.zalmebex.job.model.response.BuyInfoResponse;
import com.zalmebex.job.myself.MySelfziliaoiActivity;
import com.zalmebex.job.utils.URLs;
import com.zalmebex.job.utils.Util;
import com.zalmebex.job.view.HorizontalListView;
import com.zalmebex.job.view.MyDialog;
import com.zalmebex.job.view.MyDialog.Dialogcallback;
import com.zalmebex.job.wxapi.LoginActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 产品换购详情
 */
@SuppressLint({ "NewApi", "SetJavaScriptEnabled" })
public class BuyGoodsDetailActivity extends BaseActivity implements
		OnClickListener, IRequestCallback, OnItemClickListener {

	// Views are bound once in initView; the fields below them hold list data and the current
	// selection, which the click handlers read.
	ImageView backIv, productIv, bannerIv;
	TextView titleTv, nameTv, conditionTv, priceTv, applyConditionTv;
	Button collectBtn, applyBtn,btn_inquiry, deleteBtn; 
	// Holds the product either from the "buy" intent extra or from a successful BuyInfoResponse;
	// setData and appleyBuy read it, so it must be non-null before they run.
	HuanGou hg;
	ScrollView buySv;
	WebView webView;
	// 版本布局
	HorizontalListView versionLv;
	// Adapter over versionList; the version click handler moves its selected index, and onSuccess
	// refreshes it with the product's versions.
	HorizontalListViewAdapter hAdapter;
	List<BanBen> versionList;

	// 颜色布局
	HorizontalListView colorLv;
	// Adapter over colorList; its selected index is reset to -1 whenever another version is
	// chosen, so no stale color stays highlighted.
	ColorHorizontalListViewAdapter colorAdapter;
	List<BanBenColor> colorList;

	// 选中的版本、颜色等id
	String hgId = "", banbenId = "", colorId = "", id,huangouType,zhuangtai="";

	// 申请换购详情层
	RelativeLayout applyRel;

	// 申请底部菜单
	LinearLayout ll_bottom;
	// hide_view and buttom_view are hidden together with ll_bottom when huangouType is "1".
	private View hide_view;
	private View buttom_view;
	/** 参数 */
	private TextView parameter_txt;
	private View parameter_xian_view;
	private RelativeLayout parameter_view;
	/** 型号介绍 */
	private TextView details_txt;
	private View details_xian_view;
	private RelativeLayout details_view;
	WebView paWebView;
	
	// 在线咨询
	private PopupWindow popupWindow;
	// QQ客服资料
	private QQkefuziliao qq;
	// QQ列表
	private ListView qqkefu_list;
	// Backing list for adapter; getqqkefuziliao refills it and the popup's item click indexes it
	// by position, so both must stay the same list object.
	private List<QQkefuziliao> listdatas;
	private ConsultQQAdapter adapter;
	private LinearLayout no_datas_view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: the intent is read and the request sent first, views are bound next, and
		// lists are created before adapters wrap them and before list views receive the adapters;
		// click handlers are attached last.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buy_details);
		getIntentData();
		initView();
		setList();
		setAdapter();
		setListview();
		setViewAtt();
		setWebViewAtt();
		setScrollView();
		setClick();
		setOnItemClick();
	}

	private void setScrollView() {
		buySv.setVerticalScrollBarEnabled(false);
	}
	@SuppressLint("InflateParams") public void showPop(View parent, int x, int y,int position) {
		// The popup's top panel is sized to three quarters of the window width, e.g. 1080 px wide
		// gives 1080 * 3 / 4 = 810 px.
		int width = Util.getWinWidth(this);
		final View popView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.consult_qq_list, null);
		popupWindow = new PopupWindow(popView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		popupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

		// A background drawable is set so the popup can react to touches outside it and to the
		// back key on older platform versions.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setAnimationStyle(R.style.PopMenuAnimation);
		// x偏移量，y偏移量
		popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
		// Focus and outside-touch flags are set after showAtLocation, so update() is what applies
		// them to the window already showing.
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
		// Each of the four surrounding views closes the popup when tapped; isShowing guards
		// against dismissing twice.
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
		LayoutParams params = new LayoutParams(width * 3 / 4,LayoutParams.WRAP_CONTENT);
		consult_top.setLayoutParams(params);
		// qqkefu_list and no_datas_view are found here, so they stay null until the popup has been
		// built; the response handler calls showPop before touching them.
		qqkefu_list = (ListView) popView.findViewById(R.id.qq_listview);
		no_datas_view = (LinearLayout) popView.findViewById(R.id.no_datas_view);
		qqkefu_list.setAdapter(adapter);
		qqkefu_list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
				// Before opening a chat, the item click checks that this package is installed; if
				// it is missing, the user gets a dialog instead of an intent that nothing could
				// handle.
				String packageName = "com.tencent.mobileqq";
				boolean isApk = Util.isApkInstalled(getApplicationContext(),
						packageName);
				if (!isApk) {
					final MyDialog myDialog = new MyDialog(BuyGoodsDetailActivity.this);
					myDialog.setDialogCallback(new Dialogcallback() {
                        @Override
						public void dialogdo() {
							myDialog.dismiss();
						}
					});
					myDialog.setContent("您的机子没有安装QQ,请先行安装!!");
					myDialog.show();
				} else {
					// The position indexes listdatas directly, which works because adapter was
					// built over that same list.
					String qqhaoma = listdatas.get(position).getQQkefuhaoma();
					// 开启QQ聊天
					String url = "mqqwpa://im/chat?chat_type=wpa&uin="+qqhaoma;
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					
				}
			}
		});
	}
	/** 得到qq客服资料列表 */
	@SuppressWarnings("deprecation")
	public void getqqkefuziliao() {
		RequestParams params = new RequestParams();
		loading.show();
		// The request body is built by hand; JSONObject.quote escapes and quotes the account and
		// password, while the city id is inserted bare as a number.
		String msg = "{\"Func\":\"get_qq_kefu\",\"data\":{\"username\":"
				+ JSONObject.quote(AppContext.getUserAccount()) + ",\"password\":"
				+ JSONObject.quote(AppContext.getUserPassword()) + ",\"cityid\":"
				+ AppContext.getCityId() + "}}";
		System.out.println("----get_qq_kefu接口--->>cityid=" + AppContext.getCityId());
		params.put("msg", msg);
		AppClient.post(new URLs().getUrl(), params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					// Replies that start with an HTML tag are skipped, so a server error page
					// never reaches the JSON parser.
					if (statusCode == 200 && !content.startsWith("<html>")) {
						String s = content;
						// A leading byte order mark (U+FEFF) would make JSONObject reject the
						// text, so one character is dropped when it is present.
						if (content != null && content.startsWith("\ufeff")) { 
			                // 转成字符串之后，最前面的判断不出来，我们在判断一下第一个字符把它去掉就可以了
			                 s = content.substring(1);
			            }
						JSONObject json = new JSONObject(s);
						JSONObject datas = json.getJSONObject("datas");
						JSONArray kefuArray = datas.getJSONArray("content");
						// The popup is built before the list is filled, because the views set
						// below only exist once showPop has inflated it.
						showPop(btn_inquiry, 0, 0, 0);
						// An empty content array shows the no-data view instead of the list, so
						// the popup never opens blank.
						if (kefuArray.length() != 0) {
							qqkefu_list.setVisibility(View.VISIBLE);
							no_datas_view.setVisibility(View.GONE);
							listdatas.clear();
							for (int i = 0; i < kefuArray.length(); i++) {
								qq = new QQkefuziliao(kefuArray.getJSONObject(i));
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

				} catch (JSONException e) {
					// On a parse error nothing is shown to the user; onFinish still dismisses the
					// loading indicator.
					e.printStackTrace();

				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// onFinish runs after both success and failure, so the indicator closes even when
				// a branch above skipped its own dismiss.
				loading.dismiss();
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				loading.dismiss();
			}
		});

	}
	private void getIntentData() {
		// A passed product object takes priority; otherwise the plain "id" extra is used, and
		// either way fresh data is fetched from the server.
		hg = (HuanGou) getIntent().getSerializableExtra("buy");
		id = getIntent().getStringExtra("id");
		if(hg == null){
			getProductInfo(id);
		} else {
			getProductInfo(hg.getId());
		}
		// Defaults to "0" when the extra is absent; only "1" changes the layout, in setViewAtt.
		huangouType = "0";
		if(getIntent().hasExtra("huangouType")){
			huangouType = getIntent().getStringExtra("huangouType");
		}
		
	}

	private void setViewAtt() {
		// With huangouType "1" the whole bottom action bar is hidden, so collecting, applying and
		// enquiring are unreachable. The apply panel always starts hidden.
		if (huangouType.equals("1")) {
			//申请换购底部菜单
			ll_bottom.setVisibility(View.GONE);
			buttom_view.setVisibility(View.GONE);
			hide_view.setVisibility(View.GONE);
		}
		applyRel.setVisibility(View.GONE);
	}

	@SuppressWarnings("deprecation")
	private void setWebViewAtt() {
		// On KitKat and later the layout algorithm is set twice per view, and the later NORMAL
		// call is the one that stays in effect.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			webView.getSettings().setLayoutAlgorithm(
					WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
			paWebView.getSettings().setLayoutAlgorithm(
					WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
			webView.getSettings().setLayoutAlgorithm(
					WebSettings.LayoutAlgorithm.NORMAL);
			paWebView.getSettings().setLayoutAlgorithm(
					WebSettings.LayoutAlgorithm.NORMAL);
		}
		// Not focusable, so the WebView does not take focus and scroll the surrounding ScrollView
		// to itself when content loads.
		webView.setFocusable(false);
		// 是否允许JavaScript脚本运行，默认为false。设置true时，会提醒可能造成XSS漏洞
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true after loading the URL here keeps followed links inside this
				// WebView instead of handing them to another app.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);

			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}
		});
		
		// The parameter WebView gets the same setup as the detail one, so switching tabs behaves
		// alike.
		paWebView.setFocusable(false);
		// 是否允许JavaScript脚本运行，默认为false。设置true时，会提醒可能造成XSS漏洞
		paWebView.getSettings().setJavaScriptEnabled(true);
		paWebView.setWebChromeClient(new WebChromeClient());
		paWebView.setWebViewClient(new WebViewClient() {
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
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}
		});
		
	}
	/**
	 * @Title: setWebViewDis 
	 * @Description: 显示型号介绍页
	 * @return void 
	 */
	private void setWebViewDis() {
		// Selects the detail tab: dark text and an orange underline on it, grey text and a
		// transparent underline on the parameter tab. This matches the details_view branch of
		// onClick but takes the id from hg, not hgId.
		details_txt.setTextColor(Color.parseColor("#555555"));
		details_xian_view.setBackgroundColor(Color.parseColor("#f9690e"));
		parameter_txt.setTextColor(Color.parseColor("#909090"));
		parameter_xian_view.setBackgroundColor(Color.parseColor("#00000000"));
		paWebView.setVisibility(View.GONE);
		webView.setVisibility(View.VISIBLE);
		// The product id is appended as the last path segment of the page address.
		webView.loadUrl("http://www.jobsite.example/index.php/Home/Huangou/app_appproduct/id/" + hg.getId());
	}

	private void setList() {
		// Both lists must exist before setAdapter wraps them; later the fields are reassigned to
		// the product's own lists, and the adapters are refreshed explicitly.
		versionList = new ArrayList<BanBen>();
		colorList = new ArrayList<BanBenColor>();
	}

	private void setAdapter() {
		hAdapter = new HorizontalListViewAdapter(this, versionList);
		colorAdapter = new ColorHorizontalListViewAdapter(this, colorList);
		listdatas = new ArrayList<QQkefuziliao>();
		// The support adapter is created here, before any popup exists, so showPop can attach it
		// right away.
		adapter = new ConsultQQAdapter(AppContext.mContext, listdatas);
	}

	private void initView() {
		ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
		titleTv = (TextView) findViewById(R.id.tv_title);
		backIv = (ImageView) findViewById(R.id.iv_back);
		collectBtn = (Button) findViewById(R.id.btn_collection);
		applyBtn = (Button) findViewById(R.id.btn_apply);
		btn_inquiry = (Button) findViewById(R.id.btn_inquiry);
		nameTv = (TextView) findViewById(R.id.tv_name);
		conditionTv = (TextView) findViewById(R.id.tv_buy_condition);
		priceTv = (TextView) findViewById(R.id.tv_price);
		webView = (WebView) findViewById(R.id.wv_buy_detail);
		paWebView = (WebView) findViewById(R.id.wv_buy_parameter);
		buySv = (ScrollView) findViewById(R.id.sv_buy);
		productIv = (ImageView) findViewById(R.id.iv_product);
		applyConditionTv = (TextView) findViewById(R.id.tv_apply_condition);
		versionLv = (HorizontalListView) findViewById(R.id.lv_version);
		applyRel = (RelativeLayout) findViewById(R.id.rl_apply_detial);
		deleteBtn = (Button) findViewById(R.id.btn_apply_delete);
		colorLv = (HorizontalListView) findViewById(R.id.lv_color);
		bannerIv = (ImageView) findViewById(R.id.iv_top_product);
		buttom_view = findViewById(R.id.buttom_view);
		hide_view = findViewById(R.id.hide_view);

		parameter_xian_view = findViewById(R.id.parameter_xian_view);
		parameter_txt = (TextView) findViewById(R.id.parameter_txt);
		parameter_view = (RelativeLayout) findViewById(R.id.parameter_view);
		
		details_xian_view = findViewById(R.id.details_xian_view);
		details_txt = (TextView) findViewById(R.id.details_txt);
		details_view = (RelativeLayout) findViewById(R.id.details_view);
		
		// Registers this screen in the shared stack; the back button reads its count to decide
		// whether a main screen must be opened.
		ScreenManager.getInstance().pushActivity(this);
	}

	private void setListview() {
		versionLv.setAdapter(hAdapter);
		colorLv.setAdapter(colorAdapter);
	}

	private void setOnItemClick() {
		// 服务版本
		versionLv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The item's title view carries the BanBen as its tag, and the selection comes
				// from that tag rather than from the position.
				TextView tv = (TextView) view.findViewById(R.id.tv_title);
				BanBen bb = (BanBen) tv.getTag();
				banbenId = bb.getId();
				// 换了版本, 颜色要重新选
				colorId = "";
				colorAdapter.setSelectIndex(-1);
				hAdapter.setSelectIndex(position);
				hAdapter.notifyDataSetChanged();
				// If the version has no color list, the old colors stay on screen while colorId
				// remains empty, so applying still asks for a color.
				colorList = bb.getColors();
				if (colorList != null) {
					colorAdapter.refreshAdapter(colorList);
				}
			}
		});
		
		// 颜色
		colorLv.setOnItemClickListener(this);
	}

	private void setClick() {
		applyBtn.setOnClickListener(this);
		collectBtn.setOnClickListener(this);
		backIv.setOnClickListener(this);
		deleteBtn.setOnClickListener(this);
		details_view.setOnClickListener(this);
		parameter_view.setOnClickListener(this);
		btn_inquiry.setOnClickListener(this);
	}

	private void setData() {
		// Runs only after a successful product reply, since every line reads hg.
		titleTv.setText(hg.getName());
		nameTv.setText(hg.getName());
		// The same monthly hours text, with a 12-period suffix, is shown in the header and in the
		// apply panel.
		conditionTv.setText(hg.getMonth_jz() + "小时/月x12期");
		priceTv.setText("原价：" + hg.getPrice() + "元");
		
		setWebViewDis();
		
		// Image paths from the server are relative and are joined to a fixed host prefix.
		ImageLoader.getInstance().displayImage("http://api.jobsite.example/"
				+ hg.getShangPingImage().getApp_small_img(),productIv);

		applyConditionTv.setText(hg.getMonth_jz() + "小时/月x12期");
		// 版本列表
		versionList = hg.getBanbens();
		ImageLoader.getInstance().displayImage("http://api.jobsite.example/"
				+ hg.getShangPingImage().getApp_index_img(), bannerIv);
		// 设置默认颜色
		colorList = hg.getBanbens().get(0).getColors();
		colorAdapter.refreshAdapter(colorList);
	}

	private void getProductInfo(String id) {
		// 商品还没到(或没拿到)时, 标签页和收藏也用这个id
		hgId = id;
		ProductInfoReq pr = new ProductInfoReq();
		pr.setFunc("getHuangouById");
		PIdInfo pi = new PIdInfo();
		pi.setId(id);
		pr.setData(pi);
		RequestParams request = new RequestParams();
		// The form field "msg" carries the whole request as JSON: the function name plus a data
		// object holding the id.
		request.put("msg", GsonUtils.getGson().toJson(pr));
		Log.e("buy___detail_sssssssss", GsonUtils.getGson().toJson(pr));
		// This activity is passed as the callback, and the reply is told apart in onSuccess by its
		// class, BuyInfoResponse.
		XFKJRequestClient.xfkjPost("", request, BuyInfoResponse.class, this);
		loading.show();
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
			// With more than one registered screen this one simply closes; as the only one it also
			// opens the main screen, so back does not leave the app.
			int value = ScreenManager.getInstance().getActivityCount();
			if (value > 1) {
				finish();
				overridePendingTransition(R.anim.slide_up_in,R.anim.slide_down_out);
			} else {
				finish();
				startActivity(new Intent(this, MainActivity.class));
				overridePendingTransition(R.anim.slide_up_in,R.anim.slide_down_out);
			}
			
			break;
		// Switches to the detail tab, reversing the colors set by the parameter branch below.
		case R.id.details_view:
			details_txt.setTextColor(Color.parseColor("#555555"));
			details_xian_view.setBackgroundColor(Color.parseColor("#f9690e"));
			parameter_txt.setTextColor(Color.parseColor("#909090"));
			parameter_xian_view.setBackgroundColor(Color.parseColor("#00000000"));
			paWebView.setVisibility(View.GONE);
			webView.setVisibility(View.VISIBLE);
			webView.loadUrl("http://www.jobsite.example/index.php/Home/Huangou/app_appproduct/id/" + hgId);
			break;
		case R.id.parameter_view:
			parameter_txt.setTextColor(Color.parseColor("#555555"));
			parameter_xian_view.setBackgroundColor(Color.parseColor("#f9690e"));
			details_txt.setTextColor(Color.parseColor("#909090"));
			details_xian_view.setBackgroundColor(Color.parseColor("#00000000"));
			paWebView.setVisibility(View.VISIBLE);
			webView.setVisibility(View.GONE);
			paWebView.loadUrl("http://www.jobsite.example/index.php/Home/Huangou/app_appcanshu/id/" + hgId);
			
			break;
		case R.id.btn_collection:
			// Collecting needs a login; otherwise a dialog offers to open the login screen, and
			// nothing is sent.
			if (AppContext.isLogin()) {
				addProductCollection(hgId);
			} else {
				final MyDialog myDialog = new MyDialog(BuyGoodsDetailActivity.this);
				myDialog.setDialogCallback(new Dialogcallback() {
					
					@Override
					public void dialogdo() { 
						startActivity(new Intent(BuyGoodsDetailActivity.this, LoginActivity.class));
					}
				});
				myDialog.setContent("您还没有登录，请先登录！");
				myDialog.setTextString("去登录");
				myDialog.show();
			}
			break;
		case R.id.btn_inquiry:
			getqqkefuziliao();
			break;
		case R.id.btn_apply:
			// 申请换购
			if (AppContext.isLogin()) {
				// The first tap only reveals the selection panel; a tap while it is showing
				// validates the choice and sends the request.
				if (!applyRel.isShown()) {
					applyRel.setVisibility(View.VISIBLE);					
				} else {
					// "".equals(null) is false, so the != null check is what stops a null id. The
					// version is checked before the color, so with neither chosen the user is
					// asked for the version first.
					if (!"".equals(banbenId) && banbenId != null) {
						if (!"".equals(colorId) && colorId != null) {
							// Uses the loaded product's id, so hg must be set; the panel's lists
							// are only filled once it is.
							appleyBuy(hg.getId(), banbenId, colorId);
						} else {
							Toast.makeText(AppContext.mContext, "请选择颜色!",Toast.LENGTH_LONG).show();
						}
					} else {
						Toast.makeText(AppContext.mContext, "请选择版本!",Toast.LENGTH_LONG).show();
					}
				}
			} else {
				final MyDialog myDialog = new MyDialog(BuyGoodsDetailActivity.this);
				myDialog.setDialogCallback(new Dialogcallback() {
					
					@Override
					public void dialogdo() { 
						startActivity(new Intent(BuyGoodsDetailActivity.this, LoginActivity.class));
					}
				});
				myDialog.setContent("您还没有登录，请先登录！");
				myDialog.setTextString("去登录");
				myDialog.show();
			}
			break;
		case R.id.btn_apply_delete:
			// 取消申请换购
			applyRel.setVisibility(View.GONE);

			break;
		}
	}

	/**
	 * 申请换购 productid
	 **/
	private void appleyBuy(String hgId, String banbenId, String colorId) {
		BuyApplyReq bcr = new BuyApplyReq();
		bcr.setFunc("HuangouShenqing");
		ApplyInfo info = new ApplyInfo();
		info.setUsername(AppContext.getUserAccount());
		info.setPassword(AppContext.getUserPassword());
		info.setProid(hgId);
		info.setBanbenid(banbenId);
		info.setColorid(colorId);
		bcr.setData(info);
		RequestParams request = new RequestParams();
		request.put("msg", GsonUtils.getGson().toJson(bcr));
		// Logs the three ids sent, not the credentials.
		Log.e("------------------------------", "-----------------------------proid=" + hgId + ", banbenid=" + banbenId + ", colorid=" + colorId);
		XFKJRequestClient.xfkjPost("", request, BuyApplyResp.class, this);
		loading.show();
	}

	/**
	 * 收藏换购 productid
	 **/
	private void addProductCollection(String pid) {
		// The account and password are sent with every collection request; the reply's datas
		// string tells a new entry ("success") from a duplicate ("exist").
		BuyCollectionReq bcr = new BuyCollectionReq();
		bcr.setFunc("addProductCollection");
		CollectionInfo info = new CollectionInfo();
		info.setUsername(AppContext.getUserAccount());
		info.setPassword(AppContext.getUserPassword());
		info.setProid(pid);
		bcr.setData(info);
		RequestParams request = new RequestParams();
		request.put("msg", GsonUtils.getGson().toJson(bcr));
		XFKJRequestClient.xfkjPost("", request, BuyCollectionResp.class, this);
		loading.show();
	}

	@Override
	public <T> void onSuccess(T response) {
		// Every reply type closes the indicator first; an error value other than "0" falls through
		// silently.
		loading.dismiss();
		if (response instanceof BuyInfoResponse) {
			BuyInfoResponse bir = (BuyInfoResponse) response;
			if (bir.getError().equals("0")) {
				// The product from the reply replaces any object passed in the intent, so what the
				// intent held is only used for the request id.
				hg = bir.getDatas();
				setData();
				// Refreshed after setData, because setData only reassigns versionList and does not
				// update this adapter.
				hAdapter.refreshAdapter(hg.getBanbens());
			}
		} else if (response instanceof BuyCollectionResp) {
			BuyCollectionResp xr = (BuyCollectionResp) response;
			if (xr.getError().equals("0")) {
				// Only "success" and "exist" produce a message; any other datas value shows
				// nothing.
				if (xr.getDatas().equals("success")) {
					Toast.makeText(AppContext.mContext, "成功加入收藏！",
							Toast.LENGTH_LONG).show();
				}
				if (xr.getDatas().equals("exist")) {
					Toast.makeText(AppContext.mContext, "你已收藏此换购，请不要重复收藏！",
							Toast.LENGTH_LONG).show();
				}
			}
		} else if (response instanceof BuyApplyResp) {
			BuyApplyResp xr = (BuyApplyResp) response;
			if (xr.getError().equals("0")) {
				if (xr.getDatas().equals("success")) {
					final MyDialog myDialog = new MyDialog(BuyGoodsDetailActivity.this);
					myDialog.setDialogCallback(new Dialogcallback() {
						
						@Override
						public void dialogdo() { 
							// Both the success and the duplicate outcome close the apply panel
							// once the dialog is confirmed.
							applyRel.setVisibility(View.GONE);

						}
					});
					myDialog.setContent("您已申请该换购,704校花将在24小时内与你电联哦~！");
					myDialog.show();
				}
				if (xr.getDatas().equals("exist")) {
					final MyDialog myDialog = new MyDialog(BuyGoodsDetailActivity.this);
					myDialog.setDialogCallback(new Dialogcallback() {
						
						@Override
						public void dialogdo() { 
							applyRel.setVisibility(View.GONE);

						}
					});
					myDialog.setContent("您已申请此换购！请勿重复申请！");
					myDialog.show();
				}
				if (xr.getDatas().equals("notfill")) {
					final MyDialog myDialog = new MyDialog(BuyGoodsDetailActivity.this);
					myDialog.setDialogCallback(new Dialogcallback() {
						
						@Override
						public void dialogdo() { 
							// The callback runs after the line below has set zhuangtai to "1", so
							// the profile screen always receives "1" from this path.
							Intent intent = new Intent(BuyGoodsDetailActivity.this, MySelfziliaoiActivity.class);
							intent.putExtra("zhuangtai", zhuangtai);
							startActivity(intent);

						}
					});
					myDialog.setContent("您尚未达到申请此换购的条件！需要完善您的个人资料才行哦！");
					zhuangtai = "1";
					myDialog.setTextString("去完善");
					myDialog.show();
				}
				if (xr.getDatas().equals("huangouing")) {
					final MyDialog myDialog = new MyDialog(BuyGoodsDetailActivity.this);
					myDialog.setDialogCallback(new Dialogcallback() {
						
						@Override
						public void dialogdo() { 

						}
					});
					// The dialog's callback does nothing, so confirming just closes it and the
					// panel stays open.
					myDialog.setContent("您当前的换购还没有完成");
					myDialog.show();
				}
			}
		}
	}

	@Override
	public void onFail(String error) {
		// Failures only close the indicator; no message is shown and the selection state is left
		// unchanged.
		loading.dismiss();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		TextView tv = (TextView) view.findViewById(R.id.tv_title);
		// The color comes from the tag on the item's title view; a missing tag leaves colorId as
		// it was.
		BanBenColor bc = (BanBenColor) tv.getTag();
		if (bc != null) {
			// An empty or null id clears the selection, so the apply check still asks for a color.
			if (bc.getId() != null && !bc.getId().equals("")) {
				colorId = bc.getId();
			} else {
				colorId = "";
			}
		}
		// The highlight moves to the tapped item even when no color was read from its tag.
		colorAdapter.setSelectIndex(position);
		colorAdapter.notifyDataSetChanged();
	}
}
