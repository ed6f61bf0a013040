/*
 * Withdrawal form: getBankCard loads the user's cards into a list inside the choos_view panel, a
 * tap on a row stores its id in bankid and shows the card's bank and number, and the send button
 * posts bankid, the amount and the entered password through Tixian. The two card buttons open the
 * panel, and the back key closes it before it closes the screen. The server's reply string picks
 * the dialog text and which callback the shared MyDialog runs, so only success ends the activity.
 */
package com.zalmebex.job.myself;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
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
import com.zalmebex.job.view.MyDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TixianMainActivity extends BaseActivity {

	private RelativeLayout back_btn;
	private TextView title_txt;
	private LinearLayout choose_yinhangka_btn;
	private EditText jine_edit;
	private EditText pwd_edit;
	private Button send_btn;
	private LinearLayout choos_view;
	private ListView yinhangka_listview;
	private YinhangkaAdapter adapter;
	/**
	 * Set only by getBankCard's callback; the row click indexes it by position, which matches
	 * because the adapter is built from this same list.
	 */
	private List<YinHangKa> datas;
	private YinHangKa yinhangka;
	private RelativeLayout yinhangka_view;
	private TextView name_txt;
	private TextView no_txt;
	/**
	 * Empty until a card row is tapped; Tixian quotes whatever value it holds at send time.
	 */
	private String bankid = "";
	/**
	 * One dialog is reused for every outcome, with its callback replaced before each show.
	 */
	private MyDialog myDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myself_tixian);
		initView();
		title_txt.setText("我要提现");
		myDialog = new MyDialog(this);
		// Swaps the choose prompt for the card summary and hides the panel, so the next tap on the
		// summary reopens the list.
		yinhangka_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				choose_yinhangka_btn.setVisibility(View.GONE);
				yinhangka_view.setVisibility(View.VISIBLE);
				choos_view.setVisibility(View.GONE);
				bankid = datas.get(arg2).getId();
				name_txt.setText(datas.get(arg2).getBlank());
				no_txt.setText(datas.get(arg2).getNumber());

			}
		});
		back_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		send_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String money = jine_edit.getText().toString().trim();
				String txmm = pwd_edit.getText().toString().trim();

				// Both fields must be non-empty after trimming, or the click does nothing.
				if (!money.equals("") && !txmm.equals("")) {
					Tixian(bankid, money, txmm);
				}

			}
		});

		choose_yinhangka_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// isShown is true only when the panel and all its ancestors are visible.
				if (!choos_view.isShown()) {
					choos_view.setVisibility(View.VISIBLE);
				}
			}
		});

		yinhangka_view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!choos_view.isShown()) {
					choos_view.setVisibility(View.VISIBLE);
				}
			}
		});

		getBankCard();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back first closes an open card panel; only a back press with the panel hidden
			// finishes. Every key returns false, and super is never called.
			if (choos_view.isShown()) {
				choos_view.setVisibility(View.GONE);
			} else {
				finish();
			}
		}
		return false;
	}

	public void initView() {
		back_btn = (RelativeLayout) findViewById(R.id.back_btn);
		title_txt = (TextView) findViewById(R.id.title_txt);
		choose_yinhangka_btn = (LinearLayout) findViewById(R.id.choose_yinhangka);
		jine_edit = (EditText) findViewById(R.id.tixian_jine_edit);
		pwd_edit = (EditText) findViewById(R.id.tixian_pwd_edit);
		send_btn = (Button) findViewById(R.id.send_btn);
		choos_view = (LinearLayout) findViewById(R.id.choose_view);
		yinhangka_listview = (ListView) findViewById(R.id.yinhangka_listview);
		yinhangka_view = (RelativeLayout) findViewById(R.id.yinhangka_view);
		name_txt = (TextView) findViewById(R.id.name_txt);
		no_txt = (TextView) findViewById(R.id.no_txt);
	}

	// 获取银行卡信息
	private void getBankCard() {
		RequestParams params = new RequestParams();
		params.put("msg", "{\"Func\":\"getBankCard\", \"data\":{\"username\":\""
				+ AppContext.getUserAccount() + "\", \"password\":\""
				+ AppContext.getUserPassword() + "\"}}");
		AppClient.post(new URLs().getUrl(), params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, String content) {
						// The status code is not checked here; any body is BOM-stripped and
						// parsed.
						if (content != null && content.startsWith("\ufeff")) {
							content = content.substring(1);
						}
						try {
							JSONObject jsobj = new JSONObject(content);
							JSONArray array = jsobj.getJSONArray("datas");
							datas = new ArrayList<YinHangKa>();
							// An empty array returns before an adapter is set, so the list stays
							// blank and no row can be tapped.
							if (array.length() > 0) {
								for (int i = 0; i < array.length(); i++) {
									yinhangka = new YinHangKa(
											array.getJSONObject(i));
									datas.add(yinhangka);
								}
							} else {
								return;
							}
							adapter = new YinhangkaAdapter(AppContext.mContext,
									datas);
							yinhangka_listview.setAdapter(adapter);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
					}

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
					}
				});
	}

	// 申请提现
	private void Tixian(String bankid, String money, String txmm) {
		String amount;
		try {
			// BigDecimal checks and normalises the amount: "12.50" stays "12.50" and "1e2" becomes
			// "100". Text that is not a number returns with no request and no message.
			amount = new BigDecimal(money).toPlainString();
		} catch (NumberFormatException e) {
			return;
		}
		RequestParams params = new RequestParams();
		// The amount goes in unquoted as a JSON number, while bankid and the password are quoted
		// with JSONObject.quote.
		params.put("msg", "{\"Func\":\"Tixian\", \"data\":{\"username\":\""
				+ AppContext.getUserAccount() + "\", \"password\":\""
				+ AppContext.getUserPassword() + "\"," + "\"bankid\":" + JSONObject.quote(bankid)
				+ ", \"money\":" + amount + "," + " \"txmm\":" + JSONObject.quote(txmm)
				+ "}}");

		AppClient.post(new URLs().getUrl(), params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, String content) {
						if (content != null && content.startsWith("\ufeff")) {
							content = content.substring(1);
						}
						try {
							JSONObject jsobj = new JSONObject(content);
							String datas = jsobj.getString("datas");
							// Four replies are recognised. "success" gets the callback that
							// finishes the screen, and "toobig", "error" and "fail" get the one
							// that leaves it open. Any other value shows no dialog at all.
							if (datas.equals("success")) {
								myDialog.setDialogCallback(dialogcallback);
								myDialog.setContent("提现申请成功，等待审核");
								myDialog.show();
							}
							if (datas.equals("toobig")) {
								myDialog.setDialogCallback(dialogcallback1);
								myDialog.setContent("抱歉，您的余额不足");
								myDialog.show();
							}
							if (datas.equals("error")) {
								myDialog.setDialogCallback(dialogcallback1);
								myDialog.setContent("密码不正确，请重新输入！");
								myDialog.show();
							}
							if (datas.equals("fail")) {
								myDialog.setDialogCallback(dialogcallback1);
								myDialog.setContent("失败了....");
								myDialog.show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
					}

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
					}
				});
	}

	/**
	 * Given to the dialog only after "success"; its action finishes this activity.
	 */
	MyDialog.Dialogcallback dialogcallback = new MyDialog.Dialogcallback() {
		@Override
		public void dialogdo() {
			finish();
		}
	};

	/**
	 * Its action does nothing, so after a failed request the form stays open with its fields as
	 * entered, ready to change and send again.
	 */
	MyDialog.Dialogcallback dialogcallback1 = new MyDialog.Dialogcallback() {
		@Override
		public void dialogdo() {

		}
	};

}
