// Stand-in for the Google Play billing module's service (com.talnora.googlepay.EfunGooglePayService) and for
// Google Play billing itself: the store here takes no payment. A purchase ends cancelled unless a test
// has called markNextPurchasePaid(); paid but undelivered purchases are what the order check finds.
package com.talnora.googlepay;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import com.talnora.core.http.HttpRequest;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.googlepay.bean.GoogleOrderBean;
import com.talnora.googlepay.callback.CheckPayCallback;
import com.talnora.googlepay.callback.CheckPayCallback.CheckPayResult;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class EfunGooglePayService extends Service {

	private static final String TAG = "EfunGooglePayService";
	/** The pay server's path that delivers a Google purchase to the game (stubs' PayEndpoints). */
	public static final String PATH_DELIVER = "googlePay_deliver.shtml";

	/** The role the next setup's order check runs for (set before startService). */
	public static GoogleOrderBean googleOrderBean = new GoogleOrderBean();

	/** A purchase the store holds: paid, and consumed once the game got it. */
	public static class Purchase {
		public final String sku;
		public final String googleOrderId;
		public final String purchaseToken;

		Purchase(String sku) {
			this.sku = sku;
			String id = UUID.randomUUID().toString().replace("-", "");
			this.googleOrderId = "GPA." + id.substring(0, 16);
			this.purchaseToken = id;
		}
	}

	/** What the in-app billing helper does with the store screen's result. */
	public static class IabHelper {
		public static final int RC_REQUEST = 10001;

		public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
			// The stand-in store answers in-process, so only its own request code is its result.
			return requestCode == RC_REQUEST;
		}
	}

	public class Binder extends android.os.Binder {
		public EfunGooglePayService getService() {
			return EfunGooglePayService.this;
		}
	}

	// ---- the stand-in store's state; only tests change it ----
	private static int sPaidPurchases;
	private static int sConsumeFailures;
	private static boolean sStoreAvailable = true;
	private static final List<Purchase> sUnconsumed = new ArrayList<Purchase>();

	private static BasePayActivity sPayActivity;
	private static IabHelper sIabHelper;
	private static CheckPayCallback sCheckPayCallback;
	private static CheckPayResult sPendingResult;

	/** Test hook: the next purchase is paid in the store (one per call). */
	public static synchronized void markNextPurchasePaid() {
		sPaidPurchases++;
	}

	/** Test hook: the store holds a paid purchase of sku that the game never got. */
	public static synchronized Purchase addUnconsumedPurchase(String sku) {
		Purchase purchase = new Purchase(sku);
		sUnconsumed.add(purchase);
		return purchase;
	}

	/** Test hook: false makes the store unreachable (setup and queries fail). */
	public static synchronized void setStoreAvailable(boolean available) {
		sStoreAvailable = available;
	}

	/** Test hook: the store refuses to consume the next purchase. */
	public static synchronized void failNextConsume() {
		sConsumeFailures++;
	}

	/** Test hook: back to an empty, reachable store. */
	public static synchronized void reset() {
		sPaidPurchases = 0;
		sConsumeFailures = 0;
		sStoreAvailable = true;
		sUnconsumed.clear();
		sPendingResult = null;
		sCheckPayCallback = null;
		sIabHelper = null;
		sPayActivity = null;
	}

	public static synchronized List<Purchase> getUnconsumedPurchases() {
		return new ArrayList<Purchase>(sUnconsumed);
	}

	static synchronized boolean isStoreAvailable() {
		return sStoreAvailable;
	}

	/** The store's purchase screen: a paid purchase if a test marked one, else null (cancelled). */
	static synchronized Purchase buy(String sku) {
		if (sPaidPurchases <= 0) {
			return null;
		}
		sPaidPurchases--;
		return new Purchase(sku);
	}

	/** A paid purchase the server did not take stays in the store until it is consumed. */
	static synchronized void keepUnconsumed(Purchase purchase) {
		sUnconsumed.add(purchase);
	}

	private static synchronized boolean consume(Purchase purchase) {
		if (sConsumeFailures > 0) {
			sConsumeFailures--;
			return false;
		}
		sUnconsumed.remove(purchase);
		return true;
	}

	public static void setPayActivity(BasePayActivity activity) {
		sPayActivity = activity;
	}

	/** Null until a setup ran. */
	public static IabHelper getIabHelper() {
		return sIabHelper;
	}

	/**
	 * Sends a paid purchase to the pay server (preferred URL, then spare) and gives the Efun order id
	 * it answers, or null if it did not take it. Runs off the main thread.
	 */
	static String deliver(String preferredUrl, String spareUrl, GoogleOrderBean order, Purchase purchase) {
		Map<String, String> params = new HashMap<String, String>();
		put(params, "userId", order.getUserId());
		put(params, "gameCode", order.getGameCode());
		put(params, "serverCode", order.getServerCode());
		put(params, "creditId", order.getCreditId());
		put(params, "roleId", order.getRoleId());
		put(params, "roleName", order.getEfunRole());
		put(params, "roleLevel", order.getEfunLevel());
		put(params, "payFrom", order.getPayFrom());
		put(params, "remark", order.getRemark());
		put(params, "language", order.getLanguage());
		put(params, "payType", order.getPayType());
		put(params, "activityCode", order.getActivityCode());
		put(params, "sku", purchase.sku);
		put(params, "googleOrderId", purchase.googleOrderId);
		put(params, "purchaseToken", purchase.purchaseToken);
		String response = "";
		if (!TextUtils.isEmpty(preferredUrl)) {
			response = HttpRequest.post(preferredUrl + PATH_DELIVER, params);
		}
		if (TextUtils.isEmpty(response) && !TextUtils.isEmpty(spareUrl)) {
			response = HttpRequest.post(spareUrl + PATH_DELIVER, params);
		}
		EfunLogUtil.logD(TAG, "deliver " + purchase.sku + " -> " + response);
		if (TextUtils.isEmpty(response)) {
			return null;
		}
		try {
			JSONObject json = new JSONObject(response);
			String code = json.optString("code");
			// 1002: this purchase was delivered before (its consume had failed); consume it now.
			if ("1000".equals(code) || "1002".equals(code)) {
				String efunOrderId = json.optString("efunOrderId");
				return TextUtils.isEmpty(efunOrderId) ? null : efunOrderId;
			}
		} catch (Exception e) {
			EfunLogUtil.logE(TAG, "bad deliver answer: " + response, e);
		}
		return null;
	}

	private static void put(Map<String, String> params, String key, String value) {
		params.put(key, value == null ? "" : value);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return new Binder();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String type = intent == null ? null : intent.getStringExtra("GOOGLE_PAY_FUNCTION_TYPE");
		EfunLogUtil.logD(TAG, "onStartCommand " + type);
		if ("GOOGLE_PAY_SETUP".equals(type)) {
			int timing = intent.getIntExtra("GOOGLE_PAY_SETUP_TIMING", 0);
			if (isStoreAvailable()) {
				sIabHelper = new IabHelper();
			}
			// 100: game start or the game's own order check; look for paid, undelivered orders.
			if (timing == 100) {
				checkOrders(this);
			}
		} else if ("GOOGLE_PAY_START_PURCHASE".equals(type)) {
			String sku = intent.getStringExtra("GOOGLE_PAY_SKU");
			if (sPayActivity instanceof BaseBillActivity) {
				((BaseBillActivity) sPayActivity).startPurchaseWithoutDialog(sku);
			} else {
				EfunLogUtil.logE(TAG, "no billing screen for purchase of " + sku);
			}
		}
		return START_NOT_STICKY;
	}

	private static void checkOrders(Context context) {
		final GoogleOrderBean order = new GoogleOrderBean();
		order.setUserId(googleOrderBean.getUserId());
		order.setGameCode(googleOrderBean.getGameCode());
		order.setServerCode(googleOrderBean.getServerCode());
		order.setCreditId(googleOrderBean.getRoleId());
		order.setRoleId(googleOrderBean.getRoleId());
		order.setEfunRole(googleOrderBean.getEfunRole());
		order.setEfunLevel(googleOrderBean.getEfunLevel());
		final String preferredUrl = EfunResConfiguration.getEfunPayPreferredUrl(context);
		final String spareUrl = EfunResConfiguration.getEfunPaySpareUrl(context);
		new Thread(new Runnable() {
			@Override
			public void run() {
				CheckPayResult result;
				if (!isStoreAvailable()) {
					result = CheckPayResult.query_failed;
				} else {
					List<Purchase> purchases = getUnconsumedPurchases();
					if (purchases.isEmpty()) {
						result = CheckPayResult.no_orders;
					} else {
						result = CheckPayResult.consumed;
						for (Purchase purchase : purchases) {
							String efunOrderId = deliver(preferredUrl, spareUrl, order, purchase);
							if (efunOrderId == null || !consume(purchase)) {
								result = CheckPayResult.consume_failed;
							}
						}
					}
				}
				final CheckPayResult checkResult = result;
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						report(checkResult);
					}
				});
			}
		}, "efun-google-check").start();
	}

	private static void report(CheckPayResult result) {
		EfunLogUtil.logD(TAG, "order check: " + result);
		CheckPayCallback callback;
		synchronized (EfunGooglePayService.class) {
			// One result per bound callback; kept until one is bound if the check ended first.
			callback = sCheckPayCallback;
			sCheckPayCallback = null;
			sPendingResult = callback == null ? result : null;
		}
		if (callback != null) {
			callback.checkResult(result);
		}
	}

	public void setCheckPayCallback(CheckPayCallback callback) {
		CheckPayResult pending;
		synchronized (EfunGooglePayService.class) {
			pending = sPendingResult;
			sPendingResult = null;
			sCheckPayCallback = pending == null ? callback : null;
		}
		if (callback != null && pending != null) {
			callback.checkResult(pending);
		}
	}
}
