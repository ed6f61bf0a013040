/*
 * Loads the reviews of one exchange item and lists them. onCreate reads the item id from the "id"
 * extra, wires the back button and calls getProPingjia. Its async handler parses the datas array
 * into HuanGouPingJia objects, adds them to pinglun_lists and sets a new adapter over that list.
 */
package com.zalmebex.job.huangou;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zalmebex.job.R;
import com.zalmebex.job.adapter.HuanGoupinglunAdapter;
import com.zalmebex.job.app.AppClient;
import com.zalmebex.job.app.AppContext;
import com.zalmebex.job.app.BaseActivity;
import com.zalmebex.job.model.HuanGouPingJia;
import com.zalmebex.job.utils.URLs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HuanGouPinglunActivity extends BaseActivity {

	/** 评论列表*/
	private ListView huangou_pinglun_listview;
	/** 标题*/
	private TextView titleview;

	/** 返回键 */
	private RelativeLayout back_btn;
    //当前解析的评论对象
	private HuanGouPingJia huanoupingjia;
    //评论列表适配器
	private HuanGoupinglunAdapter adapter;

	/**
	 * Filled only by the response handler, which adds to it without clearing it first.
	 */
	private List<HuanGouPingJia> pinglun_lists = new ArrayList<HuanGouPingJia>();

	private String id ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.huangou_pinglun_liebiao);
		initView();
		titleview.setText("评论");
		id = getIntent().getStringExtra("id");
		back_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();			
			}
		});
		// Called after initView, because the handler writes to the ListView.
		getProPingjia(id);
	}
	
	public void initView(){
		
		back_btn = (RelativeLayout) findViewById(R.id.back_btn);
		titleview =(TextView) findViewById(R.id.title_txt);
		huangou_pinglun_listview = (ListView) findViewById(R.id.huangou_pinglun_listview);
		
		
	}

	private void getProPingjia(String pid){
		// HTTP POST请求
		RequestParams params = new RequestParams();
		// 参数1是获取的数据类型 参数2是ID
		params.put("msg", "{\"Func\":\"getProPingjia\",\"data\":{\"pid\":"+pid+"}}");
		
		AppClient.post(new URLs().getUrl(), params, new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, String content) {
			String s = content;

			if (content != null && content.startsWith("\ufeff")) { // 带bom
				s = content.substring(1);
			}

			JSONObject jsobj;
			try {
				jsobj = new JSONObject(s);
				
				JSONArray array = jsobj.getJSONArray("datas");//把datas数组传入 array
				
				// An empty datas array leaves the ListView without an adapter, so nothing is
				// shown.
				if (array.length()> 0) {
					for (int i = 0; i < array.length(); i++) {
						 
						 huanoupingjia = new HuanGouPingJia(array.getJSONObject(i));
						 
						pinglun_lists.add(huanoupingjia);
					}
					
					adapter = new HuanGoupinglunAdapter(AppContext.mContext, pinglun_lists);
					huangou_pinglun_listview.setAdapter(adapter);
					
					
				}
				

			} catch (JSONException e) {
				// A parse failure, including a reply without datas, is only printed, and the list
				// stays empty.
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
	
	
}
