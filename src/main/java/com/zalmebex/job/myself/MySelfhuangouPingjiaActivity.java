/*
 * Lets the user rate a product with one of three mutually exclusive checkboxes plus optional text,
 * then posts the rating to the server. onCreate binds the views through initView, reads the
 * product id from the launching intent and wires the listeners. The checkbox listeners keep the
 * shared manyidu code in step with whichever box is ticked. The send button checks that code and
 * calls sendPingjia, which posts a JSON message and closes the screen when the reply's datas field
 * is "success".
 */
package com.zalmebex.job.myself;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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

public class MySelfhuangouPingjiaActivity extends BaseActivity {

	private RelativeLayout back_btn;
	private TextView title_txt;
	private Button send_pingjia_btn;
	private CheckBox manyi_btn, yiban_btn, chaping_btn;
	private EditText pingjia_edit;
	/**
	 * Holds "0", "1" or "2" for the ticked box, or the empty string when none is ticked; written
	 * by the three checkbox listeners and read by the send button.
	 */
	private String manyidu = "";
	private String id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.huangou_send_pingjia);
		// Must run before the listeners below are set, since they use the fields it fills.
		initView();
		title_txt.setText("产品评价");
		// Null if the intent carries no "id" extra; jsonId then sends a JSON null.
		id = getIntent().getStringExtra("id");

		back_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		manyi_btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (arg1) {
					// manyidu is set before the other boxes are unchecked. Unchecking them fires
					// their listeners with false, and each clears manyidu only if it still holds
					// its own code. For example, ticking this box after yiban sets "0" first, so
					// yiban's listener sees "0", not "1", and leaves it alone.
					manyidu = "0";
					yiban_btn.setChecked(false);
					chaping_btn.setChecked(false);
				} else if (manyidu.equals("0")) {
					manyidu = "";
				}
			}
		});

		yiban_btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (arg1) {
					manyidu = "1";
					manyi_btn.setChecked(false);
					chaping_btn.setChecked(false);
				} else if (manyidu.equals("1")) {
					manyidu = "";
				}
			}
		});
		chaping_btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (arg1) {
					manyidu = "2";
					yiban_btn.setChecked(false);
					manyi_btn.setChecked(false);
				} else if (manyidu.equals("2")) {
					manyidu = "";
				}
			}
		});

		send_pingjia_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String pingjia = pingjia_edit.getText().toString().trim();
				// An empty manyidu means no box is checked, so nothing is sent.
				if (!manyidu.equals("")) {
					sendPingjia(id, manyidu, pingjia);
				} else {
					Toast.makeText(AppContext.mContext, "请选着满意度！", Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	public void initView() {
		back_btn = (RelativeLayout) this.findViewById(R.id.back_btn);
		title_txt = (TextView) this.findViewById(R.id.title_txt);
		send_pingjia_btn = (Button) this
				.findViewById(R.id.send_pingjia_btn);
		manyi_btn = (CheckBox) this.findViewById(R.id.manyi_checkbox);
		yiban_btn = (CheckBox) this.findViewById(R.id.yiban_checkbox);
		chaping_btn = (CheckBox) this.findViewById(R.id.chaping_checkbox);
		pingjia_edit = (EditText) this.findViewById(R.id.pingjia_edit);
	}

	/**
	 * 发送产品评价
	 * 
	 * @param id
	 *            产品id
	 * @param manyidu
	 *            满意度（0 满意，1 一般，2 差评）
	 * @param pingjia
	 *            评价内容
	 */
	private void sendPingjia(String id, String manyidu, String pingjia) {
		RequestParams params = new RequestParams();

		loading.show();
		// manyidu goes in unquoted as a JSON number. The account, password and comment text go
		// through JSONObject.quote, so quotes or backslashes in them cannot break the message.
		params.put("msg", "{\"Func\":\"setProductPingjia\", \"data\":{\"username\":"
				+ JSONObject.quote(AppContext.getUserAccount())
				+ ", \"password\":"
				+ JSONObject.quote(AppContext.getUserPassword())
				+ ",\"id\":" + jsonId(id) + ",\"manyidu\":" + manyidu + ", \"pingjia\":" + JSONObject.quote(pingjia) + "}}");

		AppClient.post(new URLs().getUrl(), params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, String content) {
						try {
							// A reply starting with "<html>" is not parsed, so the screen stays
							// open.
							if (statusCode == 200 && !content.startsWith("<html>")) {
								//去除utf-8bom头
						        if (content != null && content.startsWith("\ufeff")) {
						        	content = content.substring(1);
						        }
								JSONObject json = new JSONObject(content);
								// getString throws JSONException when datas is missing, and the
								// catch below handles it. Any value other than "success" leaves
								// the screen open with no message.
								if (json.getString("datas").equals("success")) {
									Toast.makeText(AppContext.mContext, "评价成功！", Toast.LENGTH_LONG).show();
									finish();
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
						// onFinish runs after both success and failure, so the loading dialog is
						// dismissed either way.
						loading.dismiss();
					}

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
					}
				});
	}

	/**
	 * Returns a JSON literal for the id. "42" or "-7" pass through as numbers, "a1" becomes the
	 * quoted string "a1", and null becomes null.
	 */
	private static String jsonId(String value) {
		if (value == null) {
			return "null";
		}
		if (value.matches("-?\\d+")) {
			return value;
		}
		return JSONObject.quote(value);
	}
}
