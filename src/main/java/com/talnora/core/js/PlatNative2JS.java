package com.talnora.core.js;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.talnora.core.component.EfunWebView;
import com.talnora.core.tools.EfunLogUtil;

import java.lang.ref.WeakReference;

/**
 * The native side of the "ESDK" JavaScript bridge of the SDK's web pages. Subclasses answer
 * getInfoByKey with their own data. The page's calls come on a bridge thread; UI work is posted
 * to the main thread.
 */
public class PlatNative2JS {

	private static final String TAG = "ESDK";

	private final WeakReference<Context> mContext;
	private final WeakReference<EfunWebView> mEfunWebView;
	private final Handler mMainHandler = new Handler(Looper.getMainLooper());

	public PlatNative2JS(Context context, EfunWebView efunWebView) {
		this.mContext = new WeakReference<Context>(context);
		this.mEfunWebView = new WeakReference<EfunWebView>(efunWebView);
	}

	public Context getContext() {
		return mContext.get();
	}

	public EfunWebView getEfunWebView() {
		return mEfunWebView.get();
	}

	/** Data the page asks for by key ("deviceInfo", "gameInfo", ...) as JSON; "" here. */
	@JavascriptInterface
	public String getInfoByKey(String key) {
		EfunLogUtil.logD(TAG, "getInfoByKey " + key + ": no data");
		return "";
	}

	/** Closes the page: finishes the Activity that shows it. */
	@JavascriptInterface
	public void closeWebView() {
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				Context context = getContext();
				if (context instanceof Activity && !((Activity) context).isFinishing()) {
					((Activity) context).finish();
				}
			}
		});
	}

	/** Opens a URL in the device's browser. */
	@JavascriptInterface
	public void openBrowser(final String url) {
		if (TextUtils.isEmpty(url)) {
			return;
		}
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				Context context = getContext();
				if (context == null) {
					return;
				}
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					if (!(context instanceof Activity)) {
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					}
					context.startActivity(intent);
				} catch (Exception e) {
					EfunLogUtil.logW(TAG, "no browser for " + url + ": " + e);
				}
			}
		});
	}

	/** Calls the page's function {@code callback} with a JSON argument. */
	public void callbackToJs(String callback, String json) {
		EfunWebView webView = getEfunWebView();
		if (webView != null && !TextUtils.isEmpty(callback)) {
			webView.executeJavascript(callback + "(" + (TextUtils.isEmpty(json) ? "" : json) + ")");
		}
	}
}
