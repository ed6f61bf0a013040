/*
 * Screen that lists system messages stored in the local database. When the user is logged in, it
 * reads the messages on a background thread and passes the result to a main-thread Handler. The
 * Handler either shows the list or reuses the no-login panel to say there are no messages. When
 * the user is not logged in, the panel offers a link to LoginActivity. onCreate and onResume both
 * start the load, so the first display reads the database twice. A long press deletes a message
 * from both the database and the list.
 */
package com.zalmebex.job.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalmebex.job.R;
import com.zalmebex.job.adapter.MessageAdapter;
import com.zalmebex.job.model.XiTongMessage;
import com.zalmebex.job.utils.DataBaseUtils;
import com.zalmebex.job.wxapi.LoginActivity;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("HandlerLeak")
public class MessageCenter extends Activity {
	private RelativeLayout back_btn;
	private TextView title_txt, to_login,txt1;
	private LinearLayout no_login_view;
	private ListView msglistview;
	/**
	 * Assigned on background threads and read on the main thread by the handler and the long-press
	 * listener.
	 */
	private List<XiTongMessage> mListDatas;
	private DataBaseUtils dbutils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_xitong_liebie);
		initView();
		title_txt.setText("704校花消息");
		if (AppContext.isLogin()) {
			no_login_view.setVisibility(View.GONE);
			msglistview.setVisibility(View.VISIBLE);
			new Thread(new Runnable() {

				@Override
				public void run() {
					// The empty list is replaced at once by the database result.
					mListDatas = new ArrayList<>();
					dbutils = new DataBaseUtils(AppContext.mContext);
					mListDatas = dbutils.getMessageList();
					// Hands control back to the main thread, because only there may the views be
					// changed.
					handler.sendEmptyMessage(0);
				}
			}).start();
		} else {
			no_login_view.setVisibility(View.VISIBLE);
			msglistview.setVisibility(View.GONE);
		}
		back_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MessageCenter.this.finish();
			}
		});

		to_login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(AppContext.mContext,
						LoginActivity.class));
			}
		});
		msglistview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int location, long rowId) {
				// Deletes the database row by the message's id, removes it from the list and
				// installs a new adapter instead of notifying the old one. Returning false reports
				// the long press as not consumed.
				int id = mListDatas.get(location).getId();
				dbutils.deleteMessage(id);
				mListDatas.remove(location);
				MessageAdapter adapter = new MessageAdapter(AppContext.mContext,mListDatas);
				msglistview.setAdapter(adapter);
				
				return false;
			}
		});
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// With no messages, the no-login panel is reused as an empty notice: its text changes
			// and the login link is hidden, while the list stays visible.
			if (mListDatas.size() > 0) {
				MessageAdapter adapter = new MessageAdapter(AppContext.mContext,
						mListDatas);
				msglistview.setAdapter(adapter);
			}else{
				no_login_view.setVisibility(View.VISIBLE);
				msglistview.setVisibility(View.VISIBLE);
				txt1.setText(" 暂无任何消息");
				to_login.setVisibility(View.GONE);
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onResume() {
		// Repeats the onCreate check, so coming back from LoginActivity after logging in shows the
		// messages.
		if (AppContext.isLogin()) {
			no_login_view.setVisibility(View.GONE);
			msglistview.setVisibility(View.VISIBLE);
			new Thread(new Runnable() {

				@Override
				public void run() {
					mListDatas = new ArrayList<>();
					dbutils = new DataBaseUtils(AppContext.mContext);
					mListDatas = dbutils.getMessageList();
					handler.sendEmptyMessage(0);
				}
			}).start();
		} else {
			no_login_view.setVisibility(View.VISIBLE);
			msglistview.setVisibility(View.GONE);
		}

		super.onResume();
	}

	/**
	 * Must run after setContentView, because the lookups search the inflated layout.
	 */
	public void initView() {
		back_btn = (RelativeLayout) findViewById(R.id.back_btn);
		msglistview = (ListView) findViewById(R.id.message_liebiao_listview);
		title_txt = (TextView) findViewById(R.id.title_txt);
		to_login = (TextView) findViewById(R.id.to_login);
		no_login_view = (LinearLayout) findViewById(R.id.no_login_view);
		txt1 = (TextView) findViewById(R.id.txt1);
	}
}
