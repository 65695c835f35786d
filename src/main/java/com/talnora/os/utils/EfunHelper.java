package com.talnora.os.utils;

import android.content.Context;
import android.text.TextUtils;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.control.Controls;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.utils.EfunLoginHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

/**
 * Helpers of the login window: the server's answers, account names, resources.
 */
public class EfunHelper {

	private static final String TAG = "EfunHelper";

	private EfunHelper() {
	}

	/**
	 * The login server's answer (JSON) as LoginParameters, null when there is none. The guest
	 * status of the answer ("status": 1 = guest not bound to an account yet) goes to
	 * Controls.setStatus, 0 when the answer has none.
	 */
	public static LoginParameters StrToLoginParameters(String response) {
		if (TextUtils.isEmpty(response)) {
			return null;
		}
		try {
			JSONObject json = new JSONObject(response);
			// Set from every answer that is JSON, before it is parsed as a login, so a rejected
			// answer also overwrites the previous status.
			Controls.instance().setStatus(json.optInt("status", 0));
		} catch (JSONException e) {
			// An answer that is not JSON leaves the status as it was.
			EfunLogUtil.logE(TAG, "answer is not json: " + response);
			return null;
		}
		return EfunLoginHelper.paresLoginResult(response);
	}

	/** The account name as the server keeps it: trimmed, lower case ("" for null). */
	public static String getUserName(Context context, String name) {
		if (name == null) {
			return "";
		}
		// Locale.ENGLISH keeps lower-casing independent of the device locale, for example the
		// Turkish dotless i.
		return name.trim().toLowerCase(Locale.ENGLISH);
	}

	/**
	 * The value of the integer resource {@code name} (else of a string resource of that name
	 * holding a number), 0 when there is none.
	 */
	public static int getIntResByName(Context context, String name) {
		if (context == null) {
			return 0;
		}
		int id = EfunResourceUtil.getResourcesIdByName(context, "integer", name);
		if (id != 0) {
			// An integer resource wins over a string resource of the same name.
			return context.getResources().getInteger(id);
		}
		String value = EfunResourceUtil.findStringByName(context, name);
		if (!TextUtils.isEmpty(value)) {
			try {
				// Trimmed so " 123 " parses. Anything that is not a number is logged and gives 0.
				return Integer.parseInt(value.trim());
			} catch (NumberFormatException e) {
				EfunLogUtil.logW(TAG, name + " is not a number: " + value);
			}
		}
		return 0;
	}
}
