/*
 * Shows a weekly free-time grid of 21 cells (seven days by morning, afternoon and evening), lets
 * the user tick or untick each cell, and saves the ticked set to a server. onCreate binds the
 * views, gives each cell a toggle listener and wires the save button, then calls getKxsj to load
 * the stored selection and tick the matching cells. The check-mark ImageViews are the only
 * selection state. The save handler reads which marks are shown, joins a fixed label per ticked
 * cell with commas, and passes the string to setKxsj. Both requests post a JSON "msg" parameter
 * with the stored account and password to the same URL.
 */
package com.zalmebex.job.myself;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zalmebex.job.R;
import com.zalmebex.job.app.AppClient;
import com.zalmebex.job.app.AppContext;
import com.zalmebex.job.app.BaseActivity;
import com.zalmebex.job.utils.URLs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShiJianActivity extends BaseActivity {

	private RelativeLayout back_btn;
	private TextView title_txt;
	/**
	 * The clickable cells. The shang, xia and wan rows are paired by the save and load code with
	 * the 上午, 下午 and 晚上 labels, and suffixes 1 to 7 are paired with 星期一 through 星期日.
	 */
	private LinearLayout shang1,shang2,shang3,shang4,shang5,shang6,shang7,xia1,xia2,xia3,xia4,xia5,xia6,xia7,wan1,wan2,wan3,wan4,wan5,wan6,wan7;
	/**
	 * The check mark inside each cell. Whether it is visible is the selection itself; no separate
	 * list or flags record which cells are chosen.
	 */
	private ImageView img_shang1,img_shang2,img_shang3,img_shang4,img_shang5,img_shang6,img_shang7,img_xia1,img_xia2,img_xia3,img_xia4,img_xia5,img_xia6,img_xia7,img_wan1,img_wan2,img_wan3,img_wan4,img_wan5,img_wan6,img_wan7;
	private Button baocun_btn;
	/**
	 * Holds the comma-joined labels built on a save click. It is cleared before each build, so it
	 * never carries labels over from an earlier tap.
	 */
	private String shijian = "";
	private List<String> ss;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView, because findViewById only finds views in the
		// current content view.
		setContentView(R.layout.shijian_kongxian);
		
		initView();
		title_txt.setText("时间空闲表");
		AppContext.type = 0;
		
		// Back closes the screen without sending anything, so any toggles made since loading are
		// discarded.
		back_btn.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				ShiJianActivity.this.finish();
			}
			
		});
		ss=new ArrayList<String>();
		// Each cell gets its own listener instance, but every instance runs the same switch on the
		// clicked view's id. Which cell is affected depends only on that id.
		shang1.setOnClickListener(new MyOnClickListener());
		shang2.setOnClickListener(new MyOnClickListener());
		shang3.setOnClickListener(new MyOnClickListener());
		shang4.setOnClickListener(new MyOnClickListener());
		shang5.setOnClickListener(new MyOnClickListener());
		shang6.setOnClickListener(new MyOnClickListener());
		shang7.setOnClickListener(new MyOnClickListener());
		xia1.setOnClickListener(new MyOnClickListener());
		xia2.setOnClickListener(new MyOnClickListener());
		xia3.setOnClickListener(new MyOnClickListener());
		xia4.setOnClickListener(new MyOnClickListener());
		xia5.setOnClickListener(new MyOnClickListener());
		xia6.setOnClickListener(new MyOnClickListener());
		xia7.setOnClickListener(new MyOnClickListener());
		wan1.setOnClickListener(new MyOnClickListener());
		wan2.setOnClickListener(new MyOnClickListener());
		wan3.setOnClickListener(new MyOnClickListener());
		wan4.setOnClickListener(new MyOnClickListener());
		wan5.setOnClickListener(new MyOnClickListener());
		wan6.setOnClickListener(new MyOnClickListener());
		wan7.setOnClickListener(new MyOnClickListener());
		
		
		// The save handler validates that at least one cell is ticked, builds the label string
		// from the shown marks, and hands it to setKxsj.
		baocun_btn.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				
				// isShown is true only when the mark and all its ancestors are visible and
				// attached. If none of the 21 marks passes, a toast asks the user to choose a time
				// and no request is made.
				if(!img_shang1.isShown()&&!img_shang2.isShown()&&!img_shang3.isShown()&&!img_shang4.isShown()&&!img_shang5.isShown()&&!img_shang6.isShown()&&!img_shang7.isShown()&&!img_xia1.isShown()
						&&!img_xia2.isShown()&&!img_xia3.isShown()&&!img_xia4.isShown()&&!img_xia5.isShown()&&!img_xia6.isShown()&&!img_xia7.isShown()&&!img_wan1.isShown()&&!img_wan2.isShown()
						&&!img_wan3.isShown()&&!img_wan4.isShown()&&!img_wan5.isShown()&&!img_wan6.isShown()&&!img_wan7.isShown()){
					
					Toast.makeText(AppContext.mContext, "请选择时间！", Toast.LENGTH_SHORT).show();
					
				}else{
					
					// Cleared first so that a second tap on save starts from nothing instead of
					// appending to the first result.
					shijian = "";
					// Marks are read row by row: mornings Monday to Sunday, then afternoons, then
					// evenings. The output order is therefore fixed, not the click order. Ticking
					// Monday evening and then Tuesday morning yields "星期二_上午,星期一_晚上,".
					if(img_shang1.isShown()){
						shijian = shijian +"星期一_上午" +",";
					}
					if(img_shang2.isShown()){
						shijian = shijian +"星期二_上午" +",";
					}
					if(img_shang3.isShown()){
						shijian = shijian +"星期三_上午" +",";
					}
					if(img_shang4.isShown()){
						shijian = shijian +"星期四_上午" +",";
					}
					if(img_shang5.isShown()){
						shijian = shijian +"星期五_上午" +",";
					}
					if(img_shang6.isShown()){
						shijian = shijian +"星期六_上午" +",";
					}
					if(img_shang7.isShown()){
						shijian = shijian +"星期日_上午" +",";
					}
					if(img_xia1.isShown()){
						shijian = shijian +"星期一_下午" +",";
					}
					if(img_xia2.isShown()){
						shijian = shijian +"星期二_下午" +",";
					}
					if(img_xia3.isShown()){
						shijian = shijian +"星期三_下午" +",";
					}
					if(img_xia4.isShown()){
						shijian = shijian +"星期四_下午" +",";
					}
					if(img_xia5.isShown()){
						shijian = shijian +"星期五_下午" +",";
					}
					if(img_xia6.isShown()){
						shijian = shijian +"星期六_下午" +",";
					}
					if(img_xia7.isShown()){
						shijian = shijian +"星期日_下午" +",";
					}
					if(img_wan1.isShown()){
						shijian = shijian +"星期一_晚上" +",";
					}
					if(img_wan2.isShown()){
						shijian = shijian +"星期二_晚上" +",";
					}
					if(img_wan3.isShown()){
						shijian = shijian +"星期三_晚上" +",";
					}
					if(img_wan4.isShown()){
						shijian = shijian +"星期四_晚上" +",";
					}
					if(img_wan5.isShown()){
						shijian = shijian +"星期五_晚上" +",";
					}
					if(img_wan6.isShown()){
						shijian = shijian +"星期六_晚上" +",";
					}
					if(img_wan7.isShown()){
						shijian = shijian +"星期日_晚上" +",";
					}
					
					
					System.out.println("shijian:------"+shijian);
					
					// 去掉末尾多余的逗号
					String str = shijian.substring(0, shijian.length()-1);
					
					// Every label is appended with a trailing comma, and the empty case returned
					// earlier. The string therefore has at least one label, so cutting its last
					// character cannot fail and removes only that comma. Example: "星期一_上午," is
					// sent as "星期一_上午".
					setKxsj(str);
				}
				
			}
			
		});
		// The load starts only after all listeners are wired, and its result arrives later on a
		// callback. It only ever makes marks visible, so cells the user ticked before it returns
		// stay ticked.
		getKxsj();
		
	}
	
	
	/**
	 * Binds every field by id. onCreate uses these fields immediately afterwards, so this must run
	 * after setContentView and before any listener is set.
	 */
	public void initView(){
		back_btn = (RelativeLayout) findViewById(R.id.back_btn);
		title_txt = (TextView) findViewById(R.id.title_txt);
		
		shang1 = (LinearLayout) findViewById(R.id.shang_1);
		shang2 = (LinearLayout) findViewById(R.id.shang_2);
		shang3 = (LinearLayout) findViewById(R.id.shang_3);
		shang4 = (LinearLayout) findViewById(R.id.shang_4);
		shang5 = (LinearLayout) findViewById(R.id.shang_5);
		shang6 = (LinearLayout) findViewById(R.id.shang_6);
		shang7 = (LinearLayout) findViewById(R.id.shang_7);
		img_shang1 = (ImageView) findViewById(R.id.img_shang_1);
		img_shang2 = (ImageView) findViewById(R.id.img_shang_2);
		img_shang3 = (ImageView) findViewById(R.id.img_shang_3);
		img_shang4 = (ImageView) findViewById(R.id.img_shang_4);
		img_shang5 = (ImageView) findViewById(R.id.img_shang_5);
		img_shang6 = (ImageView) findViewById(R.id.img_shang_6);
		img_shang7 = (ImageView) findViewById(R.id.img_shang_7);
		
		xia1 = (LinearLayout) findViewById(R.id.xia_1);
		xia2 = (LinearLayout) findViewById(R.id.xia_2);
		xia3 = (LinearLayout) findViewById(R.id.xia_3);
		xia4 = (LinearLayout) findViewById(R.id.xia_4);
		xia5 = (LinearLayout) findViewById(R.id.xia_5);
		xia6 = (LinearLayout) findViewById(R.id.xia_6);
		xia7 = (LinearLayout) findViewById(R.id.xia_7);
		img_xia1 = (ImageView) findViewById(R.id.img_xia_1);
		img_xia2 = (ImageView) findViewById(R.id.img_xia_2);
		img_xia3 = (ImageView) findViewById(R.id.img_xia_3);
		img_xia4 = (ImageView) findViewById(R.id.img_xia_4);
		img_xia5 = (ImageView) findViewById(R.id.img_xia_5);
		img_xia6 = (ImageView) findViewById(R.id.img_xia_6);
		img_xia7 = (ImageView) findViewById(R.id.img_xia_7);
		
		wan1 = (LinearLayout) findViewById(R.id.wan_1);
		wan2 = (LinearLayout) findViewById(R.id.wan_2);
		wan3 = (LinearLayout) findViewById(R.id.wan_3);
		wan4 = (LinearLayout) findViewById(R.id.wan_4);
		wan5 = (LinearLayout) findViewById(R.id.wan_5);
		wan6 = (LinearLayout) findViewById(R.id.wan_6);
		wan7 = (LinearLayout) findViewById(R.id.wan_7);
		img_wan1 = (ImageView) findViewById(R.id.img_wan_1);
		img_wan2 = (ImageView) findViewById(R.id.img_wan_2);
		img_wan3 = (ImageView) findViewById(R.id.img_wan_3);
		img_wan4 = (ImageView) findViewById(R.id.img_wan_4);
		img_wan5 = (ImageView) findViewById(R.id.img_wan_5);
		img_wan6 = (ImageView) findViewById(R.id.img_wan_6);
		img_wan7 = (ImageView) findViewById(R.id.img_wan_7);
		
		baocun_btn = (Button) findViewById(R.id.baocun_btn);
	}
	
	
	/*
	 * 从服务器获取时间空闲表
	 */
	private void getKxsj(){
		// The "msg" value is JSON assembled by string concatenation. JSONObject.quote wraps the
		// account and password in quotes and escapes special characters, so a quote or backslash
		// in them cannot break the message's structure.
		RequestParams params = new RequestParams();
		params.put(
				"msg",
				"{\"Func\":\"getKxsj\", \"data\":{\"username\":"
						+ JSONObject.quote(AppContext.getUserAccount()) + ", \"password\":"
						+ JSONObject.quote(AppContext.getUserPassword())
						+ "}}");
		// The post is asynchronous; onCreate continues at once, and the overrides below run when
		// the server answers.
		AppClient.post(new URLs().getUrl(),params,new AsyncHttpResponseHandler(){

			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					// Only a 200 response whose body does not begin with "<html>" is parsed. Any
					// other response is dropped without telling the user, and the grid keeps its
					// layout defaults.
					if(statusCode == 200 && !(content.startsWith("<html>"))){
						
						// 去掉 UTF-8 BOM
						String jsonStr;
						// A leading U+FEFF character would not be valid JSON for JSONObject, so
						// that single character is cut before parsing.
						if(content != null && content.startsWith("\ufeff")){
							jsonStr = content.substring(1);   
						}else{
							jsonStr = content;
						}
						
						JSONObject jsonobject = new JSONObject(jsonStr);
						// "datas" carries the saved selection in the same comma-separated label
						// format that setKxsj sends. If the key is absent, getString throws
						// JSONException, which is handled below.
						String strReturnCode = jsonobject.getString("datas");
						// An empty string means nothing is saved, so no mark is changed.
						if(strReturnCode.length()>0){
							String[] ss = strReturnCode.split(",");
							// Each piece is compared against all 21 labels. A piece that matches
							// none, for example one with surrounding spaces, is ignored. A
							// duplicate just sets the same mark visible again.
							for(int i=0;i<ss.length;i++){
							if(ss[i].equals("星期一_上午")){
								img_shang1.setVisibility(View.VISIBLE);
								}
							if(ss[i].equals("星期二_上午")){
								img_shang2.setVisibility(View.VISIBLE);
								}
							if(ss[i].equals("星期三_上午")){
								img_shang3.setVisibility(View.VISIBLE);
								}
							if(ss[i].equals("星期四_上午")){
								img_shang4.setVisibility(View.VISIBLE);
								}
							if(ss[i].equals("星期五_上午")){
								img_shang5.setVisibility(View.VISIBLE);
								}
							if(ss[i].equals("星期六_上午")){
								img_shang6.setVisibility(View.VISIBLE);
								}
							if(ss[i].equals("星期日_上午")){
								img_shang7.setVisibility(View.VISIBLE);
								}
							if(ss[i].equals("星期一_下午")){
								img_xia1.setVisibility(View.VISIBLE);
								}
							if(ss[i].equals("星期二_下午")){
								img_xia2.setVisibility(View.VISIBLE);
								}
							if(ss[i].equals("星期三_下午")){
								img_xia3.setVisibility(View.VISIBLE);
								}
							if(ss[i].equals("星期四_下午")){
								img_xia4.setVisibility(View.VISIBLE);
								}
							if(ss[i].equals("星期五_下午")){
								img_xia5.setVisibility(View.VISIBLE);
								}
							if(ss[i].equals("星期六_下午")){
								img_xia6.setVisibility(View.VISIBLE);
								}
							if(ss[i].equals("星期日_下午")){
								img_xia7.setVisibility(View.VISIBLE);
								}
							if(ss[i].equals("星期一_晚上")){
								img_wan1.setVisibility(View.VISIBLE);
								}
							if(ss[i].equals("星期二_晚上")){
								img_wan2.setVisibility(View.VISIBLE);
								}
							if(ss[i].equals("星期三_晚上")){
								img_wan3.setVisibility(View.VISIBLE);
								}
							if(ss[i].equals("星期四_晚上")){
								img_wan4.setVisibility(View.VISIBLE);
								}
							if(ss[i].equals("星期五_晚上")){
								img_wan5.setVisibility(View.VISIBLE);
								}
							if(ss[i].equals("星期六_晚上")){
								img_wan6.setVisibility(View.VISIBLE);
								}
							if(ss[i].equals("星期日_晚上")){
								img_wan7.setVisibility(View.VISIBLE);
								}
							}
							
						}
						
						
					}
					
				} catch (JSONException e) {
					// A malformed body or a missing "datas" key is only printed to the log. The
					// grid stays unticked and the user sees no message.
					e.printStackTrace();
				}
				
			}
			
			
			
			/**
			 * 完成后调用，失败，成功
			 */
			@Override
			public void onFinish() {
				// Only defers to the base class; nothing on this screen depends on the load
				// finishing.
				super.onFinish();
			}

			
			/**
			 * 请求失败会调用
			 */
			@Override
			public void onFailure(Throwable error) {
				// A failed load only reaches the base class. The user gets no message and sees an
				// empty grid as if nothing had been saved.
				super.onFailure(error);
			}
			
		});
		
	}
		/**
		 * An inner class, so it can reach the activity's mark fields. It dispatches on the clicked
		 * cell's id and flips that cell's mark between VISIBLE and GONE, which is the same state
		 * the save handler reads back through isShown.
		 */
		class  MyOnClickListener implements OnClickListener{
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.shang_1:
					//若上一次没有打上钩，则在单击一次之后在选择时间栏打上钩
					if(!img_shang1.isShown()){
						img_shang1.setVisibility(View.VISIBLE);
					//如果上一次打上钩了，这次单击使它隐藏
					}else {
						img_shang1.setVisibility(View.GONE);
					}
					break;
					// The remaining cases repeat the same flip, each for its own cell. A click on
					// a view whose id is not listed matches no case and changes nothing.
					case R.id.shang_2:
						if(img_shang2.isShown()==false){
							img_shang2.setVisibility(View.VISIBLE);
						}else {
							img_shang2.setVisibility(View.GONE);
						}
						break;
						case R.id.shang_3:
							if(img_shang3.isShown()==false){
								img_shang3.setVisibility(View.VISIBLE);
							}else {
								img_shang3.setVisibility(View.GONE);
							}
							break;
							case R.id.shang_4:
								if(img_shang4.isShown()==false){
									img_shang4.setVisibility(View.VISIBLE);
								}else {
									img_shang4.setVisibility(View.GONE);
								}
								break;
								case R.id.shang_5:
									if(img_shang5.isShown()==false){
										img_shang5.setVisibility(View.VISIBLE);
									}else {
										img_shang5.setVisibility(View.GONE);
									}
									break;
									case R.id.shang_6:
										if(img_shang6.isShown()==false){
											img_shang6.setVisibility(View.VISIBLE);
										}else {
											img_shang6.setVisibility(View.GONE);
										}
										break;
										case R.id.shang_7:
											if(img_shang7.isShown()==false){
												img_shang7.setVisibility(View.VISIBLE);
											}else {
												img_shang7.setVisibility(View.GONE);
											}
											break;	
											// Afternoon row: each xia cell toggles its matching
											// img_xia mark in the same way as the morning row.
											case R.id.xia_1:
												if(img_xia1.isShown()==false){
													img_xia1.setVisibility(View.VISIBLE);
												}else {
													img_xia1.setVisibility(View.GONE);
												}
												break;
												
												case R.id.xia_2:
													if(img_xia2.isShown()==false){
														img_xia2.setVisibility(View.VISIBLE);
													}else {
														img_xia2.setVisibility(View.GONE);
													}
													break;
													case R.id.xia_3:
														if(img_xia3.isShown()==false){
															img_xia3.setVisibility(View.VISIBLE);
														}else {
															img_xia3.setVisibility(View.GONE);
														}
														break;
														case R.id.xia_4:
															if(img_xia4.isShown()==false){
																img_xia4.setVisibility(View.VISIBLE);
															}else {
																img_xia4.setVisibility(View.GONE);
															}
															break;
															case R.id.xia_5:
																if(img_xia5.isShown()==false){
																	img_xia5.setVisibility(View.VISIBLE);
																}else {
																	img_xia5.setVisibility(View.GONE);
																}
																break;
																case R.id.xia_6:
																	if(img_xia6.isShown()==false){
																		img_xia6.setVisibility(View.VISIBLE);
																	}else {
																		img_xia6.setVisibility(View.GONE);
																	}
																	break;	
																	case R.id.xia_7:
																		if(img_xia7.isShown()==false){
																			img_xia7.setVisibility(View.VISIBLE);
																		}else {
																			img_xia7.setVisibility(View.GONE);
																		}
																		break;	
																		// Evening row: each wan cell toggles its matching
																		// img_wan mark the same way.
																		case R.id.wan_1:
																			if(img_wan1.isShown()==false){
																				img_wan1.setVisibility(View.VISIBLE);
																			}else {
																				img_wan1.setVisibility(View.GONE);
																			}
																			break;
																			
																			case R.id.wan_2:
																				if(img_wan2.isShown()==false){
																					img_wan2.setVisibility(View.VISIBLE);
																				}else {
																					img_wan2.setVisibility(View.GONE);
																				}
																				break;
																				case R.id.wan_3:
																					if(img_wan3.isShown()==false){
																						img_wan3.setVisibility(View.VISIBLE);
																					}else {
																						img_wan3.setVisibility(View.GONE);
																					}
																					break;
																					case R.id.wan_4:
																						if(img_wan4.isShown()==false){
																							img_wan4.setVisibility(View.VISIBLE);
																						}else {
																							img_wan4.setVisibility(View.GONE);
																						}
																						break;
																						case R.id.wan_5:
																							if(img_wan5.isShown()==false){
																								img_wan5.setVisibility(View.VISIBLE);
																							}else {
																								img_wan5.setVisibility(View.GONE);
																							}
																							break;
																							case R.id.wan_6:
																								if(img_wan6.isShown()==false){
																									img_wan6.setVisibility(View.VISIBLE);
																								}else {
																									img_wan6.setVisibility(View.GONE);
																								}
																								break;	
																								case R.id.wan_7:
																									if(img_wan7.isShown()==false){
																										img_wan7.setVisibility(View.VISIBLE);
																									}else {
																										img_wan7.setVisibility(View.GONE);
																									}
																									break;	
				}

			
			}
				
			}
		
		
	/*
	 * 提交时间空闲表到服务器
	 */
	private void setKxsj(String str){
		// Uses the same envelope as getKxsj plus a "kxsj" field. The label string is quoted as one
		// JSON string, so its commas and Chinese text stay inside that value.
		RequestParams params = new RequestParams();
		params.put(
				"msg",
				"{\"Func\":\"setKxsj\", \"data\":{\"username\":"
						+ JSONObject.quote(AppContext.getUserAccount()) + ", \"password\":"
						+ JSONObject.quote(AppContext.getUserPassword()) + ", " + "\"kxsj\":" + JSONObject.quote(str)
						+ "}}");
		// Posted asynchronously to the same URL as the load; the screen stays open until the
		// success branch below finishes it.
		AppClient.post(new URLs().getUrl(),params,new AsyncHttpResponseHandler(){

			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					// A non-200 status or an HTML body is ignored. The user stays on the screen
					// with no message and can tap save again.
					if(statusCode == 200 && !(content.startsWith("<html>"))){
						
						// 去掉 UTF-8 BOM
						String jsonStr;
						if(content != null && content.startsWith("\ufeff")){
							jsonStr = content.substring(1);   
						}else{
							jsonStr = content;
						}
						
						JSONObject jsonobject = new JSONObject(jsonStr);
						// Success is recognised only when "datas" equals "success" exactly. Any
						// other value leaves the screen open with no feedback.
						String strReturnCode = jsonobject.getString("datas");
						if(strReturnCode.equals("success")){
							
							// The toast uses AppContext.mContext instead of the activity, and the
							// activity is finished right after it.
							Toast.makeText(AppContext.mContext, "提交成功", Toast.LENGTH_LONG).show();
							ShiJianActivity.this.finish();
						}
						
						
					}
					
				} catch (JSONException e) {
					// A body that fails to parse is only logged, so the user cannot tell a failed
					// save from one that is still pending.
					e.printStackTrace();
				}
				
			}
			
			
			
			/**
			 * 完成后调用，失败，成功
			 */
			@Override
			public void onFinish() {
				// Only defers to the base class; closing the screen is handled solely by the
				// success branch.
				super.onFinish();
			}

			
			/**
			 * 请求失败会调用
			 */
			@Override
			public void onFailure(Throwable error) {
				// A network failure only reaches the base class. The screen stays open with the
				// user's ticks intact, and no message is shown.
				super.onFailure(error);
			}
			
		});
		
	}
	
	
	
}
