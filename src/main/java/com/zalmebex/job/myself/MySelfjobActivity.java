/*
 * Shows the signed-in user's own jobs in two categories, type "1" and type "2" (part-time and
 * internship in the source comments), each split into three sub-tabs: applications, current and
 * history. Every sub-tab has its own SwipeMenuListView and FireParttimeAdapter, and only one list
 * is visible at a time. The tab listeners in setClick update the mutable fields state, type,
 * application_status and work_status, switch which list is shown, and then call one of three
 * loaders that post a getMyWorks request through AppClient. All loaders and the delete handler
 * share the single jianzhiDatas list, which each load clears and refills before refreshing the
 * adapter of the visible list. Only the applications list has the swipe menu, and its delete item
 * calls DelMyJianzhi, which removes the row locally once the server replies with error "0".
 */
package com.zalmebex.job.myself;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zalmebex.job.R;
import com.zalmebex.job.adapter.FireParttimeAdapter;
import com.zalmebex.job.app.AppClient;
import com.zalmebex.job.app.AppContext;
import com.zalmebex.job.app.BaseActivity;
import com.zalmebex.job.jianzhi.PartTimeInfoActivity;
import com.zalmebex.job.model.FireJob;
import com.zalmebex.job.utils.URLs;
import com.zalmebex.job.view.swipemenuview.SwipeMenu;
import com.zalmebex.job.view.swipemenuview.SwipeMenuCreator;
import com.zalmebex.job.view.swipemenuview.SwipeMenuItem;
import com.zalmebex.job.view.swipemenuview.SwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的工作
 *
 */
public class MySelfjobActivity extends BaseActivity {


    /**
     * One list per sub-tab: my_job_listview shows applications (state "0"), my_job_listview2 shows
     * history (state "2") and my_job_listview3 shows current jobs (state "1"); every tab listener
     * makes exactly one of them visible.
     */
    private SwipeMenuListView my_job_listview,my_job_listview2,my_job_listview3;

    /**
     * Built in initView and attached only to my_job_listview in onCreate, so initView has to run
     * before the menu creator is set.
     */
    private SwipeMenuCreator creator;
    /**
     * Swapped by the loaders and the delete handler: no_datas_view is shown when the server
     * returns an empty "datas" array or when the last row is deleted.
     */
    private LinearLayout has_datas_view, no_datas_view;
    private TextView titleView,wod_jianzhi_view,wod_shixi_view,jianzhiing_txt,jianzhilishi_txt,jianzhishenq_txt;
    private RelativeLayout back_btn,jianzhiing_view,jianzhilishi_view,jianzhishenq_view;
    private View jianzhilishi_xian_view,jianzhiing_xian_view,jianzhishenq_xian_view;

    /**
     * All three adapters are built over the same jianzhiDatas list, so each load changes the
     * backing data of all three, but only the adapter of the visible list is notified.
     */
    private FireParttimeAdapter jianzhiadapter,jianzhiadapter1,jianzhiadapter2;
    // 兼职
    private List<FireJob> jianzhiDatas;

    //0 申请   1 正在   2 历史
    private String state="0";
    //1 兼职   2 实习
    private String type="1";
    /**
     * Stamped onto every loaded FireJob: 1 for applications, 2 for current and 3 for history,
     * paired with state "0", "1" and "2" in the tab listeners.
     */
    private int application_status=1;
    /**
     * Also picks the type string for deletion: 1 sends "jianzhi", 2 sends "shixi".
     */
    private int work_status=1;//1 为兼职  2 为实习
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view is set before initView so that the findViewById calls resolve against
        // myself_job.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.myself_job);

        // titleView and the lists are only assigned by initView, so this call must come before any
        // use of them below.
        initView();
        titleView.setText("我的工作");
        // The list has to exist before the three adapters are built because they all receive this
        // same instance.
        jianzhiDatas = new ArrayList<FireJob>();

        // Starts on the applications sub-tab, which matches the default state "0" and the adapter
        // notified by getMyJianzhi.
        my_job_listview3.setVisibility(View.GONE);
        my_job_listview2.setVisibility(View.GONE);
        my_job_listview.setVisibility(View.VISIBLE);

        jianzhiadapter = new FireParttimeAdapter(MySelfjobActivity.this, jianzhiDatas, 0);//申请
        my_job_listview.setAdapter(jianzhiadapter);

        jianzhiadapter1 = new FireParttimeAdapter(MySelfjobActivity.this, jianzhiDatas,0);//历史
        my_job_listview2.setAdapter(jianzhiadapter1);

        jianzhiadapter2 = new FireParttimeAdapter(MySelfjobActivity.this, jianzhiDatas, 0);// 正在兼职
        my_job_listview3.setAdapter(jianzhiadapter2);

        // creator is non-null only because initView ran above; the other two lists get no menu, so
        // rows can be swiped away only in the applications tab.
        my_job_listview.setMenuCreator(creator);
        setOnItemClick();
        // First load uses the defaults, type "1" and state "0", so the screen opens on category 1
        // applications.
        getMyJianzhi(type,state);
        setClick();

    }
    //点击监听
    private void setOnItemClick(){

        // position indexes jianzhiDatas, which holds the applications rows whenever this list is
        // visible, because every switch back to that tab reloads it.
        my_job_listview.setOnMenuItemClickListener(new  SwipeMenuListView.OnMenuItemClickListener(){
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // index 0 is the only item the creator adds, the red delete button.
                FireJob myJianZhi = jianzhiDatas.get(position);
                switch (index) {
                    case 0://删除
                        String status="";
                        // Maps work_status to the type string sent to deleteOrderById; any value
                        // other than 1 or 2 leaves status empty.
                        switch (work_status){
                            case 1:
                                status="jianzhi";
                                break;
                            case 2:
                                status="shixi";
                                break;
                        }
                        System.out.println("-------工作状态----->>"+status);
                        // getId returns a string that is parsed to an int. A null id maps to -1,
                        // which skips the request and shows the retry toast, and a non-numeric id
                        // makes Integer.valueOf throw NumberFormatException.
                        int id= myJianZhi.getId()!=null?Integer.valueOf(myJianZhi.getId()):-1;
                        if(id!=-1){
                            // The row position is passed on so the success callback can remove
                            // that same entry from jianzhiDatas.
                            DelMyJianzhi(status,id,position);
                        }else{
                            Toast.makeText(MySelfjobActivity.this, "工作选择错误,请重试!!", Toast.LENGTH_LONG).show();
                        }

                        break;
                }
            }
        });
        //申请兼职列表
        my_job_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                System.out.println("-----点击了---->>"+position);


                // The detail screen receives the FireJob's getPartTimeInfo object as a
                // Serializable extra under the key "detail".
                Intent intent = new Intent(AppContext.mContext,
                        PartTimeInfoActivity.class);

                Bundle datas = new Bundle();
                System.out.println("-----工作---->>"+jianzhiDatas.get(position).getPartTimeInfo());
                datas.putSerializable("detail", jianzhiDatas.get(position).getPartTimeInfo());
                intent.putExtras(datas);

                startActivity(intent);

            }
        });
        //历史列表
        my_job_listview2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // The history list opens the same detail screen the same way, reading the row from the
            // shared jianzhiDatas that getMyJianzhiLishi last filled.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                System.out.println("-----点击了---->>"+position);

                Intent intent = new Intent(AppContext.mContext,
                        PartTimeInfoActivity.class);

                Bundle datas = new Bundle();
                System.out.println("-----工作---->>"+jianzhiDatas.get(position).getPartTimeInfo());
                datas.putSerializable("detail", jianzhiDatas.get(position).getPartTimeInfo());
                intent.putExtras(datas);

                startActivity(intent);
            }
        });


    }
    //点击
    private void setClick(){

        //返回
        back_btn.setOnClickListener(new View.OnClickListener(){

            // Closes this screen and returns to the previous activity.
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //"兼职"
        wod_jianzhi_view.setOnClickListener(new View.OnClickListener(){

            // Selecting category 1 always resets the sub-tab to applications: it restyles both
            // category buttons, renames the three sub-tab labels, highlights the applications
            // label and reloads.
            @Override
            public void onClick(View v) {

                wod_jianzhi_view.setBackgroundResource(R.drawable.biankuang_hong_type1_on);

                wod_jianzhi_view.setTextColor(Color.parseColor("#ffffff"));

                wod_shixi_view.setBackgroundResource(R.drawable.biankuang_hong_type2_off);

                wod_shixi_view.setTextColor(Color.parseColor("#069dd5"));


                jianzhiing_txt.setText("正在兼职");
                jianzhilishi_txt.setText("兼职历史");
                jianzhishenq_txt.setText("兼职申请");

                jianzhiing_txt.setTextColor(Color.parseColor("#909090"));
                jianzhiing_xian_view.setBackgroundColor(Color.parseColor("#00000000"));

                jianzhilishi_txt.setTextColor(Color.parseColor("#909090"));
                jianzhilishi_xian_view.setBackgroundColor(Color.parseColor("#00000000"));

                jianzhishenq_txt.setTextColor(Color.parseColor("#555555"));
                jianzhishenq_xian_view.setBackgroundColor(Color.parseColor("#069dd5"));

                // All four fields are reset together so that the next load and any later delete
                // use category 1 applications, matching what is highlighted.
                state="0";
                type="1";
                application_status=1;
                work_status=1;

                my_job_listview3.setVisibility(View.GONE);
                my_job_listview2.setVisibility(View.GONE);
                my_job_listview.setVisibility(View.VISIBLE);

                getMyJianzhi(type,state);


            }
        });
        //实习
        wod_shixi_view.setOnClickListener(new View.OnClickListener(){
            // Mirror of the category 1 listener for type "2": it renames the labels for the second
            // category and again falls back to the applications sub-tab.
            @Override
            public void onClick(View v) {

                wod_jianzhi_view.setBackgroundResource(R.drawable.biankuang_hong_type1_off);

                wod_jianzhi_view.setTextColor(Color.parseColor("#069dd5"));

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
                jianzhishenq_xian_view.setBackgroundColor(Color.parseColor("#069dd5"));

                // work_status 2 makes a later swipe delete send "shixi" as the type.
                state="0";
                type="2";
                application_status=1;
                work_status=2;

                my_job_listview3.setVisibility(View.GONE);
                my_job_listview2.setVisibility(View.GONE);
                my_job_listview.setVisibility(View.VISIBLE);

                getMyJianzhi(type,state);

            }
        });
        //正在兼职jianzhiing_view
        jianzhiing_view.setOnClickListener(new View.OnClickListener(){
            // The current-jobs tab keeps the chosen category and changes only the sub-tab: state
            // "1" and application_status 2, with my_job_listview3 shown.
            @Override
            public void onClick(View v) {

                jianzhiing_txt.setTextColor(Color.parseColor("#555555"));
                jianzhiing_xian_view.setBackgroundColor(Color.parseColor("#069dd5"));

                jianzhilishi_txt.setTextColor(Color.parseColor("#909090"));
                jianzhilishi_xian_view.setBackgroundColor(Color.parseColor("#00000000"));
                jianzhishenq_txt.setTextColor(Color.parseColor("#909090"));
                jianzhishenq_xian_view.setBackgroundColor(Color.parseColor("#00000000"));

                state="1";
                application_status=2;

                my_job_listview2.setVisibility(View.GONE);
                my_job_listview.setVisibility(View.GONE);
                my_job_listview3.setVisibility(View.VISIBLE);
                // Both branches make the same call and differ only in the work_status they set; a
                // type other than "1" or "2" loads nothing. Note that getMyJianzhiing runs before
                // work_status is updated, but its rows are stamped later, in the async callback.
                if(type.equals("1")){
                    getMyJianzhiing(type,state);
                    work_status=1;
                }else if(type.equals("2")){
                    getMyJianzhiing(type,state);
                    work_status=2;
                }



            }
        });
        //兼职历史
        jianzhilishi_view.setOnClickListener(new View.OnClickListener(){
            // The history tab sets state "2" and application_status 3, shows my_job_listview2 and
            // reloads it through getMyJianzhiLishi.
            @Override
            public void onClick(View v) {

                jianzhiing_txt.setTextColor(Color.parseColor("#909090"));
                jianzhiing_xian_view.setBackgroundColor(Color.parseColor("#00000000"));

                jianzhilishi_txt.setTextColor(Color.parseColor("#555555"));
                jianzhilishi_xian_view.setBackgroundColor(Color.parseColor("#069dd5"));
                jianzhishenq_txt.setTextColor(Color.parseColor("#909090"));
                jianzhishenq_xian_view.setBackgroundColor(Color.parseColor("#00000000"));

                state="2";
                application_status=3;
                my_job_listview2.setVisibility(View.VISIBLE);
                my_job_listview.setVisibility(View.GONE);
                my_job_listview3.setVisibility(View.GONE);
                if(type.equals("1")){
                    getMyJianzhiLishi(type,state);
                    work_status=1;
                }else if(type.equals("2")){
                    getMyJianzhiLishi(type, state);
                    work_status=2;
                }
            }
        });
        //兼职申请
        jianzhishenq_view.setOnClickListener(new View.OnClickListener(){
            // The applications tab restores state "0" and application_status 1, shows the
            // swipe-enabled list and reloads it through getMyJianzhi.
            @Override
            public void onClick(View v) {
                jianzhiing_txt.setTextColor(Color.parseColor("#909090"));
                jianzhiing_xian_view.setBackgroundColor(Color.parseColor("#00000000"));

                jianzhilishi_txt.setTextColor(Color.parseColor("#909090"));
                jianzhilishi_xian_view.setBackgroundColor(Color.parseColor("#00000000"));
                jianzhishenq_txt.setTextColor(Color.parseColor("#555555"));
                jianzhishenq_xian_view.setBackgroundColor(Color.parseColor("#069dd5"));

                my_job_listview2.setVisibility(View.GONE);
                my_job_listview.setVisibility(View.VISIBLE);
                my_job_listview3.setVisibility(View.GONE);
                state="0";
                application_status=1;
                // The branch on type only decides work_status; with an unexpected type nothing is
                // reloaded and the previous rows stay in the shared list.
                if(type.equals("1")){
                    getMyJianzhi(type, state);
                    work_status=1;
                }else if(type.equals("2")){
                    getMyJianzhi(type,state);
                    work_status=2;
                }


            }
        });
    }
    /**
     * Looks up every view by id and casts it to the type this class expects, so the layout must
     * declare matching view classes. It also builds the swipe menu creator used by onCreate.
     */
    public void initView(){
        titleView=(TextView)findViewById(R.id.title_txt);
        back_btn=(RelativeLayout)findViewById(R.id.back_btn);
        wod_jianzhi_view=(TextView)findViewById(R.id.wod_jianzhi_view);
        wod_shixi_view=(TextView)findViewById(R.id.wod_shixi_view);
        jianzhiing_view=(RelativeLayout)findViewById(R.id.jianzhiing_view);
        jianzhilishi_view=(RelativeLayout)findViewById(R.id.jianzhilishi_view);
        jianzhishenq_view=(RelativeLayout)findViewById(R.id.jianzhishenq_view);
        jianzhiing_txt=(TextView)findViewById(R.id.jianzhiing_txt);
        jianzhishenq_txt=(TextView)findViewById(R.id.jianzhishenq_txt);
        jianzhilishi_txt=(TextView)findViewById(R.id.jianzhilishi_txt);
        jianzhilishi_xian_view=findViewById(R.id.jianzhilishi_xian_view);
        jianzhiing_xian_view=findViewById(R.id.jianzhiing_xian_view);
        jianzhishenq_xian_view=findViewById(R.id.jianzhishenq_xian_view);

        my_job_listview = (SwipeMenuListView)findViewById(R.id.my_job_listview);
        my_job_listview2 = (SwipeMenuListView)findViewById(R.id.my_job_listview2);
        my_job_listview3 = (SwipeMenuListView)findViewById(R.id.my_job_listview3);

        has_datas_view = (LinearLayout) findViewById(R.id.has_datas_view);
        no_datas_view = (LinearLayout) findViewById(R.id.no_datas_view);

        //ListView 滑动删除的操作
        creator = new SwipeMenuCreator() {

            // Called by the list to fill each row's swipe menu; it adds a single red "删除" item
            // that is 53 dp wide, which becomes index 0 in onMenuItemClick.
            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem delItem = new SwipeMenuItem(getApplicationContext());
                // set item background
                delItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F,
                        0x25)));
                // set item width
                delItem.setWidth(dp2px(53));
                delItem.setTitle("删除");
                delItem.setTitleSize(18);
                delItem.setTitleColor(Color.WHITE);

                menu.addMenuItem(delItem);
            }
        };

    }


    /**
     * Converts density-independent pixels to pixels. For example, at a display density of 2.0,
     * dp2px(53) gives 106.0 from applyDimension, and the cast truncates it to 106.
     */
    protected int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    /**
     * 获取我的 兼职反馈回来的数据
     */
    private void getMyJianzhi(String type, String state){

        // Loads the application rows (state "0") for the given category and shows them in
        // my_job_listview through jianzhiadapter.
        RequestParams params = new RequestParams();
        // The list is cleared before the request is sent, so a failed or rejected response leaves
        // it empty rather than showing the previous tab's rows.
        jianzhiDatas.clear();
        // The loading dialog is dismissed in both onFinish and onFailure, so every request path
        // closes it.
        loading.show();
        // The request body is built by string concatenation. type and state go in unquoted, so the
        // server sees numbers, for example "type":1,"state":0. AppContext.getLocation() must
        // return a location here, because its coordinates are read directly.
        String msg = "{\"Func\":\"getMyWorks\",\"data\":{\"username\":\""+AppContext.getUserAccount()+"\",\"password\":\""+AppContext.getUserPassword()+"\", \"lantitude\":"+AppContext.getLocation().getLatitude()+", \"longitude\":"+AppContext.getLocation().getLongitude()+", \"type\":"+type+",\"state\":"+state+"}} ";
        // 日志中隐藏密码
        System.out.println("-------getMyWorks接口1----->>"+msg.replace("\"password\":\""+AppContext.getUserPassword()+"\"", "\"password\":\"***\""));
        // The whole JSON text travels as the single form field "msg" to the one URL returned by
        // URLs.getUrl.
        params.put("msg",msg);
        AppClient.post(new URLs().getUrl(), params, new AsyncHttpResponseHandler(){

            @Override
            public void onSuccess(int statusCode, String content) {

                JSONObject job;

                try {
                    // A non-200 status or an HTML body is ignored without a message, and the list
                    // stays cleared.
                    if (statusCode == 200 && !content.startsWith("<html>")) {

                        String s = content;

                        // Strips a leading byte-order mark (U+FEFF), which the JSONObject parser
                        // would otherwise reject.
                        if (s != null && content.startsWith("\uFEFF")) {
                            s = s.substring(1);
                        }

                        job = new JSONObject(s );

                        // getJSONArray throws JSONException when "datas" is missing; the exception
                        // is caught below, so the no-data view is not switched in that case.
                        JSONArray jobArray = job.getJSONArray("datas");

                        if(jobArray.length() > 0){
                            for (int i = 0; i < jobArray.length(); i++) {
                                FireJob jianzhimodel = new FireJob(jobArray.getJSONObject(i));

                                //设置兼职申请状态
                                jianzhimodel.setApplication_status(application_status);
                                // The stamped statuses come from the fields as they are when the
                                // response arrives, not from the arguments of this call.
                                jianzhimodel.setWork_status(work_status);
                                System.out.println("-----兼职申请---->>"+jianzhimodel.toString());

                                jianzhiDatas.add(jianzhimodel);
                            }
                            if(jianzhiDatas.size()==0){
                                has_datas_view.setVisibility(View.GONE);
                                no_datas_view.setVisibility(View.VISIBLE);
                            }

                            Log.d("jianzhiDatas", "" + String.valueOf(jianzhiDatas));
                            // Whenever the array had at least one row, the list is shown and the
                            // empty view hidden.
                            has_datas_view.setVisibility(View.VISIBLE);
                            no_datas_view.setVisibility(View.GONE);
                            // setDatas receives the same shared list that the adapter was built
                            // with, and notifyDataSetChanged then redraws my_job_listview.
                            jianzhiadapter.setDatas(jianzhiDatas);
                            jianzhiadapter.notifyDataSetChanged();
                        }else {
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
                loading.dismiss();
            }

            @Override
            public void onFailure(Throwable error) {
                // Failure changes nothing else: the cleared list stays empty and the views keep
                // their previous visibility.
                super.onFailure(error);
                loading.dismiss();
            }
        });

    }
    /**
     * 获取我的  正在兼职   返回回来的数据
     */
    private void getMyJianzhiing(String type, String state){

        // Same request and parsing as getMyJianzhi, but it is called with state "1" and fills
        // my_job_listview3 through jianzhiadapter2.
        RequestParams params = new RequestParams();
        jianzhiDatas.clear();
        loading.show();
        // The body differs from the other loaders only in the state value the caller passes in.
        String msg = "{\"Func\":\"getMyWorks\",\"data\":{\"username\":\""+AppContext.getUserAccount()+"\",\"password\":\""+AppContext.getUserPassword()+"\", \"lantitude\":"+AppContext.getLocation().getLatitude()+", \"longitude\":"+AppContext.getLocation().getLongitude()+", \"type\":"+type+",\"state\":"+state+"}} ";
        // 日志中隐藏密码
        System.out.println("-------getMyWorks接口1----->>"+msg.replace("\"password\":\""+AppContext.getUserPassword()+"\"", "\"password\":\"***\""));
        params.put("msg",msg);
        AppClient.post(new URLs().getUrl(), params, new AsyncHttpResponseHandler(){

            @Override
            public void onSuccess(int statusCode, String content) {

                JSONObject job;

                try {
                    if (statusCode == 200 && !content.startsWith("<html>")) {

                        String s = content;

                        if (s != null && content.startsWith("\uFEFF")) {
                            s = s.substring(1);
                        }

                        job = new JSONObject(s );

                        JSONArray jobArray = job.getJSONArray("datas");

                        if(jobArray.length() > 0){
                            for (int i = 0; i < jobArray.length(); i++) {
                                FireJob jianzhimodel = new FireJob(jobArray.getJSONObject(i));
                                //设置兼职申请状态
                                jianzhimodel.setApplication_status(application_status);
                                jianzhimodel.setWork_status(work_status);
                                System.out.println("------兼职ing----->>"+jianzhimodel.toString());

                                // Rows are added to the shared list in server order, so row
                                // positions match the indexes in the "datas" array.
                                jianzhiDatas.add(jianzhimodel);
                            }
                            Log.d("jianzhiing", "" + String.valueOf(jianzhiDatas));
                            if(jianzhiDatas.size()==0){
                                has_datas_view.setVisibility(View.GONE);
                                no_datas_view.setVisibility(View.VISIBLE);
                            }
                            has_datas_view.setVisibility(View.VISIBLE);
                            no_datas_view.setVisibility(View.GONE);
                            // Only jianzhiadapter2 is notified, because my_job_listview3 is the
                            // list made visible by the current-jobs tab.
                            jianzhiadapter2.setDatas(jianzhiDatas);
                            jianzhiadapter2.notifyDataSetChanged();
                        }else {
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
                loading.dismiss();
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                loading.dismiss();
            }
        });

    }

    /**
     * 获取我的  兼职历史
     */
    private void getMyJianzhiLishi(String type, String state){

        // Same request and parsing as getMyJianzhi, but it is called with state "2" and fills
        // my_job_listview2 through jianzhiadapter1.
        RequestParams params = new RequestParams();
        jianzhiDatas.clear();
        loading.show();
        String msg = "{\"Func\":\"getMyWorks\",\"data\":{\"username\":\""+AppContext.getUserAccount()+"\",\"password\":\""+AppContext.getUserPassword()+"\", \"lantitude\":"+AppContext.getLocation().getLatitude()+", \"longitude\":"+AppContext.getLocation().getLongitude()+", \"type\":"+type+",\"state\":"+state+"}} ";
        // 日志中隐藏密码
        System.out.println("--------getMyWorks接口------->>"+msg.replace("\"password\":\""+AppContext.getUserPassword()+"\"", "\"password\":\"***\""));
        params.put("msg",msg);
        AppClient.post(new URLs().getUrl(), params, new AsyncHttpResponseHandler(){

            @Override
            public void onSuccess(int statusCode, String content) {
                JSONObject job;

                try {
                    if (statusCode == 200 && !content.startsWith("<html>")) {

                        String s = content;

                        if (s != null && content.startsWith("\uFEFF")) {
                            s = s.substring(1);
                        }

                        job = new JSONObject(s );

                        JSONArray jobArray = job.getJSONArray("datas");

                        if(jobArray.length() > 0){
                            for (int i = 0; i < jobArray.length(); i++) {
                                FireJob jianzhimodel = new FireJob(jobArray.getJSONObject(i));
                                //设置兼职申请状态
                                jianzhimodel.setApplication_status(application_status);
                                jianzhimodel.setWork_status(work_status);
                                // Unlike the other two loaders, nothing is printed per row here.
                                jianzhiDatas.add(jianzhimodel);
                            }
                            Log.d("jianzhiDatas", "" + String.valueOf(jianzhiDatas));
                            if(jianzhiDatas.size()==0){
                                has_datas_view.setVisibility(View.GONE);
                                no_datas_view.setVisibility(View.VISIBLE);
                            }
                            has_datas_view.setVisibility(View.VISIBLE);
                            no_datas_view.setVisibility(View.GONE);
                            // Only jianzhiadapter1 is notified; its list is the only one whose
                            // item click reads these history rows.
                            jianzhiadapter1.setDatas(jianzhiDatas);
                            jianzhiadapter1.notifyDataSetChanged();
                        }else {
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

                loading.dismiss();
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);

                loading.dismiss();
            }
        });

    }
    /**
     *   删除我的兼职或者实习
     */
    private void DelMyJianzhi(String type,int id,final int position){

        // Here type is the "jianzhi" or "shixi" string rather than the numeric category. It is
        // quoted in the body, while id goes in unquoted, for example
        // {"Func":"deleteOrderById","data":{"type":"jianzhi","id":42}}. No username or password is
        // sent with this request.
        RequestParams params = new RequestParams();
        loading.show();
        String msg = "{\"Func\":\"deleteOrderById\",\"data\":{\"type\":\""+type+"\",\"id\":"+id+"}} ";
        System.out.println("--------deleteOrderById接口------->>"+msg);
        params.put("msg",msg);
        AppClient.post(new URLs().getUrl(), params, new AsyncHttpResponseHandler(){

            @Override
            public void onSuccess(int statusCode, String content) {
                JSONObject job;

                try {
                    if (statusCode == 200 && !content.startsWith("<html>")) {

                        String s = content;

                        if (s != null && content.startsWith("\uFEFF")) {
                            s = s.substring(1);
                        }

                        job = new JSONObject(s );

                        // getString throws JSONException if "error" is absent. Only the value "0"
                        // counts as success, and any other value leaves the list unchanged without
                        // telling the user.
                        String geterror = job.getString("error");
                        if("0".equals(geterror)){
                            // position is the index captured at swipe time, so it points at the
                            // same row only if the shared list has not been reloaded while the
                            // request was pending.
                            jianzhiDatas.remove(position);
                            // The applications adapter is refreshed because deletion is reachable
                            // only from my_job_listview.
                            jianzhiadapter.setDatas(jianzhiDatas);
                            jianzhiadapter.notifyDataSetChanged();
                            // Deleting the last row switches to the no-data view; otherwise the
                            // visibility stays as it was.
                            if(jianzhiDatas.size()==0){
                                has_datas_view.setVisibility(View.GONE);
                                no_datas_view.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                // Closes the dialog opened at the start of DelMyJianzhi, whether the server
                // replied or not.
                super.onFinish();

                loading.dismiss();
            }

            @Override
            public void onFailure(Throwable error) {
                // After a failure the row stays in the list, since removal happens only in
                // onSuccess.
                super.onFailure(error);

                loading.dismiss();
            }
        });

    }


}
