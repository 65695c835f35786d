/*
 * Shows the terms of service in a WebView; the finish, confirm and cancel buttons all close the
 * fragment. startShowWebview sets up the WebView and shows a progress dialog that is dismissed
 * when a page finishes. It keeps link navigation inside the view and cancels loads that hit SSL
 * errors. The URL is the dynamic "useterms" URL when one exists; otherwise it is the
 * "efunDynamicSpaUrl" resource plus a Chinese or English policy path chosen by the inherited
 * language field.
 */
package com.talnora.os.ui.fragment;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.core.url.EfunDynamicUrl;
import com.talnora.os.ui.view.UseragreementView;

/**
 * 服务条款界面
 * 
 */
public class UseragreementFragment extends BaseFragment {
	
	private WebView webView=null;
	private UseragreementView useragreemenView;
	final boolean DISABLE_SSL_CHECK_FOR_TESTING = false;
	@Override
	protected View getContentView() {
		return new UseragreementView(mContext);
	}

	@Override
	protected void initViews() {
		useragreemenView = (UseragreementView) mView;
	}

	@Override
	protected void initDatas() {
		startShowWebview();
	}

	@Override
	protected void initListeners() {
		useragreemenView.getfinishUserAgreemBtn().setOnClickListener(this);
		useragreemenView.getConfirmViewBtn().setOnClickListener(this);
		useragreemenView.getCancelViewBtn().setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The base handling runs before this fragment's own button checks.
		super.onClick(v);
		if(v==useragreemenView.getfinishUserAgreemBtn()){
			finishFragment();
		}else if(v == useragreemenView.getConfirmViewBtn()){			
			finishFragment();
		}else if(v ==useragreemenView.getCancelViewBtn()){
			finishFragment();
		}
		
		
	}
	
	@SuppressWarnings("deprecation")
	private void startShowWebview() {
		webView=useragreemenView.getWebView();
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// 调整webview加载html尺寸铺满
		webSettings.setUseWideViewPort(true);
		// 去掉缓存
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		// Combined with the wide viewport, this scales the page to fit the screen width.
		webSettings.setLoadWithOverviewMode(true);

        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);

		webView.setWebChromeClient(new WebChromeClient());
		final ProgressDialog dialog = new ProgressDialog(mContext);
		dialog.setMessage("Loading...");
		dialog.setCanceledOnTouchOutside(false);
		// Back can cancel the dialog but an outside touch cannot; otherwise it closes only in
		// onPageFinished.
		dialog.setCancelable(true);
		dialog.show();
		webView.setWebViewClient(new WebViewClient(){

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the URL in the same view and returning true keeps every link inside this
				// WebView.
				view.loadUrl(url);
				return true;
			}
			
			//加载完成
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				dialog.dismiss();
			}
			
			//开始加载
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
			}
			
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				super.onReceivedSslError(view, handler, error);
				// Cancelling the handler refuses the certificate, so the page with the error does
				// not load.
				handler.cancel();
			}
		});

		
		
		EfunResourceUtil.findStringByName(mContext, "efunDynamicPreUrl");
		
		String customerUrl = EfunResourceUtil.findStringByName(mContext, "efunDynamicSpaUrl");
		
		String warriorUrl_ = EfunDynamicUrl.getDynamicUrl(mContext, "useterms");
		
		String warriorUrl = "";
		// The built-in fallback is used only when no dynamic "useterms" URL is available.
		if (TextUtils.isEmpty(warriorUrl_)) {
			customerUrl = EfunStringUtil.checkUrl(customerUrl);
			// Only the exact value "zh_ch" picks ".../policy/all/zh_CH/efun.html"; any other
			// language gets the en_US page.
			if (language.equals("zh_ch")) {
				warriorUrl = customerUrl + "policy/all/zh_CH/efun.html";
			}else {
				warriorUrl = customerUrl + "policy/all/en_US/efun.html";
			}
		} else {
			warriorUrl = warriorUrl_;
		}
		
	
		if(language.equals("zh_ch")){
			webView.loadUrl(warriorUrl);
		}else{

			webView.loadUrl(warriorUrl);
		}

		// This logs the base URL, not the URL that was loaded.
		Log.i("efun","" + customerUrl);
	}

}
