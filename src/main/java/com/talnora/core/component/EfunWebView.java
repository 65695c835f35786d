package com.talnora.core.component;

import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.talnora.core.base.BaseWebView;
import com.talnora.core.js.PlatNative2JS;
import com.talnora.core.tools.EfunLogUtil;

/**
 * A WebView with JavaScript on that carries the native bridge for web pages
 * ({@link PlatNative2JS}, named "ESDK" in the page) and runs JavaScript from native code.
 */
public class EfunWebView extends BaseWebView {

	/** The name the bridge has in the page's JavaScript. */
	public static final String JS_BRIDGE_NAME = "ESDK";

	private PlatNative2JS mPlatNative2JS;

	public EfunWebView(Context context) {
		super(context);
	}

	public EfunWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Sets the page's bridge; a later one replaces the earlier under the same name. */
	public void setPlatNative2JS(PlatNative2JS platNative2JS) {
		// Removing the old bridge first lets a null argument unset it entirely.
		if (mPlatNative2JS != null) {
			removeJavascriptInterface(JS_BRIDGE_NAME);
		}
		this.mPlatNative2JS = platNative2JS;
		if (platNative2JS != null) {
			// An interface added after a page has loaded becomes visible to that page only after
			// it reloads.
			addJavascriptInterface(platNative2JS, JS_BRIDGE_NAME);
		}
	}

	/** Runs a JavaScript statement ("cb({...})") in the page, on the main thread. */
	public void executeJavascript(final String js) {
		if (TextUtils.isEmpty(js)) {
			return;
		}
		// A WebView must be driven from the main thread. From any other thread the call is posted,
		// so it runs later, not before this method returns.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			post(new Runnable() {
				@Override
				public void run() {
					executeJavascript(js);
				}
			});
			return;
		}
		EfunLogUtil.logD("EfunWebView", "executeJavascript: " + js);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// The null callback means the statement's return value is dropped.
			evaluateJavascript(js, null);
		} else {
			// evaluateJavascript does not exist below KitKat. A javascript: URL runs the statement
			// but gives no result back.
			loadUrl("javascript:" + js);
		}
	}
}
