/*
 * Gives every subclass a LoadingDialog in the public loading field, made in onCreate after the
 * framework setup; subclass code that runs before super.onCreate finds the field still null.
 */
package com.zalmebex.job.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.zalmebex.job.view.LoadingDialog;

/**
 * Base of the app's screens: a support FragmentActivity with the shared loading dialog, created
 * right after super.onCreate so subclasses can use it from their own onCreate onward. It sets no
 * content view, so subclasses may still request window features.
 */
public class BaseActivity extends FragmentActivity {
	public LoadingDialog loading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loading = LoadingDialog.createDialog(this);
	}
}
