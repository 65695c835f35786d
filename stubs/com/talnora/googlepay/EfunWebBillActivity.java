// Stand-in for the Google Play billing module's web wallet screen base (com.talnora.googlepay.EfunWebBillActivity).
// It opens the pay server's wallet page for the order; the page takes no payment here, so when the screen
// closes the wallet listeners hear "not paid".
package com.talnora.googlepay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.googlepay.bean.EfunWalletBean;
import com.talnora.googlepay.bean.WebOrderBean;
import com.talnora.googlepay.callback.EfunWalletService;

import java.io.Serializable;

public abstract class EfunWebBillActivity extends Activity {

	private static final String TAG = "efunWebPay";
	/** The intent extra holding the WebOrderBean (see efuntask.EfunPayUtil.startGWWallet). */
	public static final String KEY_WEB_ORDER_BEAN = "efunWebOrderBean";
	/** The pay server's wallet page (stubs' PayEndpoints). */
	public static final String PATH_WEB_WALLET = "pay_webWallet.shtml";

	/** The loading prompt shown until the page finished. */
	public static class Prompt {
		private final Context mContext;
		private ProgressDialog mDialog;

		public Prompt(Context context) {
			mContext = context;
		}

		public void showProgressDialog() {
			if (mDialog == null) {
				mDialog = new ProgressDialog(mContext);
				mDialog.setMessage("Loading...");
				mDialog.setCancelable(true);
			}
			if (!mDialog.isShowing()) {
				mDialog.show();
			}
		}

		public void dismissProgressDialog() {
			if (mDialog != null && mDialog.isShowing()) {
				mDialog.dismiss();
			}
		}
	}

	protected Prompt mPrompt;
	protected WebOrderBean mWebOrderBean;
	protected String efunWebPayPreferredUrl;
	protected String efunWebPaySpareUrl;
	private boolean mReported;

	/** The WebView the page loads in; asked for after onCreate. */
	protected abstract WebView initEfunWebView();

	/** The order: by default the one startGWWallet put in the intent. */
	protected WebOrderBean initWebOrderBean() {
		Serializable extra = getIntent().getSerializableExtra(KEY_WEB_ORDER_BEAN);
		return extra instanceof WebOrderBean ? (WebOrderBean) extra : null;
	}

	protected void initPay() {
		efunWebPayPreferredUrl = EfunResConfiguration.getEfunPayPreferredUrl(this);
		efunWebPaySpareUrl = EfunResConfiguration.getEfunPaySpareUrl(this);
	}

	public void setPayPreferredUrl(String payPreferredUrl) {
		if (!TextUtils.isEmpty(payPreferredUrl)) {
			efunWebPayPreferredUrl = payPreferredUrl;
		}
	}

	public void setPaySpareUrl(String paySpareUrl) {
		if (!TextUtils.isEmpty(paySpareUrl)) {
			efunWebPaySpareUrl = paySpareUrl;
		}
	}

	public String getPayPreferredUrl() {
		return efunWebPayPreferredUrl;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mPrompt = new Prompt(this);
		initPay();
		mWebOrderBean = initWebOrderBean();
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		WebView view = initEfunWebView();
		if (view == null || mWebOrderBean == null) {
			EfunLogUtil.logE(TAG, "no web view or no order; closing");
			finish();
			return;
		}
		mPrompt.showProgressDialog();
		loadWebView(view, buildWalletUrl(efunWebPayPreferredUrl, mWebOrderBean));
	}

	/** Loads the wallet page; a screen may set its own WebViewClient first. */
	public void loadWebView(WebView view, String url) {
		view.loadUrl(url);
	}

	/** The wallet page's address for the order on the given server. */
	protected String buildWalletUrl(String baseUrl, WebOrderBean order) {
		Uri.Builder builder = Uri.parse((baseUrl == null ? "" : baseUrl) + PATH_WEB_WALLET).buildUpon();
		append(builder, "gameCode", EfunResConfiguration.getGameCode(this));
		append(builder, "userId", order.getUserId());
		append(builder, "creditId", order.getCreditId());
		append(builder, "serverCode", order.getServerCode());
		append(builder, "roleName", order.getEfunRole());
		append(builder, "roleLevel", order.getEfunLevel());
		append(builder, "payFrom", order.getPayFrom());
		append(builder, "remark", order.getRemark());
		append(builder, "language", order.getLanguage());
		append(builder, "sku", order.getSku());
		append(builder, "levelType", order.getLevelType());
		String url = builder.build().toString();
		EfunLogUtil.logD(TAG, "wallet url: " + url);
		return url;
	}

	private static void append(Uri.Builder builder, String key, String value) {
		if (value != null) {
			builder.appendQueryParameter(key, value);
		}
	}

	@Override
	protected void onDestroy() {
		if (mPrompt != null) {
			mPrompt.dismissProgressDialog();
		}
		super.onDestroy();
		if (!mReported) {
			mReported = true;
			// The page's payment is not known to the SDK: the listeners hear "not paid".
			EfunWalletBean bean = new EfunWalletBean();
			bean.setPurchaseSuccess(false);
			bean.setSkuId(mWebOrderBean == null ? null : mWebOrderBean.getSku());
			bean.setErrorType(EfunWalletBean.ERROR_TYPE_PAY);
			bean.setErrorDesc("web wallet closed");
			EfunWalletService.getInstance().reportWallet(bean);
		}
	}
}
