/*
 * Shows a fixed list of thirteen bank names and returns the chosen one to the calling activity.
 * Tapping a row puts the name under the "yinhang" extra and finishes with result code 77. The
 * on-screen back button and the hardware back key also finish with 77, but without the extra, so a
 * caller tells "no choice" apart by the missing "yinhang".
 */
package com.zalmebex.job.myself;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalmebex.job.R;
import com.zalmebex.job.adapter.YinghangAdapter;
import com.zalmebex.job.app.AppContext;
import com.zalmebex.job.app.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChooseYinghangActivity extends BaseActivity {
	private RelativeLayout back_btn;
	private TextView title_txt;
	private ListView yinhang_listview;
	private List<String> datas;
	private YinghangAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_yinhangka);
		initView();
		title_txt.setText("选择银行卡");
		// Row positions index straight into this list, so the adapter has to present the names in
		// this same order for onItemClick to return the tapped one.
		datas = new ArrayList<String>(Arrays.asList("中国工商银行", "中国建设银行",
				"中国银行", "交通银行", "中国农业银行", "招商银行", "邮政储蓄银行", "光大银行", "民生银行", "平安银行",
				"浦发银行", "中信银行", "兴业银行"));
		adapter = new YinghangAdapter(AppContext.mContext, datas);
		yinhang_listview.setAdapter(adapter);
		back_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ChooseYinghangActivity.this,
						QianbaoAddyinhangkaActivity.class);
				// No "yinhang" extra is set here, so reading it from the returned intent gives
				// null.
				setResult(77, intent);
				finish();
			}
		});
		yinhang_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(ChooseYinghangActivity.this,
						QianbaoAddyinhangkaActivity.class);
				// The tapped row's position is used directly as the index into datas.
				intent.putExtra("yinhang", datas.get(position));
				setResult(77, intent);
				finish();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Handles the hardware back key the same way as the on-screen button, so both paths return
		// 77 with no selection.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(ChooseYinghangActivity.this,
					QianbaoAddyinhangkaActivity.class);
			setResult(77, intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	public void initView() {
		back_btn = (RelativeLayout) findViewById(R.id.back_btn);
		title_txt = (TextView) findViewById(R.id.title_txt);
		yinhang_listview = (ListView) findViewById(R.id.yinhang_listview);
	}

}
