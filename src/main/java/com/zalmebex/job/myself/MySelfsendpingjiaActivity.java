/*
 * Lets the user rate a job entry passed in the launching Intent as a JianZhi under "datas".
 * onCreate fills the header views from that entry and loads its picture through ImageUtil. It also
 * wires three checkboxes that act as one single choice, storing "0", "1" or "2" in manyidu. The
 * send button requires a choice, then sendPingjia posts a setPingjia request with the entry's id,
 * sid and type plus the rating and trimmed text. A "success" reply shows a toast and closes the
 * screen.
 */
package com.zalmebex.job.myself;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zalmebex.job.R;
import com.zalmebex.job.app.AppClient;
import com.zalmebex.job.app.AppContext;
import com.zalmebex.job.app.BaseActivity;
import com.zalmebex.job.model.JianZhi;
import com.zalmebex.job.utils.ImageUtil;
import com.zalmebex.job.utils.URLs;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 评价界面
 *
 */
public class MySelfsendpingjiaActivity extends BaseActivity {

	private RelativeLayout back_btn;
	private TextView titleview;
	private ImageView img_view;         //兼职头像图片view
	private TextView name_txt;          //兼职岗位名称
	private TextView gongsi_txt;        //公司名称
	private TextView price_txt;         //薪资
	private TextView date_txt;          //日期
	private CheckBox manyi_btn;         //满意
	private CheckBox yiban_btn;         //一般
	private CheckBox chaping_btn;       //差评
	private EditText pingjia_edit;      //评价信息
	private JianZhi jianZhi;
	private Button send_pingjia_btn;    //发表评价按钮
	private ImageUtil imageUtil;     //在线图片加载工具类
	/**
	 * An empty string means no rating is chosen. The checkbox listeners keep this value equal to
	 * the code of whichever box is checked, or "" when none is.
	 */
	private String manyidu = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myself_send_pingjia);
		initView();
		titleview.setText("发表评价");
		imageUtil = new ImageUtil(AppContext.mContext, "704/Cache/pic/jianzhi", R.drawable.img_loading,R.drawable.img_loading, AppContext.screenW, 200, 0);
		
		// The Intent must carry a JianZhi under "datas"; the lines below dereference it with no
		// null check.
		jianZhi = (JianZhi)getIntent().getSerializableExtra("datas");
		System.out.println("jianzhi--------------"+jianZhi);
		name_txt.setText(jianZhi.getName());
		price_txt.setText(jianZhi.getMoney() + jianZhi.getMoney_des());
		// Keeps the first ten characters of each time string, such as a yyyy-MM-dd prefix. A value
		// shorter than ten characters throws StringIndexOutOfBoundsException.
		String data1 = jianZhi.getBm_b_time().substring(0,10);
		String data2 = jianZhi.getBm_e_time().substring(0, 10);
		date_txt.setText(data1 + "~" + data2);
		gongsi_txt.setText(jianZhi.getCompanyname());
		imageUtil.display("http://api.example/" + jianZhi.getF0(), img_view);
		
		back_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		send_pingjia_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String pingjia = pingjia_edit.getText().toString().trim();
				// Only a rating is required; an empty comment is still sent.
				if(!manyidu.equals("")) {
					sendPingjia(jianZhi.getId(),jianZhi.getSid(),jianZhi.getType(),manyidu,pingjia);
				} else {
					Toast.makeText(AppContext.mContext, "请选择满意度！", Toast.LENGTH_LONG).show();
				}
			}
		});
		
		// Checking this box sets "0" and unchecks the other two. Their listeners then fire with
		// isChecked false, but they clear manyidu only if it still holds their own code, so the
		// "0" survives. Unchecking the selected box itself resets manyidu to "".
		manyi_btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked) {
					manyidu = "0";
					yiban_btn.setChecked(false);
					chaping_btn.setChecked(false);
				} else if(manyidu.equals("0")) {
					manyidu = "";
				}
			}
		});
		
		yiban_btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked) {
					manyidu = "1";
					manyi_btn.setChecked(false);
					chaping_btn.setChecked(false);
				} else if(manyidu.equals("1")) {
					manyidu = "";
				}
			}
		});
		
		chaping_btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked) {
					manyidu = "2";
					yiban_btn.setChecked(false);
					manyi_btn.setChecked(false);
				} else if(manyidu.equals("2")) {
					manyidu = "";
				}
			}
		});
		
	}
	
	public void initView() {
		back_btn = (RelativeLayout) findViewById(R.id.back_btn);
		titleview = (TextView) findViewById(R.id.title_txt);
		img_view = (ImageView) findViewById(R.id.imageview);
		name_txt = (TextView) findViewById(R.id.nameview);
		gongsi_txt = (TextView) findViewById(R.id.gongsi_txt);
		price_txt = (TextView) findViewById(R.id.price_txt);
		date_txt = (TextView) findViewById(R.id.date_txt);
		manyi_btn = (CheckBox) findViewById(R.id.manyi_checkbox);
		yiban_btn = (CheckBox) findViewById(R.id.yiban_checkbox);
		chaping_btn = (CheckBox) findViewById(R.id.chaping_checkbox);
		send_pingjia_btn = (Button) findViewById(R.id.send_pingjia_btn);
		pingjia_edit = (EditText) findViewById(R.id.pingjia_edit);
	}

	private void sendPingjia(final String id,final String sid,final String type, String manyidu, String pingjia) {
		RequestParams params = new RequestParams();
		loading.show();
		// The comment text always goes through quote(), so it is sent as a JSON string even if it
		// looks numeric. The id, rating, type and sid go through jsonLiteral and may be sent as
		// numbers.
		params.put("msg", "{\"Func\":\"setPingjia\", \"data\":{\"username\":"+JSONObject.quote(AppContext.getUserAccount())+", \"password\":"+JSONObject.quote(AppContext.getUserPassword())+",\"id\":"+jsonLiteral(id)+",\"manyidu\":"+jsonLiteral(manyidu)+", \"pingjia\":"+JSONObject.quote(pingjia)+",\"type\":"+jsonLiteral(type)+",\"sid\":"+jsonLiteral(sid)+"}}");
		AppClient.post(new URLs().getUrl(), params, new AsyncHttpResponseHandler() {
			
			public void onSuccess(int statusCode, String strData){
				try {
					if(statusCode == 200 && !strData.startsWith("<html>")){
						if(strData != null && strData.startsWith("\uFEFF")){ 
							strData = strData.substring(1);  //Json格式
						}
						JSONObject json = new JSONObject(strData);
						String str = json.getString("datas");
						// On "success" the screen closes after the toast. Any other reply leaves
						// the user on the form with the input kept.
						if(str.equals("success")) {
							Toast.makeText(AppContext.mContext, "评价成功！", Toast.LENGTH_LONG).show();
							finish();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			public void onFinish(){
				super.onFinish();
				loading.dismiss();
			}
			
			public void onFailure(Throwable error) {
				super.onFailure(error);
			}
		});
	}

	/**
	 * Same conversion as in the sign-in screen: null becomes null, numbers, booleans and null are
	 * emitted bare, and other text is quoted. For example, "2" becomes 2 and "abc" becomes a
	 * quoted string.
	 */
	private static String jsonLiteral(String value) {
		if (value == null) {
			return "null";
		}
		try {
			Object parsed = new JSONTokener(value).nextValue();
			if (parsed instanceof Number || parsed instanceof Boolean || parsed == JSONObject.NULL) {
				return String.valueOf(parsed);
			}
		} catch (JSONException e) {
			// not a scalar literal
		}
		return JSONObject.quote(value);
	}
	
}
