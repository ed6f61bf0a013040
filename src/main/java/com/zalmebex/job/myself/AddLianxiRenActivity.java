/*
 * Collects a name, a second text value and a phone number, and posts them to the server as an
 * "addContacts" request along with the stored account credentials. The save handler trims the
 * three fields and calls addlianxiren only when none is empty. The request shows the loading
 * dialog before posting, and onFinish dismisses it. A toast confirms success only when the reply
 * parses and its "datas" value equals "success". The screen stays open afterwards.
 */
package com.zalmebex.job.myself;

import android.os.Bundle;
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

import org.json.JSONException;
import org.json.JSONObject;

public class AddLianxiRenActivity extends BaseActivity {
	private RelativeLayout back_btn;
	private EditText name_edit, phone_edit, guanxi_edit;
	private Button baocun_btn;
	private TextView title_txt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addlianxiren_xml);
		initView();
		title_txt.setText("添加联系人");
		back_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		baocun_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String name = name_edit.getText().toString().trim();
				String guanxi = guanxi_edit.getText().toString().trim();
				String phone = phone_edit.getText().toString().trim();
				// The checks run on trimmed text, so a field holding only spaces counts as empty
				// and no request is sent.
				if (phone.equals("") || name.equals("") || guanxi.equals("")) {
					Toast.makeText(AppContext.mContext, "资料不能为空！",
							Toast.LENGTH_LONG).show();
				} else {
					addlianxiren(name, guanxi, phone);
				}
			}
		});

	}

	public void initView() {
		back_btn = (RelativeLayout) findViewById(R.id.back_btn);
		title_txt = (TextView) findViewById(R.id.title_txt);
		name_edit = (EditText) findViewById(R.id.lianxi_edit);
		phone_edit = (EditText) findViewById(R.id.phone_edit);
		// The guanxi field is bound to lianxi1_edit, while the name field uses lianxi_edit. Mixing
		// these up would swap the "refrence" and "name" values sent below.
		guanxi_edit = (EditText) findViewById(R.id.lianxi1_edit);
		baocun_btn = (Button) findViewById(R.id.baocun_btn);
	}

	private void addlianxiren(String name, String guanxi, String phone) {
		RequestParams params = new RequestParams();
		// The matching dismiss is in onFinish, which the handler reaches after both success and
		// failure.
		loading.show();
		// user input is quoted so it cannot break out of the JSON string
		params.put(
				"msg",
				"{\"Func\":\"addContacts\", \"data\":{\"username\":"
						+ JSONObject.quote(AppContext.getUserAccount()) + ", \"password\":"
						+ JSONObject.quote(AppContext.getUserPassword()) + ", \"refrence\":"
						+ JSONObject.quote(guanxi) + ", \"name\":" + JSONObject.quote(name)
						+ ", \"phone\":" + JSONObject.quote(phone) + "}}");
		AppClient.post(new URLs().getUrl(), params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, String s) {
						JSONObject obj;
						try {
							// A reply that begins with "<html>" is treated as a non-JSON page and
							// is ignored, so no toast appears.
							if (statusCode == 200 && !s.startsWith("<html>")) {
								// strip the UTF-8 byte order mark
								if (s != null && s.startsWith("\uFEFF")) {
									s = s.substring(1);
								}
								obj = new JSONObject(s);
								// getString throws JSONException when "datas" is missing. The
								// catch below only prints the stack trace.
								String b = obj.getString("datas");
								if (b.equals("success")) {
									Toast.makeText(AppContext.mContext,
											"联系人添加成功！", Toast.LENGTH_LONG).show();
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
					};

					@Override
					public void onFailure(Throwable error) {
						// A failure only goes to the base handler, and no message is shown to the
						// user.
						super.onFailure(error);
					}
				});
	}

}
