/*
 * Registers an email and a password typed twice, validates them, hashes the password into
 * uppercase MD5 hex and posts a "regLZ" request with the user's id and stored app password. On
 * status "0000" it reads customerEpay from the reply, opens MySelfBankApprove with it under
 * "BindBankCar_epay" and finishes itself. Any other status shows the server's message and opens
 * MySelfLoginBank while this screen stays underneath, so that screen's back and register links
 * return here. initView must run first in onCreate because every listener is attached to a view it
 * looks up.
 */
package com.zalmebex.job.myself;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class MySelfBindBankCar extends BaseActivity { // 填写注册信息界面

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bindbankcar);
        initView();
        // Whenever the text contains a space, the last character is cut and setText fires this
        // watcher again until no space remains; e.g. pasting "a b" gives "a " and then "a", so
        // characters after the space are lost too.
        epassword_et.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String temp = epassword_et.getText().toString();
                if (temp.contains(" ")) {
                    temp = temp.substring(0, temp.length() - 1);
                    epassword_et.setText(temp);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });
        // Same space-removal loop for the confirmation field, so both entries are filtered alike
        // before they are compared.
        epassword_rl.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String temp = epassword_rl.getText().toString();
                if (temp.contains(" ")) {
                    temp = temp.substring(0, temp.length() - 1);
                    epassword_rl.setText(temp);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MySelfBindBankCar.this.finish();
            }
        });
        go_to_login_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转登录界面
                Intent intent = new Intent();
                intent.setClass(MySelfBindBankCar.this.getApplication(), MySelfLoginBank.class);
                startActivity(intent);
            }
        });
        send_bt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                RequestParams params = new RequestParams();
                email = email_et.getText().toString();
                // trim strips other leading or trailing whitespace such as tabs, which the
                // watchers do not remove.
                epassword = epassword_et.getText().toString().trim();
                String rlpassword = epassword_rl.getText().toString().trim();
                // The single | evaluates both lengths; either one under 6 characters stops here,
                // before the match, email and format checks that follow in this order.
                if ((epassword.length() < 6) | (rlpassword.length() < 6)) {
                    Toast.makeText(MySelfBindBankCar.this.getApplicationContext(), "密码长度不能少于6位!",
                            Toast.LENGTH_LONG).show();
                } else if (!rlpassword.equals(epassword)) {
                    Toast.makeText(MySelfBindBankCar.this.getApplicationContext(), "两次输入的密码不一致,请重新输入!!",
                            Toast.LENGTH_LONG).show();

                } else if (email.equals("")) {
                    Toast.makeText(AppContext.mContext, "邮箱不能为空", Toast.LENGTH_LONG).show();
                } else if (epassword.equals("")) {
                    Toast.makeText(AppContext.mContext, "密码不能为空", Toast.LENGTH_LONG).show();
                } else if (!verifyEmail(email)) {
                    Toast.makeText(AppContext.mContext, "邮箱格式不正确", Toast.LENGTH_LONG).show();
                } else {
                    // MD5 returns uppercase hex, and here it is sent unchanged; a 32-character
                    // string results for any input.
                    String ePassWordMD5 = MD5(epassword);
                    loading.show();
                    // The email and the stored app password are placed between literal quotes
                    // without JSONObject.quote, unlike the fields on the approval screen.
                    params.put("msg", "{\"Func\":\"regLZ\",\"data\":{\"uid\":\"" + AppContext.getUserID()
                            + "\",\"password\":\"" + AppContext.getUserPassword() + "\",\"email\":\"" + email
                            + "\",\"epassword\":\"" + ePassWordMD5 + "\"}}");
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
                                    Log.e("ooooooooooo>>>>>>>>>>>>>>", content);
                                    JSONObject datas = jsobj.getJSONObject("datas");
                                    String status = datas.getString("status");
                                    Log.e("ooooooooooo>>>>>>>>>>>>>>", status);
                                    if (status.equals("0000")) {

                                        Toast.makeText(AppContext.mContext, "恭喜成功注册龙行E付", Toast.LENGTH_LONG).show();
                                        // 跳转到认证界面
                                        Intent intent = new Intent();
                                        intent.setClass(MySelfBindBankCar.this.getApplication(),
                                                MySelfBankApprove.class);
                                        // On success customerEpay is required; if it is missing
                                        // the JSONException comes after the success toast and
                                        // before navigation, so the user stays on this screen.
                                        epay = datas.getString("customerEpay");
                                        intent.putExtra("BindBankCar_epay", epay);
                                        startActivity(intent);
                                        finish();

                                    } else {

                                        String st = datas.getString("content");
                                        Toast.makeText(AppContext.mContext, st, Toast.LENGTH_LONG).show();

                                        // This screen is not finished here, so leaving the login
                                        // screen by back or its register link lands on the
                                        // filled-in form again.
                                        Intent intent = new Intent();
                                        intent.setClass(MySelfBindBankCar.this.getApplication(), MySelfLoginBank.class);
                                        startActivity(intent);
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
     * Looks up every view that onCreate's listeners use and shows the user's account in
     * telephone_tv for display only.
     */
    private void initView() {
        back_btn = (RelativeLayout) findViewById(R.id.back_btn);
        telephone_tv = (TextView) findViewById(R.id.telephoe_tv);
        telephone_tv.setText(AppContext.getUserAccount());
        email_et = (EditText) findViewById(R.id.email_txt);
        titleview = (TextView) findViewById(R.id.title_txt);
        titleview.setText("柳州银行认证--注册");
        send_bt = (Button) findViewById(R.id.send_btn);
        go_to_login_tv = (TextView) findViewById(R.id.go_to_login);

        epassword_et = (EditText) findViewById(R.id.epassword_et);
        epassword_rl = (EditText) findViewById(R.id.epassword_rl);
    }

    private TextView go_to_login_tv;
    private RelativeLayout back_btn;
    private TextView titleview;
    private EditText email_et;
    private EditText epassword_et;
    private EditText epassword_rl;
    private String epassword = "";
    private String email = "";
    private Button send_bt;
    private TextView telephone_tv;
    private String epay;

    /**
     * Hashes s.getBytes() in the platform default charset and writes each of the 16 digest bytes
     * as two hex digits. The byte is sign-extended before >>> 4, so & 0xf keeps only the high
     * nibble: byte 0xA7 (-89) becomes 0xFFFFFFA7, shifts to 0x0FFFFFFA, masks to 0xA, giving 'A'
     * then '7' for "A7". Any exception, including a null s, is caught and null is returned.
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

    /*
     * 判断邮箱是否合法
     */

    public boolean verifyEmail(String e) {

        String check = "^([a-z0-9A-Z]+[_|-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";

        Pattern regex = Pattern.compile(check);

        Matcher matcher = regex.matcher(e);

        return matcher.matches();

    }
}
