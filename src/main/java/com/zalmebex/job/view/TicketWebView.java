/*
 * Plain WebView subclass that adds no behaviour; the three constructors let it be created in code
 * or inflated from a layout.
 */
package com.zalmebex.job.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class TicketWebView extends WebView {
	public TicketWebView(Context context) {
		super(context);
	}

	public TicketWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TicketWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

}
