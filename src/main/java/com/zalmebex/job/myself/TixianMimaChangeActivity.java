/*
 * Lets the signed-in user set a new withdrawal password. The account shown comes from AppContext,
 * a verification code is requested for it, and the new password and the code are posted to the
 * server. A daemon Timer ticks once per second, lowers the shared times counter and messages
 * mHandler, which redraws the code button on the main thread. A successful code request sets times
 * to 60 and disables the button, and the handler enables it again when times reaches zero. Both
 * server calls send a hand-built JSON string in the msg parameter and branch on the datas field of
 * the reply.
 */
package com.zalmebex.job.myself;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.zalmebex.job.utils.URLs;
import com.zalmebex.job.view.MyDialog;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class TixianMimaChangeActivity extends BaseActivity {

	private EditText yanzhengma_edit, new_pwd_edit, new_pwd_edit1, phone_edit;
	private Button getyanzhengma_btn, send_btn;
	private TextView title_txt, yonghuming_txt;
	private RelativeLayout back_btn;
	/**
	 * Seconds left before another code may be requested. The code-reply handler writes it, and the
	 * timer thread reads and lowers it. It stays 0 until the first successful request.
	 */
	private int times;
	/** Runs the countdown below; cancelled when the screen is destroyed. */
	private Timer timer = new Timer(true);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tixian_mimxiugai);

		initView();
		title_txt.setText("修改/设置提现密码");
		yonghuming_txt.setText(AppContext.getUserAccount());

		back_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Counts the verification-code cooldown down once per second
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				// This tick runs on the timer's own thread, so it does not touch views. It stops
				// lowering at zero but still posts a message on every tick, so the handler can
				// refresh the button. With an initial delay of 0, the first refresh happens at
				// once.
				if (times > 0) {
					times--;
				}
				mHandler.sendEmptyMessage(0);
			}
		}, 0, 1000);

		send_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The phone number is read from the account label, not from an edit field. The
				// current login password comes from AppContext and is sent along with the new one.
				String telephone = yonghuming_txt.getText().toString().trim();
				String password = AppContext.getUserPassword();
				String new_pwd = new_pwd_edit.getText().toString().trim();
				String new_pwd1 = new_pwd_edit1.getText().toString().trim();
				String yanzhengma = yanzhengma_edit.getText().toString().trim();
				String txpassword = "";
				// txpassword stays empty when the two entries differ, so the length check below
				// fails and nothing is sent. For example, 123456 typed twice with code 4821 is
				// posted. Two matching five-character entries are dropped with no toast.
				if (new_pwd.equals(new_pwd1)) {
					txpassword = new_pwd;
				} else {
					Toast.makeText(AppContext.mContext, "两次输入密码不一致，请重新输入！",
							Toast.LENGTH_LONG).show();
				}
				if (yanzhengma.length() > 0 && txpassword.length() >= 6) {
					setTianxianPsw(telephone, password, txpassword, yanzhengma);
				}
			}
		});

		getyanzhengma_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String phone = yonghuming_txt.getText().toString().trim();
				// Only an 11-character string starting with 1, such as 13800000000, is accepted.
				// Any other length or first character shows a toast and sends no request.
				if (phone.length() == 11 && phone.startsWith("1")) {
					getTxmmVerifyCode(phone);
				} else {
					Toast.makeText(AppContext.mContext, "手机号码输入有误！请重新输入",
							Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops the once-per-second task, so nothing more is posted to mHandler after
		// the screen is destroyed.
		timer.cancel();
		super.onDestroy();
	}

	public void initView() {
		back_btn = (RelativeLayout) findViewById(R.id.back_btn);

		title_txt = (TextView) findViewById(R.id.title_txt);
		yonghuming_txt = (TextView) findViewById(R.id.yonghuming_txt);
		yanzhengma_edit = (EditText) findViewById(R.id.yanzhengma_edit);
		new_pwd_edit = (EditText) findViewById(R.id.new_pwd_edit);
		new_pwd_edit1 = (EditText) findViewById(R.id.new_pwd_edit1);
		getyanzhengma_btn = (Button) findViewById(R.id.getyanzhengma_btn);
		phone_edit = (EditText) findViewById(R.id.phone_edit);
		send_btn = (Button) findViewById(R.id.send_btn);
	}

	/**
	 * Handles the timer's messages on the thread that created the activity, where views may be
	 * changed. At zero it restores the label and enables the button. Otherwise it shows the
	 * seconds remaining.
	 */
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (times == 0) {
				getyanzhengma_btn.setText("获取验证码");
				getyanzhengma_btn.setEnabled(true);
			} else {
				getyanzhengma_btn.setText(times + "秒后重新获取");
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Asks the server to send a verification code to the given phone. loading is shown here and
	 * dismissed in onFinish whatever the outcome.
	 */
	void getTxmmVerifyCode(String telephone) {
		loading.show();
		RequestParams params = new RequestParams();
		// JSONObject.quote escapes the phone number and wraps it in quotes, so it forms a valid
		// JSON string inside the hand-built message.
		params.put(
				"msg",
				"{\"Func\":\"getTxmmVerifyCode\", \"data\":{\"telephone\":"
						+ JSONObject.quote(telephone) + "}}");
		AppClient.post(new URLs().getUrl(), params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, String content) {
						// A leading byte order mark is removed before parsing, because JSONObject
						// would reject it.
						if (content != null && content.startsWith("\ufeff")) {
							content = content.substring(1);
						}
						try {
							JSONObject jsonObj = new JSONObject(content);

							String code = jsonObj.getString("datas");
							if (code.equals("success")) {
								// Disabling the button and setting times to 60 starts the
								// cooldown. Within a second the next tick lowers times to 59 and
								// replaces this label with the handler's own text. Replies other
								// than success, notexist or fail, and unparsable replies, show
								// nothing.
								getyanzhengma_btn.setEnabled(false);
								times = 60;
								getyanzhengma_btn.setText(times + "秒后可重新获取验证码");
							} else if (code.equals("notexist")) {
								Toast.makeText(AppContext.mContext, "您的手机号码尚未注册！",
										Toast.LENGTH_LONG).show();
							} else if (code.equals("fail")) {
								Toast.makeText(AppContext.mContext,
										"获取验证码失败，请稍后再试！", Toast.LENGTH_LONG)
										.show();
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
					}
				});
	}

	/**
	 * Posts the account, the current password, the new withdrawal password and the code, each
	 * passed through JSONObject.quote. On success a dialog wired to dialogcallback is shown. On a
	 * wrong code the code field is cleared so it can be typed again.
	 */
	void setTianxianPsw(String telephone, String password, String txpassword,
			String yanzhengma) {
		loading.show();
		RequestParams params = new RequestParams();
		params.put(
				"msg",
				"{\"Func\":\"setTianxianPsw\", \"data\":{\"username\":"
						+ JSONObject.quote(telephone) + ", \"password\":" + JSONObject.quote(password)
						+ ",\"txmm\":" + JSONObject.quote(txpassword)
						+ ", \"verifycode\":" + JSONObject.quote(yanzhengma) + "}}");
		AppClient.post(new URLs().getUrl(), params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, String content) {
						if (content != null && content.startsWith("\ufeff")) {
							content = content.substring(1);
						}
						try {
							JSONObject jsonObj = new JSONObject(content);

							String code = jsonObj.getString("datas");
							if (code.equals("success")) {
								MyDialog dialog = new MyDialog(
										TixianMimaChangeActivity.this);
								dialog.setContent("设置密码成功！");
								dialog.setDialogCallback(dialogcallback);
								dialog.show();

							} else if (code.equals("error")) {
								Toast.makeText(AppContext.mContext, "验证码错误！",
										Toast.LENGTH_LONG).show();
								yanzhengma_edit.setText("");
							} else if (code.equals("fail")) {
								Toast.makeText(AppContext.mContext, "设置密码失败！",
										Toast.LENGTH_LONG).show();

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
					}
				});
	}

	/**
	 * Given to the success dialog as its callback. dialogdo finishes this activity.
	 */
	MyDialog.Dialogcallback dialogcallback = new MyDialog.Dialogcallback() {

		@Override
		public void dialogdo() {
			finish();
		}

	};
}
