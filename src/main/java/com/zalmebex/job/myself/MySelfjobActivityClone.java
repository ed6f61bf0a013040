/*
 * Shows the signed-in user's works as two lists switched by tabs. The two top tabs set `type` and
 * the three sub-tabs set `state`. Each switch posts a getMyWorks request built from the account,
 * password, location, `type` and `state`, then parses the "datas" array into MyJianZhi objects
 * inside the one shared `jianzhiDatas` list. Two adapters wrap that list: the plain ListView
 * serves states 0 and 1, and the swipe list serves state 2, where a right-side action removes rows
 * locally. `initView` must run before any listener, and `jianzhiadapter1` must exist before
 * `getMyJianzhiLishi` runs.
 */
package com.zalmebex.job.myself;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zalmebex.job.R;
import com.zalmebex.job.adapter.MyselfJianZhiAdapter;
import com.zalmebex.job.app.AppClient;
import com.zalmebex.job.app.AppContext;
import com.zalmebex.job.app.BaseActivity;
import com.zalmebex.job.jianzhi.JianZhiweizhiActivity;
import com.zalmebex.job.model.MyJianZhi;
import com.zalmebex.job.utils.URLs;
import com.zalmebex.job.view.SwipeListView1;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MySelfjobActivityClone extends BaseActivity {
    private RelativeLayout back_btn;
    private TextView wod_jianzhi_view, wod_shixi_view;
    private TextView titleView;

    private RelativeLayout jianzhiing_view, jianzhilishi_view, jianzhishenq_view;
    private TextView jianzhiing_txt, jianzhishenq_txt, jianzhilishi_txt;
    private View jianzhilishi_xian_view, jianzhiing_xian_view, jianzhishenq_xian_view;
    private LinearLayout has_datas_view, no_datas_view;

    private ListView my_job_listview;
    private SwipeListView1 my_job_listview1;
    /**
     * The one list instance behind both adapters; every load clears and refills it in place, so
     * adapters only need notifyDataSetChanged.
     */
    private List<MyJianZhi> jianzhiDatas;
    /**
     * jianzhiadapter1 stays null until the state-2 tab is tapped, and a fresh one is built on each
     * such tap.
     */
    private MyselfJianZhiAdapter jianzhiadapter,jianzhiadapter1;
    /**
     * Holds only the most recently parsed item; the list keeps the rest.
     */
    private MyJianZhi jianzhimodel;

    private String state = "0";// 0: applications, 1: current, 2: history
    private String type = "1";// 1: part-time job, 2: internship


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myself_job);
        // Must follow setContentView, since findViewById only resolves views of the inflated
        // layout.
        initView();
        titleView.setText("我的工作");
        jianzhiDatas = new ArrayList<MyJianZhi>();
        // The third argument is 0 here and 100 for the swipe-list adapter built later; both share
        // jianzhiDatas.
        jianzhiadapter = new MyselfJianZhiAdapter(this, jianzhiDatas,0);
        my_job_listview.setAdapter(jianzhiadapter);

        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
      
        my_job_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
            	
                // The position indexes jianzhiDatas directly, which holds because this adapter
                // wraps that same list.
                Intent intent3 = new Intent(AppContext.mContext,JianZhiweizhiActivity.class);
                Bundle bundle3 = new Bundle();
                // The detail screen receives the item's getJianzhi() value as a Serializable under
                // the key "datas".
                bundle3.putSerializable("datas",jianzhiDatas.get(position).getJianzhi());
                intent3.putExtras(bundle3);
                startActivity(intent3);
            }
        });

        // First load uses the field defaults, type "1" and state "0", matching the sub-tab
        // highlighted by the type-1 handlers.
        getMyJianzhi(type, state);


        my_job_listview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
            	
            	// a tap while the delete button is shown only closes it
            	if(!SwipeListView1.isShow){
				Intent intent3 = new Intent(AppContext.mContext,JianZhiweizhiActivity.class);
				Bundle bundle3 = new Bundle();
				bundle3.putSerializable("datas",jianzhiDatas.get(position).getJianzhi());
				intent3.putExtras(bundle3);
				startActivity(intent3);
            	}else{
            	    // Clearing the static flag lets the next tap open the detail screen.
            	    SwipeListView1.isShow = false;
            	}
            }
        });



        // Selecting type 1 also resets the sub-tab to state 0, relabels the three sub-tabs, and
        // returns to the plain list before reloading.
        wod_jianzhi_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wod_jianzhi_view.setBackgroundResource(R.drawable.biankuang_hong_type1_on);
                wod_jianzhi_view.setTextColor(Color.parseColor("#ffffff"));
                wod_shixi_view.setBackgroundResource(R.drawable.biankuang_hong_type2_off);
                wod_shixi_view.setTextColor(Color.parseColor("#f9690e"));
                jianzhiing_txt.setText("正在兼职");
                jianzhilishi_txt.setText("兼职历史");
                jianzhishenq_txt.setText("兼职申请");
                jianzhiing_txt.setTextColor(Color.parseColor("#909090"));
                // "#00000000" is fully transparent ARGB, which hides an underline; the coloured
                // underline set below marks the active sub-tab.
                jianzhiing_xian_view.setBackgroundColor(Color.parseColor("#00000000"));
                jianzhilishi_txt.setTextColor(Color.parseColor("#909090"));
                jianzhilishi_xian_view.setBackgroundColor(Color.parseColor("#00000000"));
                jianzhishenq_txt.setTextColor(Color.parseColor("#555555"));
                jianzhishenq_xian_view.setBackgroundColor(Color.parseColor("#f9690e"));
                // The swipe list is only shown for state 2, so every other tab hides it.
                my_job_listview1.setVisibility(View.GONE);
                my_job_listview.setVisibility(View.VISIBLE);
                state = "0";
                type = "1";
                getMyJianzhi(type, state);
            }
        });

        // Mirrors the type-1 handler with type "2" and its own labels and tab backgrounds.
        wod_shixi_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wod_jianzhi_view.setBackgroundResource(R.drawable.biankuang_hong_type1_off);
                wod_jianzhi_view.setTextColor(Color.parseColor("#f9690e"));
                wod_shixi_view.setBackgroundResource(R.drawable.biankuang_hong_type2_on);
                wod_shixi_view.setTextColor(Color.parseColor("#ffffff"));
                jianzhiing_txt.setText("正在实习");
                jianzhilishi_txt.setText("实习历史");
                jianzhishenq_txt.setText("实习申请");
                jianzhiing_txt.setTextColor(Color.parseColor("#909090"));
                jianzhiing_xian_view.setBackgroundColor(Color.parseColor("#00000000"));
                jianzhilishi_txt.setTextColor(Color.parseColor("#909090"));
                jianzhilishi_xian_view.setBackgroundColor(Color.parseColor("#00000000"));
                jianzhishenq_txt.setTextColor(Color.parseColor("#555555"));
                jianzhishenq_xian_view.setBackgroundColor(Color.parseColor("#f9690e"));
                my_job_listview1.setVisibility(View.GONE);
                my_job_listview.setVisibility(View.VISIBLE);
                state = "0";
                type = "2";
                getMyJianzhi(type, state);
            }
        });

        // State 1 reuses the plain list and getMyJianzhi; only type values "1" or "2" trigger a
        // reload, any other value leaves the list as it is.
        jianzhiing_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jianzhiing_txt.setTextColor(Color.parseColor("#555555"));
                jianzhiing_xian_view.setBackgroundColor(Color.parseColor("#f9690e"));
                jianzhilishi_txt.setTextColor(Color.parseColor("#909090"));
                jianzhilishi_xian_view.setBackgroundColor(Color.parseColor("#00000000"));
                jianzhishenq_txt.setTextColor(Color.parseColor("#909090"));
                jianzhishenq_xian_view.setBackgroundColor(Color.parseColor("#00000000"));
                state = "1";
                my_job_listview1.setVisibility(View.GONE);
                my_job_listview.setVisibility(View.VISIBLE);
                if (type.equals("1")) {
                    getMyJianzhi(type, state);
                } else if (type.equals("2")) {
                    getMyJianzhi(type, state);
                }
            }
        });

        // State 2 is the only path that shows the swipe list and loads through getMyJianzhiLishi.
        jianzhilishi_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jianzhiing_txt.setTextColor(Color.parseColor("#909090"));
                jianzhiing_xian_view.setBackgroundColor(Color.parseColor("#00000000"));
                jianzhilishi_txt.setTextColor(Color.parseColor("#555555"));
                jianzhilishi_xian_view.setBackgroundColor(Color.parseColor("#f9690e"));
                jianzhishenq_txt.setTextColor(Color.parseColor("#909090"));
                jianzhishenq_xian_view.setBackgroundColor(Color.parseColor("#00000000"));
                state = "2";
                my_job_listview1.setVisibility(View.VISIBLE);
                my_job_listview.setVisibility(View.GONE);
                
                // The adapter is built before the load below, because getMyJianzhiLishi notifies
                // jianzhiadapter1 and would fail on null.
                jianzhiadapter1 = new MyselfJianZhiAdapter(MySelfjobActivityClone.this, jianzhiDatas,100);
                my_job_listview1.setAdapter(jianzhiadapter1);
                jianzhiadapter1.setOnRightItemClickListener(new
                        MyselfJianZhiAdapter.onRightItemClickListener() {
    							@Override
								public void onRightItemClick(View v, 
										int position) {
									// Closes the revealed right-hand view of the previously swiped
									// row before that row's data goes away.
									my_job_listview1.hiddenRight(
											my_job_listview1.mPreItemView);
									// Removal only touches the local shared list; the next load
									// from any tab refills it from the response.
									jianzhiDatas.remove(position);
									jianzhiadapter1.notifyDataSetChanged();
								}
							});
                
                
                if (type.equals("1")) {
                    getMyJianzhiLishi(type, state);
                } else if (type.equals("2")) {
                    getMyJianzhiLishi(type, state);
                }
            }
        });
        jianzhishenq_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jianzhiing_txt.setTextColor(Color.parseColor("#909090"));
                jianzhiing_xian_view.setBackgroundColor(Color.parseColor("#00000000"));
                jianzhilishi_txt.setTextColor(Color.parseColor("#909090"));
                jianzhilishi_xian_view.setBackgroundColor(Color.parseColor("#00000000"));
                jianzhishenq_txt.setTextColor(Color.parseColor("#555555"));
                jianzhishenq_xian_view.setBackgroundColor(Color.parseColor("#f9690e"));
                my_job_listview1.setVisibility(View.GONE);
                my_job_listview.setVisibility(View.VISIBLE);
                state = "0";
                if (type.equals("1")) {
                    getMyJianzhi(type, state);
                } else if (type.equals("2")) {
                    getMyJianzhi(type, state);
                }
            }
        });

    }

    /**
     * Assigns every view field used by the listeners and loaders, so it must run before any of
     * them.
     */
    public void initView() {
        titleView = (TextView) findViewById(R.id.title_txt);
        back_btn = (RelativeLayout) findViewById(R.id.back_btn);
        my_job_listview1 = (SwipeListView1) findViewById(R.id.my_job_listview1);
        wod_jianzhi_view = (TextView) findViewById(R.id.wod_jianzhi_view);
        wod_shixi_view = (TextView) findViewById(R.id.wod_shixi_view);
        jianzhiing_view = (RelativeLayout) findViewById(R.id.jianzhiing_view);
        jianzhilishi_view = (RelativeLayout) findViewById(R.id.jianzhilishi_view);
        jianzhishenq_view = (RelativeLayout) findViewById(R.id.jianzhishenq_view);

        jianzhiing_txt = (TextView) findViewById(R.id.jianzhiing_txt);
        jianzhishenq_txt = (TextView) findViewById(R.id.jianzhishenq_txt);
        jianzhilishi_txt = (TextView) findViewById(R.id.jianzhilishi_txt);
        
        jianzhilishi_xian_view = findViewById(R.id.jianzhilishi_xian_view);
        jianzhiing_xian_view = findViewById(R.id.jianzhiing_xian_view);
        jianzhishenq_xian_view = findViewById(R.id.jianzhishenq_xian_view);
        my_job_listview = (ListView) findViewById(R.id.my_job_listview);
        has_datas_view = (LinearLayout) findViewById(R.id.has_datas_view);
        no_datas_view = (LinearLayout) findViewById(R.id.no_datas_view);
    }


    /**
     * Loads the user's jobs of the given type and state into the plain list.
     */
    private void getMyJianzhi(String type, String state) {
        // The whole request travels as one form field "msg" holding a JSON string.
        RequestParams params = new RequestParams();
        // Dismissed in onFinish, which the library calls after either success or failure.
        loading.show();
        // JSONObject.quote escapes the account and password into JSON string literals; coordinates
        // and type/state are appended unquoted, so type "2", state "1" gives "type":2,"state":1 as
        // JSON numbers.
        params.put(
                "msg",
                "{\"Func\":\"getMyWorks\",\"data\":{\"username\":"
                        + JSONObject.quote(AppContext.getUserAccount()) + ",\"password\":"
                        + JSONObject.quote(AppContext.getUserPassword()) + ", \"lantitude\":"
                        + AppContext.getLocation().getLatitude()
                        + ", \"longitude\":"
                        + AppContext.getLocation().getLongitude() + ", \"type\":"
                        + type + ",\"state\":" + state + "}} ");
        // Both loaders post the same payload shape to the same URL; they differ only in how the
        // result is shown.
        AppClient.post(new URLs().getUrl(), params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    // Only a 200 response whose body does not start with "<html>" is parsed;
                    // anything else leaves the list and panels untouched.
                    if (statusCode == 200 && !content.startsWith("<html>")) {
                        // After stripping, the text begins with the opening brace that the JSON
                        // parser expects.
                        if (content != null && content.startsWith("\uFEFF")) {// strip the byte order mark
                            content = content.substring(1);
                        }
                        JSONObject jresult = new JSONObject(content);
                        // getJSONArray throws if "datas" is missing; since this comes before
                        // clear(), the old rows then stay in the list.
                        JSONArray jobArray = jresult.getJSONArray("datas");
                        jianzhiDatas.clear();
                        // An empty array switches to no_datas_view instead of showing an empty
                        // list.
                        if (jobArray.length() > 0) {
                            for (int i = 0; i < jobArray.length(); i++) {
                                jianzhimodel = new MyJianZhi(jobArray.getJSONObject(i));
                                jianzhiDatas.add(jianzhimodel);
                            }
                            Log.d("jianzhiDatas", "" + jianzhiDatas);
                            has_datas_view.setVisibility(View.VISIBLE);
                            no_datas_view.setVisibility(View.GONE);
                            // Only the plain adapter is notified, as this path always shows
                            // my_job_listview.
                            jianzhiadapter.notifyDataSetChanged();
                        } else {
                            has_datas_view.setVisibility(View.GONE);
                            no_datas_view.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Dismissing here, not in onSuccess, also hides the loader after failures and
                // non-200 responses.
                loading.dismiss();
            }

            @Override
            public void onFailure(Throwable error) {
                // Failures do nothing beyond the library default, so the previous rows stay on
                // screen.
                super.onFailure(error);
            }
        });
    }

    /**
     * Loads the user's job history into the swipe list.
     */

    private void getMyJianzhiLishi(String type, String state) {
        // Sends exactly the same request as getMyJianzhi, with the state-2 value passed by its
        // only caller.
        RequestParams params = new RequestParams();
        loading.show();
        params.put(
                "msg",
                "{\"Func\":\"getMyWorks\",\"data\":{\"username\":"
                        + JSONObject.quote(AppContext.getUserAccount()) + ",\"password\":"
                        + JSONObject.quote(AppContext.getUserPassword()) + ", \"lantitude\":"
                        + AppContext.getLocation().getLatitude()
                        + ", \"longitude\":"
                        + AppContext.getLocation().getLongitude() + ", \"type\":"
                        + type + ",\"state\":" + state + "}} ");
        AppClient.post(new URLs().getUrl(), params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    // Same guard as getMyJianzhi: only a 200 response not starting with "<html>"
                    // is parsed.
                    if (statusCode == 200 && !content.startsWith("<html>")) {
                        if (content != null && content.startsWith("\uFEFF")) {// strip the byte order mark
                            content = content.substring(1);
                        }
                        JSONObject jresult = new JSONObject(content);
                        JSONArray jobArray = jresult.getJSONArray("datas");
                        jianzhiDatas.clear();

                        // Unlike getMyJianzhi, there is no empty-array branch here, so the
                        // has/no-data panels are not switched on this path.
                        for (int i = 0; i < jobArray.length(); i++) {
                            jianzhimodel = new MyJianZhi(jobArray.getJSONObject(i));
                            jianzhiDatas.add(jianzhimodel);
                        }
                        Log.d("jianzhiDatas", "" + jianzhiDatas);
                        // Both adapters are notified because they wrap the same list;
                        // jianzhiadapter1 must be non-null, which the state-2 handler ensures.
                        jianzhiadapter1.notifyDataSetChanged();
                        jianzhiadapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Same pairing with loading.show() above as in getMyJianzhi.
                loading.dismiss();
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }

}
