/*
 * Collects a bank card number, identity number and real name, and posts them with the user's id,
 * account and an epay value as an "authentication" request. The epay value arrives as an Intent
 * extra under one of three keys, set by whichever screen opened this one (registration, login, or
 * another caller). onCreate must run initView before initData, because initData attaches listeners
 * to the views initView looks up. A "0000" status shows a dialog whose confirm button closes the
 * screen; any other status toasts the server's own message.
 */
package com.zalmebex.job.myself;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zalmebex.job.R;
import com.zalmebex.job.app.AppClient;
import com.zalmebex.job.app.AppContext;
import com.zalmebex.job.app.BaseActivity;
import com.zalmebex.job.view.MyDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class MySelfBankApprove extends BaseActivity { // 填写认证信息界面

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_approve);
        initView();
        initData();
    }

    private void initData() {
        Intent intent=getIntent();
        // Keys are tried in order and the first one present wins; if none is present epay stays
        // null, and string concatenation then sends the text null in customerEpay.
        if(intent.hasExtra("Me_epay")){
            epay=intent.getStringExtra("Me_epay");
        }else if(intent.hasExtra("BindBankCar_epay")){
            epay=intent.getStringExtra("BindBankCar_epay");
        }else if(intent.hasExtra("LoginBank_epay")){
            epay=intent.getStringExtra("LoginBank_epay");
        }
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MySelfBankApprove.this.finish();
            }
        });
        send_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RequestParams params = new RequestParams();
                bankcarnumber = bankcarnumber_et.getText().toString();
                customerID = customerID_et.getText().toString();
                // The bank code is fixed to "0" on every submit and is not read from the form.
                customerBankCode = "0";
                username = username_et.getText().toString();
                // Checks run card, then ID, then name, so only the first empty field is reported
                // and no request is sent; only an exactly empty string counts, so a field holding
                // spaces passes.
                if (bankcarnumber.equals("")) {
                    Toast.makeText(AppContext.mContext, "银行卡号不能为空！", Toast.LENGTH_LONG).show();
                } else if (customerID.equals("")) {
                    Toast.makeText(AppContext.mContext, "身份证号码不能为空！", Toast.LENGTH_LONG).show();
                } else if (username.equals("")) {
                    Toast.makeText(AppContext.mContext, "真实姓名不能为空！", Toast.LENGTH_LONG).show();
                } else {
                    // Dismissed in onFinish, which the handler runs after both the success and the
                    // failure path.
                    loading.show();
                    // The three typed values go through JSONObject.quote, which adds the
                    // surrounding quotes and escapes inner ones, e.g. a name typed as Li "A"
                    // becomes "Li \"A\""; uid, account, epay and the bank code are placed between
                    // literal quotes as they are.
                    params.put("msg", "{\"Func\":\"authentication\",\"data\":{\"uid\":\"" + AppContext.getUserID()
                            + "\",\"customerCardNo\":" + JSONObject.quote(bankcarnumber) + ",\"customerIdentity\":"
                            + JSONObject.quote(customerID)
                            + ",\"customerBankCode\":\"" + customerBankCode + "\",\"customerMobile\":\""
                            + AppContext.getUserAccount() + "\",\"customerEpay\":\"" + epay
                            + "\",\"customerName\":" + JSONObject.quote(username) + "}}");
                    String url = "http://api.jobsite.example/index.php/AppApi/LZ?name=YOUR_API_NAME&pwd=YOUR_API_PASSWORD";
                    Log.e("111----------------->", "authentication");
                    AppClient.post(url, params, new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, String content) {

                            try {
                                // A non-200 status or an HTML page is dropped without any message;
                                // the loading dialog still closes through onFinish.
                                if (statusCode == 200 && !content.startsWith("<html>")) {
                                    // 去掉开头的 BOM
                                    if (content != null && content.startsWith("\uFEFF")) {
                                        // Drops a leading byte-order mark U+FEFF so the text
                                        // starts with the opening brace JSONObject expects.
                                        content = content.substring(1);
                                    }
                                    JSONObject jsobj = new JSONObject(content);
                                    Log.e("返回语句----ooo------------>>>>>", content);
                                    // Both "datas" and its "status" are required; if either is
                                    // missing a JSONException jumps to the catch below and the
                                    // user sees nothing.
                                    JSONObject datas = jsobj.getJSONObject("datas");
                                    String status = datas.getString("status");
                                    Log.e("返回状态码ooooooooooo>>>>>>>>>>>>>>", status);
                                    if (status.equals("0000")) {

                                        // On success the screen stays open behind the dialog and
                                        // only the dialog's callback calls finish.
                                        MyDialog myDialog = new MyDialog(MySelfBankApprove.this);
                                        myDialog.setDialogCallback(new MyDialog.Dialogcallback() {
                                            @Override
                                            public void dialogdo() {
                                                finish();
                                            }
                                        });
                                        myDialog.setContent("恭喜实名认证成功！！");
                                        myDialog.setTextString("确定");

                                        myDialog.show();

                                    } else {
                                        // The failure branch needs a "content" string; without it
                                        // the JSONException skips the toast.
                                        String st = datas.getString("content");
                                        Log.e("放回内容---------》", st);

                                        Toast.makeText(AppContext.mContext, st, Toast.LENGTH_LONG).show();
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
                            Toast.makeText(AppContext.mContext, "没能链接上服务器！！！！", Toast.LENGTH_LONG).show();
                        }

                    });
                }
            }
        });
    }

    /**
     * Must run before initData, which uses back_btn and send_bt; telephone_tv only displays the
     * account, and the request reads it again from AppContext.
     */
    private void initView() {
        back_btn = (RelativeLayout) findViewById(R.id.back_btn);
        titleview = (TextView) findViewById(R.id.title_txt);
        titleview.setText("柳州银行认证--实名认证");
        send_bt = (Button) findViewById(R.id.send_btn);
        telephone_tv = (TextView) findViewById(R.id.telephoe_tv);
        telephone_tv.setText(AppContext.getUserAccount());
        bankcarnumber_et = (EditText) findViewById(R.id.bankcarnumber_et);
        customerID_et = (EditText) findViewById(R.id.customerID_txt);
        username_et = (EditText) findViewById(R.id.username_et);
    }

    private RelativeLayout back_btn;
    private TextView titleview;

    private Button send_bt;
    private TextView telephone_tv;
    private EditText bankcarnumber_et;
    private EditText customerID_et;
    private EditText username_et;
    private String bankcarnumber = "";
    private String username = "";
    private String customerID = "";
    private String customerBankCode;
    private String epay;

    /**
     * toString returns text, so a list adapter that renders items by toString shows the label
     * while getValue keeps the code behind it; as a non-static inner class it needs an enclosing
     * activity instance to be created.
     */
    public class SpinnerData {
        private String value = "";
        private String text = "";

        public SpinnerData() {
            value = "";
            text = "";
        }

        public SpinnerData(String _value, String _text) {
            value = _value;
            text = _text;
        }

        @Override
        public String toString() {
            return text;
        }

        public String getValue() {
            return value;
        }

        public String getText() {
            return text;
        }
    }
}
