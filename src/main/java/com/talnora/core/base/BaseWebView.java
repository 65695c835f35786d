/*
 * Both constructors run the same setup, so a web view made in code or from a layout starts with
 * the same settings.
 */
package com.talnora.core.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * The SDK's plain WebView: JavaScript, DOM storage, pages fitted to the view, the page's own
 * links followed inside it.
 */
public class BaseWebView extends WebView {

	public BaseWebView(Context context) {
		super(context);
		initSettings();
	}

	public BaseWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initSettings();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initSettings() {
		WebSettings settings = getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setUseWideViewPort(true);
		// Wide viewport with overview mode renders a page at its declared viewport width and zooms
		// out to fit the view.
		settings.setLoadWithOverviewMode(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setDefaultTextEncodingName("utf-8");
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// Lets secure pages load some insecure content; the setting exists only from API 21,
			// hence the version check.
			settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		setScrollBarStyle(SCROLLBARS_INSIDE_OVERLAY);
		setFocusable(true);
		setFocusableInTouchMode(true);
	}
}
