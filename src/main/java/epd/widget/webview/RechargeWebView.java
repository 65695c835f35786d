/*
 * WebView for recharge pages that lays a thin horizontal progress bar over its content and enables
 * scripts, zoom and DOM storage. Its own client keeps every link inside this view, except sms:
 * links, which are decoded into a number and a message body and handed to the messaging app. The
 * chrome client feeds the load percent into the bar, and the view client shows the bar on page
 * start and hides it on finish.
 */
package epd.widget.webview;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.talnora.core.tools.EfunResourceUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class RechargeWebView extends WebView {

    protected boolean DISABLE_SSL_CHECK_FOR_TESTING = false;
    /**
     * The bar is created in init and shared by both clients: one sets its percent and the other
     * toggles its visibility.
     */
    private ProgressBar mLoading;

    public RechargeWebView(Context context) {
        super(context);
        init();
    }

    public RechargeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {

        mLoading = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
        // The bar spans the full width and is 5 pixels tall, added as a child drawn over the page.
        android.widget.RelativeLayout.LayoutParams rl = new android.widget.RelativeLayout.LayoutParams(
                android.widget.RelativeLayout.LayoutParams.MATCH_PARENT, 5);
        mLoading.setLayoutParams(rl);
        mLoading.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(getContext(),
                "epd_progress_web_loading_horizontal"));
        // Determinate mode lets the 0 to 100 values from onProgressChanged fill the bar.
        mLoading.setIndeterminate(false);
        // The same drawable, looked up by name at run time, serves as both the background and the
        // progress drawable.
        Drawable drawable = getContext().getResources().getDrawable(
                EfunResourceUtil.findDrawableIdByName(getContext(),
                        "epd_progress_web_loading_horizontal"));
        mLoading.setProgressDrawable(drawable);
        this.addView(mLoading);

        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultFontSize(20);
        settings.setLoadsImagesAutomatically(true);
        this.requestFocusFromTouch();
        setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                Log.e("platform", "errorCode:" + i);
                Log.e("platform", "failingUrl:" + s1);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                if (DISABLE_SSL_CHECK_FOR_TESTING) {
                    handler.proceed();
                } else {
                    super.onReceivedSslError(view, handler, error);
                    handler.cancel();
                }
            }

            @Override
            public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
                return super.shouldOverrideKeyEvent(view, event);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                mLoading.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mLoading.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returns true in every branch, so the WebView never navigates by itself. sms:
                // links go to sendMessage and all other URLs are loaded here with loadUrl.
                Uri uri = Uri.parse(url);
                Log.d("platform", "recharweb:" + url);
                if (uri.toString().startsWith("sms:")) {

                    String smsContent = null;//短信内容
                    try {
                        // The whole URL is decoded first so escaped characters in the body, such
                        // as %20, become plain text before splitting.
                        smsContent = URLDecoder.decode(url, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        Log.e("platform", "url编码转换错误" + url);
                        // On a decode failure the link is swallowed, because returning true stops
                        // the WebView from loading it.
                        return true;
                    }
                    // Example: sms:12345?body=hi splits on '?' into sms:12345 and body=hi, then on
                    // ':' and '=' into number 12345 and body hi. Only the text between the first
                    // and second '=' is kept.
                    String[] bodyUrl = smsContent.split("\\?");

                    // A link with no '?', or with nothing after ':' or '=', sends nothing and
                    // still returns true.
                    if (bodyUrl.length > 1) {
                        String[] phoneDetail = bodyUrl[0].split("\\:");
                        String[] bodyDetail = bodyUrl[1].split("\\=");
                        if (phoneDetail.length > 1 && bodyDetail.length > 1) {
                            sendMessage(phoneDetail[1], bodyDetail[1]);
                        }
                    }

                } else {
                    view.loadUrl(url);
                }
                return true;
            }

        });

        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // newProgress runs from 0 to 100, matching the bar's default maximum of 100.
                mLoading.setProgress(newProgress);
            }
        });
    }

    /**
     * Opens the messaging app through ACTION_SENDTO with a smsto: URI and fills in the body via
     * the sms_body extra. If no app handles the intent, only a log line is written.
     */
    private void sendMessage(String number, String content) {
        //用intent启动发送短信
        Uri uri = Uri.parse("smsto:" + number);
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        intent.putExtra("sms_body", content);
        try {
            getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e("platform", "no activity to handle sms intent");
        }
    }

}
