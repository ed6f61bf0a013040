/*
 * Hosts MeFragment alone as a full-screen activity and tells it when it comes into view.
 */
package com.zalmebex.job.myself;

import android.os.Bundle;

import com.zalmebex.job.app.BaseActivity;
import com.zalmebex.job.fragment.MeFragment;

/**
 * The "me" screen of the older version: the same page as the "me" tab, shown on its own.
 */
public class MyGerenziliaoMainActivity extends BaseActivity {

	private MeFragment fragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fragment = new MeFragment();
		// Added to the activity's own content view, so the activity needs no layout of its own.
		getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
	}

	/** The page is in view: it loads as a tab does when it is chosen. */
	@Override
	protected void onResume() {
		super.onResume();
		fragment.setUserVisibleHint(true);
	}
}
