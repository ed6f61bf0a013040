/*
 * Shows the tixian_shuoming layout under a fixed title; the back button only finishes the
 * activity, so the screen has no other behaviour.
 */
package com.zalmebex.job.myself;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalmebex.job.R;

public class TiXianshuomingActivity extends Activity {

	private RelativeLayout back_btn;
	private TextView title_txt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tixian_shuoming);

		back_btn = (RelativeLayout) findViewById(R.id.back_btn);
		title_txt = (TextView) findViewById(R.id.title_txt);
		title_txt.setText("提现说明");
		back_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

}
