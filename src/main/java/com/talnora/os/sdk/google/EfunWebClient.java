/*
 * Web payment activity on EfunWebBillActivity that hosts a BaseWebView created in onCreate.
 * loadWebView installs a client that keeps every navigation in this view and turns sms: links into
 * a prefilled text. It also falls back to the spare URL when the preferred one fails and cancels
 * on certificate errors. onDestroy notifies the GuanWangFinishCallback listener.
 */
package com.talnora.os.sdk.google;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talnora.core.base.BaseWebView;
import com.talnora.core.beans.UrlBean;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.core.url.EfunDynamicUrl;
import com.talnora.googlepay.EfunWebBillActivity;
import com.talnora.os.sdk.callback.GuanWangFinishCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class EfunWebClient extends EfunWebBillActivity {
	
	private static boolean DISABLE_SSL_CHECK_FOR_TESTING = false;
    BaseWebView view;
    @Override
    protected WebView initEfunWebView() {
        return view;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = new BaseWebView(this);
        setContentView(view);
    }

    @Override
    public void loadWebView(WebView view, String url) {
        view.setWebViewClient(new WebViewClient() {

            @Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
            	EfunLogUtil.logD("shouldOverrideUrlLoading:" + url);
            	
            	// The link is parsed as sms:NUMBER?key=TEXT after URL decoding:
            	// sms:12345?body=hi%20there decodes to "sms:12345?body=hi there", and the splits
            	// yield the number 12345 and the message "hi there".
            	if (Uri.parse(url).toString().startsWith("sms:")) {
					String temp;
					try {
						temp = URLDecoder.decode(url,"utf-8");
					} catch (UnsupportedEncodingException e) {
						Log.e("efun", "url编码转换错误"+url);
						return true;
					}
					String part1[] = temp.split("\\?");
					String part2[] = part1[0].split("\\:");
					// Only the text between the first and second '=' is kept, so body=a=b gives
					// the message "a".
					String part3[] = part1[1].split("\\=");
					String phoneNumber = part2[1];
					String message = part3[1];
					sendMessage(phoneNumber,message);
            	} else {
            		// Other URLs load in this same view, and returning true tells the WebView that
            		// the app handled the navigation itself.
            		view.loadUrl(url);
            	}
				return true;
			}
            //设置webview开始加载时的函数
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                EfunLogUtil.logD("onPageStarted");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                EfunLogUtil.logD("onPageFinished url:" + url);
                mPrompt.dismissProgressDialog();
            }
            
            @Override
            public void onReceivedError(WebView view, int errorCode,
                    String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Log.d("efunLog", "onReceivedError" + "  errorCode:" + errorCode);
                EfunLogUtil.logD("failingUrl:" + failingUrl);
            	
            	// The spare URL loads only for error codes -8 or -6, only when the failing URL
            	// contains the preferred URL, and only when the spare URL is non-empty; any other
            	// failure shows the fixed message.
            	String efunWebPayPreferredUrl = getPayPreferredUrl();
            	//如果是首选域名请求失败，则加载备用域名，否则直接显示页面无法加载的信息
            	if ((-8 == errorCode || -6 == errorCode) 
            			&& failingUrl.contains(efunWebPayPreferredUrl) 
            			&& EfunStringUtil.isNotEmpty(efunWebPaySpareUrl)) {
            		view.loadUrl(efunWebPaySpareUrl);
            	} else {
	                // Handle the error
	                view.loadData("Page not find ,server timeout, Please try again later", "text/html", "utf-8");
	                mPrompt.dismissProgressDialog();
            	}
            }
            
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,SslError error) {
                // 仅在测试开关打开时忽略证书错误
                if (DISABLE_SSL_CHECK_FOR_TESTING) {
                    // The flag is private, starts false and is never set in this class, so
                    // certificate errors cancel the load.
                    handler.proceed();
                } else {
                    handler.cancel();
                }
            }
            
        });
        view.loadUrl(url);
    }
    
    @Override
    protected void onDestroy() {
    	// The listener is read at destroy time, so it has to be registered before the page closes;
    	// with none, no notification is sent.
    	super.onDestroy();
		//官网充值页面关闭时的回调
    	GuanWangFinishCallback.GuanWangFinishListener listener = GuanWangFinishCallback.getInstance().getGuanWangFinishListener();
    	if(listener != null){
    		listener.onFinish();
    	}
    }
    
    private void sendMessage(String phoneNumber,String message) {
		// ACTION_SENDTO with an smsto: URI opens a messaging app with the number and the sms_body
		// text filled in; this code does not send the message itself.
		Uri smsToUri = Uri.parse("smsto:"+phoneNumber);
		Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
		intent.putExtra("sms_body",message);
		startActivity(intent);
	}

    @Override
    protected void initPay() {
        super.initPay();
        UrlBean bean = EfunDynamicUrl.getUrlBean(this);
        if (bean != null){
            setPayPreferredUrl(bean.getEfunPayPreferredUrl());
            setPaySpareUrl(bean.getEfunPaySpareUrl());
        }
    }

    @Override
    public void finish() {
        // 关闭前移除窗口中的所有视图
        ((ViewGroup) this.getWindow().getDecorView()).removeAllViews();
        super.finish();
    }
}
