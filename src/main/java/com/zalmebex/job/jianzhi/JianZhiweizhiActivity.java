/*
 * Shows one part-time or internship posting that the caller passes as a serialized JianZhi, fills
 * the detail views from it, and wires the back, company, collect and apply buttons. Collecting and
 * applying post a hand-built JSON string in the "msg" parameter to the URL from URLs, and the
 * reply's "datas" status picks which toast or MyDialog appears. Both actions check
 * AppContext.isLogin() first; logged-out users get a dialog whose confirm opens LoginActivity. The
 * field zhuangtai is shared: the apply reply sets it, and dialogcallback1 later reads it.
 */
package com.zalmebex.job.jianzhi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zalmebex.job.R;
import com.zalmebex.job.app.AppClient;
import com.zalmebex.job.app.AppContext;
import com.zalmebex.job.app.BaseActivity;
import com.zalmebex.job.model.JianZhi;
import com.zalmebex.job.myself.MySelfziliaoiActivity;
import com.zalmebex.job.utils.URLs;
import com.zalmebex.job.view.MyDialog;
import com.zalmebex.job.wxapi.LoginActivity;

import org.json.JSONException;
import org.json.JSONObject;

// 兼职职位详情
public class JianZhiweizhiActivity extends BaseActivity{
	
	private RelativeLayout back_btn,gongsi_xiangqing_view;
	private TextView titleview,name_txt,price_txt,creatime_txt,gongsi_txt,renshu_count,date_txt,zhiwei_miaoshu;
	private TextView shenqing_count,luyong_count,address_txt;
	private Button shengqing_btn,in_shoucang_btn,baoming_type;
	/**
	 * Assigned once in onCreate from the intent and read by every click handler, so every button
	 * action depends on it being non-null.
	 */
	private JianZhi jianzhi;
	
	/**
	 * Holds "1" for a part-time or "2" for an internship posting; it is written only in the
	 * "notfill" branch of baoming and forwarded to the profile screen by dialogcallback1.
	 */
	private String zhuangtai="1";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jianzhi_zhiwei_xiangqing);
		// The view fields stay null until initView looks them up, so this call must come before
		// any setText below.
		initView();
		titleview.setText("职位详情");
		
		// The caller must put a JianZhi under the "datas" key; if it is absent, jianzhi is null
		// and the getter calls below throw.
		jianzhi=(JianZhi)getIntent().getSerializableExtra("datas");
		
		name_txt.setText(jianzhi.getName());
		// Amount and its description are joined with no separator, for example "100" and "元/天"
		// show as "100元/天".
		price_txt.setText(jianzhi.getMoney()+jianzhi.getMoney_des());
		creatime_txt.setText(jianzhi.getCreatetime());
		gongsi_txt.setText(jianzhi.getCompanyname());
		zhiwei_miaoshu.setText(jianzhi.getWorkdesc());
		address_txt.setText(jianzhi.getAddress());
		shenqing_count.setText("已申请"+jianzhi.getBaomingrenshu()+"人");
		luyong_count.setText("已录用"+jianzhi.getLuqurenshu()+"人");
		renshu_count.setText(jianzhi.getTotalpeople());
		
		// The status badge is set only when both counts hold real values; the literal text "null"
		// is treated like an empty value, and in either case the badge keeps its layout default.
		if(!jianzhi.getLuqurenshu().equals("")
				&&!jianzhi.getLuqurenshu().equals("null")
				&&!jianzhi.getTotalpeople().equals("")
				&&!jianzhi.getTotalpeople().equals("null")){
			// Compares hired against total as integers, for example 3 of 5 shows "报名中" with
			// type_img2, while 5 of 5 shows "已报满" with type_img1.
			if(Integer.parseInt(jianzhi.getLuqurenshu())<Integer.parseInt(jianzhi.getTotalpeople())){
				baoming_type.setText("报名中");
				baoming_type.setBackgroundResource(R.drawable.type_img2);
			}else{
				baoming_type.setText("已报满");
				baoming_type.setBackgroundResource(R.drawable.type_img1);
			}
		}
		
		
		gongsi_xiangqing_view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens the company screen with the posting's sid under the "id" key.
				Intent intent=new Intent(AppContext.mContext,JianZhigongsiActivity.class);
				intent.putExtra("id", jianzhi.getSid());
				startActivity(intent);
			}
		});
		
		back_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		in_shoucang_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Type "1" uses the part-time collection request and type "2" the internship one;
				// any other type sends nothing and shows nothing.
				if(AppContext.isLogin()){
					if(jianzhi.getType().equals("1")){
						addJianZhiCollection(jianzhi.getId());
					}else if(jianzhi.getType().equals("2")){
						addShixiCollection(jianzhi.getId());
					}
					
				}else{
					// Confirming this dialog runs dialogcallback2, which opens LoginActivity.
					MyDialog myDialog=new MyDialog(JianZhiweizhiActivity.this);
					myDialog.setDialogCallback(dialogcallback2);
					myDialog.setContent("您还没有登录，请先登录！");
					myDialog.setTextString("去登录");
					myDialog.show();
				}
			}
		});
		
		shengqing_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(AppContext.isLogin()){
					// The posting type is passed through so the reply dialog can word its message
					// for a part-time job or an internship.
					baoming(jianzhi.getType(), jianzhi.getId());
				}else{
					MyDialog myDialog=new MyDialog(JianZhiweizhiActivity.this);
					myDialog.setDialogCallback(dialogcallback2);
					myDialog.setContent("您还没有登录，请先登录！");
					myDialog.setTextString("去登录");
					myDialog.show();
				}
				
				
			}
		});
	}
	
	public void initView(){
		back_btn=(RelativeLayout)findViewById(R.id.back_btn);
		titleview=(TextView)findViewById(R.id.title_txt);
		gongsi_xiangqing_view=(RelativeLayout)findViewById(R.id.gongsi_xiangqing_view);
		name_txt=(TextView)findViewById(R.id.name_txt);
		price_txt=(TextView)findViewById(R.id.price_txt);
		creatime_txt=(TextView)findViewById(R.id.creatime_txt);
		shenqing_count=(TextView)findViewById(R.id.shenqing_count);
		luyong_count=(TextView)findViewById(R.id.luyong_count);
		gongsi_txt=(TextView)findViewById(R.id.gongsi_txt);
		renshu_count=(TextView)findViewById(R.id.renshu_count);
		date_txt=(TextView)findViewById(R.id.date_txt);
		address_txt=(TextView)findViewById(R.id.address_txt);
		zhiwei_miaoshu=(TextView)findViewById(R.id.zhiwei_miaoshu);
		shengqing_btn=(Button)findViewById(R.id.shenqing_btn);
		in_shoucang_btn=(Button)findViewById(R.id.in_shoucang_btn);
		baoming_type=(Button)findViewById(R.id.baoming_type);
	}
	
	
	//申请
		private void baoming(final String type,String jobid){
			// The loading indicator shown here is hidden in onFinish, which the handler runs after
			// both success and failure.
			loading.show();
			RequestParams params=new RequestParams();
			// Username and password are escaped with JSONObject.quote, but type and jobid are
			// inserted raw, so they must be numeric text for the JSON to parse; for example type
			// "1" and jobid "42" produce "type":1, "jobid":42.
			params.put("msg", "{\"Func\":\"baoming\", \"data\":{\"username\":"+JSONObject.quote(AppContext.getUserAccount())+
					", \"password\":"+JSONObject.quote(AppContext.getUserPassword())
					+", \"type\":"+type+", \"jobid\":"+jobid+"}}"
			);
			AppClient.post(new URLs().getUrl(), params,new AsyncHttpResponseHandler(){
				@Override
				public void onSuccess(int statusCode, String content) {
					try {
						// A reply whose status is not 200, or whose body starts with "<html>", is
						// ignored without any message to the user.
						if(statusCode==200&&!content.startsWith("<html>")){
							// A leading byte-order mark is removed first because JSONObject cannot
							// parse text that starts with one.
							if (content != null && content.startsWith("\ufeff")) {
						        content = content.substring(1);
						    }
							JSONObject json=new JSONObject(content);
							// "datas" carries a status word rather than data; if the key is
							// missing, getString throws, and the catch below only prints the stack
							// trace.
							String code=json.getString("datas");
							if(code.equals("success")){
								MyDialog myDialog=new MyDialog(JianZhiweizhiActivity.this);
								if(type.equals("1")){
									myDialog.setContent("亲爱的小盆友，您已申请此兼职，商家看到后就会与您确认啦！");
								}
								if(type.equals("2")){
									myDialog.setContent("亲爱的小盆友，您已申请此实习，商家看到后就会与您确认啦！");
								}
								// dialogcallback adds no action of its own when this dialog is
								// confirmed.
								myDialog.setDialogCallback(dialogcallback);
								myDialog.show();
							}
							if(code.equals("fail")){
								
							}
							if(code.equals("exist")){
								MyDialog myDialog=new MyDialog(JianZhiweizhiActivity.this);
								if(type.equals("1")){
									myDialog.setContent("亲爱的小盆友，您已申请此兼职，请勿重复报名！");
								}
								if(type.equals("2")){
									myDialog.setContent("亲爱的小盆友，您已申请此实习，请勿重复报名！");
								}
								myDialog.setDialogCallback(dialogcallback);
								myDialog.show();
							}
							//尚未达到申请的条件
							if(code.equals("notfill")){
								MyDialog myDialog=new MyDialog(JianZhiweizhiActivity.this);
								if(type.equals("1")){
									myDialog.setContent("亲爱的小盆友，您尚未达到申请此兼职的条件，需要完善您的基本资料、空闲时间、求职意向、工作经验才行哦！");
									// zhuangtai is set before the dialog is shown so that
									// dialogcallback1 forwards the matching posting type when the
									// user presses "去完善".
									zhuangtai="1";
									myDialog.setTextString("去完善");
								}
								if(type.equals("2")){
									myDialog.setContent("亲爱的小盆友，您尚未达到申请此实习的条件，需要完善您的基本资料以及您的个人简历才行哦！");
									zhuangtai="2";
									myDialog.setTextString("去完善");
								}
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
					// Runs after either outcome, so the loading indicator never stays on after a
					// reply or an error.
					loading.dismiss();
				}
				@Override
				public void onFailure(Throwable error) {
					super.onFailure(error);
				}
			});
		}
		
		
		//兼职收藏
		private void addJianZhiCollection(String jid){
			loading.show();
			RequestParams params=new RequestParams();
			// Same message format as baoming, with the posting id sent raw as the "jid" field.
			params.put("msg", "{\"Func\":\"addJianZhiCollection\", \"data\":{\"username\":"+JSONObject.quote(AppContext.getUserAccount())+
					", \"password\":"+JSONObject.quote(AppContext.getUserPassword())
					+", \"jid\":"+jid+"}}"
			);
			AppClient.post(new URLs().getUrl(), params,new AsyncHttpResponseHandler(){
				@Override
				public void onSuccess(int statusCode, String content) {
					try {
						if(statusCode==200&&!content.startsWith("<html>")){
							if (content != null && content.startsWith("\ufeff")) {
						        content = content.substring(1);
						    }
							JSONObject json=new JSONObject(content);
							String code=json.getString("datas");
							if(code.equals("success")){
								Toast.makeText(AppContext.mContext, "成功加入收藏！", Toast.LENGTH_LONG).show();
							}
							// The server answers "exist" when this posting is already in the
							// user's collection; only "success" and "exist" produce a toast.
							if(code.equals("exist")){
								Toast.makeText(AppContext.mContext, "已添加到收藏！请勿重复收藏！", Toast.LENGTH_LONG).show();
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
		
		//实习收藏
		private void addShixiCollection(String sxid){
			loading.show();
			RequestParams params=new RequestParams();
			// The internship request sends its id as "sxid", and only a "success" reply is shown,
			// so any other status ends with the loader dismissed and no message.
			params.put("msg", "{\"Func\":\"addShixiCollection\", \"data\":{\"username\":"+JSONObject.quote(AppContext.getUserAccount())+
					", \"password\":"+JSONObject.quote(AppContext.getUserPassword())
					+", \"sxid\":"+sxid+"}}"
			);
			AppClient.post(new URLs().getUrl(), params,new AsyncHttpResponseHandler(){
				@Override
				public void onSuccess(int statusCode, String content) {
					try {
						if(statusCode==200&&!content.startsWith("<html>")){
							if (content != null && content.startsWith("\ufeff")) {
						        content = content.substring(1);
						    }
							JSONObject json=new JSONObject(content);
							String code=json.getString("datas");
							if(code.equals("success")){
								Toast.makeText(AppContext.mContext, "成功加入收藏！", Toast.LENGTH_LONG).show();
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
		 * Used by the success and duplicate-application dialogs, where confirming only
		 * acknowledges the message.
		 */
		MyDialog.Dialogcallback dialogcallback=new MyDialog.Dialogcallback() {
			
			@Override
			public void dialogdo() {
				
			}
		};
		MyDialog.Dialogcallback dialogcallback1=new MyDialog.Dialogcallback() {
			
			@Override
			public void dialogdo() {
				// Opens the profile-completion screen with zhuangtai under the "zhuangtai" key, so
				// that screen receives "1" for part-time or "2" for internship.
				Intent intent=new Intent(JianZhiweizhiActivity.this,MySelfziliaoiActivity.class);
				intent.putExtra("zhuangtai", zhuangtai);
				startActivity(intent);
			}
		};
		MyDialog.Dialogcallback dialogcallback2=new MyDialog.Dialogcallback() {
			
			@Override
			public void dialogdo() {
				// Shared by the collect and apply buttons when the user is not logged in.
				startActivity(new Intent(JianZhiweizhiActivity.this,LoginActivity.class));
			}
		};
}
