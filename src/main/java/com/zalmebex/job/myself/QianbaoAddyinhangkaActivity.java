/*
 * Form for binding a bank card. The bank name is picked on ChooseYinghangActivity, started with
 * request code 77 and read back from the "yinhang" extra; the card number and phone are typed.
 * Send trims all three values, refuses if any is empty, then calls bindBankCard, which posts a
 * "bindBankCard" JSON message carrying the stored account and password. The loading dialog
 * inherited from BaseActivity is shown before the post and dismissed in onFinish. When the reply
 * is "success", the screen closes.
 */
package com.zalmebex.job.myself;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

import org.json.JSONException;
import org.json.JSONObject;

public class QianbaoAddyinhangkaActivity extends BaseActivity
{
	private RelativeLayout back_btn;
	private TextView titleview;
	private LinearLayout yinhang_view;
	private TextView yinhang_txt;
	private EditText yinhangka_edit;
	private Button send_btn;
	private EditText phone_edit;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// 77 matches the startActivityForResult call in the bank label's click handler; resultCode
		// is not checked. The label is only replaced when the extra is non-empty, so a blank
		// result keeps the earlier text.
		if (requestCode==77)
		{
			String yinhang=data.getStringExtra("yinhang");
			if (yinhang!=null&&!yinhang.equals(""))
			{
				yinhang_txt.setText(yinhang);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myself_qianbao_addyinhangka);
		
		initView();
		titleview.setText("添加银行卡");
		
		back_btn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				finish();
			}
		});
		
		// Tapping the label, not an input field, is the only way to set the bank name.
		yinhang_txt.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent=new Intent(QianbaoAddyinhangkaActivity.this, ChooseYinghangActivity.class);
				startActivityForResult(intent,77);
			}
		});
		
		send_btn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The bank name is read back from the label text. All three values are trimmed, so
				// input made only of spaces counts as empty.
				String bankname = yinhang_txt.getText().toString().trim();
				String bankno=yinhangka_edit.getText().toString().trim();
				String phone=phone_edit.getText().toString().trim();
				
				if (bankname.equals("")||bankno.equals("")||phone.equals(""))
				{
					Toast.makeText(AppContext.mContext, "填写资料不能为空哦！", Toast.LENGTH_LONG).show();
					return;
				}
				bindBankCard(bankname,bankno,phone);
			}
		});

	}
	
	public void initView()
	{
		back_btn=(RelativeLayout) findViewById(R.id.back_btn);
		titleview=(TextView) findViewById(R.id.title_txt);
		
		yinhang_txt=(TextView) findViewById(R.id.yinhang_txt);
		yinhangka_edit=(EditText) findViewById(R.id.yinhangka_edit);
		yinhangka_edit=(EditText) findViewById(R.id.yinhangka_edit);
		send_btn=(Button) findViewById(R.id.send_btn);
		phone_edit=(EditText) findViewById(R.id.phone_edit);
	}
	
	
    /**
     * 绑定银行卡
     * @param bankname 银行名称
     * @param cardno 银行卡号
     * @param phone 手机号
     */
    private void bindBankCard(String bankname,String cardno,String phone){

        // Paired with loading.dismiss in onFinish, so the dialog closes whichever callback ran.
        this.loading.show();

        RequestParams params = new RequestParams();
        // The three user values are quoted with JSONObject.quote to keep the message valid JSON;
        // account and password are inserted unquoted between literal quotes.
        params.put("msg", "{\"Func\":\"bindBankCard\", \"data\":{\"username\":\"" + AppContext.getUserAccount()+ "\", \"password\":\"" + AppContext.getUserPassword() + "\",\"bankname\":"+JSONObject.quote(bankname)+", \"cardno\":"+JSONObject.quote(cardno)+", \"phone\":"+JSONObject.quote(phone)+"}}");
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
                    String datas = jo.getString("datas");

                    // Closing returns to the card list, whose onResume fetches the cards again, so
                    // the new card shows there.
                    if (datas.equals("success")) {
                    	Toast.makeText(AppContext.mContext, "添加成功！", Toast.LENGTH_LONG).show();
                    	finish();
                    }


                    // A "datas" value other than "success" or "fail" shows no message at all, and
                    // JSON errors below are only printed.
                    if (datas.equals("fail")) {
                    	Toast.makeText(AppContext.mContext, "添加失败了...", Toast.LENGTH_LONG).show();
                        return;
                    }


                }catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish(){
                super.onFinish();
                // The async-http handler calls onFinish after either success or failure, which is
                // why the dialog is dismissed here and not in onSuccess.
                loading.dismiss();
            }

            @Override
            public void onFailure(Throwable error){
                super.onFailure(error);
            }
        });
    }
}
