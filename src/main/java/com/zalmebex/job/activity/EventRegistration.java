/*
 * Shows a registration web page in a WebView under a fixed title, with a back button that closes
 * the screen. onCreate must call initView first, because setClick, setTextviewAtt and
 * setWebviewAtt all use the view fields it fills. The WebView client keeps every followed link
 * inside the same WebView. It shows the loading indicator inherited from BaseActivity when a page
 * starts and dismisses it when the page finishes.
 */
package com.zalmebex.job.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalmebex.job.R;
import com.zalmebex.job.app.BaseActivity;

@SuppressWarnings("deprecation")
@SuppressLint({ "NewApi", "SetJavaScriptEnabled" })
public class EventRegistration extends BaseActivity {

	private RelativeLayout back_btn;
	
	private WebView webView;
	
	private TextView titleview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.event_registration);
		initView();
		setClick();
		setTextviewAtt();
		setWebviewAtt();
	}

	//设置主标题
	private void setTextviewAtt() {
		titleview.setText("活动报名");
	}

	private void setWebviewAtt() {
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
			
			// On KitKat and later both calls run, and the second replaces the first, so NORMAL is
			// the layout algorithm in effect.
			webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
			webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
			
		}
		webView.getSettings().setJavaScriptEnabled(true);//设置可以运行js脚本
		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the URL in this same view and returning true keeps link navigation
				// inside the WebView.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				loading.dismiss();
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// loading is inherited from BaseActivity; it is shown at each page start and
				// dismissed in onPageFinished above.
				loading.show();
				super.onPageStarted(view, url, favicon);
			}
		});
		
		webView.loadUrl("http://www.jobportal.example/index.php/Home/Guestbook/baoming/");
	}

	private void setClick() {
		back_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	public void initView() {
		back_btn=(RelativeLayout)findViewById(R.id.back_btn);
		titleview=(TextView)findViewById(R.id.title_txt);
		webView=(WebView)findViewById(R.id.event_registration);
	}
}
