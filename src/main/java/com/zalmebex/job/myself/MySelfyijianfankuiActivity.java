/*
 * Collects a feedback title and body, posts them to the server as a "set_guest_book" JSON message
 * through AppClient, and shows a toast that depends on whether the reply's "datas" field equals
 * "success". onCreate inflates the layout and binds the views through initView, then wires the
 * back and send buttons. The send handler copies both field texts into the stringTitle and
 * stringContent fields before isEmpty reads them, so that order of steps matters. Unlike the
 * wallet screens, it extends plain Activity and shows no loading dialog.
 */
package com.zalmebex.job.myself;

import android.app.Activity;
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
import com.zalmebex.job.utils.URLs;

import org.json.JSONException;
import org.json.JSONObject;

public class MySelfyijianfankuiActivity extends Activity
{
	private TextView titleview;
	private RelativeLayout back_btn;
	private EditText yjfk_title;
	private EditText yjfk_content;
	/**
	 * Snapshots of the two inputs, refreshed on every send tap; isEmpty reads these, not the
	 * views.
	 */
	private String stringTitle,stringContent;
	private Button yjfk_commit;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.myself_yijianfankui);
		// Must run before any listener is set, because it fills the view fields that are null
		// until then.
		initView();
		titleview.setText("意见反馈");
		
		back_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			finish();
				
			}
		});
		
		
		yjfk_commit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				stringTitle=yjfk_title.getText().toString();
				stringContent=yjfk_content.getText().toString();
			 // isEmpty has already shown the matching toast, so the handler only returns and
			 // nothing is sent.
			 if (isEmpty()) {
				return;
			 }
			RequestParams params=new RequestParams();
			// Title and content go through JSONObject.quote, so quotes or line breaks typed by the
			// user stay valid inside the msg string; the uid is concatenated as is.
			params.put("msg", "{\"Func\":\"set_guest_book\",\"data\":{\"uid\":\""+AppContext.getUserAccount()+""+"\",\"title\":"+JSONObject.quote(stringTitle)+",\"content\":"+JSONObject.quote(stringContent)+"}}");
			AppClient.post(new URLs().getUrl(), params, new AsyncHttpResponseHandler(){
				public void onSuccess(int statusCode ,String content){
					try {
						// A 200 reply whose body begins with "<html>" is treated as an error page
						// rather than JSON.
						if(statusCode == 200&&(!content.startsWith("<html>"))){
							String json;
							// Drops a leading byte-order mark, which the JSON parser would
							// otherwise reject.
							if (content != null && content.startsWith("\ufeff")) {
								json = content.substring(1);
							}else{
								json = content;
							}
							// Only the exact value "success" counts; any other value goes to the
							// failure toast, and a missing key or bad JSON goes to the catch
							// below.
							String data=new JSONObject(json).getString("datas");
					    if (data.equals("success")) {
							Toast.makeText(getApplicationContext(), "感谢您的建议与意见，704校花与您一同成长", Toast.LENGTH_LONG).show();
						}else{
							Toast.makeText(getApplicationContext(), "您的意见没能反馈", Toast.LENGTH_LONG).show();
						}
						
					}else {
						Toast.makeText(getApplicationContext(), "您的意见没能反馈", Toast.LENGTH_LONG).show();
					}
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(getApplicationContext(), "您的意见没能反馈", Toast.LENGTH_LONG).show();
					}
				}
				
				public void onFinish() {
					super.onFinish();
					
				}
				
				public void onFailure(Throwable error) {
					super.onFailure(error);
				}	
		});
			}
		});
	}
	
	private void initView() {
		back_btn = (RelativeLayout) findViewById(R.id.back_btn);
		yjfk_title = (EditText) findViewById(R.id.title);
		yjfk_content= (EditText) findViewById(R.id.content);
		yjfk_commit = (Button) findViewById(R.id.send_btn);
		titleview = (TextView) findViewById(R.id.title_txt);
		
	}

	/**
	 * Returns true when either snapshot is empty and picks one toast: both empty, title only, or
	 * content only. For example, title "a" and content "" give the content toast and true. Only
	 * zero length counts, so text made only of spaces passes.
	 */
	private boolean isEmpty() {
		boolean valude=true;
		if (stringTitle.length()==0||stringContent.length()==0) {
			if (stringTitle.length()==0&&stringContent.length()==0) {
				Toast.makeText(getApplicationContext(), "标题和反馈内容不能为空", Toast.LENGTH_LONG).show();
			}else if (stringTitle.length()==0) {
				Toast.makeText(getApplicationContext(), "标题不能为空", Toast.LENGTH_LONG).show();
			}else{
				Toast.makeText(getApplicationContext(), "反馈内容不能为空", Toast.LENGTH_LONG).show();
			}
	
		}else{
			valude=false;
		}
		return valude;
		
	}
}
