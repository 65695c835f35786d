// Stand-in for the TW gifts module (com.talnora.gifts.pay.entrance.EfunGiftsTWEntrence): it asks the pay
// server (stubs' PayEndpoints, gifts_induceList.shtml) for the scene's gift products and lists them in a plain
// AlertDialog; picking one hands its product id on, Close ends the page.
package com.talnora.gifts.pay.entrance;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.talnora.core.http.HttpRequest;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.gifts.pay.callback.EfunGiftActivityFinishCallback;
import com.talnora.gifts.pay.callback.EfunGiftPaymentCallback;
import com.talnora.gifts.pay.callback.EfunNetworkCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class EfunGiftsTWEntrence {

	private static final String TAG = "EfunGiftsTWEntrence-standin";
	public static final String PATH_INDUCE_LIST = "gifts_induceList.shtml";
	private static EfunGiftsTWEntrence sEntrence;

	private String[] mProducts;

	public static synchronized EfunGiftsTWEntrence getEntrence() {
		if (sEntrence == null) {
			sEntrence = new EfunGiftsTWEntrence();
		}
		return sEntrence;
	}

	synchronized void clear() {
		mProducts = null;
	}

	/** The gift products of the last page, or null. */
	public synchronized String[] getProducts() {
		return mProducts;
	}

	public void setPayGifts(final Activity activity, String userId, int type, String roleLevel, String scene,
			final EfunGiftPaymentCallback paymentCallback, final EfunNetworkCallback networkCallback,
			final EfunGiftActivityFinishCallback finishCallback) {
		final Map<String, String> params = new HashMap<String, String>();
		params.put("gameCode", EfunResConfiguration.getGameCode(activity));
		params.put("userId", userId == null ? "" : userId);
		params.put("type", String.valueOf(type));
		params.put("roleLevel", roleLevel == null ? "" : roleLevel);
		params.put("scene", scene == null ? "" : scene);
		final String preferredUrl = EfunResConfiguration.getEfunPayPreferredUrl(activity);
		final String spareUrl = EfunResConfiguration.getEfunPaySpareUrl(activity);
		final Handler handler = new Handler(Looper.getMainLooper());
		networkCallback.beforeRequestInUIThread();
		new Thread(new Runnable() {
			@Override
			public void run() {
				String response = HttpRequest.post(preferredUrl + PATH_INDUCE_LIST, params);
				if (TextUtils.isEmpty(response) && !TextUtils.isEmpty(spareUrl)) {
					response = HttpRequest.post(spareUrl + PATH_INDUCE_LIST, params);
				}
				final String answer = response;
				handler.post(new Runnable() {
					@Override
					public void run() {
						networkCallback.afterRequestInUIThread();
						onGiftList(activity, answer, paymentCallback, networkCallback, finishCallback);
					}
				});
			}
		}, "efun-gifts").start();
	}

	private void onGiftList(Activity activity, String response, final EfunGiftPaymentCallback paymentCallback,
			EfunNetworkCallback networkCallback, final EfunGiftActivityFinishCallback finishCallback) {
		EfunLogUtil.logD(TAG, "gift list: " + response);
		String[] products;
		try {
			JSONObject json = new JSONObject(response);
			if (!"1000".equals(json.optString("code"))) {
				networkCallback.requestError(json.optString("message"));
				return;
			}
			JSONArray array = json.getJSONArray("products");
			products = new String[array.length()];
			for (int i = 0; i < array.length(); i++) {
				products[i] = array.getString(i);
			}
		} catch (Exception e) {
			networkCallback.requestError(String.valueOf(response));
			return;
		}
		synchronized (this) {
			mProducts = products;
		}
		if (activity.isFinishing()) {
			return;
		}
		final String[] items = products;
		new AlertDialog.Builder(activity)
				.setTitle("Gifts")
				.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						paymentCallback.onSuccess(items[which]);
					}
				})
				.setNegativeButton("Close", null)
				.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						finishCallback.onFinish();
					}
				})
				.show();
	}
}
