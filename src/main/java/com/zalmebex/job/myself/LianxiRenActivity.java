/*
 * Edits four fixed contact slots, labelled 父亲, 母亲, 室友 and 同班同学, each holding a name and a phone
 * number. getLianxiren fetches the saved contacts with "getContacts" and fills the matching pair
 * of fields by each contact's label. It runs from onCreate and again from every onResume. The save
 * button packs all eight fields into a JSON array of four objects with "pname", "name" and
 * "phone", then sends it in one "setContact" request. The activity finishes when the server
 * answers "success". Both requests show the loading dialog and dismiss it in onFinish.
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
import com.zalmebex.job.model.Lianxiren;
import com.zalmebex.job.utils.URLs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LianxiRenActivity extends BaseActivity {
	private RelativeLayout back_btn;
	private TextView title_txt;
	private EditText name_fuqin_edit, name_muqin_edit, name_shiyou_edit,
			name_tongxue_edit, phone_fuqin_edit, phone_muqin_edit,
			phone_shiyou_edit, phone_tongxue_edit;
	private Button baocun_btn;
	/**
	 * datas is rebuilt on every fetch and is only used to fill the form.
	 */
	private List<Lianxiren> datas;
	private Lianxiren lianxiren;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lianxiren_xml);
		initView();
		getLianxiren();
		title_txt.setText("联系人");
		AppContext.type = 0;
		back_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		baocun_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String fuqin_name = name_fuqin_edit.getText().toString().trim();
				String fuqin_phone = phone_fuqin_edit.getText().toString()
						.trim();
				String muqin_name = name_muqin_edit.getText().toString().trim();
				String muqin_phone = phone_muqin_edit.getText().toString()
						.trim();
				String shiyou_name = name_shiyou_edit.getText().toString()
						.trim();
				String shiyou_phone = phone_shiyou_edit.getText().toString()
						.trim();
				String tongxue_name = name_tongxue_edit.getText().toString()
						.trim();
				String tongxue_phone = phone_tongxue_edit.getText().toString()
						.trim();
				// No empty check is made here: blank slots are still sent, with empty name and
				// phone strings.
				try {
					JSONObject fuqinObj;
					JSONObject muqinObj;
					JSONObject tongxueObj;
					JSONObject shiyouObj;
					JSONArray array = new JSONArray();
					fuqinObj = new JSONObject();
					// These pname labels must match exactly the strings getLianxiren compares
					// against, or a saved contact will not refill its fields.
					fuqinObj.put("pname", "父亲");
					fuqinObj.put("name", fuqin_name);
					fuqinObj.put("phone", fuqin_phone);

					muqinObj = new JSONObject();
					muqinObj.put("pname", "母亲");
					muqinObj.put("name", muqin_name);
					muqinObj.put("phone", muqin_phone);
					// The order of the array does not affect refilling, because getLianxiren
					// matches contacts by pname rather than by position.
					array.put(fuqinObj);
					array.put(muqinObj);

					shiyouObj = new JSONObject();
					shiyouObj.put("pname", "室友");
					shiyouObj.put("name", shiyou_name);
					shiyouObj.put("phone", shiyou_phone);
					array.put(shiyouObj);

					tongxueObj = new JSONObject();
					tongxueObj.put("pname", "同班同学");
					tongxueObj.put("name", tongxue_name);
					tongxueObj.put("phone", tongxue_phone);
					array.put(tongxueObj);
					System.out.println(array);
					// The request is sent only if every put succeeded. On a JSONException the
					// error is only printed and nothing is sent.
					setLianxiren(array);
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs right after onCreate, so the first visit issues two getContacts
		// requests. Each return to the screen fetches the contacts again.
		getLianxiren();
	}

	public void initView() {
		back_btn = (RelativeLayout) findViewById(R.id.back_btn);
		title_txt = (TextView) findViewById(R.id.title_txt);
		baocun_btn = (Button) findViewById(R.id.baocun_btn);
		name_fuqin_edit = (EditText) findViewById(R.id.name_fuqin_txt);
		name_muqin_edit = (EditText) findViewById(R.id.name_muqin_txt);
		name_shiyou_edit = (EditText) findViewById(R.id.name_shiyou_txt);
		name_tongxue_edit = (EditText) findViewById(R.id.name_tongxue_txt);
		phone_fuqin_edit = (EditText) findViewById(R.id.phone_fuqin_txt);
		phone_muqin_edit = (EditText) findViewById(R.id.phone_muqin_txt);
		phone_shiyou_edit = (EditText) findViewById(R.id.phone_shiyou_txt);
		phone_tongxue_edit = (EditText) findViewById(R.id.phone_tongxue_txt);
	}

	private void getLianxiren() {
		RequestParams params = new RequestParams();
		loading.show();
		params.put(
				"msg",
				"{\"Func\":\"getContacts\", \"data\":{\"username\":"
						+ JSONObject.quote(AppContext.getUserAccount()) + ", \"password\":"
						+ JSONObject.quote(AppContext.getUserPassword()) + "}}");
		AppClient.post(new URLs().getUrl(), params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, String s) {
						JSONObject obj;
						try {
							if (statusCode == 200 && !s.startsWith("<html>")) {
								// strip the UTF-8 byte order mark
								if (s != null && s.startsWith("\uFEFF")) {
									s = s.substring(1);
								}
								obj = new JSONObject(s);
								JSONArray jarray = obj.getJSONArray("datas");
								datas = new ArrayList<Lianxiren>();
								// An empty array leaves the fields untouched, so text from an
								// earlier fetch or from typing stays in place.
								if (jarray.length() > 0) {
									for (int i = 0; i < jarray.length(); i++) {
										lianxiren = new Lianxiren(jarray
												.getJSONObject(i));
										datas.add(lianxiren);
									}
									// fill each form row by the contact's relation
									for (int j = 0; j < datas.size(); j++) {
										// Each match overwrites the fields, so when two contacts
										// share a label the later one in the reply wins. For
										// example, two 父亲 entries named X then Y leave Y in the
										// fields. Contacts with any other label are ignored.
										if (datas.get(j).getContact_pname()
												.equals("父亲")) {
											// setText replaces whatever is in the field, so
											// unsaved typing is lost whenever a fetch from
											// onResume completes.
											name_fuqin_edit.setText(datas
													.get(j).getContact_name());
											phone_fuqin_edit.setText(datas
													.get(j).getContact_phone());
										}
										if (datas.get(j).getContact_pname()
												.equals("母亲")) {
											name_muqin_edit.setText(datas
													.get(j).getContact_name());
											phone_muqin_edit.setText(datas
													.get(j).getContact_phone());
										}
										if (datas.get(j).getContact_pname()
												.equals("室友")) {
											name_shiyou_edit.setText(datas
													.get(j).getContact_name());
											phone_shiyou_edit.setText(datas
													.get(j).getContact_phone());
										}
										if (datas.get(j).getContact_pname()
												.equals("同班同学")) {
											name_tongxue_edit.setText(datas
													.get(j).getContact_name());
											phone_tongxue_edit.setText(datas
													.get(j).getContact_phone());
										}
									}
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
						super.onFailure(error);
					}
				});
	}

	private void setLianxiren(JSONArray contact) {
		RequestParams params = new RequestParams();
		loading.show();
		params.put(
				"msg",
				"{\"Func\":\"setContact\", \"data\":{\"username\":"
						+ JSONObject.quote(AppContext.getUserAccount()) + ", \"password\":"
						+ JSONObject.quote(AppContext.getUserPassword()) + ",\"contact\":"
						+ contact + "}}");
		AppClient.post(new URLs().getUrl(), params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, String s) {
						JSONObject obj;
						try {
							if (statusCode == 200 && !s.startsWith("<html>")) {
								// strip the UTF-8 byte order mark
								if (s != null && s.startsWith("\uFEFF")) {
									s = s.substring(1);
								}
								obj = new JSONObject(s);
								String b = obj.getString("datas");
								if (b.equals("success")) {
									Toast.makeText(AppContext.mContext, "提交成功",
											Toast.LENGTH_LONG).show();
									// The activity closes only on "success". Otherwise the form
									// stays open with the values the user entered.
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
						loading.dismiss();
					};

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
					}
				});
	}
}
