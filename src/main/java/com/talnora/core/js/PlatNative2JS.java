package com.talnora.core.js;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.talnora.core.component.EfunWebView;
import com.talnora.core.tools.EfunLogUtil;

import java.lang.ref.WeakReference;

/**
 * The native side of the "ESDK" JavaScript bridge of the SDK's web pages. Subclasses answer
 * getInfoByKey with their own data.
 */
public class PlatNative2JS {

	private static final String TAG = "ESDK";

	/**
	 * A weak reference, so the bridge the WebView holds does not keep an Activity alive;
	 * getContext may return null.
	 */
	private final WeakReference<Context> mContext;

	public PlatNative2JS(Context context, EfunWebView efunWebView) {
		this.mContext = new WeakReference<Context>(context);
	}

	public Context getContext() {
		return mContext.get();
	}

	/** Data the page asks for by key ("deviceInfo", "gameInfo", ...) as JSON; "" here. */
	@JavascriptInterface
	public String getInfoByKey(String key) {
		EfunLogUtil.logD(TAG, "getInfoByKey " + key + ": no data");
		return "";
	}
}
