/*
 * Keeps the application context that CCJ reads, and turns a string map into a token through the
 * efunframework native library loaded when the class initialises.
 */
package com.talnora.platform.login.comm.jnibridge;

import android.content.Context;

import com.talnora.core.tools.EfunLogUtil;

import java.util.HashMap;
import java.util.Map;

public class JCC {

    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    public static void setAppContext(Context context) {
        if (context != null) {
            // Only the application context is kept; a null argument leaves the previous value in
            // place.
            appContext = context.getApplicationContext();
        }
    }

    public static void init(Context context) {
        setAppContext(context);
    }

    public static String genToken(Context context, Map<String, String> params) {
        if (context != null) {
            setAppContext(context);
        }
        Map<String, String> result = new HashMap<>();
        for (String key : params.keySet()) {
            String value = params.get(key);
            // Trimmed values go into a copy, so the caller's map is unchanged: " 42 " becomes
            // "42", and null stays null.
            value = value == null ? null : value.trim();
            result.put(key, value);
        }
        String token = null;
        try {
            token = nativeGenToken(result);
        } catch (Exception | Error e1) {
            EfunLogUtil.logE("封签数据发生错误。。。", e1);
            token = "encrypt_error";
        }
        return token;
    }

    private static native String nativeGenToken(Map<String, String> params);

    static {
        try {
            // A load failure is only logged; later native calls then fail, and genToken returns
            // "encrypt_error".
            System.loadLibrary("efunframework");
        } catch (Exception | Error e) {
            EfunLogUtil.logE("JCC", "加载native library失败", e);
        }
    }
}
