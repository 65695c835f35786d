package com.talnora.platform.login.comm.utils;

import android.content.Context;
import android.text.TextUtils;

import com.talnora.core.db.EfunDatabase;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.platform.login.comm.bean.LoginParameters;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the last login answer in Efun.db and reads it back as LoginParameters.
 */
public class EfunLoginHelper {
    private static final String TAG = "EfunLoginHelper";

    public static final String DB_NAME = "Efun.db";
    /** Key of the last successful login answer (raw JSON). */
    public static final String KEY_LOGIN_RESPONSE = "EFUN_LOGIN_RESPONSE";

    /** Stores a login answer; the login commands call this after a login or register. */
    public static void saveLoginReponse(Context context, String response) {
        // Null is stored as "", so fetchLoginReponse gives "" and paresLoginResult gives null.
        EfunDatabase.saveSimpleInfo(context, DB_NAME, KEY_LOGIN_RESPONSE, response == null ? "" : response);
    }

    /** The last stored login answer; "" when none. */
    public static String fetchLoginReponse(Context context) {
        String response = EfunDatabase.getSimpleString(context, DB_NAME, KEY_LOGIN_RESPONSE);
        return response == null ? "" : response;
    }

    /**
     * Parses a login answer {"code","message","userid","sign","timestamp"}; null when the text is
     * empty or not JSON.
     */
    public static LoginParameters paresLoginResult(String response) {
        if (TextUtils.isEmpty(response)) {
            return null;
        }
        try {
            JSONObject obj = new JSONObject(response);
            LoginParameters params = new LoginParameters();
            params.setCode(obj.optString("code", ""));
            params.setMessage(obj.optString("message", ""));
            // "userid" first and "userId" as a fallback, so both spellings of the key are read.
            String userId = obj.optString("userid", obj.optString("userId", ""));
            if (!TextUtils.isEmpty(userId)) {
                try {
                    // A non-number id is logged and left unset; getEfunUser then returns null.
                    params.setUserId(Long.valueOf(userId));
                } catch (NumberFormatException e) {
                    EfunLogUtil.logW(TAG, "userid is not a number: " + userId);
                }
            }
            params.setSign(obj.optString("sign", ""));
            // A missing timestamp becomes 0.
            params.setTimestamp(obj.optLong("timestamp", 0));
            params.setLoginType(obj.optString("loginType", ""));
            return params;
        } catch (JSONException e) {
            EfunLogUtil.logE(TAG, "login answer is not JSON: " + e.getMessage());
            return null;
        }
    }
}
