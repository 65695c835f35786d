// Stand-in for the Google Play billing module's billing screen base (com.talnora.googlepay.BaseBillActivity).
// It buys in the stand-in store of EfunGooglePayService: the purchase ends cancelled (not paid) unless a
// test called EfunGooglePayService.markNextPurchasePaid(); a paid purchase is delivered to the pay server,
// whose Efun order id goes to the wallet listeners.
package com.talnora.googlepay;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunToast;
import com.talnora.googlepay.bean.EfunPayError;
import com.talnora.googlepay.bean.EfunWalletBean;
import com.talnora.googlepay.bean.GoogleOrderBean;
import com.talnora.googlepay.bean.WebOrderBean;
import com.talnora.googlepay.callback.EfunWalletService;
import com.talnora.sdkdata.entrance.SDKDataManager;

import java.util.Arrays;
import java.util.List;

public abstract class BaseBillActivity extends BasePayActivity {

	private static final String TAG = "efunGooglePay";

	protected EfunPayError mEfunPayError;
	protected GoogleOrderBean mGoogleOrderBean;
	protected WebOrderBean mWebOrderBean;
	private String mPayPreferredUrl;
	private String mPaySpareUrl;
	private boolean mPurchaseStarted;
	private boolean mReported;
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	/** The order to buy; a screen with a product calls startPurchaseWithoutDialog from here. */
	protected abstract GoogleOrderBean initGoogleOrderBean();

	protected abstract WebOrderBean initWebOrderBean();

	/** Lets a screen replace the default error texts. */
	protected void initEfunPayErrorMessage(EfunPayError efunPayError) {
	}

	/** The pay server's URLs, from the settings; a screen may override them. */
	protected void initPay() {
		mPayPreferredUrl = EfunResConfiguration.getEfunPayPreferredUrl(this);
		mPaySpareUrl = EfunResConfiguration.getEfunPaySpareUrl(this);
	}

	public void setPayPreferredUrl(String payPreferredUrl) {
		if (!TextUtils.isEmpty(payPreferredUrl)) {
			mPayPreferredUrl = payPreferredUrl;
		}
	}

	public void setPaySpareUrl(String paySpareUrl) {
		if (!TextUtils.isEmpty(paySpareUrl)) {
			mPaySpareUrl = paySpareUrl;
		}
	}

	public String getPayPreferredUrl() {
		return mPayPreferredUrl;
	}

	public String getPaySpareUrl() {
		return mPaySpareUrl;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mEfunPayError = new EfunPayError();
		initEfunPayErrorMessage(mEfunPayError);
		initPay();
		mWebOrderBean = initWebOrderBean();
		mGoogleOrderBean = initGoogleOrderBean();
		if (!mPurchaseStarted) {
			// Nothing to buy: the order could not be made.
			EfunLogUtil.logE(TAG, "no product to buy");
			finishWith(failure(null, EfunWalletBean.ERROR_TYPE_CREATE, mEfunPayError.getEfunGoogleBuyFailError()));
		}
	}

	/** Opens the store's purchase for sku once the screen is up. */
	public void startPurchaseWithoutDialog(final String sku) {
		mPurchaseStarted = true;
		setLaunching(true);
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				purchase(sku);
			}
		});
	}

	private void purchase(final String sku) {
		EfunLogUtil.logI(TAG, "purchase " + sku);
		if (TextUtils.isEmpty(sku)) {
			finishWith(failure(sku, EfunWalletBean.ERROR_TYPE_CREATE, mEfunPayError.getEfunGoogleBuyFailError()));
			return;
		}
		if (!EfunGooglePayService.isStoreAvailable()) {
			finishWith(failure(sku, EfunWalletBean.ERROR_TYPE_CREATE, mEfunPayError.getEfunGoogleStoreError()));
			return;
		}
		final EfunGooglePayService.Purchase purchase = EfunGooglePayService.buy(sku);
		if (purchase == null) {
			// The store's purchase was cancelled: nothing is paid.
			finishWith(failure(sku, EfunWalletBean.ERROR_TYPE_PAY, mEfunPayError.getEfunGoogleBuyFailError()));
			return;
		}
		final GoogleOrderBean order = mGoogleOrderBean == null ? new GoogleOrderBean() : mGoogleOrderBean;
		if (TextUtils.isEmpty(order.getGameCode())) {
			order.setGameCode(EfunResConfiguration.getGameCode(this));
		}
		final String preferredUrl = mPayPreferredUrl;
		final String spareUrl = mPaySpareUrl;
		new Thread(new Runnable() {
			@Override
			public void run() {
				final String efunOrderId = EfunGooglePayService.deliver(preferredUrl, spareUrl, order, purchase);
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						if (efunOrderId == null) {
							// Paid but not delivered: the order check finds it later.
							EfunGooglePayService.keepUnconsumed(purchase);
							finishWith(failure(sku, EfunWalletBean.ERROR_TYPE_PAY, mEfunPayError.getEfunGoogleServerError()));
						} else {
							EfunWalletBean bean = new EfunWalletBean();
							bean.setPurchaseSuccess(true);
							bean.setEfunOrderId(efunOrderId);
							bean.setSkuId(sku);
							bean.setSkuPrice(findPrice(sku));
							finishWith(bean);
						}
					}
				});
			}
		}, "efun-google-deliver").start();
	}

	private EfunWalletBean failure(String sku, int errorType, String errorDesc) {
		EfunWalletBean bean = new EfunWalletBean();
		bean.setPurchaseSuccess(false);
		bean.setSkuId(sku);
		bean.setErrorType(errorType);
		bean.setErrorDesc(errorDesc);
		return bean;
	}

	/** The sku's price from the game's pay item list (efun_payItemIds / efun_payMoneys), else "0". */
	private String findPrice(String sku) {
		try {
			int idsId = getResources().getIdentifier("efun_payItemIds", "array", getPackageName());
			int moneysId = getResources().getIdentifier("efun_payMoneys", "array", getPackageName());
			if (idsId != 0 && moneysId != 0) {
				List<String> ids = Arrays.asList(getResources().getStringArray(idsId));
				String[] moneys = getResources().getStringArray(moneysId);
				int index = ids.indexOf(sku);
				if (index >= 0 && index < moneys.length) {
					return moneys[index];
				}
			}
		} catch (Exception e) {
			EfunLogUtil.logE(TAG, "no price for " + sku, e);
		}
		return "0";
	}

	private void finishWith(EfunWalletBean bean) {
		if (mReported) {
			return;
		}
		mReported = true;
		setLaunching(false);
		EfunLogUtil.logI(TAG, "purchase result: " + bean);
		if (!bean.isPurchaseSuccess() && !TextUtils.isEmpty(bean.getErrorDesc())) {
			EfunToast.showL(this, bean.getErrorDesc());
		}
		SDKDataManager.getInstance().submitPay(this, mGoogleOrderBean, bean);
		EfunWalletService.getInstance().reportWallet(bean);
		finish();
	}
}
