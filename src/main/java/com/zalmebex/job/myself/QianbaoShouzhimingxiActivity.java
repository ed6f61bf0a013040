/*
 * Shows the wallet summary and its income and expense history. onCreate starts two independent
 * posts that use the stored credentials. getQianbaoDetail fills the balance, income and expense
 * labels from the "datas" object, adding "元" to each value, and getShouzhi builds ShouZhi items
 * from the "datas" array into a new ShouZhiAdapter. The replies may arrive in either order because
 * they update different views. Only getShouzhi drives the loading dialog inherited from
 * BaseActivity.
 */
package com.zalmebex.job.myself;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zalmebex.job.R;
import com.zalmebex.job.adapter.ShouZhiAdapter;
import com.zalmebex.job.app.AppClient;
import com.zalmebex.job.app.AppContext;
import com.zalmebex.job.app.BaseActivity;
import com.zalmebex.job.model.ShouZhi;
import com.zalmebex.job.utils.URLs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QianbaoShouzhimingxiActivity extends BaseActivity
{
	private RelativeLayout back_btn;
	/**
	 * yue_txt, shouru_txt and zhichu_txt are written only by getQianbaoDetail; title_txt holds the
	 * header text.
	 */
	private TextView title_txt, yue_txt, shouru_txt, zhichu_txt;
	private ListView mingxi_listview;
	private ShouZhiAdapter adapter;
	private List<ShouZhi> datas;
	private ShouZhi shouzhi;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.myself_qianbao_mingxi);

		initView();
		title_txt.setText("收支明细");

		back_btn.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				finish();

			}
		});
		
		
		// Neither request waits for the other, and neither reads what the other writes.
		getQianbaoDetail();
		
		getShouzhi();

	}

	public void initView()
	{
		back_btn = (RelativeLayout) findViewById(R.id.back_btn);
		title_txt = (TextView) findViewById(R.id.title_txt);
		yue_txt = (TextView) findViewById(R.id.yue_txt);
		shouru_txt = (TextView) findViewById(R.id.shouru_txt);
		zhichu_txt = (TextView) findViewById(R.id.zhichu_txt);
		mingxi_listview = (ListView) findViewById(R.id.mingxi_listview);

	}
	
	/**
     * 获取钱包信息
     */
    private void getQianbaoDetail(){

        RequestParams params = new RequestParams();
        // Same account and password fields as getShouzhi, inserted unquoted into the message.
        params.put("msg", "{\"Func\":\"getQianbaoDetail\", \"data\":{\"username\":\"" + AppContext.getUserAccount()+ "\", \"password\":\"" + AppContext.getUserPassword() + "\"}}");
        AppClient.post(new URLs().getUrl(), params, new AsyncHttpResponseHandler()  {
            @Override
            public void onSuccess(int statusCode, String content)
            {
                String json;
                // Strips a leading byte-order mark before parsing.
                if (content != null && content.startsWith("\ufeff")) {
                    json = content.substring(1);
                }else {
                    json = content;
                }

                try {
                    JSONObject jo = new JSONObject(json);
                    // Throws if "datas" is not an object, which leaves all three labels unchanged.
                    JSONObject jdatas = jo.getJSONObject("datas");

                    if (!jdatas.equals("")) {
                    	// Each key must be present, or getString throws and the remaining labels
                    	// stay unset; for example, money "12.5" displays as "12.5元".
                    	yue_txt.setText(jdatas.getString("money")+"元");
                    	shouru_txt.setText(jdatas.getString("shouru")+"元");
                    	zhichu_txt.setText(jdatas.getString("zhichu")+"元");
                    }

                }catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish(){
                super.onFinish();
               
            }

            @Override
            public void onFailure(Throwable error){
                super.onFailure(error);
            }
        });
    }
    
    /**
     * 获取收入支出明细
     */
    private void getShouzhi(){

        // The only request in this screen that shows the dialog; onFinish below dismisses it.
        this.loading.show();

        RequestParams params = new RequestParams();
        params.put("msg", "{\"Func\":\"getShouzhi\", \"data\":{\"username\":\"" + AppContext.getUserAccount()+ "\", \"password\":\"" + AppContext.getUserPassword() + "\"}}");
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

                    // Rebuilt on each response, with a new adapter, so rows never pile up.
                    datas = new ArrayList<ShouZhi>();

                    // An empty array sets no adapter, so the list stays as the layout left it.
                    if (jdatas.length() > 0) {
                        for (int i = 0; i < jdatas.length(); i++)
                        {
                            shouzhi = new ShouZhi(jdatas.getJSONObject(i));
                            datas.add(shouzhi);
                        }


                        adapter = new ShouZhiAdapter(AppContext.mContext, datas);
                        mingxi_listview.setAdapter(adapter);
                        
                    }
                }catch (JSONException e) {
                    // JSON errors are only printed; the user gets no message.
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
