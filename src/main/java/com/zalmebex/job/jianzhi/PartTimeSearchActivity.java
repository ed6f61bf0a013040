/*
 * Shows part-time job search results in one list, choosing one of two request paths at start-up.
 * When the launching intent carries a SearchInfo, it sends a hand-built JSON form to a fixed
 * search endpoint and fills a FireParttimeAdapter with FireJob rows. Otherwise it posts a
 * Gson-serialised keyword request through XFKJRequestClient, gets the answer through the
 * IRequestCallback methods, and fills a SearchAdapter with PartTimeInfo rows. Both paths share the
 * page counter, the finished flag and isRefresh, and the scroll listener calls the same path again
 * when the list reaches its last row. setInfo switches between the list and an empty or
 * network-error message, and a row click opens PartTimeInfoActivity with that row's details.
 */
package com.zalmebex.job.jianzhi;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zalmebex.job.R;
import com.zalmebex.job.adapter.FireParttimeAdapter;
import com.zalmebex.job.app.AppClient;
import com.zalmebex.job.app.AppContext;
import com.zalmebex.job.app.BaseActivity;
import com.zalmebex.job.commom.utils.GsonUtils;
import com.zalmebex.job.http.IRequestCallback;
import com.zalmebex.job.http.XFKJRequestClient;
import com.zalmebex.job.model.FireJob;
import com.zalmebex.job.model.SearchInfo;
import com.zalmebex.job.model.request.PartTimeSearchReq;
import com.zalmebex.job.model.request.SearchInfoReq;
import com.zalmebex.job.model.response.PartTimeInfo;
import com.zalmebex.job.model.response.PartTimeSearchResp;
import com.zalmebex.job.search.SearchAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own click, item-click and network callback listener; onSuccess and onFail handle
 * only the keyword path, while the SearchInfo path uses an inline response handler.
 */
public class PartTimeSearchActivity extends BaseActivity implements
        View.OnClickListener, IRequestCallback, AdapterView.OnItemClickListener {

    ImageView backIv;


    TextView tv;

    ListView searchLv;

    private LinearLayout no_datas_view;

    private TextView no_datas_textview;

    private View listFootView;

    /**
     * Pages still to load after the latest response; -1 until a response arrives, and 0 marks the
     * list as finished.
     */
    private int count = -1;

    /**
     * One-based page number sent with the next request; each request reads it while being built,
     * so an increment only affects later requests.
     */
    private int page = 1;

    /**
     * Set once no further pages exist or a request returned nothing; while true, the scroll
     * listener sends no more requests.
     */
    private boolean misFinished = false;

    /**
     * 0 until a non-empty page arrives, then 1; while it is 1, an empty page leaves the shown rows
     * alone instead of showing the no-data message. Failures reset it to 0.
     */
    private int isRefresh = 0;

    /**
     * Set to 1 on the keyword path when the first non-empty page reports more than one page left,
     * so the last-page toast only appears for multi-page results.
     */
    private int isToastShow = 0;

    private List<PartTimeInfo> pList;

    private SearchAdapter sAdapter;

    private String search_keyword;

    /**
     * Item count including the footer, copied from each onScroll call and compared with the last
     * visible position to detect the bottom.
     */
    private int totalItem;

    /**
     * Filters copied from SearchInfo and concatenated into the request text; a null value is
     * written as the text null.
     */
    private String type_work;

    private String area;

    private String zhiweiid;

    private String sorting;

    /**
     * Non-null selects the filter-search path for the whole life of the screen: list setup, paging
     * and item clicks all branch on it.
     */
    private SearchInfo sInfo;

    private List<FireJob> nList;

    private FireParttimeAdapter fAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_part_time_search);
        getIntentData();
        initView();
        setTextView();
        setClick();
        setOnItemClick();
        setOnScroll();
        // initView must run first because the later setup calls use the views it looks up; the
        // branch then picks the adapter and the first request.
        if(sInfo!=null){
            setSearchListview();
            getSearchParttime();
        }else {
            setListView();
            initData();
        }
    }

    /**
     * 得到传值
     */
    private void getIntentData() {
        // With no extras, sInfo and search_keyword stay null and the keyword path runs without a
        // keyword.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            // A SearchInfo extra takes precedence; its keyword and filters are used and the plain
            // search_keyword extra is not read.
            sInfo=(SearchInfo) bundle.get("searchInfo");
            if(sInfo!=null){
                search_keyword=sInfo.getKeywords();
                type_work=sInfo.getPraTypeid();
                area=sInfo.getPraArea();
                zhiweiid=sInfo.getPraJobid();
                sorting=sInfo.getOther();
            }else{
                search_keyword = bundle.getString("search_keyword");
            }
            System.out.println("------search_keyword----->>"+search_keyword);
            if(search_keyword==null){

            }
        }
    }

    /**
     * 加载搜索列表
     */
    private void setSearchListview() {
        // The footer is added before the adapter and marked non-selectable, so taps on it are not
        // delivered as item clicks.
        searchLv.addFooterView(listFootView, null, false);
        searchLv.setVerticalScrollBarEnabled(true);
        nList=new ArrayList<FireJob>();
        // The adapter gets nList, but the success handler may replace nList with a new list, so it
        // always passes the current one back through setDatas.
        fAdapter=new FireParttimeAdapter(this, nList,0);
        searchLv.setAdapter(fAdapter);
        searchLv.setOnItemClickListener(this);
    }

    private void setTextView() {
        tv.setText("搜索结果");
    }


    private void setClick() {
        backIv.setOnClickListener(this);
    }

    /**
     * ListView 监听
     */
    private void setOnItemClick() {
        searchLv.setOnItemClickListener(this);
    }

    /**
     * 加载ListView
     */
    @SuppressLint("InflateParams")
    private void setListView() {
        // Same footer setup as the filter path, before the adapter is attached.
        searchLv.addFooterView(listFootView, null, false);
        pList = new ArrayList<PartTimeInfo>();
        sAdapter = new SearchAdapter(this, pList);
        searchLv.setAdapter(sAdapter);
    }

    /**
     * 滑动监听
     */
    private void setOnScroll() {
        searchLv.setOnScrollListener(new AbsListView.OnScrollListener() {

            // Requests the next page only on a state change that is not a fling, when the last
            // visible position equals totalItem - 1 and paging is not finished. Example: 10 rows
            // plus the footer give totalItem 11, so reaching position 10 triggers a load.
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 非惯性滑动时
                // 判断滚动到底部
                if ((view.getLastVisiblePosition() == totalItem - 1)
                        && !misFinished
                        && (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_FLING)) {
                    // The request is built before the increment below, so it carries the current
                    // page. Example: after the first page the handler has set page to 2; the
                    // scroll sends 2, then page becomes 3.
                    if(sInfo!=null){
                        getSearchParttime();
                    }else{
                        initData();
                    }
                    page = page + 1;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Recorded on every scroll because onScrollStateChanged receives no item count.
                totalItem = totalItemCount;
            }
        });
    }

    /**
     * 初始化界面控件
     */
    @SuppressLint("InflateParams")
    private void initView() {
        backIv = (ImageView) findViewById(R.id.iv_back);
        tv = (TextView) findViewById(R.id.tv_title);
        searchLv = (ListView) findViewById(R.id.lv_part_time_search);

        no_datas_view = (LinearLayout) findViewById(R.id.no_datas_view);
        no_datas_textview = (TextView) findViewById(R.id.no_datas_textview);
        // Inflated without a parent, so the footer is created on its own and attached later by
        // addFooterView.
        listFootView = LayoutInflater.from(this).inflate(
                R.layout.loading_foot_view, null);
    }

    /**
     * 获取当前页的数据
     */
    private void initData() {
        // Wraps a SearchInfoReq (keyword, current city, type 0, current page) in a request with
        // func get_keyword_work, serialises it with Gson into the msg field and posts it; the
        // answer arrives in onSuccess or onFail.
        PartTimeSearchReq ptsr = new PartTimeSearchReq();
        ptsr.setFunc("get_keyword_work");
        SearchInfoReq ri = new SearchInfoReq();
        ri.setKeyword(search_keyword);
        ri.setCityid(AppContext.getCityId());
        ri.setTypeid(0);
        ri.setPage(page);
        ptsr.setData(ri);
        RequestParams rp = new RequestParams();
        rp.put("msg", GsonUtils.getGson().toJson(ptsr));
        Log.e("----------------", "-------------------------" + GsonUtils.getGson().toJson(ptsr));

        XFKJRequestClient.xfkjPost("", rp, PartTimeSearchResp.class, this);
        // The footer stays hidden while the loading dialog shows; the success handlers make it
        // visible again.
        listFootView.setVisibility(View.GONE);
        loading.show();
    }

    /**
     * 搜索请求
     */
    private void getSearchParttime() {
        RequestParams params = new RequestParams();
        listFootView.setVisibility(View.GONE);
        loading.show();
        // Every field is written as a quoted string, page included; only the keyword goes through
        // JSONObject.quote, which escapes quotes and backslashes, e.g. a"b becomes "a\"b".
        // String.valueOf turns a null keyword into the text null before quoting.
        String msg = "{\"data\":{\"cityid\":\""
                + AppContext.getCityId()
                + "\", \"type_work\":\""
                + type_work
                + "\", \"area\":\""
                + area
                + "\", \"zhiweiid\":\""
                + zhiweiid
                + "\", \"sorting\":\""
                + sorting
                + "\", \"page\":\""
                + page
                + "\", \"keyword\":"
                + JSONObject.quote(String.valueOf(search_keyword)) + "}}";
        System.out.println("-------查询接口----->>"+msg);
        params.put("msg", msg);
        // Uses its own response handler, so this activity's onSuccess and onFail are not involved;
        // onFinish dismisses the loading dialog again after either outcome.
        AppClient.post(
                "http://api.jobsite.example/index.php/AppApi/Seacher/job/token/YOUR_API_TOKEN/",
                params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        try {
                            // A response that is not status 200, or that starts with <html>, is
                            // skipped without changing the list or the message view.
                            if (statusCode == 200 && !content.startsWith("<html>")) {
                                String s = content;
                                // A leading byte order mark would make the JSONObject parse fail,
                                // so it is stripped first.
                                if(s != null && s.startsWith("\uFEFF")) {
                                    s = s.substring(1);
                                }
                                JSONObject jsobj = new JSONObject(s);
                                System.out.println("------jsobj------>>" + jsobj);
                                String value = jsobj.getString("status");
                                if ("success".equals(value)) {
                                    loading.dismiss();
                                    listFootView.setVisibility(View.VISIBLE);
                                    JSONArray jobsArray = jsobj
                                            .getJSONArray("content");
                                    String msg = jsobj.getString("msg");
                                    System.out.println("-----msg---->>" + msg);
                                    // msg holds the current and total page numbers separated by a
                                    // bar; count is their difference. Example: 2|5 gives count 3,
                                    // while 5|5 gives 0 and ends paging below.
                                    String[] msgs = msg.split("\\|");
                                    int current = Integer.valueOf(msgs[0]);
                                    int sum = Integer.valueOf(msgs[1]);
                                    count = sum - current;
                                    List<FireJob> ppList = new ArrayList<FireJob>();
                                    if (jobsArray.length() > 0) {
                                        for (int i = 0; i < jobsArray.length(); i++) {
                                            ppList.add(new FireJob(jobsArray.getJSONObject(i)));
                                        }
                                    }
                                    // An empty page after rows were shown is ignored and the rows
                                    // stay. An empty first result removes the footer, stops paging
                                    // and shows the no-data message.
                                    if (ppList.size() == 0 && isRefresh == 1) {
                                    } else if (ppList.size() == 0 && isRefresh == 0) {
                                        isRefresh = 0;
                                        misFinished = true;
                                        if (searchLv.getFooterViewsCount() > 0) {
                                            searchLv.removeFooterView(listFootView);
                                        }
                                        setInfo(2);
                                    } else {
                                        setInfo(1);
                                        isRefresh = 1;
                                        // Later pages are appended. Page 1 replaces the list and
                                        // scrolls to the top, and the handler advances page to 2
                                        // itself because the first load was not started by the
                                        // scroll listener.
                                        if (page > 1) {
                                            nList.addAll(ppList);
                                            fAdapter.setDatas(nList);
                                            fAdapter.notifyDataSetChanged();
                                        } else {
                                            nList.clear();
                                            nList = ppList;
                                            fAdapter.setDatas(nList);
                                            fAdapter.notifyDataSetChanged();
                                            searchLv.setSelection(0);
                                            page++;
                                        }
                                        if (count == 0) {
                                            misFinished = true;
                                            if (searchLv.getFooterViewsCount() > 0) {
                                                searchLv.removeFooterView(listFootView);
                                            }
                                            // The last-page toast only shows when the total is
                                            // more than one page.
                                            if (sum > 1) {
                                                Toast.makeText(
                                                        PartTimeSearchActivity.this,
                                                        "已经是最后一页了!!",
                                                        Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    }
                                } else {
                                    // A status other than success is treated like an empty result:
                                    // paging stops, the footer goes and the no-data message shows.
                                    loading.dismiss();
                                    misFinished = true;
                                    if (searchLv.getFooterViewsCount() > 0) {
                                        searchLv.removeFooterView(listFootView);
                                    }
                                    setInfo(2);
                                }
                            }
                        } catch (JSONException e) {
                            // A malformed body is only printed; the list and message views keep
                            // their previous state.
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
                        // Resetting isRefresh means the next empty result is treated as a first
                        // result and shows the no-data message.
                        isRefresh = 0;
                        setInfo(3);
                        loading.dismiss();
                    }

                });

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // The back arrow is the only view registered with this listener, and it closes the screen.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            default:
                break;
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public <T> void onSuccess(T response) {
        // Accepts only a PartTimeSearchResp with error 0; any other response just dismisses the
        // dialog and shows the footer. An empty first result here shows the no-data message but
        // leaves the footer and paging flag unchanged.
        loading.dismiss();
        listFootView.setVisibility(View.VISIBLE);
        if (response instanceof PartTimeSearchResp) {
            PartTimeSearchResp searchResp = (PartTimeSearchResp) response;
            if (searchResp.getError().equals("0")) {
                List<PartTimeInfo> ppList = searchResp.getDatas();
                if (ppList.size() == 0 && isRefresh == 1) {
                } else if (ppList.size() == 0 && isRefresh == 0) {
                    isRefresh = 0;
                    setInfo(2);
                } else {
                    setInfo(1);
                    // The remaining page count comes from leftpage of the first row. Example:
                    // leftpage 3 on the first page sets isToastShow; a later page with leftpage 0
                    // then ends paging and shows the toast.
                    count = Integer.valueOf(ppList.get(0).getLeftpage());
                    if (count > 1 && isRefresh == 0) {
                        isToastShow = 1;
                    }
                    isRefresh = 1;
                    if (page > 1) {
                        pList.addAll(searchResp.getDatas());
                        sAdapter.refreshAdapter(pList);
                    } else {
                        // pList now refers to the response's list, so appends on later pages go
                        // into that list.
                        pList = searchResp.getDatas();
                        sAdapter.refreshAdapter(pList);
                        searchLv.setSelection(0);
                        page++;
                    }
                    if (count == 0) {
                        misFinished = true;
                        if (searchLv.getFooterViewsCount() > 0) {
                            searchLv.removeFooterView(listFootView);
                        }
                        if (isToastShow == 1) {
                            Toast.makeText(this, "已经是最后一页了!!",
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        }
    }

    /**
     * Flag 1 shows the list, 2 shows the no-data text, and 3 shows the network-error text; any
     * other value changes nothing.
     */
    private void setInfo(int flag) {
        switch (flag) {
            case 1:
                no_datas_view.setVisibility(View.GONE);
                searchLv.setVisibility(View.VISIBLE);
                break;
            case 2:
                no_datas_view.setVisibility(View.VISIBLE);
                no_datas_textview.setText("暂无信息");
                searchLv.setVisibility(View.GONE);
                break;
            case 3:
                no_datas_view.setVisibility(View.VISIBLE);
                no_datas_textview.setText("网络不通，请重试！！");
                searchLv.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onFail(String error) {
        // Keyword-path failure: same handling as the inline onFailure, replacing the list with the
        // network-error message.
        isRefresh = 0;
        setInfo(3);
        loading.dismiss();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The filter path reads nList by position and passes that FireJob's PartTimeInfo; the
        // keyword path takes the item from the adapter view. Both send it under the detail key to
        // PartTimeInfoActivity.
        if(sInfo!=null){
            Intent intent = new Intent(AppContext.mContext, PartTimeInfoActivity.class);
            Bundle datas = new Bundle();
            datas.putSerializable("detail", nList.get(position).getPartTimeInfo());
            intent.putExtras(datas);
            startActivity(intent);
        }else {
            PartTimeInfo info = (PartTimeInfo) parent.getItemAtPosition(position);
            Intent dIntent = new Intent(PartTimeSearchActivity.this,
                    PartTimeInfoActivity.class);
            dIntent.putExtra("detail", info);
            startActivity(dIntent);
        }
    }
}
