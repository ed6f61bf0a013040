/*
 * Shows one company's details, using the id passed in the "id" extra. onCreate sets up the views
 * and the image loader, then getGongSi posts a getCompany request. Its reply fills the name,
 * description, rating texts and four images, and the back button closes the screen.
 */
package com.zalmebex.job.jianzhi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zalmebex.job.R;
import com.zalmebex.job.app.AppClient;
import com.zalmebex.job.app.AppContext;
import com.zalmebex.job.app.BaseActivity;
import com.zalmebex.job.utils.ImageUtil;
import com.zalmebex.job.utils.URLs;

import org.json.JSONException;
import org.json.JSONObject;

public class JianZhigongsiActivity extends BaseActivity {
	private RelativeLayout back_btn;
	private ImageUtil imageUtil;
	private ImageView logo,gs_image1,gs_image2,dengji2_img;
	private TextView titleview,nameview,gongsijianjie_txt,dengji1_txt,manyi_txt,yiban_txt,chaping_txt;
	/**
	 * Company id from the launching Intent. If the extra is absent, it stays null and is
	 * concatenated into the request as the text "null".
	 */
	private String id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jianzhi_gongsi_xiangqing);
		initView();
		// Created before getGongSi because the response handler uses imageUtil to load the logo,
		// the two photos and the level image.
		imageUtil = new ImageUtil(
				AppContext.mContext,
				"704/Cache/pic/gongsi",
				R.drawable.img_loading,
				R.drawable.img_loading,
				AppContext.screenW,
				200, 0);
		titleview.setText("公司详情");
		Intent intent = getIntent();
		id = intent.getStringExtra("id");
		getGongSi(id);
		back_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	public void initView(){
		back_btn=(RelativeLayout)findViewById(R.id.back_btn);
		titleview=(TextView)findViewById(R.id.title_txt);
		nameview=(TextView)findViewById(R.id.nameview);
		
		dengji1_txt=(TextView)findViewById(R.id.dengji1_txt);
		dengji2_img=(ImageView)findViewById(R.id.dengji2_img);
		manyi_txt=(TextView)findViewById(R.id.manyi_txt);
		yiban_txt=(TextView)findViewById(R.id.yiban_txt);
		chaping_txt=(TextView)findViewById(R.id.chaping_txt);
		
		gongsijianjie_txt=(TextView)findViewById(R.id.gongsijianjie_txt);
		
		gs_image1=(ImageView)findViewById(R.id.gs_image1);
		gs_image2=(ImageView)findViewById(R.id.gs_image2);
		
		logo=(ImageView)findViewById(R.id.imageview_logo);
	}
	
	private void getGongSi(String id) {
		loading.show();
		RequestParams params = new RequestParams();
		// The id is spliced into the JSON unquoted, so it must be numeric text for the body to be
		// valid JSON.
		params.put("msg", "{\"Func\":\"getCompany\", \"data\":{\"companyid\":"+id+"}}");
		
		AppClient.post(new URLs().getUrl(), params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					// Skips HTML replies and anything other than status 200, leaving the layout's
					// placeholder text.
					if (statusCode == 200 && !content.startsWith("<html>")) {
						String data = content;
						if(data != null && data.startsWith("\ufeff")){
							data = data.substring(1); 
						}
						JSONObject obj = new JSONObject(data);
						JSONObject datas=obj.getJSONObject("datas");
						if (!datas.equals("")) {
							
							// Each getString runs just before its setText. If a key is missing,
							// the fields set before it keep their new values and the later ones
							// are left as they were.
							nameview.setText(datas.getString("name"));
							gongsijianjie_txt.setText(datas.getString("companydesc"));
							dengji1_txt.setText(datas.getString("manyi_level"));
							manyi_txt.setText(datas.getString("haoping"));
							yiban_txt.setText(datas.getString("yiban"));
							chaping_txt.setText(datas.getString("chaping"));
							
							// Each image path from the reply is appended to a fixed host prefix.
							// Images load only after all the text fields have been filled.
							imageUtil.display("http://api.parttime.example/"+datas.getString("f0"), logo);
							imageUtil.display("http://api.parttime.example/"+datas.getString("f1"), gs_image1);
					        imageUtil.display("http://api.parttime.example/"+datas.getString("f2"), gs_image2);
					        
					        imageUtil.display("http://api.parttime.example/"+datas.getString("canyu_level_pic"), dengji2_img);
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
