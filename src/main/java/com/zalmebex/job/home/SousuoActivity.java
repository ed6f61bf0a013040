/*
 * Search screen whose behaviour hinges on the "sousuotype" extra: "jianzhi" sends searches to
 * JianZhiliebiaoActivity and "huangou" to HuanGouliebiaoActivity. It fills six shortcut labels
 * with preset keywords for that type; the search button sends the trimmed text from the edit box,
 * and each shortcut sends its own label text, as the "keywords" extra. With any other type the
 * labels keep their layout text and no click starts a search. Shortcuts 3 to 5 leave this screen
 * open beneath the result list, while the button and shortcuts 1, 2 and 6 finish it.
 */
package com.zalmebex.job.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalmebex.job.R;
import com.zalmebex.job.app.AppContext;
import com.zalmebex.job.app.BaseActivity;
import com.zalmebex.job.huangou.HuanGouliebiaoActivity;
import com.zalmebex.job.jianzhi.JianZhiliebiaoActivity;

public class SousuoActivity extends BaseActivity{
	private RelativeLayout back_btn;
	private Button sousuo_btn;
	private EditText sousuo_edit;
	
	private TextView  text1,text2,text3,text4,text5,text6;
	
	/**
	 * Read once in onCreate and compared again by every click handler at click time.
	 */
	private String type;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       setContentView(R.layout.activity_sousuo);
       // Views must be found before the type check below writes the label texts.
       initView();
       type = getIntent().getStringExtra("sousuotype");
       // Part-time presets; the label text itself becomes the keyword when tapped.
       if(type.equals("jianzhi")) {
    	   text1.setText("模特");
    	   text2.setText("家教");
    	   text3.setText("发传单");
    	   text4.setText("主持人");
    	   text5.setText("问卷");
    	   text6.setText("翻译");
       }else if(type.equals("huangou")){
    	   text1.setText("Iphone6");
    	   text2.setText("Iphonemini");
    	   text3.setText("小米");
    	   text4.setText("单反相机");
    	   text5.setText("电动车");
    	   text6.setText("三星");
       }
       // Back only finishes; no result is set.
       back_btn.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			finish();
		}
	});
       sousuo_btn.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			String keywords = sousuo_edit.getText().toString();
			// Trimming turns "  tutor " into "tutor"; an empty box still starts a search with
			// keywords "".
			keywords = keywords.trim();
			if(type.equals("jianzhi")){
				Intent intent = new Intent(AppContext.mContext, JianZhiliebiaoActivity.class);
				intent.putExtra("keywords", keywords);
				// The list screen always gets an empty "style" extra next to the keywords.
				intent.putExtra("style", "");
				startActivity(intent);
				finish();
			}else if(type.equals("huangou")) {
				Intent intent = new Intent(AppContext.mContext, HuanGouliebiaoActivity.class);
				intent.putExtra("keywords", keywords);
				// The trade list gets an empty "type" extra instead of "style".
				intent.putExtra("type", "");
				startActivity(intent);
				finish();
			}
			
		}
	});
       
       text1.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
				// Label text is sent as shown, without trimming.
				String keywords = text1.getText().toString();
			if(type.equals("jianzhi")){
				Intent intent = new Intent(AppContext.mContext, JianZhiliebiaoActivity.class);
				intent.putExtra("keywords", keywords);
				intent.putExtra("style", "");
				startActivity(intent);
				finish();
			}else if(type.equals("huangou")) {
				Intent intent = new Intent(AppContext.mContext, HuanGouliebiaoActivity.class);
				intent.putExtra("keywords", keywords);
				intent.putExtra("type", "");
				startActivity(intent);
				finish();
			}
			
		}
	});
       
       text2.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
				String keywords = text2.getText().toString();
			if(type.equals("jianzhi")){
				Intent intent = new Intent(AppContext.mContext, JianZhiliebiaoActivity.class);
				intent.putExtra("keywords", keywords);
				intent.putExtra("style", "");
				startActivity(intent);
				finish();
			}else if(type.equals("huangou")) {
				Intent intent = new Intent(AppContext.mContext, HuanGouliebiaoActivity.class);
				intent.putExtra("keywords", keywords);
				intent.putExtra("type", "");
				startActivity(intent);
				finish();
			}
			
		}
	});
       
       // Unlike the search button, shortcuts 3 to 5 do not call finish, so going back from the
       // list returns to this screen.
       text3.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
				String keywords = text3.getText().toString();
			if(type.equals("jianzhi")){
				Intent intent = new Intent(AppContext.mContext, JianZhiliebiaoActivity.class);
				intent.putExtra("keywords", keywords);
				intent.putExtra("style", "");
				startActivity(intent);
			}else if(type.equals("huangou")) {
				Intent intent = new Intent(AppContext.mContext, HuanGouliebiaoActivity.class);
				intent.putExtra("keywords", keywords);
				intent.putExtra("type", "");
				startActivity(intent);
			}
			
		}
	});
       
       text4.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
				String keywords = text4.getText().toString();
			if(type.equals("jianzhi")){
				Intent intent = new Intent(AppContext.mContext, JianZhiliebiaoActivity.class);
				intent.putExtra("keywords", keywords);
				intent.putExtra("style", "");
				startActivity(intent);
			}else if(type.equals("huangou")) {
				Intent intent = new Intent(AppContext.mContext, HuanGouliebiaoActivity.class);
				intent.putExtra("keywords", keywords);
				intent.putExtra("type", "");
				startActivity(intent);
			}
			
		}
	});
       
       text5.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
				String keywords = text5.getText().toString();
			if(type.equals("jianzhi")){
				Intent intent = new Intent(AppContext.mContext, JianZhiliebiaoActivity.class);
				intent.putExtra("keywords", keywords);
				intent.putExtra("style", "");
				startActivity(intent);
			}else if(type.equals("huangou")) {
				Intent intent = new Intent(AppContext.mContext, HuanGouliebiaoActivity.class);
				intent.putExtra("keywords", keywords);
				intent.putExtra("type", "");
				startActivity(intent);
			}
			
		}
	});
       
       // Like shortcuts 1 and 2, this one finishes the search screen after starting the list.
       text6.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
				String keywords = text6.getText().toString();
			if(type.equals("jianzhi")){
				Intent intent = new Intent(AppContext.mContext, JianZhiliebiaoActivity.class);
				intent.putExtra("keywords", keywords);
				intent.putExtra("style", "");
				startActivity(intent);
				finish();
			}else if(type.equals("huangou")) {
				Intent intent = new Intent(AppContext.mContext, HuanGouliebiaoActivity.class);
				intent.putExtra("keywords", keywords);
				intent.putExtra("type", "");
				startActivity(intent);
				finish();
			}
			
		}
	});
    }
    
    /**
     * Looks up every view field; onCreate calls it before the fields are used.
     */
    public void initView(){
    	back_btn = (RelativeLayout) findViewById(R.id.back_btn);
    	sousuo_btn = (Button) findViewById(R.id.sousuo_btn);
    	sousuo_edit = (EditText) findViewById(R.id.sousuo_edit);
    	
    	text1 = (TextView) findViewById(R.id.text1);
    	text2 = (TextView) findViewById(R.id.text2);
    	text3 = (TextView) findViewById(R.id.text3);
    	text4 = (TextView) findViewById(R.id.text4);
    	text5 = (TextView) findViewById(R.id.text5);
    	text6 = (TextView) findViewById(R.id.text6);
    }
}
