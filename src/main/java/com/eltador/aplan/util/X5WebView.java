/*
 * A WebView with JavaScript, DOM storage, wide viewport and overview mode turned on. Both
 * constructors apply these settings, because the one-argument form delegates to the two-argument
 * one.
 */
package com.eltador.aplan.util;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * X5 内核的 WebView（内核不可用时 SDK 使用系统 WebView）：打开 JS 和 DOM 存储
 */
public class X5WebView extends WebView {

	public X5WebView(Context context) {
		this(context, null);
	}

	public X5WebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		WebSettings settings = getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		// Together with overview mode, this makes pages use their viewport width and start zoomed
		// out to fit the screen.
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
	}
}
