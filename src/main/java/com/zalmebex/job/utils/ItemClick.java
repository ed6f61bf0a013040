/*
 * Callback for a click on a list item, receiving the clicked view and its position.
 */
package com.zalmebex.job.utils;

import android.view.View;

/**
 * 列表项点击回调
 */
public interface ItemClick {
	public void OnClick(View v,int postion);
}
