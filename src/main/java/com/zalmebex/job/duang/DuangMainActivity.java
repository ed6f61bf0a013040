/*
 * Hosts a CustomFragment that fills the window's content area, added in onCreate, and on every
 * onResume tells the fragment that it is visible.
 */
package com.zalmebex.job.duang;

import android.os.Bundle;

import com.zalmebex.job.app.BaseActivity;
import com.zalmebex.job.fragment.CustomFragment;

/**
 * The customer-service screen of the older version: the same page as the customer-service tab,
 * shown on its own.
 */
public class DuangMainActivity extends BaseActivity {

	private CustomFragment fragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fragment = new CustomFragment();
		getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
	}

	/** The page is in view: it loads as a tab does when it is chosen. */
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, not just the first, so the page is told again each time the screen
		// comes back into view.
		fragment.setUserVisibleHint(true);
	}
}
