package com.zalmebex.job.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zalmebex.job.R;
import com.zalmebex.job.activity.MainActivity;
import com.zalmebex.job.adapter.CityAdapter;
import com.zalmebex.job.adapter.SaiXuanCityAdapter;
import com.zalmebex.job.app.AppClient;
import com.zalmebex.job.app.AppContext;
import com.zalmebex.job.model.City;
import com.zalmebex.job.utils.URLs;
import com.zalmebex.job.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * City picker shown over the caller: on creation it sizes its root layout to five sevenths of the
 * window, shows the city passed in the "cityData" extra and posts a getCitys request whose "datas"
 * array fills the city list. Choosing a list city, tapping the current-city row, tapping the root
 * layout or pressing back each finish with result code 88, with a "city" extra only in the first
 * two cases. The filter list matches its strings against city names to select and scroll to an
 * entry in the main list. lists stays unset until a successful reply arrives.
 */
public class DingWeiActivity extends com.zalmebex.job.app.BaseActivity {
	private RelativeLayout location_act;
	private RelativeLayout dingweichengshi_view;
	private ImageView xuanzhong_view;
	private TextView dingwei_city_txt;
	private ListView city_listview;
	private LinearLayout saixuan_view;
	private ListView saixuan_listview;

	private List<City> lists;
	private City citys;
	private CityAdapter adapter;
	private SaiXuanCityAdapter saixuancityAdapter;
	private List<String> string_lists;

	/**
	 * Value of the "cityData" extra; the empty string hides the check mark instead of showing a
	 * name.
	 */
	private String chooseCity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dingwei);
		initView();
		initAtt();
		setClick();
		setOnItemClick();
		setTextViewAtt();
		setCity();
		setListViewAtt();
		setTextChange();
		setOnTouch();
	}

	private void initAtt() {
		int height = Util.getWinHeight(DingWeiActivity.this);
		int width = Util.getWinWidth(DingWeiActivity.this);
		// Multiplication happens before integer division, so a 1080 x 1920 window gives 771 x 1371
		// (1080*5/7 = 771.4, 1920*5/7 = 1371.4, truncated).
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width * 5 / 7, height * 5 / 7);
		location_act.setLayoutParams(params);
	}

	private void setListViewAtt() {
		// The filter list starts empty and is bound here; its item handler compares these strings
		// with city names.
		string_lists = new ArrayList<String>();
		saixuancityAdapter = new SaiXuanCityAdapter(AppContext.mContext,
				string_lists);
		saixuan_listview.setAdapter(saixuancityAdapter);
	}

	private void setOnTouch() {

	}

	private void setTextChange() {

	}

	private void setCity() {
		chooseCity = getIntent().getStringExtra("cityData");
		// Only the empty string hides the check mark; any other value replaces the label text. The
		// request below runs on every creation.
		if (chooseCity.equals("")) {
			xuanzhong_view.setVisibility(View.GONE);
		} else {
			dingwei_city_txt.setText(chooseCity);
		}
		getCitys();
	}

	private void setTextViewAtt() {

	}

	private void setOnItemClick() {
		city_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				// position indexes lists directly. City ids must be numeric, or
				// parseInt throws.
				adapter.setSelectItem(position);
				Intent intent = new Intent(DingWeiActivity.this,
						MainActivity.class);
				intent.putExtra("city", lists.get(position).getName());
				AppContext.setCityId(Integer.parseInt(lists.get(position).getId()));

				// The Intent only carries extras back through setResult; it does not start
				// MainActivity.
				setResult(88, intent);
				finish();
			}
		});

		saixuan_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// The loop has no break, so if two cities share the tapped name, the last match
				// ends up selected and scrolled to.
				for (int i = 0; i < lists.size(); i++) {
					if (lists.get(i).getName()
							.equals(string_lists.get(position))) {
						adapter.setSelectItem(i);
						city_listview.setSelection(i);
						saixuan_view.setVisibility(View.GONE);
					}
				}
			}
		});
	}

	private void setClick() {
		// Tapping the root layout acts as cancel: result 88 with no "city" extra.
		location_act.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(DingWeiActivity.this,
						MainActivity.class);
				setResult(88, intent);
				finish();
			}
		});

		dingweichengshi_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(DingWeiActivity.this,
						MainActivity.class);
				// Returns whatever the label shows: the passed-in city, or the layout's own text
				// when "cityData" was empty.
				intent.putExtra("city", dingwei_city_txt.getText().toString());
				setResult(88, intent);
				finish();
			}
		});
	}

	public void initView() {
		location_act = (RelativeLayout) findViewById(R.id.location_act);
		xuanzhong_view = (ImageView) findViewById(R.id.xuanzhong_view);
		dingwei_city_txt = (TextView) findViewById(R.id.dingwei_city_txt);
		city_listview = (ListView) findViewById(R.id.city_listview);
		saixuan_view = (LinearLayout) findViewById(R.id.saixuan_view);
		saixuan_listview = (ListView) findViewById(R.id.saixuan_listview);
		dingweichengshi_view = (RelativeLayout) findViewById(R.id.dingwei_chengshi_view);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key sets the result and finishes, then still hands the event to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(DingWeiActivity.this,
					MainActivity.class);
			setResult(88, intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	private void getCitys() {
		RequestParams params = new RequestParams();
		// The whole request is one form field, msg, holding JSON that names the model and
		// function.
		params.put("msg", "{\"Model\":\"Experience\",\"Func\":\"getCitys\"}");
		AppClient.post(new URLs().getUrl(), params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int httpStatus, String content) {
						try {
							// A reply starting with "<html>" is treated as an error page and
							// dropped.
							if (httpStatus == 200
									&& !content.startsWith("<html>")) {
								// A leading byte order mark (U+FEFF) is stripped so JSONObject can
								// parse the text.
								if (content != null && content.startsWith("\uFEFF")) {
									content = content.substring(1);
								}
								JSONObject jsobj = new JSONObject(content);
								// datas is read before the error check, so a reply without it
								// throws JSONException, is only logged, and leaves lists
								// unchanged.
								JSONArray cityArray = jsobj.getJSONArray("datas");
								// lists is replaced before the error check, so a reply whose error
								// is not "0" leaves it empty.
								lists = new ArrayList<City>();
								if (jsobj.getString("error").equals("0")) {
									
									// The raw reply text, not the parsed list, is stored in
									// AppContext.
									AppContext.setCityInfo(content);
									
									for (int i = 0; i < cityArray.length(); i++) {
										citys = new City(cityArray.getJSONObject(i));
										lists.add(citys);
									}
									// Each successful reply builds a new adapter over the new
									// lists rather than updating the old one.
									adapter = new CityAdapter(DingWeiActivity.this, lists);
									city_listview.setAdapter(adapter);
									adapter.notifyDataSetChanged();
								} else {
									return;
								}
							} else {
								return;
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

}
