/*
 * Hosts a single WebView, built in code, as the whole content of the screen. onCreate checks the
 * URL extra, then configures the view and loads the page. onKeyDown consults the view's history,
 * and onDestroy releases the view. All three share the mWebView field, which is null when the
 * screen closed early or after it is destroyed.
 */
package com.talnora.os.sdk.google;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talnora.core.tools.EfunLogUtil;

/**
 * Plain web page screen: loads the URL of the "activityUrl" extra. Back goes back in the page's
 * history first, then closes the screen. Links that are not http(s) go to the app that takes them.
 */
public class WebClient extends Activity {
    /**
     * Intent extra key under which callers put the URL to load.
     */
    public static final String KEY_ACTIVITY_URL = "activityUrl";
    private static final String TAG = "WebClient";

    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra(KEY_ACTIVITY_URL);
        // A null or empty URL finishes the screen before any view exists, which is why onKeyDown
        // and onDestroy check mWebView for null.
        if (TextUtils.isEmpty(url)) {
            EfunLogUtil.logE(TAG, "no activityUrl, closing");
            finish();
            return;
        }
        mWebView = new WebView(this);
        mWebView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        WebSettings settings = mWebView.getSettings();
        // Enables JavaScript and DOM storage, which pages that rely on scripts or on localStorage
        // need.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A wide viewport together with overview mode opens a page with a wide layout zoomed out
        // to the screen width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String link) {
                if (link.startsWith("http://") || link.startsWith("https://")) {
                    // Returning false lets the WebView load http and https links itself.
                    return false;
                }
                try {
                    // Other schemes go out as an ACTION_VIEW intent, and the
                    // ActivityNotFoundException thrown when no app handles one is caught and
                    // logged.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                } catch (Exception e) {
                    EfunLogUtil.logE(TAG, "no app for " + link);
                }
                // True for every non-http link, even when no app took it, so the WebView never
                // tries to load such a scheme itself.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String link, Bitmap favicon) {
                EfunLogUtil.logD(TAG, "loading " + link);
            }
        });
        setContentView(mWebView);
        mWebView.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            // Returning true consumes the key, so the activity stays open while the page steps
            // back.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // Destroying the view frees its native resources, and clearing the field afterwards
            // keeps a later key event from reaching a destroyed view.
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }
}
