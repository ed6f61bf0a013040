/*
 * Lists the bank cards bound to the account. getBankCard posts a "getBankCard" JSON message with
 * the stored credentials and turns each element of the reply's "datas" array into a YinHangKa for
 * a new YinhangkaAdapter. A non-empty result shows bangding_has with the list, and an empty one
 * shows bangding_no instead. Both add entries open QianbaoAddyinhangkaActivity, and because
 * onResume calls getBankCard again, coming back from that form reloads the list.
 */
package com.zalmebex.job.myself;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zalmebex.job.R;
import com.zalmebex.job.adapter.YinhangkaAdapter;
import com.zalmebex.job.app.AppClient;
import com.zalmebex.job.app.AppContext;
import com.zalmebex.job.app.BaseActivity;
import com.zalmebex.job.model.YinHangKa;
import com.zalmebex.job.utils.URLs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QianbaoShoukuanActivity extends BaseActivity
{
	private RelativeLayout back_btn;
	private TextView titleview;
	/**
	 * bangding_has and bangding_no are toggled as a pair, so exactly one of them is visible after
	 * a successful load; both add entries start the same form.
	 */
	private LinearLayout add_yinhangka,add_yinhangka1,bangding_no,bangding_has;
	private ListView yinhangka_listview;
	private YinhangkaAdapter adapter;
	/**
	 * Rebuilt from scratch on each response; yinhangka only holds the last item parsed.
	 */
	private List<YinHangKa> datas;
	private YinHangKa yinhangka;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myself_qianbao_shoukuan);
		
		initView();
		titleview.setText("收款账号");
		
		back_btn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				finish();
			}
		});
		
		add_yinhangka.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				startActivity(new Intent(AppContext.mContext, QianbaoAddyinhangkaActivity.class));
			}
		});
		
		add_yinhangka1.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				startActivity(new Intent(AppContext.mContext, QianbaoAddyinhangkaActivity.class));
			}
		});
		
		// On first launch both this call and the one in onResume run, so two requests are sent.
		getBankCard();

	}
	
	public void initView()
	{
		back_btn = (RelativeLayout) findViewById(R.id.back_btn);
		titleview = (TextView) findViewById(R.id.title_txt);
		add_yinhangka=(LinearLayout) findViewById(R.id.add_yinhangka);
		bangding_no=(LinearLayout) findViewById(R.id.bangding_no);
		add_yinhangka1=(LinearLayout) findViewById(R.id.add_yinhangka1);
		bangding_has=(LinearLayout) findViewById(R.id.bangding_has);
		yinhangka_listview=(ListView) findViewById(R.id.yinhangka_listview);
	}


    @Override
    protected void onResume() {
        super.onResume();
        getBankCard();
    }

    /**
     * 获取账号绑定的银行卡
     */
    private void getBankCard(){

        // Shown on every call and dismissed in onFinish.
        this.loading.show();

        RequestParams params = new RequestParams();
        params.put("msg", "{\"Func\":\"getBankCard\", \"data\":{\"username\":\"" + AppContext.getUserAccount()+ "\", \"password\":\"" + AppContext.getUserPassword() + "\"}}");
        AppClient.post(new URLs().getUrl(), params, new AsyncHttpResponseHandler()  {
            @Override
            public void onSuccess(int statusCode, String content)
            {
                String json;
                if (content != null && content.startsWith("\ufeff")) {
                    json = content.substring(1);
                }else {
                    json = content;
                }

                try {
                    JSONObject jo = new JSONObject(json);
                    JSONArray jdatas = jo.getJSONArray("datas");

                    // A fresh list and a fresh adapter replace the old ones, so a reload never
                    // keeps stale rows.
                    datas = new ArrayList<YinHangKa>();

                    // For example, "datas":[] hides the list panel and shows bangding_no, while
                    // two objects produce two rows with bangding_has visible.
                    if (jdatas.length() > 0) {
                        for (int i = 0; i < jdatas.length(); i++)
                        {
                            yinhangka = new YinHangKa(jdatas.getJSONObject(i));
                            datas.add(yinhangka);
                        }

                        bangding_has.setVisibility(View.VISIBLE);
        				bangding_no.setVisibility(View.GONE);
                        adapter = new YinhangkaAdapter(AppContext.mContext, datas);
                        yinhangka_listview.setAdapter(adapter);
                        
                    }else{
                    	bangding_has.setVisibility(View.GONE);
        				bangding_no.setVisibility(View.VISIBLE);
                    }
                }catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish(){
                super.onFinish();
                loading.dismiss();
            }

            @Override
            public void onFailure(Throwable error){
                super.onFailure(error);
            }
        });
    }
}
