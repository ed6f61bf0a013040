/*
 * Walks the user through a three-level location choice: provinces, then the cities of the chosen
 * province, then the areas of the chosen city. Each level is fetched from the server and shown one
 * at a time in its own ListView. Picking a province or a city stores its id and name, fills the
 * matching label, requests the next level and swaps which list is visible. Picking an area returns
 * all six ids and names with result code 66 and finishes. The back key and the back button also
 * return 66, but with an intent that carries no extras.
 */
package com.zalmebex.job.myself;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zalmebex.job.R;
import com.zalmebex.job.adapter.CityAdapter1;
import com.zalmebex.job.adapter.SaiXuanAreaAdapter;
import com.zalmebex.job.adapter.ShengAdapter;
import com.zalmebex.job.app.AppClient;
import com.zalmebex.job.app.AppContext;
import com.zalmebex.job.app.BaseActivity;
import com.zalmebex.job.model.Area;
import com.zalmebex.job.model.City;
import com.zalmebex.job.model.Sheng;
import com.zalmebex.job.utils.URLs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XuanZheChengshiActivity extends BaseActivity {

	private RelativeLayout back_btn;
	private TextView title_txt, sheng_txt, city_txt, quyu_txt;
	private ListView sheng_listview, city_listview, area_listview;

	/**
	 * Lists behind the three adapters. Each successful reply replaces its list with a new one, and
	 * item clicks index into them by position.
	 */
	private List<Area> areas;
	private List<City> citys;
	private List<Sheng> shengs;
	/**
	 * These hold only the last item built while parsing a reply.
	 */
	private Area area;
	private City city;
	private Sheng sheng;
	private ShengAdapter shengadapter;
	private CityAdapter1 cityadapter;
	private SaiXuanAreaAdapter areaadapter;
	/**
	 * Selection state built up one click at a time. All six values are sent back only from the
	 * area click.
	 */
	private String shengId, cityId, areaId, shengStr, cityStr, areaStr;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back sets result 66 with an intent carrying no extras and finishes, then still passes
		// the event on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(XuanZheChengshiActivity.this,
					MySelfziliaoiActivity.class);
			XuanZheChengshiActivity.this.setResult(66, intent);
			XuanZheChengshiActivity.this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xuanzhechengshi);
		initView();

		title_txt.setText("选择城市");
		AppContext.type = 1;

		back_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(XuanZheChengshiActivity.this,
						MySelfziliaoiActivity.class);
				XuanZheChengshiActivity.this.setResult(66, intent);
				XuanZheChengshiActivity.this.finish();
			}
		});

		sheng_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				shengId = shengs.get(position).getId() + "";
				shengStr = shengs.get(position).getName();
				getCity(shengs.get(position).getId());
				sheng_txt.setText(shengs.get(position).getName());
				// Only the city list is shown from here on. getCity replaces its adapter only when
				// the reply holds at least one city.
				sheng_listview.setVisibility(View.GONE);
				city_listview.setVisibility(View.VISIBLE);
				area_listview.setVisibility(View.GONE);
			}
		});

		city_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				cityId = citys.get(position).getId() + "";

				cityStr = citys.get(position).getName();
				getAre(citys.get(position).getId());
				city_txt.setText(citys.get(position).getName());
				sheng_listview.setVisibility(View.GONE);
				city_listview.setVisibility(View.GONE);
				area_listview.setVisibility(View.VISIBLE);
			}
		});

		area_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The area click ends the flow, and all six values go into the result intent. For
				// example, province 1, city 12 and area 105 arrive as the strings "1", "12" and
				// "105" beside their names.
				areaId = areas.get(position).getId() + "";
				areaStr = areas.get(position).getName();
				Intent intent = new Intent(XuanZheChengshiActivity.this,
						MySelfziliaoiActivity.class);
				intent.putExtra("shengId", shengId);
				intent.putExtra("cityId", cityId);
				intent.putExtra("areaId", areaId);
				intent.putExtra("shengStr", shengStr);
				intent.putExtra("cityStr", cityStr);
				intent.putExtra("areaStr", areaStr);
				XuanZheChengshiActivity.this.setResult(66, intent);
				XuanZheChengshiActivity.this.finish();
			}
		});
		getSheng();
	}

	public void initView() {
		back_btn = (RelativeLayout) findViewById(R.id.back_btn);

		title_txt = (TextView) findViewById(R.id.title_txt);

		sheng_txt = (TextView) findViewById(R.id.sheng_txt);
		city_txt = (TextView) findViewById(R.id.city_txt);
		quyu_txt = (TextView) findViewById(R.id.quyu_txt);

		sheng_listview = (ListView) findViewById(R.id.sheng_listview);
		city_listview = (ListView) findViewById(R.id.city_listview);
		area_listview = (ListView) findViewById(R.id.area_listview);

	}

	/**
	 * Requests every province. A reply is parsed only when the status is 200 and the body does not
	 * start with <html>, so an HTML page is ignored.
	 */
	private void getSheng() {
		RequestParams params = new RequestParams();
		loading.show();

		params.put("msg", "{\"Func\":\"getProvinces\"}");
		AppClient.post(new URLs().getUrl(), params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				JSONArray shengArray;
				try {
					if ((statusCode == 200) && !content.startsWith("<html>")) {
						String result = content;
						// Strip a leading byte order mark
						if (content != null && content.startsWith("\ufeff")) {
							result = content.substring(1);
						}
						JSONObject jsonObj = new JSONObject(result);
						// The items are read from the datas array. An empty array leaves the
						// province list hidden and the adapter unchanged.
						shengArray = jsonObj.getJSONArray("datas");
						shengs = new ArrayList<Sheng>();
						if (shengArray.length() > 0) {
							for (int i = 0; i < shengArray.length(); i++) {
								sheng = new Sheng(shengArray.getJSONObject(i));
								shengs.add(sheng);
							}
							// The adapters here are built with the application-wide
							// AppContext.mContext, not with this activity.
							shengadapter = new ShengAdapter(AppContext.mContext, shengs);
							sheng_listview.setAdapter(shengadapter);
							// Once provinces arrive, only the province list is visible, as at the
							// start of the flow.
							sheng_listview.setVisibility(View.VISIBLE);
							city_listview.setVisibility(View.GONE);
							area_listview.setVisibility(View.GONE);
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

			}
		});
	}

	private void getCity(String id) {
		RequestParams params = new RequestParams();
		loading.show();

		// The id is joined in without quotes, so "12" yields {"province":12}. This differs from
		// the quoted values used on the withdrawal screen.
		params.put("msg", "{\"Func\":\"getCity\",\"data\":{\"province\":" + id + "}}");
		AppClient.post(new URLs().getUrl(), params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				JSONArray cityArray;
				try {
					if ((statusCode == 200) && !content.startsWith("<html>")) {
						String result = content;
						if (content != null && content.startsWith("\ufeff")) {
							result = content.substring(1);
						}
						JSONObject jsonObj = new JSONObject(result);
						cityArray = jsonObj.getJSONArray("datas");
						citys = new ArrayList<City>();
						if (cityArray.length() > 0) {
							for (int i = 0; i < cityArray.length(); i++) {
								city = new City(cityArray.getJSONObject(i));
								citys.add(city);
							}
							// On success only the adapter is set. The click that called getCity
							// has already switched which list is visible.
							cityadapter = new CityAdapter1(AppContext.mContext, citys);
							city_listview.setAdapter(cityadapter);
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

			}
		});
	}

	private void getAre(String id) {
		RequestParams params = new RequestParams();
		loading.show();
		// Same pattern one level down: city "12" is sent as {"city":12}, and the reply fills the
		// area list.
		params.put("msg", "{\"Func\":\"getArea\",\"data\":{\"city\":" + id + "}}");
		AppClient.post(new URLs().getUrl(), params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				JSONArray areaArray;
				try {
					if ((statusCode == 200) && !content.startsWith("<html>")) {
						String result = content;
						if (content != null && content.startsWith("\ufeff")) {
							result = content.substring(1);
						}
						JSONObject jsonObj = new JSONObject(result);
						areaArray = jsonObj.getJSONArray("datas");
						areas = new ArrayList<Area>();
						if (areaArray.length() > 0) {
							for (int i = 0; i < areaArray.length(); i++) {
								area = new Area(areaArray.getJSONObject(i));
								areas.add(area);
							}
							areaadapter = new SaiXuanAreaAdapter(AppContext.mContext, areas);
							area_listview.setAdapter(areaadapter);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// Dismissed on success and on failure alike, because onFinish follows either
				// outcome.
				loading.dismiss();
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);

			}
		});
	}

}
