/*
 * Search screen with two modes, part-time jobs and shop goods. The two image buttons switch
 * between two filter panels, and the `mark` field records which one is showing. Each filter row
 * opens a popup list through `showPop`. The part-time type list and all three shop lists are built
 * locally. The job-position and work-area lists are fetched from the server, and their popups open
 * only once `onSuccess` receives a good response. A tap in any popup goes to `onItemClick`, which
 * stores the chosen id in an int field and shows the label. The confirm button then packs the
 * fields of the current mode into a `SearchInfo` and starts the matching result activity.
 */
package com.zalmebex.job.search;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.zalmebex.job.R;
import com.zalmebex.job.app.AppContext;
import com.zalmebex.job.app.BaseActivity;
import com.zalmebex.job.commom.utils.GsonUtils;
import com.zalmebex.job.http.IRequestCallback;
import com.zalmebex.job.http.XFKJRequestClient;
import com.zalmebex.job.huangou.BuySearchActivity;
import com.zalmebex.job.jianzhi.PartTimeSearchActivity;
import com.zalmebex.job.model.BuyClassicInfo;
import com.zalmebex.job.model.PriceInfo;
import com.zalmebex.job.model.SaleInfo;
import com.zalmebex.job.model.SearchInfo;
import com.zalmebex.job.model.request.AreaReq;
import com.zalmebex.job.model.request.AreaRequest;
import com.zalmebex.job.model.request.BaseRequest;
import com.zalmebex.job.model.request.ClassicInfo;
import com.zalmebex.job.model.response.AreaInfo;
import com.zalmebex.job.model.response.AreaResp;
import com.zalmebex.job.model.response.PositionInfo;
import com.zalmebex.job.model.response.PositionResp;
import com.zalmebex.job.utils.Util;
import com.zalmebex.job.view.ClearEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 首页搜索界面
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener,IRequestCallback{

	private ImageView iv_back;
	private ImageView confirm_img;   //确定按钮
	private ImageView img_buy;      //商城
	private ImageView img_parttime; //兼职
	private LinearLayout par_condition;
	private LinearLayout buy_condition;
	
	private ClearEditText ed_pat_search;
	private ClearEditText ed_buy_search;
	
	private TextView tv_pat_sort;
	private TextView tv_pat_new;
	private TextView tv_pat_fire;
	private TextView tv_pat_money;
	
	private TextView tv_buy_sort;
	private TextView tv_buy_new;
	private TextView tv_buy_fire;
	private TextView tv_buy_like;
	
	private TextView tv_pat_job;//工作职位
	private TextView tv_pat_area;//工作区域
	private TextView tv_pat_type;//工作类型
	
	private TextView tv_buy_type;//商品类型
	private TextView tv_buy_sale;//商品销量
	private TextView tv_buy_area;//价格区间
	
	/**
	 * Holds only the most recently shown popup. `showPop` builds a new window on every call, and
	 * `onItemClick` dismisses whichever one this field points at.
	 */
	private PopupWindow popupWindow;
	//popupWindow控件
	private ListView lv_select_list;
	//初始状态标志,默认0时为兼职
	private int mark=0;
	//其他条件
	private int other=0;
	//工作区域
	private int pra_area=0;
	//工作类型
	private int pra_typeid=0;
	//工作职位
	private int pra_jobid=0;
	
	private LinearLayout ll_pat_type;
	private LinearLayout ll_pat_area;
	private LinearLayout ll_pat_job;
	
	private LinearLayout ll_buy_type;
	private LinearLayout ll_buy_sale;
	private LinearLayout ll_buy_area;
	
	private SeaPositionAdapter  pAdapter;//兼职类table
	private SeaAreaAdapter      areaAdapter;
	private SeaClassicAdapter   classAdapter;
	
	private SeaBuyClassicAdapter seaBuyClassicAdapter;//购物类Table
	private SeaSalesAdapter seaSalesAdapter;
	
	private SeaBuyPriceAdapter priceAdapter;
	/**
	 * `iList`, `alist` and `classList` are the same list objects handed to their adapters in
	 * `setParAdapter`. `onSuccess` clears and refills `iList` and `alist` in place rather than
	 * replacing them.
	 */
	private List<PositionInfo> iList;
	private List<AreaInfo>     alist;
	private List<ClassicInfo>  classList;
	//购物
	//价格区间
	private List<PriceInfo> priceList;
	private List<BuyClassicInfo> bClassList;
	private List<SaleInfo> saleList;
	/**
	 * `buy_sale`, `buy_price` and `buy_time` hold the id of the chosen popup entry. The ids equal
	 * the list index set in `setSaleList`, `setPriceList` and `setClassList`, and all three
	 * default to 0.
	 */
	private int buy_sale=0;//销量
	private int buy_price=0;//价格
	private int buy_time=0;//类型
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before `setContentView`, because Android rejects window features requested
		// after the content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_search);
		// `initView` must come first, since `initAtt` and `setClick` dereference the views it
		// looks up.
		initView();
		initAtt();
		setClick();
		setParAdapter();
		setBuyAdapter();
	}
	
	/**
	 * @desc 兼职一系列列表adapter
	 */
	private void setParAdapter() {
		//兼职
		iList = new ArrayList<PositionInfo>();
		// The position and area adapters start empty; they are filled only by a successful server
		// response in `onSuccess`.
		pAdapter = new SeaPositionAdapter(this, iList);
		alist = new ArrayList<AreaInfo>();
		areaAdapter = new SeaAreaAdapter(this, alist);
		classList=new ArrayList<ClassicInfo>();
		// Starts empty; each tap on the type row rebuilds three fixed entries in `getClassicData`
		// and refreshes this adapter with them.
		classAdapter=new SeaClassicAdapter(this, classList);
		
	}
	
	/**
	 * @desc 初始化购物
	 */
	private void setBuyAdapter() {
		//购物
		setClassList();
		// The three lists must exist before the shop adapters below are constructed, since each
		// adapter is given its list here.
		setSaleList();
		setPriceList();
		seaBuyClassicAdapter=new SeaBuyClassicAdapter(this, bClassList);
		seaSalesAdapter=new SeaSalesAdapter(this, saleList);
		priceAdapter=new SeaBuyPriceAdapter(this, priceList);
	}
	
	/**
	 * @desc 初始化点击事件
	 */
	private void setClick() {
		iv_back.setOnClickListener(this);
		confirm_img.setOnClickListener(this);
		img_buy.setOnClickListener(this);
		img_parttime.setOnClickListener(this);
		
		ed_pat_search.setOnClickListener(this);
		ed_buy_search.setOnClickListener(this);

		tv_pat_sort.setOnClickListener(this);
		tv_pat_new.setOnClickListener(this);
		tv_pat_fire.setOnClickListener(this);
		tv_pat_money.setOnClickListener(this);
		tv_buy_sort.setOnClickListener(this);
		tv_buy_new.setOnClickListener(this);
		tv_buy_fire.setOnClickListener(this);
		tv_buy_like.setOnClickListener(this);
		
		ll_pat_type.setOnClickListener(this);
		ll_pat_area.setOnClickListener(this);
		ll_pat_job.setOnClickListener(this);
		ll_buy_type.setOnClickListener(this);
		
		ll_buy_sale.setOnClickListener(this);
		ll_buy_area.setOnClickListener(this);
	}

	/**
	 * @desc 初始化显示
	 */
	private void initAtt() {
		// Starting display matches `mark` = 0: the part-time icon is highlighted and only the
		// part-time panel is visible.
		img_parttime.setImageDrawable(getResources().getDrawable(R.drawable.icon_search_p));
		par_condition.setVisibility(View.VISIBLE);
		buy_condition.setVisibility(View.GONE);
	}
	
	/**
	 * @desc TextView选择事件
	 * @param mView
	 * @param mark
	 */
	private void setTextViewCh(TextView mView,boolean mark){
		// This parameter shadows the `mark` field, so calls here never change the current search
		// mode.
		if (mark) {
			mView.setBackgroundDrawable(getResources().getDrawable(R.drawable.search_pressed));
			mView.setTextColor(getResources().getColor(R.color.white_new));
		} else {
			mView.setBackgroundDrawable(getResources().getDrawable(R.drawable.search_normal));
			mView.setTextColor(getResources().getColor(R.color.search_choice));
		}
	}
	
	/**
	 * @desc 初始化控件
	 */
	private void initView() {
		confirm_img=(ImageView)findViewById(R.id.confirm_img);
		iv_back=(ImageView)findViewById(R.id.iv_back);
		img_buy=(ImageView)findViewById(R.id.img_buy);
		img_parttime=(ImageView)findViewById(R.id.img_parttime);
		
		par_condition=(LinearLayout)findViewById(R.id.par_condition);
		buy_condition=(LinearLayout)findViewById(R.id.buy_condition);
		
		ed_pat_search=(ClearEditText)findViewById(R.id.ed_pat_search);
		ed_buy_search=(ClearEditText)findViewById(R.id.ed_buy_search);
		
		tv_pat_money=(TextView)findViewById(R.id.tv_pat_money);
		tv_pat_fire=(TextView)findViewById(R.id.tv_pat_fire);
		tv_pat_new=(TextView)findViewById(R.id.tv_pat_new);
		tv_pat_sort=(TextView)findViewById(R.id.tv_pat_sort);
		
		tv_buy_sort=(TextView)findViewById(R.id.tv_buy_sort);
		tv_buy_new=(TextView)findViewById(R.id.tv_buy_new);
		tv_buy_fire=(TextView)findViewById(R.id.tv_buy_fire);
		tv_buy_like=(TextView)findViewById(R.id.tv_buy_like);
		
		tv_pat_job=(TextView)findViewById(R.id.tv_pat_job);
		tv_pat_area=(TextView)findViewById(R.id.tv_pat_area);
		tv_pat_type=(TextView)findViewById(R.id.tv_pat_type);
		
		tv_buy_type=(TextView)findViewById(R.id.tv_buy_type);
		tv_buy_sale=(TextView)findViewById(R.id.tv_buy_sale);
		tv_buy_area=(TextView)findViewById(R.id.tv_buy_area);

		ll_pat_type=(LinearLayout)findViewById(R.id.ll_pat_type);
		ll_pat_area=(LinearLayout)findViewById(R.id.ll_pat_area);
		ll_pat_job=(LinearLayout)findViewById(R.id.ll_pat_job);
		
		ll_buy_type=(LinearLayout)findViewById(R.id.ll_buy_type);
		ll_buy_sale=(LinearLayout)findViewById(R.id.ll_buy_sale);
		ll_buy_area=(LinearLayout)findViewById(R.id.ll_buy_area);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		/**返回事件**/
		case R.id.iv_back:
			finish();
			break;
		case R.id.confirm_img:
			// `mark` decides which panel's fields are sent. Each int is turned into a string with
			// +"", for example other = 2 and pra_area = 0 give "2" and "0".
			switch (mark) {
			case 0:					
				String par_keywords=ed_pat_search.getText().toString();//关键字
				System.out.println("--关键字-->>"+par_keywords+"--工作类型-->>"+pra_typeid+"--工作区域-->>"+pra_area+"--工作职位-->>"+pra_jobid+"--其他条件-->>"+other);
				SearchInfo sInfo=new SearchInfo();
				sInfo.setKeywords(par_keywords);
				// `other` is a single field shared by the sort rows of both panels, so a sort
				// picked in one mode is still set after switching to the other mode.
				sInfo.setOther(other+"");
				sInfo.setPraArea(pra_area+"");
				sInfo.setPraJobid(pra_jobid+"");
				sInfo.setPraTypeid(pra_typeid+"");
				System.out.println("----sInfo----->>"+sInfo.toString());
				Intent intent=new Intent(this,PartTimeSearchActivity.class);
				intent.putExtra("searchInfo",sInfo);
				startActivity(intent);
				break;
			case 1 ://商城
				String buy_keywords=ed_buy_search.getText().toString();//关键字
				System.out.println("--关键字-->>"+buy_keywords+"--商品类型-->>"+buy_time+"--商品销量-->>"+buy_sale+"--价格区域-->>"+buy_price+"--其他条件-->>"+other);
				SearchInfo sInfo1=new SearchInfo();
				sInfo1.setKeywords(buy_keywords);
				sInfo1.setBuyPrice(buy_price+"");
				sInfo1.setBuySale(buy_sale+"");
				sInfo1.setBuyTime(buy_time+"");
				sInfo1.setOther(other+"");
				System.out.println("----sInfo1----->>"+sInfo1.toString());
				Intent buyIntent=new Intent(this,BuySearchActivity.class);
				buyIntent.putExtra("searchInfo",sInfo1);
				startActivity(buyIntent);
				break;
			default:
				break;
			}
			break;
		/**兼职文字事件**/
		case R.id.img_parttime:
			img_buy.setImageDrawable(getResources().getDrawable(R.drawable.icon_search_n));
			img_parttime.setImageDrawable(getResources().getDrawable(R.drawable.icon_search_p));
			par_condition.setVisibility(View.VISIBLE);
			buy_condition.setVisibility(View.GONE);
			// Switching modes changes only the display and `mark`; filter values already chosen in
			// either panel are kept.
			mark=0;
			break;
		/**商城文字事件**/
		case R.id.img_buy:
			img_buy.setImageDrawable(getResources().getDrawable(R.drawable.icon_search_p));
			img_parttime.setImageDrawable(getResources().getDrawable(R.drawable.icon_search_n));
			par_condition.setVisibility(View.GONE);
			buy_condition.setVisibility(View.VISIBLE);
			mark=1;
			break;
		/**兼职类型**/
		case R.id.ll_pat_type:
			// The type list is built locally and shown at once. Position and area both need a
			// server round trip, and their popups appear later from `onSuccess`.
			getClassicData(TYPE.classic);
			break;
		/**工作区域**/
		case R.id.ll_pat_area:
			getClassicData(TYPE.area);
			break;
		/**工作职位**/
		case R.id.ll_pat_job:
			getClassicData(TYPE.postion);
			break;
		/**综合排序**/
		case R.id.tv_pat_sort:
			// The four part-time sort labels behave as a radio group: one is highlighted and
			// `other` takes 0 to 3 in the order sort, new, fire, money.
			setTextViewCh(tv_pat_sort,true);
			setTextViewCh(tv_pat_new,false);
			setTextViewCh(tv_pat_fire, false);
			setTextViewCh(tv_pat_money, false);
			other=0;
			break;
		/**最新发布**/
		case R.id.tv_pat_new:
			setTextViewCh(tv_pat_sort,false);
			setTextViewCh(tv_pat_new,true);
			setTextViewCh(tv_pat_fire, false);
			setTextViewCh(tv_pat_money, false);
			other=1;
			break;
		/**火热招聘**/
		case R.id.tv_pat_fire:
			setTextViewCh(tv_pat_sort,false);
			setTextViewCh(tv_pat_new,false);
			setTextViewCh(tv_pat_fire, true);
			setTextViewCh(tv_pat_money, false);
			other=2;
			break;
		/**最高日薪**/
		case R.id.tv_pat_money:
			setTextViewCh(tv_pat_sort,false);
			setTextViewCh(tv_pat_new,false);
			setTextViewCh(tv_pat_fire, false);
			setTextViewCh(tv_pat_money, true);
			other=3;
			break;
		/**商品类型**/
		case R.id.ll_buy_type:
			// Codes 4, 5 and 6 select the shop type, sales and price adapters in the switch inside
			// `showPop`.
			setBuyPop(v, 4);
			break;
		/**商品销量**/
		case R.id.ll_buy_sale:
			setBuyPop(v, 5);
			break;
		/**价格区间**/
		case R.id.ll_buy_area:
			setBuyPop(v, 6);
			break;
		/**综合排序**/
		case R.id.tv_buy_sort:
			// The shop sort labels reuse the same 0 to 3 values in `other` as the part-time ones.
			setTextViewCh(tv_buy_sort,true);
			setTextViewCh(tv_buy_new,false);
			setTextViewCh(tv_buy_fire, false);
			setTextViewCh(tv_buy_like, false);
			other=0;
			break;
		/**最新发布**/
		case R.id.tv_buy_new:
			setTextViewCh(tv_buy_sort,false);
			setTextViewCh(tv_buy_new,true);
			setTextViewCh(tv_buy_fire, false);
			setTextViewCh(tv_buy_like, false);
			other=1;
			break;
		/**销量最高**/
		case R.id.tv_buy_fire:
			setTextViewCh(tv_buy_sort,false);
			setTextViewCh(tv_buy_new,false);
			setTextViewCh(tv_buy_fire, true);
			setTextViewCh(tv_buy_like, false);
			other=2;
			break;
		/**猜你喜欢**/
		case R.id.tv_buy_like:
			setTextViewCh(tv_buy_sort,false);
			setTextViewCh(tv_buy_new,false);
			setTextViewCh(tv_buy_fire, false);
			setTextViewCh(tv_buy_like, true);
			other=3;
			break;
		}
	}

	/**
	 * Places the popup just under the tapped row, lower by an extra eighth of its height. For
	 * example, top at 300 and height 80 give y = 300 + 80 + 10 = 390.
	 */
	private void setBuyPop(View v,int position) {
		int[] location = new int[2];
		v.getLocationOnScreen(location);
		int valueh=v.getMeasuredHeight();
		int x = location[0];
		int y = location[1]+valueh+(valueh/8);
		System.out.println("---y坐标-->>"+y);
		System.out.println("---v的底部-->>"+v.getMeasuredHeight());
		showPop(v, x, y, position);
	}
	
	/**
	 * @desc 设置商品类型
	 */
	private void setClassList() {
		bClassList= new ArrayList<BuyClassicInfo>();
		// Ids 0 to 5 equal the list position, and the chosen id is stored in `buy_time`. Id 0 is
		// the "all" entry, the same as the field's default.
		for(int i=0;i<6;i++){
			BuyClassicInfo bi=new BuyClassicInfo();
			bi.setId(i);
			if(i==0){
				bi.setName("全部");
			}else if(i==1){
				bi.setName("手机通讯");;
			}else if(i==2){
				bi.setName("电脑平板");
			}else if(i==3){
				bi.setName("相机单反");;
			}else if(i==4){
				bi.setName("交通工具");
			}else if(i==5){
				bi.setName("其他");
			}
			bClassList.add(bi);
		}
	}
	/**
	 * @desc 设置销量
	 */
	private void setSaleList() {
		saleList=new ArrayList<SaleInfo>();
		// Two orderings with ids 0 and 1; the chosen one goes into `buy_sale`.
		for(int i=0;i<2;i++){
			SaleInfo b=new SaleInfo();
			b.setId(i);
			if(i==0){
				b.setName("销量由高到低");
			}else if(i==1){
				b.setName("销量由低到高");;
			}
			saleList.add(b);
		}
	}
	/**
	 * @desc 设置价格区间
	 */
	private void setPriceList() {
		priceList=new ArrayList<PriceInfo>();
		// Eight entries in one list. Ids 0 and 1 are ascending and descending price order, and ids
		// 2 to 7 are price bands. Only one of them can be held in `buy_price` at a time.
		for(int i=0;i<8;i++){
			PriceInfo pi=new PriceInfo();
			pi.setId(i);
			if(i==0){
				pi.setName("价格由低到高");
			}else if(i==1){
				pi.setName("价格由高到低");
			}else if(i==2){
				pi.setName("1000元以下");;
			}else if(i==3){
				pi.setName("1000元~2000元");
			}else if(i==4){
				pi.setName("2000元~3000元");
			}else if(i==5){
				pi.setName("3000元~4000元");
			}else if(i==6){
				pi.setName("4000元~5000元");
			}else if(i==7){
				pi.setName("5000元以上");
			}
			priceList.add(pi);
		}
	}
	
	private enum TYPE{
		classic,postion,area
	}
	/**
	 * @desc 获取各种筛选数据
	 */
	private void getClassicData(TYPE type){
		// Both server branches put a JSON-serialized request under the "msg" parameter and post it
		// with this activity as callback. The response class passed in lets `onSuccess` tell the
		// replies apart.
		if (TYPE.postion == type) {
			//获取兼职职位
			BaseRequest  ptsr=new BaseRequest();//职位type
			ptsr.setFunc("getZhiWei");
			RequestParams rp=new RequestParams();
			rp.put("msg", GsonUtils.getGson().toJson(ptsr));
			XFKJRequestClient.xfkjPost("",rp, PositionResp.class, this);
		} else if (TYPE.area == type) {
			//获取工作区域
			AreaReq  ptsr=new AreaReq();//区域type
			ptsr.setFunc("getJianZhiArea");
			AreaRequest city=new AreaRequest();
			// The area list is requested for the city currently selected in `AppContext`.
			city.setCity(AppContext.getxuanzhongCity());
			ptsr.setData(city);
			RequestParams rp=new RequestParams();
			rp.put("msg", GsonUtils.getGson().toJson(ptsr));
			XFKJRequestClient.xfkjPost("",rp, AreaResp.class, this);
		}else if( TYPE.classic == type){
			// Rebuilt on every tap, with ids 0 to 2 matching list order; the chosen id goes into
			// `pra_typeid`.
			List<ClassicInfo> mList = new ArrayList<ClassicInfo>();
			ClassicInfo position = new ClassicInfo();
			position.setName("全部");
			position.setId(0);
			mList.add(position);
			ClassicInfo position1 = new ClassicInfo();
			position1.setName("兼职");
			position1.setId(1);
			mList.add(position1);
			ClassicInfo position2 = new ClassicInfo();
			position2.setName("实习");
			position2.setId(2);
			mList.add(position2);
			classAdapter.refreshAdapter(mList);
			int[] location = new int[2];
			ll_pat_type.getLocationOnScreen(location);
			int valueh=ll_pat_type.getMeasuredHeight();
			int x = location[0];
			int y = location[1]+valueh+(valueh/8);
			System.out.println("---y坐标-->>"+y);
			showPop(ll_pat_type, x, y, 1);
		}
	}
	
	/**
	 * @desc 展示下拉选择列表
	 * @param parent
	 */
	@SuppressLint("InflateParams")
	public void showPop(View parent,int x,int y,int position) {
		// The popup height is the window height minus y, so it stretches from y to the bottom. For
		// example, height 1920 and y 390 give 1530.
		int height =Util.getWinHeight(this);
		LayoutInflater layoutInflater = LayoutInflater.from(getApplicationContext());
		View popView = layoutInflater.inflate(R.layout.list_item_pop, null);
		// A new window and list view are created on every call; the popup shown before is not
		// reused.
		popupWindow = new PopupWindow(popView,LayoutParams.MATCH_PARENT, height-y);
		popupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		popupWindow.setBackgroundDrawable(getResources()
				.getDrawable(R.drawable.jianzhi_choose_bg_04));
		popupWindow.setAnimationStyle(R.style.PopMenuAnimation);
		popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, x, y);
		// Focusable and outside-touchable are set after the popup is shown, so `update()` is what
		// applies them to the window already on screen.
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
		lv_select_list = (ListView) popView.findViewById(R.id.lv_select_list);
		lv_select_list.setVerticalScrollBarEnabled(true);
		// The position code picks the adapter: 1 part-time type, 2 job position, 3 work area, 4 to
		// 6 shop type, sales and price. Any other code leaves the list with no adapter.
		switch (position) {
		case 1:
			lv_select_list.setAdapter(classAdapter);
			break;
		case 2:
			lv_select_list.setAdapter(pAdapter);
			break;
		case 3:
			lv_select_list.setAdapter(areaAdapter);
			break;
		case 4:
			lv_select_list.setAdapter(seaBuyClassicAdapter);
			break;
		case 5:
			lv_select_list.setAdapter(seaSalesAdapter);
			break;
		case 6:
			lv_select_list.setAdapter(priceAdapter);
			break;
		default:
			break;
		}
		// One listener serves all six adapters; `onItemClick` tells them apart by the class of the
		// tapped item.
		lv_select_list.setOnItemClickListener(this);
	}

	/**
	 * @desc 获取数据请求
	 */
	@Override
	public <T> void onSuccess(T response) {
		// 兼职
		if (response instanceof PositionResp) {
			PositionResp positionResp = (PositionResp) response;
			// Only an error value of "0" fills and shows the list; any other value ends the call
			// silently.
			if (positionResp.getError().equals("0")) {
				iList.clear();
				// A leading entry with id 0 is added, so picking it sets `pra_jobid` back to its
				// default of 0.
				PositionInfo positionInfo = new PositionInfo();
				positionInfo.setId(0);
				positionInfo.setName("全部");
				iList.add(positionInfo);
				iList.addAll(positionResp.getDatas());
				// `iList` is the very list this adapter was built with, so it is refreshed with
				// its own, now-updated, contents.
				pAdapter.refreshAdapter(iList);
				int[] location = new int[2];
				ll_pat_job.getLocationOnScreen(location);
				int valueh=ll_pat_job.getMeasuredHeight();
				int x = location[0];
				int y = location[1]+valueh+(valueh/8);
				System.out.println("---y坐标-->>"+y);
				System.out.println("---v的底部-->>"+ll_pat_job.getMeasuredHeight());
				showPop(ll_pat_job, x, y, 2);
			}
		} else if (response instanceof AreaResp) {
			AreaResp areaResp = (AreaResp) response;
			if (areaResp.getError().equals("0")) {
				alist.clear();
				AreaInfo areaInfo = new AreaInfo();
				areaInfo.setId(0);
				areaInfo.setName("不限区域");
				alist.add(areaInfo);
				alist.addAll(areaResp.getDatas());
				areaAdapter.refreshAdapter(alist);
				int[] location = new int[2];
				ll_pat_area.getLocationOnScreen(location);
				int valueh=ll_pat_area.getMeasuredHeight();
				int width=ll_pat_area.getMeasuredWidth();
				// Unlike the other popups, the area popup is shifted left by the row's own width.
				// For example, left edge 360 and width 360 give x = 0.
				int x = location[0]-width;
				int y = location[1]+valueh+(valueh/8);
				System.out.println("---y1坐标-->>"+y);
				showPop(ll_pat_area, x, y, 3);
			}
		}
	}

	@Override
	public void onFail(String error) {
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Every branch follows the same pattern: store the item's id in the field the confirm
		// button reads, show its name on the matching label, and close the popup.
		Object  object=parent.getItemAtPosition(position);
		if (object instanceof PositionInfo) {
			PositionInfo pInfo=(PositionInfo) parent.getItemAtPosition(position);
			pra_jobid=pInfo.getId();//职位ID
			tv_pat_job.setText(pInfo.getName());
			// The check leaves an already closed popup alone. `popupWindow` is always set here,
			// because this listener is attached only inside `showPop`, after the window is
			// created.
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
		}else if(object instanceof AreaInfo){
			AreaInfo aInfo=(AreaInfo) parent.getItemAtPosition(position);
			pra_area=aInfo.getId();
			tv_pat_area.setText(aInfo.getName());
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
		}else if(object instanceof ClassicInfo){
			ClassicInfo cInfo=(ClassicInfo) parent.getItemAtPosition(position);
			pra_typeid=cInfo.getId();
			tv_pat_type.setText(cInfo.getName());
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
		}
		//购物中的类型，销量，价格
		else if(object instanceof BuyClassicInfo){
			// The shop branches reuse `object` directly, while the part-time branches fetch the
			// item a second time; both give the same element.
			BuyClassicInfo bInfo=(BuyClassicInfo) object;
			buy_time=bInfo.getId();
			tv_buy_type.setText(bInfo.getName());
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
		}else if(object instanceof SaleInfo){
			SaleInfo sInfo=(SaleInfo) object;
			buy_sale=sInfo.getId();
			tv_buy_sale.setText(sInfo.getName());
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
		}else if(object instanceof PriceInfo){
			PriceInfo pInfo=(PriceInfo) object;
			buy_price=pInfo.getId();
			tv_buy_area.setText(pInfo.getName());
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
		}
	}

}
