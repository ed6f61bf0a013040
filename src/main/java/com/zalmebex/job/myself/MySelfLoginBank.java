/*
 * Logs in with an email and password: it posts a "loginLZ" request carrying the user's id, the
 * email escaped by JSONObject.quote and the lowercase MD5 hex of the password. On status "0000" it
 * opens MySelfBankApprove with the reply's customerEpay under "LoginBank_epay" and stays open
 * itself; any other status shows a fixed failure message. Both the back button and the register
 * link only finish this screen, returning to whatever screen launched it, such as the registration
 * form.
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

import java.security.MessageDigest;

import org.json.JSONException;
import org.json.JSONObject;

public class MySelfLoginBank extends BaseActivity { // 填写登录信息界面

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_bank);
        initView();
        initData();
    }

    private void initData() {
        back_btn.setOnClickListener(new View.OnClickListener() { // 注册返回按钮监听
            @Override
            public void onClick(View v) {
                MySelfLoginBank.this.finish();

            }
        });

        // Only finishes, relying on the registration screen being below in the back stack; when
        // another screen opened this one, the user simply returns there.
        go_to_register_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MySelfLoginBank.this.finish();
            }
        });

        send_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                RequestParams params = new RequestParams();
                epassword = epassword_et.getText().toString();
                email = email_et.getText().toString();
                // Only emptiness is checked here, with no length or format rules; an email of
                // spaces passes.
                if (email.equals("")) {
                    Toast.makeText(AppContext.mContext, "邮箱不能为空", Toast.LENGTH_LONG).show();
                } else if (epassword.equals("")) {
                    Toast.makeText(AppContext.mContext, "密码不能为空", Toast.LENGTH_LONG).show();
                } else {
                    loading.show();
                    // Lowercases the uppercase hex from MD5, so a digest byte written as "A7" is
                    // sent as "a7".
                    String epasswordMD5 = MD5(epassword).toLowerCase();
                    params.put("msg", "{\"Func\":\"loginLZ\",\"data\":{\"uid\":\"" + AppContext.getUserID()
                            + "\",\"email\":" + JSONObject.quote(email) + ",\"epassword\":\"" + epasswordMD5 + "\"}}");
                    String url = "http://api.jobsite.example/index.php/AppApi/LZ?name=YOUR_API_NAME&pwd=YOUR_API_PASSWORD";
                    AppClient.post(url, params, new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, String content) {

                            try {
                                if (statusCode == 200 && !content.startsWith("<html>")) {
                                    // 去掉开头的 BOM
                                    if (content != null && content.startsWith("\uFEFF")) {
                                        content = content.substring(1);
                                    }
                                    JSONObject jsobj = new JSONObject(content);
                                    JSONObject datas = jsobj.getJSONObject("datas");
                                    String status = datas.getString("status");
                                    // optString yields an empty string when customerEpay is
                                    // absent, so this never throws and an empty epay can be passed
                                    // on; it is read before the status check but used only on
                                    // success.
                                    epay = datas.optString("customerEpay");
                                    Log.e("ooooooooooo>>>>>>>>>>>>>>", status);
                                    if (status.equals("0000")) {

                                        Toast.makeText(AppContext.mContext, "恭喜登录成功！", Toast.LENGTH_LONG).show();
                                        // 跳转到认证界面
                                        Intent intent = new Intent();
                                        intent.setClass(MySelfLoginBank.this.getApplication(), MySelfBankApprove.class);
                                        // MySelfBankApprove reads this key in the third branch of
                                        // its extra lookup.
                                        intent.putExtra("LoginBank_epay", epay);
                                        startActivity(intent);

                                    } else {
                                        // The server's content text is ignored and the same fixed
                                        // message is shown for every non-"0000" status.
                                        Toast.makeText(AppContext.mContext, "登录失败！", Toast.LENGTH_LONG).show();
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
                            Toast.makeText(AppContext.mContext, "没能链接上服务器", Toast.LENGTH_LONG).show();
                        }

                    });
                }
            }
        });
    }

    /**
     * Must run before initData, which attaches listeners to back_btn, go_to_register_tv and
     * send_bt.
     */
    private void initView() {
        back_btn = (RelativeLayout) findViewById(R.id.back_btn);
        telephone_tv = (TextView) findViewById(R.id.telephoe_tv);
        telephone_tv.setText(AppContext.getUserAccount());
        titleview = (TextView) findViewById(R.id.title_txt);
        titleview.setText("柳州银行认证--登录");
        email_et = (EditText) findViewById(R.id.email_txt);
        epassword_et = (EditText) findViewById(R.id.epassword_et);
        send_bt = (Button) findViewById(R.id.send_btn);
        go_to_register_tv = (TextView) findViewById(R.id.go_to_register);
    }

    private RelativeLayout back_btn;
    private TextView titleview;
    private EditText epassword_et;
    private EditText email_et;
    private Button send_bt;
    private TextView telephone_tv;
    private TextView go_to_register_tv;
    private String epassword = "";
    private String epay;

    private String email = "";

    /**
     * Produces 32 uppercase hex characters from the digest of s.getBytes(), masking each shifted
     * byte with 0xf as in the registration screen; it returns null when hashing throws.
     */
    public static final String MD5(String s) {
        char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        try {
            byte[] btInput = s.getBytes();
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            mdInst.update(btInput);
            byte[] md = mdInst.digest();

            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
