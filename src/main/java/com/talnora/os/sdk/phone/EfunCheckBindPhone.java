package com.talnora.os.sdk.phone;

import android.app.Activity;
import android.text.TextUtils;

import com.talnora.core.http.HttpRequest;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the login server whether a user has bound a phone number. The answer is JSON
 * {"code":"1000","state":"ALRESDY_BIND"|"NOT_BIND"}; the state is handed to the callback on the
 * UI thread, an empty state when the request fails.
 */
public class EfunCheckBindPhone {

	private static final String TAG = "EfunCheckBindPhone";

	public static void checkBainPhone(final Activity activity, final String uid,
			final OnEfunBindPhoneStateCallback callback) {
		if (activity == null || callback == null) {
			EfunLogUtil.logE(TAG, "checkBainPhone: activity or callback is null");
			return;
		}
		final String url = EfunResConfiguration.getLoginPreferredUrl(activity) + "phone_checkBindPhone.shtml";
		final Map<String, String> params = new HashMap<String, String>();
		// A null uid is sent as an empty string rather than left out.
		params.put("uid", uid == null ? "" : uid);
		params.put("gameCode", EfunResConfiguration.getGameCode(activity));
		// The POST runs off the UI thread, where network calls are not allowed on Android; the
		// result comes back through runOnUiThread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				String state = "";
				try {
					String response = HttpRequest.post(url, params);
					EfunLogUtil.logI(TAG, "check bind phone response: " + response);
					if (!TextUtils.isEmpty(response)) {
						JSONObject obj = new JSONObject(response);
						// Any code but "1000", an empty response or a parse error leaves the state
						// empty.
						if ("1000".equals(obj.optString("code"))) {
							state = obj.optString("state", "");
						}
					}
				} catch (Exception e) {
					EfunLogUtil.logE(TAG, "check bind phone failed: " + e.getMessage());
				}
				final String result = state;
				// The callback fires exactly once, on failure too.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						callback.stateCallback(result);
					}
				});
			}
		}).start();
	}
}
