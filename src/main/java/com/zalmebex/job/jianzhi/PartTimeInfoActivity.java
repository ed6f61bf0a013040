/*
 * Shows one job listing passed in as a serialized PartTimeInfo under the "detail" extra. onCreate
 * fills the views from that copy at once, then requests a fresh copy whose server function depends
 * on getTable(), and onSuccess repaints the views when the reply arrives. A second request fetches
 * other listings for three check slots, and each slot reopens this same activity with its own
 * PartTimeInfo. The buttons post collection and baoming requests built as hand-written JSON
 * strings with the stored account, open a contact popup, start sharing, or go back. bInfo is the
 * state every handler shares, and loading is shown before most requests and dismissed in their
 * callbacks.
 */
package com.zalmebex.job.jianzhi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;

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
import com.zalmebex.job.model.CheckJob;
import com.zalmebex.job.model.QQkefuziliao;
import com.zalmebex.job.model.request.PIdInfo;
import com.zalmebex.job.model.request.PositionInfoReq;
import com.zalmebex.job.model.response.PartTimeInfo;
import com.zalmebex.job.model.response.PositionInfoResp;
import com.zalmebex.job.model.response.ShiXiInfoResp;
import com.zalmebex.job.myself.MySelfziliaoiActivity;
import com.zalmebex.job.utils.ImageUtil;
import com.zalmebex.job.utils.URLs;
import com.zalmebex.job.utils.Util;
import com.zalmebex.job.view.MyDialog;
import com.zalmebex.job.view.MyDialog.Dialogcallback;
import com.zalmebex.job.wxapi.LoginActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 兼职详情
 */

public class PartTimeInfoActivity extends BaseActivity implements
		OnClickListener, IRequestCallback {

	ImageView backIv;

	TextView titleTv;

	LinearLayout goRel;

	TextView companyNameTv;

	TextView partTimeNameTv;

	TextView addrTv;

	TextView timeTv;

	TextView accountTv;

	TextView typeTv;

	TextView recruitmentTv;

	TextView payTv;

	TextView addressTv;

	TextView workTimeTv;

	ImageView logoIv;

	Button collectBtn;

	Button applyBtn;

	TextView workDescTv, beizhuTv;

	/**
	 * The listing on screen. getIntentData sets it from the intent, and onSuccess replaces it with
	 * the server copy, so later clicks use the newest one. Most methods dereference it without a
	 * null check, so the activity needs the "detail" extra.
	 */
	PartTimeInfo bInfo;

	/**
	 * Only a loop temporary: it holds each contact as getqqkefuziliao parses it into listdatas.
	 */
	private QQkefuziliao qq;

	/**
	 * Backing list of ConsultQQAdapter. getqqkefuziliao clears and refills it in place, so the
	 * adapter keeps the same list reference across popups.
	 */
	private List<QQkefuziliao> listdatas;

	/**
	 * Recreated on every showPop call. The dismiss listeners read this field, so they always act
	 * on the most recent popup.
	 */
	private PopupWindow popupWindow;

	private ConsultQQAdapter adapter;

	/**
	 * Only exists after showPop inflates the popup layout. getqqkefuziliao therefore calls showPop
	 * before touching it or no_datas_view.
	 */
	private ListView qqkefu_list;

	Button btn_inquiry;

	private ImageUtil imageUtil;

	ImageView map_img, share_img;

	/**
	 * ll_bottom, hide_view and bottom_view are shown or hidden together by the expired check in
	 * setViewAtt.
	 */
	LinearLayout ll_bottom;

	View hide_view, bottom_view;

	private LinearLayout ll_check_left, ll_check_middle, ll_check_right,
			no_datas_view;
	private ImageView img_check_left, img_check_middle, img_check_right;
	private TextView tv_left_name, tv_left_pay, tv_middle_name, tv_middle_pay,
			tv_right_name, tv_right_pay;
	/**
	 * Other listings from getCheckParttime, indexed 0, 1 and 2 by the left, middle and right
	 * slots. It stays null until that reply reports success.
	 */
	private List<CheckJob> cList;

	ImageView img_isexpired;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_part_time_detail);

		// Must run first, because setViewAtt, initData and getCheckParttime all read bInfo.
		this.getIntentData();
		this.initView();
		// imageUtil must exist before getCheckParttime's reply reaches setCheckView.
		initImageUtil();
		initShareSDK();
		this.setViewAtt();
		// Creates listdatas and the adapter before btn_inquiry can open the popup that uses them.
		setListView();
		this.setClick();

		// These two requests run at once. Their replies can arrive in either order, and they write
		// to different views.
		this.initData();
		getCheckParttime();

	}

	/***
	 * 
	 * 分享初始化
	 * */
	private void initShareSDK() {
		// 在使用SDK各组件之前初始化context信息
		ShareSDK.initSDK(this);
	}

	/**
	 * The adapter is built on AppContext.mContext over listdatas. showPop later hands it to the
	 * popup's ListView.
	 */
	private void setListView() {
		listdatas = new ArrayList<QQkefuziliao>();
		adapter = new ConsultQQAdapter(AppContext.mContext, listdatas);
	}

	protected void onResume() {
		super.onResume();
	}

	/**
	 * 弹出QQ客服列表
	 */
	@SuppressLint("InflateParams")
	public void showPop(View parent, int x, int y, int position) {// parent代表该view，即全部界面
		// Window width is read once per popup; below, it sizes the top panel to three quarters of
		// it.
		int width = Util.getWinWidth(this);
		// 获取QQ客服列表布局的视图
		View popView = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.consult_qq_list, null);

		// The popup fills the whole window. consult_top sits inside it, and the surrounding views
		// act as a backdrop.
		popupWindow = new PopupWindow(popView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		popupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		// 设置背景
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// 设置进入退出的效果
		popupWindow.setAnimationStyle(R.style.PopMenuAnimation);
		// 铺满整个窗口显示
		popupWindow.showAtLocation(parent, Gravity.FILL, 0, 0);
		// Focus and outside touch are set after showAtLocation, so update() is what applies them
		// to the already shown window.
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();

		// view1 to view4 surround the panel. A tap on any of them closes the popup if it is still
		// showing.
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
		LinearLayout consult_top = (LinearLayout) popView
				.findViewById(R.id.consult_top);

		// With a 1080-pixel window, the panel is 1080 * 3 / 4 = 810 pixels wide. Integer division
		// drops any fraction, and the height wraps the content.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				width * 3 / 4, LayoutParams.WRAP_CONTENT);
		consult_top.setLayoutParams(params);

		qqkefu_list = (ListView) popView.findViewById(R.id.qq_listview);

		no_datas_view = (LinearLayout) popView.findViewById(R.id.no_datas_view);

		// The same adapter is attached to every new popup, so the list shows whatever listdatas
		// holds at that moment.
		qqkefu_list.setAdapter(adapter);

		qqkefu_list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The popup closes before either the install prompt or the chat launch.
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
				}

				String packageName = "com.tencent.mobileqq";
				// Checks by package name whether the chat app is installed. If it is missing, a
				// MyDialog asks the user to install it, and its callback only closes the dialog.
				boolean isApk = Util.isApkInstalled(getApplicationContext(),
						packageName);
				if (!isApk) {

					final MyDialog myDialog = new MyDialog(
							PartTimeInfoActivity.this);
					myDialog.setDialogCallback(new Dialogcallback() {

						@Override
						public void dialogdo() {
							myDialog.dismiss();
						}
					});
					myDialog.setContent("您的机子没有安装QQ,请先行安装!!");
					myDialog.show();

				} else {

					// position indexes listdatas directly because the adapter is built over that
					// list. The contact number is appended to a URI, and ACTION_VIEW hands it to
					// the installed app.
					String qqhaoma = listdatas.get(position)
							.getQQkefuhaoma();
					String url = "mqqwpa://im/chat?chat_type=wpa&uin="
							+ qqhaoma;

					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));

				}
			}
		});

	}

	/**
	 * Both placeholder drawables are the same banner. Images loaded through this instance are the
	 * ones setCheckView shows in the check slots.
	 */
	private void initImageUtil() {
		imageUtil = new ImageUtil(this, "704/Cache/pic/ads",
				R.drawable.app_banner_home, R.drawable.app_banner_home,
				AppContext.screenW, 800, 0);
	}

	private void getIntentData() {
		// If the extra is absent, bInfo stays null. A present extra is cast straight to
		// PartTimeInfo.
		Serializable object = this.getIntent().getSerializableExtra("detail");
		System.out.println("-------object----->>" + object);
		if (object != null) {
			this.bInfo = (PartTimeInfo) object;
			System.out.println("----bInfo--->>" + bInfo.toString());
		}
	}

	/**
	 * The request depends on getTable(): "jianzhi" asks getJianZhiById and expects
	 * PositionInfoResp, while "shixi" asks getShixiById and expects ShiXiInfoResp. Any other value
	 * sends nothing and shows no loading. The id becomes text in PIdInfo, Gson serializes the
	 * request into the msg parameter, and the reply arrives in this activity's onSuccess or
	 * onFail.
	 */
	private void initData() {
		Log.e(PartTimeInfoActivity.class.getName(), bInfo.getZhiweiid()
				+ "-------------------------职位id" + bInfo.getTable() + "--");
		if (bInfo.getTable().equals("jianzhi")) {
			PositionInfoReq pr = new PositionInfoReq();
			pr.setFunc("getJianZhiById");
			PIdInfo pi = new PIdInfo();
			pi.setId(bInfo.getId() + "");
			pr.setData(pi);
			RequestParams request = new RequestParams();
			request.put("msg", GsonUtils.getGson().toJson(pr));
			XFKJRequestClient.xfkjPost("", request, PositionInfoResp.class,
					this);
			// loading is shown after the post is queued. onSuccess and onFail both dismiss it.
			loading.show();
		} else if (bInfo.getTable().equals("shixi")) {

			PositionInfoReq pr = new PositionInfoReq();
			pr.setFunc("getShixiById");
			PIdInfo pi = new PIdInfo();
			pi.setId(bInfo.getId() + "");
			pr.setData(pi);
			RequestParams request = new RequestParams();
			request.put("msg", GsonUtils.getGson().toJson(pr));
			XFKJRequestClient.xfkjPost("", request, ShiXiInfoResp.class, this);
			loading.show();

		}
	}

	/**
	 * Binds every view. The final push onto ScreenManager's stack is what the back case in onClick
	 * counts.
	 */
	private void initView() {
		backIv = (ImageView) this.findViewById(R.id.iv_back);
		map_img = (ImageView) this.findViewById(R.id.map_img);
		share_img = (ImageView) this.findViewById(R.id.share_img);
		titleTv = (TextView) this.findViewById(R.id.tv_title);
		partTimeNameTv = (TextView) this
				.findViewById(R.id.tv_part_time_s_name);
		addrTv = (TextView) this.findViewById(R.id.tv_addr);
		timeTv = (TextView) this.findViewById(R.id.tv_time);
		beizhuTv = (TextView) this.findViewById(R.id.tv_pay_beizhu);
		accountTv = (TextView) this.findViewById(R.id.tv_account);
		typeTv = (TextView) this.findViewById(R.id.tv_type);
		recruitmentTv = (TextView) this.findViewById(R.id.tv_recruitment);
		payTv = (TextView) this.findViewById(R.id.tv_pay);
		addressTv = (TextView) this.findViewById(R.id.tv_address);
		companyNameTv = (TextView) this.findViewById(R.id.tv_agency);

		workTimeTv = (TextView) this.findViewById(R.id.tv_work_time);
		workDescTv = (TextView) this.findViewById(R.id.tv_work_desc_content);
		logoIv = (ImageView) this.findViewById(R.id.iv_company_logo);
		collectBtn = (Button) this.findViewById(R.id.btn_collection);
		applyBtn = (Button) this.findViewById(R.id.btn_apply);
		btn_inquiry = (Button) this.findViewById(R.id.btn_inquiry);
		goRel = (LinearLayout) this.findViewById(R.id.ll_company);
		ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);

		hide_view = findViewById(R.id.hide_view);
		bottom_view = findViewById(R.id.bottom_view);

		img_isexpired = (ImageView) findViewById(R.id.img_isexpired);

		ll_check_left = (LinearLayout) this.findViewById(R.id.ll_check_left);
		ll_check_middle = (LinearLayout) this
				.findViewById(R.id.ll_check_middle);
		ll_check_right = (LinearLayout) this.findViewById(R.id.ll_check_right);
		img_check_left = (ImageView) this.findViewById(R.id.img_check_left);
		img_check_middle = (ImageView) this.findViewById(R.id.img_check_middle);
		img_check_right = (ImageView) this.findViewById(R.id.img_check_right);

		tv_left_name = (TextView) this.findViewById(R.id.tv_left_name);
		tv_middle_name = (TextView) this.findViewById(R.id.tv_middle_name);
		tv_right_name = (TextView) this.findViewById(R.id.tv_right_name);

		tv_left_pay = (TextView) this.findViewById(R.id.tv_left_pay);
		tv_middle_pay = (TextView) this.findViewById(R.id.tv_middle_pay);
		tv_right_pay = (TextView) this.findViewById(R.id.tv_right_pay);

		// 加入堆栈管理
		ScreenManager.getInstance().pushActivity(this);
	}

	private void setViewAtt() {

		titleTv.setText("职位详情");
		map_img.setVisibility(View.GONE);
		share_img.setVisibility(View.VISIBLE);

		partTimeNameTv.setText(bInfo.getName());
		addrTv.setText(bInfo.getAreaname());
		timeTv.setText(bInfo.getCreatetime());

		// beizhu is split into all but its last character and that last character. For example,
		// "50天" gives first "50" and last "天", so the text reads "(换购学生薪资：50元/天)". Null or empty
		// clears the text.
		if (bInfo.getBeizhu() != null && !bInfo.getBeizhu().equals("")) {
			String last = bInfo.getBeizhu().substring(
					bInfo.getBeizhu().length() - 1);
			String first = bInfo.getBeizhu().substring(0,
					bInfo.getBeizhu().length() - 1);
			beizhuTv.setText("(换购学生薪资：" + first + "元/" + last + ")");
		} else {

			beizhuTv.setText("");
		}

		String hitS = bInfo.getHitS();

		// getHitS is shown when it is not null; otherwise getBaomingrenshu is shown.
		accountTv.setText(hitS != null ? bInfo.getHitS() : bInfo
				.getBaomingrenshu());
		// typeTv keeps its layout text when table is neither value.
		if (bInfo.getTable().equals("jianzhi")) {
			typeTv.setText("兼职");
		} else if (bInfo.getTable().equals("shixi")) {
			typeTv.setText("实习");
		}
		String people = bInfo.getTotalpeople();
		System.out.println("-----人数---->>" + people);
		// "".equals(people) comes first, so a null people reaches the null test without throwing.
		// Both cases become "0". For example, "12" shows as "12人" with the digits in red.
		if ("".equals(people) || people == null) {
			people = "0";
		}
		recruitmentTv.setText(getChangeText(people, "人"));

		payTv.setText(bInfo.getMoney() + bInfo.getMoney_des());
		addressTv.setText(bInfo.getAddress());
		companyNameTv.setText(bInfo.getCompanyname());
		// The range is shown only when a start time exists. The end is appended as it is.
		if (bInfo.getGz_b_time() != null) {
			workTimeTv
					.setText(bInfo.getGz_b_time() + "至" + bInfo.getGz_e_time());
		}
		workDescTv.setText(bInfo.getWorkdesc());

		// expired is parsed as an integer. A negative value keeps the bottom bar and its spacer
		// views visible with the registration badge. Zero or more hides them and shows the expired
		// badge. For example, "-3" keeps the bar and "0" hides it. A missing or empty value is
		// treated like a negative one.
		if (bInfo.getExpired() != null && !"".equals(bInfo.getExpired())) {
			int isexpired = Integer.valueOf(bInfo.getExpired());
			if (isexpired < 0) {
				ll_bottom.setVisibility(View.VISIBLE);
				bottom_view.setVisibility(View.VISIBLE);
				hide_view.setVisibility(View.VISIBLE);
				img_isexpired.setImageDrawable(getResources().getDrawable(
						R.drawable.registration));

			} else {
				ll_bottom.setVisibility(View.GONE);
				hide_view.setVisibility(View.GONE);
				bottom_view.setVisibility(View.GONE);
				img_isexpired.setImageDrawable(getResources().getDrawable(
						R.drawable.expired));
			}
		} else {
			ll_bottom.setVisibility(View.VISIBLE);
			hide_view.setVisibility(View.VISIBLE);
			bottom_view.setVisibility(View.VISIBLE);
			img_isexpired.setImageDrawable(getResources().getDrawable(
					R.drawable.registration));
		}

	}

	public void getqqkefuziliao() {
		RequestParams params = new RequestParams();
		loading.show();
		// JSONObject.quote escapes and quotes the account and password. cityid is inserted bare,
		// so it must already be valid JSON such as a number.
		String msg = "{\"Func\":\"get_qq_kefu\",\"data\":{\"username\":"
				+ JSONObject.quote(AppContext.getUserAccount()) + ",\"password\":"
				+ JSONObject.quote(AppContext.getUserPassword()) + ",\"cityid\":"
				+ AppContext.getCityId() + "}}";
		params.put("msg", msg);
		AppClient.post(new URLs().getUrl(), params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, String content) {
						try {
							// Replies starting with <html> are ignored. A leading byte order mark
							// U+FEFF is stripped before parsing.
							if (statusCode == 200 && !content.startsWith("<html>")) {
								if ((content != null) && content.startsWith("\ufeff"))
								{content = content.substring(1);}
								JSONObject jsobj = new JSONObject(content);
								// Expects datas.content to be an array. A missing key throws
								// JSONException, which is printed, and no popup opens.
								JSONArray agentsArray = jsobj.getJSONObject(
										"datas").getJSONArray("content");

								// The popup must open before the list and empty view below are
								// touched, because showPop is what finds them.
								showPop(btn_inquiry, 0, 0, 0);

								// An empty array shows no_datas_view in place of the list.
								if (agentsArray.length() != 0) {

									qqkefu_list.setVisibility(View.VISIBLE);
									no_datas_view.setVisibility(View.GONE);

									// Cleared first, so reopening the popup does not repeat
									// contacts.
									listdatas.clear();
									for (int i = 0; i < agentsArray.length(); i++) {

										qq = new QQkefuziliao(
												agentsArray.getJSONObject(i));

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

	private void getCheckParttime() {
		RequestParams params = new RequestParams();
		// cityid, zhiweiid and id are inserted into quoted JSON strings without escaping. The
		// reply's content array fills the three check slots.
		String msg = "{\"data\":{\"cityid\":\"" + AppContext.getCityId()
				+ "\", \"zhiweiid\":\"" + bInfo.getZhiweiid() + "\", \"id\":\""
				+ bInfo.getId() + "\"}}";
		System.out.println("-------还查看了的接口----->>" + msg);
		params.put("msg", msg);
		AppClient.post("http://api.parttime.example/index.php/AppApi/Job/showOther/token/YOUR_API_TOKEN/", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, String content) {
						try {
							if (statusCode == 200 && !content.startsWith("<html>")) {
								if ((content != null)
										&& content.startsWith("\ufeff"))
									content = content.substring(1);
								JSONObject jsobj = new JSONObject(content);
								System.out.println("------jsobj------>>"
										+ jsobj);
								String value = jsobj.getString("status");
								// Only status "success" is acted on. An empty content array leaves
								// the slots as they are laid out.
								if ("success".equals(value)) {
									loading.dismiss();
									JSONArray jobsArray = jsobj
											.getJSONArray("content");
									cList = new ArrayList<CheckJob>();
									if (jobsArray.length() > 0) {
										for (int i = 0; i < jobsArray.length(); i++) {
											cList.add(new CheckJob(
													jobsArray.getJSONObject(i)));
										}
										// Slots fill by position. Item 0 always goes to the left
										// slot. Three items also fill middle and right, two items
										// also fill middle, and one item shows only the left slot.
										ll_check_left.setVisibility(View.VISIBLE);
										setCheckView(img_check_left,
												tv_left_name, tv_left_pay,
												cList.get(0));
										System.out.println("------clist----->>"
												+ cList.size());
										switch (cList.size()) {
										case 3:
											ll_check_right
													.setVisibility(View.VISIBLE);
											ll_check_middle
													.setVisibility(View.VISIBLE);
											setCheckView(img_check_middle,
													tv_middle_name,
													tv_middle_pay,
													cList.get(1));
											setCheckView(img_check_right,
													tv_right_name,
													tv_right_pay,
													cList.get(2));
											break;
										case 2:

											ll_check_middle
													.setVisibility(View.VISIBLE);
											setCheckView(img_check_middle,
													tv_middle_name,
													tv_middle_pay,
													cList.get(1));

											break;

										default:
											break;
										}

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
	 * Fills one slot: imageUtil loads the f0 image, and the name and pay text are set.
	 */
	private void setCheckView(ImageView img_t, TextView tv_m, TextView tv_b,
			CheckJob checkJob) {

		imageUtil.display(checkJob.getF0(), img_t);

		tv_m.setText(checkJob.getName());
		tv_b.setText(checkJob.getPay());

	}

	/**
	 * Colours only the first start.length() characters red. For start "5" and middle "人", the span
	 * covers index 0 to 1 of "5人". SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge
	 * uncoloured.
	 */
	private SpannableStringBuilder getChangeText(String start, String middle) {
		String value = start + middle;
		SpannableStringBuilder builder = new SpannableStringBuilder(value);

		// ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
		ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources()
				.getColor(R.color.text_color_red));
		builder.setSpan(redSpan, 0, start.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		return builder;

	}

	/**
	 * Every clickable view routes into onClick, which switches on the view id.
	 */
	private void setClick() {
		backIv.setOnClickListener(this);
		map_img.setOnClickListener(this);
		collectBtn.setOnClickListener(this);
		applyBtn.setOnClickListener(this);
		btn_inquiry.setOnClickListener(this);
		goRel.setOnClickListener(this);
		ll_check_left.setOnClickListener(this);
		ll_check_middle.setOnClickListener(this);
		ll_check_right.setOnClickListener(this);

		share_img.setOnClickListener(this);
	}

	// 分享----------------------------------------
	public void showShare(Context context, String platformToShare,
			boolean showContentEdit) {
		// Silent mode is the inverse of showContentEdit. A null platformToShare lets the user pick
		// a platform in the dialog.
		OnekeyShare oks = new OnekeyShare();
		oks.setSilent(!showContentEdit);
		if (platformToShare != null) {
			oks.setPlatform(platformToShare);
		}
		oks.setTheme(OnekeyShareTheme.CLASSIC);
		oks.setDialogMode();
		// 在自动授权时禁用SSO方式
		oks.disableSSOWhenAuthorize();

		oks.setTitle("分享一下工作的感想!!");
		System.out.println("-----bInfo--->>" + bInfo.toString());
		// type "1" or "2" selects a page path built from the listing id; any other value uses the
		// site root. The same address is used for url, title url and site url.
		String type = bInfo.getType();

		// type 1 兼职 2 实习
		if ("1".equals(type)) {

			String url = "http://www.parttime.example/index.php/Home/Jianzhi/jz_app/id/"
					+ bInfo.getId() + ".html";
			oks.setUrl(url);
			oks.setTitleUrl(url);
			oks.setSiteUrl(url);
		} else {

			if ("2".equals(type)) {

				String url = "http://www.parttime.example/index.php/Home/Shixi/sx_app/id/"
						+ bInfo.getId() + ".html";
				oks.setUrl(url);
				oks.setTitleUrl(url);
				oks.setSiteUrl(url);

			} else {
				String url = "http://www.parttime.example/";
				oks.setUrl(url);
				oks.setTitleUrl(url);
				oks.setSiteUrl(url);
			}

		}

		// The share text is the listing name, or a fixed prompt when the name is null or empty.
		if (bInfo.getName() != null && !"".equals(bInfo.getName())) {

			oks.setText(bInfo.getName());
		} else {
			oks.setText("说自己想说的...");
		}

		// The image address is f0 appended to the API host, or a default icon address when f0 is
		// null or empty.
		String imgurl = bInfo.getF0();
		if (imgurl != null && !"".equals(imgurl)) {
			oks.setImageUrl("http://api.parttime.example/" + imgurl);
		} else {

			oks.setImageUrl("http://www.parttime.example//Uploads/public/ic_launcher.png");
		}

		oks.setComment("分享");
		// site是分享此内容的网站名称
		oks.setSite("示例兼职");

		oks.setVenueName("示例兼职");
		oks.setVenueDescription("This is a beautiful place!");

		oks.setShareFromQQAuthSupport(false);

		// 启动分享GUI
		oks.show(context);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			// With more than one activity on ScreenManager's stack, finishing returns to the one
			// below. With only this one, MainActivity is started as this finishes. Both paths use
			// the same slide animation.
			int value = ScreenManager.getInstance().getActivityCount();
			if (value > 1) {
				this.finish();
				this.overridePendingTransition(R.anim.slide_up_in,
						R.anim.slide_down_out);

			} else {

				this.finish();
				this.startActivity(new Intent(this, MainActivity.class));
				this.overridePendingTransition(R.anim.slide_up_in,
						R.anim.slide_down_out);

			}

			break;
		case R.id.btn_collection:
			if (AppContext.isLogin()) {

				// type "1" or "2" picks the collection request; any other type does nothing. A
				// user who is not logged in gets the login prompt.
				if (bInfo.getType().equals("1")) {

					addJianZhiCollection(bInfo.getId() + "");

				} else if (bInfo.getType().equals("2")) {
					addShixiCollection(bInfo.getId() + "");

				}
			} else {

				goToLogin();
			}

			break;
		case R.id.btn_apply:
			if (AppContext.isLogin()) {

				// type and id are turned into text and sent as bare JSON values.
				baoming(bInfo.getType() + "", bInfo.getId() + "");
			} else {
				goToLogin();
			}

			break;
		case R.id.ll_company:
			Intent cIntent = new Intent(this, CompanyDetailActivity.class);
			// Passes the current bInfo, which may already be the refreshed server copy.
			cIntent.putExtra("info", bInfo);
			this.startActivity(cIntent);
			break;
		case R.id.btn_inquiry:
			getqqkefuziliao();

			break;
		case R.id.ll_check_left:
			System.out.println("------点击了left----->>");
			// Each slot opens a new PartTimeInfoActivity for its cList entry, under the same
			// "detail" key that getIntentData reads.
			Intent intent = new Intent(AppContext.mContext,
					PartTimeInfoActivity.class);
			Bundle data = new Bundle();
			data.putSerializable("detail", cList.get(0).getPartTimeInfo());
			intent.putExtras(data);
			startActivity(intent);

			break;

		case R.id.ll_check_middle:
			System.out.println("------点击了middle----->>");
			Intent intent1 = new Intent(AppContext.mContext,
					PartTimeInfoActivity.class);
			Bundle data1 = new Bundle();
			data1.putSerializable("detail", cList.get(1).getPartTimeInfo());
			intent1.putExtras(data1);
			startActivity(intent1);

			break;
		case R.id.ll_check_right:
			System.out.println("------点击了right----->>");
			Intent intent2 = new Intent(AppContext.mContext,
					PartTimeInfoActivity.class);
			Bundle data2 = new Bundle();
			data2.putSerializable("detail", cList.get(2).getPartTimeInfo());
			intent2.putExtras(data2);
			startActivity(intent2);
			break;
		// 分享按钮
		case R.id.share_img:
				// A null platform with editing enabled shows the full platform picker.
				showShare(this, null, true);

			break;

		default:
			break;
		}
	}

	private void goToLogin() {
		// The "去登录" button runs dialogCallback.
		MyDialog myDialog = new MyDialog(this);
		myDialog.setDialogCallback(dialogCallback);
		myDialog.setContent("您还没有登录，请先登录！");
		myDialog.setTextString("去登录");
		myDialog.show();
	}

	/**
	 * Starts LoginActivity without finishing this screen, so going back returns here. This
	 * callback does not dismiss the dialog.
	 */
	Dialogcallback dialogCallback = new Dialogcallback() {

		@Override
		public void dialogdo() {
			startActivity(new Intent(PartTimeInfoActivity.this,
					LoginActivity.class));

		}
	};

	// 收藏兼职
	private void addJianZhiCollection(String jid) {
		loading.show();
		RequestParams params = new RequestParams();
		// jid is inserted as a bare JSON value, so it must be numeric text such as "42".
		params.put("msg",
				"{\"Func\":\"addJianZhiCollection\", \"data\":{\"username\":"
						+ JSONObject.quote(AppContext.getUserAccount()) + ", \"password\":"
						+ JSONObject.quote(AppContext.getUserPassword()) + ", \"jid\":" + jid
						+ "}}");
		AppClient.post(new URLs().getUrl(), params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, String content) {
						try {
							if (statusCode == 200 && !content.startsWith("<html>")) {
								if ((content != null)
										&& content.startsWith("\ufeff"))
									content = content.substring(1);
								JSONObject jsobj = new JSONObject(content);
								// datas "success" or "exist" chooses the toast. Any other value
								// shows nothing, while onFinish still hides loading.
								String str = jsobj.getString("datas");
								if (str.equals("success")) {

									Toast.makeText(AppContext.mContext,
											"成功加入收藏！",
											Toast.LENGTH_LONG).show();

								}
								if (str.equals("exist")) {
									Toast.makeText(AppContext.mContext,
											"亲，请勿重复收藏！",
											Toast.LENGTH_LONG).show();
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

	// 收藏实习 ----------------------------------
	private void addShixiCollection(String sxid) {
		this.loading.show();
		RequestParams params = new RequestParams();
		params.put("msg",
				"{\"Func\":\"addShixiCollection\", \"data\":{\"username\":"
						+ JSONObject.quote(AppContext.getUserAccount()) + ", \"password\":"
						+ JSONObject.quote(AppContext.getUserPassword()) + ", \"sxid\":" + sxid
						+ "}}");
		AppClient.post(new URLs().getUrl(), params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, String content) {
						try {
							if (statusCode == 200 && !content.startsWith("<html>")) {
								if ((content != null)
										&& content.startsWith("\ufeff"))
									content = content.substring(1);
								JSONObject jsobj = new JSONObject(content);
								// Unlike addJianZhiCollection, any datas value other than
								// "success" shows the duplicate toast.
								String str = jsobj.getString("datas");
								if (str.equals("success")) {
									Toast.makeText(AppContext.mContext,
											"成功加入收藏！",
											Toast.LENGTH_LONG).show();
								} else {

									Toast.makeText(AppContext.mContext,
											"亲，请勿重复收藏！",
											Toast.LENGTH_LONG).show();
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
	 * XFKJRequestClient calls this with the response class chosen in initData. Only error "0" is
	 * applied; any other code leaves the intent copy on screen. Both branches repaint the same
	 * fields from the new bInfo and also load the logo, which setViewAtt does not. Expired state
	 * and beizhu are not repainted, so the bottom bar keeps the state chosen from the intent copy.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T> void onSuccess(T response) {
		// 取消加载框
		this.loading.dismiss();
		if (response instanceof PositionInfoResp) {
			PositionInfoResp pr = (PositionInfoResp) response;
			if (pr.getError().equals("0")) {
				bInfo = pr.getDatas();
				System.out.println("---bInfo得到1--->>" + bInfo.toString());
				partTimeNameTv.setText(bInfo.getName());
				addrTv.setText(bInfo.getAreaname());
				timeTv.setText(bInfo.getCreatetime());
				String hitS = bInfo.getHitS();
				accountTv.setText(hitS != null ? bInfo.getHitS() : bInfo
						.getBaomingrenshu());
				// Type text follows the response class here, not getTable().
				typeTv.setText("兼职");
				String people = bInfo.getTotalpeople();
				System.out.println("-----人数---->>" + people);
				if ("".equals(people) || people == null) {
					people = "0";
				}
				recruitmentTv.setText(getChangeText(people, "人"));
				payTv.setText(bInfo.getMoney() + bInfo.getMoney_des());
				addressTv.setText(bInfo.getAddress());
				companyNameTv.setText(bInfo.getCompanyname());
				if (bInfo.getGz_b_time() != null) {
					workTimeTv.setText(bInfo.getGz_b_time() + "至"
							+ bInfo.getGz_e_time());
				}
				workDescTv.setText(bInfo.getWorkdesc());
				ImageLoader.getInstance().displayImage(
						"http://api.parttime.example/" + bInfo.getF0(), logoIv);
			}
		} else if (response instanceof ShiXiInfoResp) {

			// Same repaint as above; only the type label differs.
			ShiXiInfoResp pr = (ShiXiInfoResp) response;
			if (pr.getError().equals("0")) {
				bInfo = pr.getDatas();
				System.out.println("---bInfo得到2--->>" + bInfo.toString());
				partTimeNameTv.setText(bInfo.getName());
				addrTv.setText(bInfo.getAreaname());
				timeTv.setText(bInfo.getCreatetime());
				String hitS = bInfo.getHitS();
				accountTv.setText(hitS != null ? bInfo.getHitS() : bInfo
						.getBaomingrenshu());
				typeTv.setText("实习");
				String people = bInfo.getTotalpeople();
				System.out.println("-----人数---->>" + people);
				if ("".equals(people) || people == null) {
					people = "0";
				}
				recruitmentTv.setText(getChangeText(people, "人"));
				payTv.setText(bInfo.getMoney() + bInfo.getMoney_des());
				addressTv.setText(bInfo.getAddress());
				companyNameTv.setText(bInfo.getCompanyname());
				if (bInfo.getGz_b_time() != null) {
					workTimeTv.setText(bInfo.getGz_b_time() + "至"
							+ bInfo.getGz_e_time());
				}
				workDescTv.setText(bInfo.getWorkdesc());
				ImageLoader.getInstance().displayImage(
						"http://api.parttime.example/" + bInfo.getF0(), logoIv);
			}
		}
	}

	/***
	 * 报名
	 * 
	 * 
	 * @param type
	 * @param jobid
	 */
	private void baoming(String type, String jobid) {

		// type and jobid are inserted as bare JSON values, so both must be numeric text.
		loading.show();
		RequestParams params = new RequestParams();
		params.put("msg",
				"{\"Func\":\"baoming\", \"data\":{\"username\":"
						+ JSONObject.quote(AppContext.getUserAccount()) + ", \"password\":"
						+ JSONObject.quote(AppContext.getUserPassword()) + ", \"type\":" + type
						+ ", \"jobid\":" + jobid + "}}");
		// Logs the request with the account shown and the password masked.
		Log.e("1111111111",
				"Func\":\"baoming\", \"data\":{\"username\":\""
						+ AppContext.getUserAccount() + "\", \"password\":\"***\", \"type\":" + type
						+ ", \"jobid\":" + jobid + "}}");

		AppClient.post(new URLs().getUrl(), params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, String content) {
						try {
							if (statusCode == 200 && !content.startsWith("<html>")) {
								if ((content != null)
										&& content.startsWith("\ufeff"))
									content = content.substring(1);
								JSONObject jsobj = new JSONObject(content);
								Log.e("ffffff", content);
								// datas chooses the dialog. "success" and "exist" show a message
								// whose callback does nothing. "fail" shows nothing. "notfill"
								// records the type in zhuangtai and offers dialogcallback1.
								String str = jsobj.getString("datas");
								if (str.equals("success")) {

									final MyDialog myDialog = new MyDialog(
											PartTimeInfoActivity.this);
									myDialog.setContent("恭喜您，您已成功申请该工作，商家看到后便会马不停蹄和您确认啦！");
									myDialog.setDialogCallback(new Dialogcallback() {

										@Override
										public void dialogdo() {
										}
									});

									myDialog.show();
								}
								if (str.equals("fail")) {

								}
								if (str.equals("exist")) {
									final MyDialog myDialog = new MyDialog(
											PartTimeInfoActivity.this);
									myDialog.setContent("您已申请此工作，请勿重复报名！");
									myDialog.setDialogCallback(new Dialogcallback() {

										@Override
										public void dialogdo() {
										}
									});
									myDialog.show();

								}
								if (str.equals("notfill")) {

									final MyDialog myDialog = new MyDialog(
											PartTimeInfoActivity.this);
									// zhuangtai changes only for type "1" or "2"; otherwise it
									// keeps any earlier value, or null.
									if (type.equals("1")) {
										zhuangtai = "1";
									}
									if (type.equals("2")) {
										zhuangtai = "2";
									}
									myDialog.setContent("请先完善个人资料！");
									myDialog.setTextString("去完善");
									myDialog.setDialogCallback(dialogcallback1);
									myDialog.show();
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
						// onFinish also dismisses loading, so a failure dismisses it twice.
						loading.dismiss();
					}

				});
	}

	/**
	 * Read by dialogcallback1 when it builds the intent, so baoming must set it before that
	 * dialog's button is pressed.
	 */
	String zhuangtai;
	/**
	 * Opens MySelfziliaoiActivity with request code 1000. onActivityResult only forwards to the
	 * superclass, so returning does not refresh this screen.
	 */
	Dialogcallback dialogcallback1 = new Dialogcallback() {

		@Override
		public void dialogdo() {
			Intent intent = new Intent(PartTimeInfoActivity.this,
					MySelfziliaoiActivity.class);
			intent.putExtra("zhuangtai", zhuangtai);
			PartTimeInfoActivity.this.startActivityForResult(intent, 1000);
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	public void onFail(String error) {
		// Only hides loading. The views keep the values shown from the intent copy.
		loading.dismiss();
	}

	@Override
	protected void onDestroy() {
		// Stops ShareSDK before the superclass teardown, pairing with initSDK in onCreate.
		ShareSDK.stopSDK(this);
		super.onDestroy();
	}
}
