package com.zalmebex.job.view;

import android.app.Dialog;
import android.content.Context;

import com.zalmebex.job.R;

/**
 * The "加载中..." dialog that screens show while a request runs.
 */
public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context) {
		super(context, R.style.mydialog);
		setContentView(R.layout.loading_dialog);
	}

	public static LoadingDialog createDialog(Context context) {
		return new LoadingDialog(context);
	}
}
