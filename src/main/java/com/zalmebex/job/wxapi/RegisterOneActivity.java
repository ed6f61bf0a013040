/*
 * Reuses ForgetOneActivity's screen and overrides its two request hooks, so the code step posts
 * getRegisterVerifyCode and the final step posts register. Both requests go through post, which
 * puts the JSON text in a form field named msg and sends it to the URL from URLs. A flag tells the
 * shared reply handler which request the reply answers. The reply's datas value then picks a
 * toast, the start of the code countdown, or the success dialog. The loading dialog is shown
 * before each request and dismissed when it finishes or fails.
 */
package com.zalmebex.job.wxapi;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zalmebex.job.R;
import com.zalmebex.job.app.AppClient;
import com.zalmebex.job.app.AppContext;
import com.zalmebex.job.utils.URLs;
import com.zalmebex.job.view.MyDialog;

import org.json.JSONObject;

/**
 * Registration: phone number, SMS code and the password twice, with the layout, checks and
 * messages of ForgetOneActivity. The server sends the code (getRegisterVerifyCode) and registers
 * the number (register); after success the user goes back to log in.
 */
public class RegisterOneActivity extends ForgetOneActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The title and button texts are set after the parent's setup, so they replace the
		// parent's texts.
		super.onCreate(savedInstanceState);
		((TextView)findViewById(R.id.title_txt)).setText("注册");
		((Button)findViewById(R.id.chongshe_btn)).setText("注册");
	}

	//获取注册验证码
	@Override
	void getResetVerifyCode(String telephone)
	{
		// JSONObject.quote adds the quotes and escapes the value, so input containing a quote or a
		// backslash still gives valid JSON. Example: 13800000001 becomes
		// {"Func":"getRegisterVerifyCode", "data":{"telephone":"13800000001"}}. true marks this as
		// the code request.
		post("{\"Func\":\"getRegisterVerifyCode\", \"data\":{"
				+ "\"telephone\":" + JSONObject.quote(telephone) + "}}", true);
	}

	//注册
	@Override
	void resetPassword(String telephone, String password, String yanzhengma)
	{
		// false sends success and fail replies to the registration branches below. The SMS code
		// goes to the server as verifycode.
		post("{\"Func\":\"register\", \"data\":{"
				+ "\"telephone\":" + JSONObject.quote(telephone) + ", "
				+ "\"password\":" + JSONObject.quote(password) + ", "
				+ "\"verifycode\":" + JSONObject.quote(yanzhengma) + "}}", false);
	}

	private void post(String msg, final boolean verifyCode)
	{
		loading.show();
		RequestParams params = new RequestParams();
		params.put("msg", msg);
		AppClient.post(new URLs().getUrl(), params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, String content) {
				// Drops a leading byte order mark, which would otherwise stop JSONObject from
				// parsing the reply.
				if (content != null && content.startsWith("\uFEFF")) {
					content = content.substring(1);
				}
				try {
					String datas = new JSONObject(content).getString("datas");
					// exist is tested first and does not check the flag, so both requests report
					// an already registered number.
					if (datas.equals("exist")) {
						Toast.makeText(AppContext.mContext, "您的手机号码已注册！", Toast.LENGTH_LONG).show();
					} else if (verifyCode && datas.equals("success")) {
						Button getyanzhengma_btn = (Button)findViewById(R.id.getyanzhengma_btn);
						getyanzhengma_btn.setEnabled(false);
						// Disables the code button and puts 60 seconds in its label. times holds
						// that count.
						times = 60;
						getyanzhengma_btn.setText(String.valueOf(times)+"秒后可重新获取验证码");
					} else if (verifyCode && datas.equals("fail")) {
						Toast.makeText(AppContext.mContext, "获取验证码失败，请稍后再试！", Toast.LENGTH_LONG).show();
					} else if (datas.equals("success")) {
						MyDialog dialog = new MyDialog(RegisterOneActivity.this);
						dialog.setContent("注册成功！");
						dialog.setDialogCallback(new MyDialog.Dialogcallback() {
							@Override
							public void dialogdo() {
								// The screen closes only from the dialog's callback, so the user
								// first acknowledges the success message.
								finish();
							}
						});
						dialog.show();
					} else if (datas.equals("error")) {
						// A wrong code also clears the code field, ready for a new entry.
						Toast.makeText(AppContext.mContext, "验证码错误！", Toast.LENGTH_LONG).show();
						((EditText)findViewById(R.id.yanzhengma_edix)).setText("");
					} else if (datas.equals("fail")) {
						Toast.makeText(AppContext.mContext, "注册失败！", Toast.LENGTH_LONG).show();
					}
				} catch (Exception e) {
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
				loading.dismiss();
				Toast.makeText(RegisterOneActivity.this, "网络连接失败,请重试!!", Toast.LENGTH_LONG).show();
			}
		});
	}
}
