/*
 * Shows a company's detail page for the job passed in the "info" extra. onCreate reads that extra
 * first, because initAtt and initData need it. It sets the title, prepares the job list and
 * adapter, then requests the company record. The reply arrives in onSuccess, which fills the logo,
 * name and description. It also attaches a PartTimeInfo to every returned job, and tapping a row
 * passes that object to PartTimeInfoActivity under "detail".
 */
package com.zalmebex.job.jianzhi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalmebex.job.R;
import com.zalmebex.job.adapter.FireParttimeAdapter;
import com.zalmebex.job.app.BaseActivity;
import com.zalmebex.job.commom.utils.GsonUtils;
import com.zalmebex.job.http.IRequestCallback;
import com.zalmebex.job.http.XFKJRequestClient;
import com.zalmebex.job.model.FireJob;
import com.zalmebex.job.model.request.CidInfo;
import com.zalmebex.job.model.request.CompanyInfoReq;
import com.zalmebex.job.model.response.CompanyInfo;
import com.zalmebex.job.model.response.CompanyInfoResp;
import com.zalmebex.job.model.response.PartTimeInfo;
import com.zalmebex.job.view.CustomListView;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: CompanyDetailActivity.java
 * @Description: 公司详情界面
 */
public class CompanyDetailActivity extends BaseActivity implements IRequestCallback {

    ImageView backIv;
    private CustomListView  partTimeLv;
    /**
     * Starts as an empty list handed to the adapter and is later replaced by the server's list.
     * The row click handler reads this field, so positions map to the latest list.
     */
    private List<FireJob>   nList;
    private FireParttimeAdapter  fAdapter;
    TextView                titleTv;
    /**
     * The job received through the intent; its company name sets the title and its sid selects the
     * company.
     */
    PartTimeInfo            bInfo;
    ImageView               logoIv;
    TextView                companyTv;
    TextView                introTv;
    ImageView               f1Iv, f2Iv;
    TextView                enviTv;
    RelativeLayout          enviRel;
    CompanyInfo             cInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_position_detail);
        getIntentData();// 获取传过来的值
        initView();
        initAtt();
        setClick();
        setListview();
        initData();
    }

    /**
     * 设置列表的样式
     */
    private void setListview() {
        partTimeLv.setVerticalScrollBarEnabled(true);
        partTimeLv.setFocusable(false);
        nList = new ArrayList<FireJob>();
        // The adapter starts with the empty list; rows appear only after onSuccess supplies data.
        fAdapter = new FireParttimeAdapter(this, nList, 0);
        partTimeLv.setAdapter(fAdapter);
        
        partTimeLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                System.out.println("-----点击了---->>"+position);
                Intent intent = new Intent(CompanyDetailActivity.this, PartTimeInfoActivity.class);
                Bundle datas = new Bundle();
                System.out.println("-----工作---->>"+nList.get(position).getPartTimeInfo());
                // Each row's PartTimeInfo is attached in onSuccess, so the extra is the object
                // built there from the row's sign.
                datas.putSerializable("detail", nList.get(position).getPartTimeInfo());
                intent.putExtras(datas);
                CompanyDetailActivity.this.startActivity(intent);
            }
        });
    }

    /**
     * 设置监听器
     */
    private void setClick() {
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 设置title
     */
    private void initAtt() {
        // If the company name is null or empty, the title keeps whatever the layout defines.
        if (bInfo.getCompanyname() != null && !bInfo.getCompanyname().equals("")) {
            titleTv.setText(bInfo.getCompanyname());
        }
    }

    /**
     * 获取列表传递过来的值
     */
    private void getIntentData() {
        // 获取需要显示的详细内容
        bInfo = (PartTimeInfo) getIntent().getSerializableExtra("info");
        if (bInfo == null) {
            return;
        }
    }

    /**
     * 实例化控件
     */
    private void initView() {
        backIv = (ImageView) findViewById(R.id.iv_back);
        partTimeLv = (CustomListView) findViewById(R.id.lv_fire_parttime);
        titleTv = (TextView) findViewById(R.id.tv_title);
        logoIv = (ImageView) findViewById(R.id.iv_company_logo);
        companyTv = (TextView) findViewById(R.id.tv_company_name);
        introTv = (TextView) findViewById(R.id.tv_introduc_detail);
        f1Iv = (ImageView) findViewById(R.id.iv_f1);
        f2Iv = (ImageView) findViewById(R.id.iv_f2);
        enviTv = (TextView) findViewById(R.id.tv_environ);
        enviRel = (RelativeLayout) findViewById(R.id.rl_environ);
    }

    /**
     * 获取详细信息
     */
    private void initData() {
        CompanyInfoReq pr = new CompanyInfoReq();
        pr.setFunc("getCompany");
        CidInfo pi = new CidInfo();
        // The numeric sid is turned into a string by concatenation, as the request field is a
        // string.
        pi.setCompanyid(bInfo.getSid() + "");
        pr.setData(pi);

        RequestParams request = new RequestParams();
        request.put("msg", GsonUtils.getGson().toJson(pr));

        // The request is posted with an empty path argument. The reply is parsed into
        // CompanyInfoResp and returned to this activity's onSuccess or onFail.
        XFKJRequestClient.xfkjPost("", request, CompanyInfoResp.class, this);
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
    public <T> void onSuccess(T response) {
        if (response instanceof CompanyInfoResp) {
            CompanyInfoResp cir = (CompanyInfoResp) response;
            // Only the error code "0" updates the screen; any other code leaves it as set from the
            // intent.
            if (cir.getError().equals("0")) {
                cInfo = cir.getDatas();
                // The logo path from the reply is appended to a fixed base address and loaded
                // asynchronously by ImageLoader.
                ImageLoader.getInstance().displayImage("http://api.jobs.example/" + cInfo.getF0(), logoIv);
                companyTv.setText(cInfo.getName());
                introTv.setText(cInfo.getCompanydesc());
                System.out.println("------cInfo.getTxt()---->>"+cInfo.getTxt());
                // This replaces the field; the adapter keeps its old empty list until setDatas
                // below.
                nList = cInfo.getTxt();
                // An empty job list skips the adapter refresh, so the list stays blank.
                if(nList.size() >0){
                    for(int i=0;i<nList.size();i++){
                       String sign = nList.get(i).getSign();
                       PartTimeInfo partTimeInfo = new PartTimeInfo();
                        // Sign "j" maps to table "jianzhi" and "s" to "shixi". The string id is
                        // parsed to an int, so "37" becomes 37. Any other sign gets a blank
                        // PartTimeInfo.
                        if(sign.equals("j")){
                            partTimeInfo.setTable("jianzhi");
                            partTimeInfo.setId(Integer.parseInt(nList.get(i).getId()));
                            partTimeInfo.setExpired(nList.get(i).getIsexpired());
                            partTimeInfo.setZhiweiid(nList.get(i).getZhiweiid());
                        }else if(sign.equals("s")){
                            partTimeInfo.setTable("shixi");
                            partTimeInfo.setId(Integer.parseInt(nList.get(i).getId()));
                            partTimeInfo.setExpired(nList.get(i).getIsexpired());
                            partTimeInfo.setZhiweiid(nList.get(i).getZhiweiid());
                        }
                       nList.get(i).setPartTimeInfo(partTimeInfo);
                    }
                   fAdapter.setDatas(nList);
                   fAdapter.notifyDataSetChanged();
                }
                
            }
        }
    }
    
    @Override
    public void onFail(String error) {

    }
}
