/*
 * Creates a LoadingDialog for the activity as soon as it is created, so subclasses can reach it
 * through the public loading field.
 */
package com.zalmebex.job.home;

import android.app.Activity;
import android.os.Bundle;

import com.zalmebex.job.view.LoadingDialog;

public class BaseActivity extends Activity {
    public LoadingDialog loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loading = LoadingDialog.createDialog(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
