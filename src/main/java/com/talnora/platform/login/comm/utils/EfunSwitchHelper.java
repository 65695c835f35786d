package com.talnora.platform.login.comm.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.talnora.core.db.EfunDatabase;
import com.talnora.core.http.HttpRequest;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLocalUtil;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.platform.login.comm.bean.SwitchParameters;
import com.talnora.platform.login.comm.callback.OnEfunSwitchCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * The unified switch: asks the login server for the switches named in typeNames (e.g. "login",
 * "notice", "application") and caches each answer in Efun.db under its type name, where
 * EfunLoginUtil also reads the "login" one. When the server gives no answer the cached one is
 * used.
 */
public class EfunSwitchHelper {
    private static final String TAG = "EfunSwitchHelper";
    private static final String DB_NAME = "Efun.db";
    /** Path of the switch request on the login server. */
    public static final String SWITCH_PATH = "switch_initByTypeNames.shtml";
    /** The switches cleanUnifySwitch forgets. */
    private static final String[] SWITCH_TYPES = {"login", "notice", "application"};

    /**
     * Asks for the switches in a background thread; the callback runs on the main thread with
     * the answer, the cached answer, or an empty one.
     */
    public static void switchInitByTypeNames(final Context context, final String typeNames, final OnEfunSwitchCallBack callBack) {
        // The application context is used when there is one, so the thread holds no activity.
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        new Thread(new Runnable() {
            @Override
            public void run() {
                String answer = requestSwitch(appContext, typeNames);
                // Usable means non-empty and carrying a code; anything else falls back to the
                // cache.
                if (isUsable(answer)) {
                    // The one answer is stored under every type name in the list.
                    saveCache(appContext, typeNames, answer);
                } else {
                    EfunLogUtil.logW(TAG, "switch " + typeNames + ": no answer, using the cache");
                    // Only the first type name's cache is read, e.g. "login" for "login,notice".
                    answer = readCache(appContext, typeNames);
                }
                final SwitchParameters parameters = new SwitchParameters(answer);
                // Posted to the main looper, so the callback may touch the UI.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack != null) {
                            callBack.switchCallBack(parameters);
                        }
                    }
                });
            }
        }, "efun-switch").start();
    }

    /** Forgets every cached switch, so the next request decides alone. */
    public static void cleanUnifySwitch(Context context) {
        for (String type : SWITCH_TYPES) {
            // Writes "" rather than removing the key; readCache then gives "". Type names outside
            // SWITCH_TYPES keep their cache.
            EfunDatabase.saveSimpleInfo(context, DB_NAME, type, "");
        }
    }

    /** The cached answer for one type name, "" when none. */
    public static String readCache(Context context, String typeName) {
        // A null typeName reads the key "".
        String first = typeName == null ? "" : typeName.split(",")[0].trim();
        String cached = EfunDatabase.getSimpleString(context, DB_NAME, first);
        return cached == null ? "" : cached;
    }

    private static void saveCache(Context context, String typeNames, String answer) {
        if (typeNames == null) {
            return;
        }
        for (String type : typeNames.split(",")) {
            // Blank entries are skipped and names are trimmed, so "login, notice" stores under
            // "login" and "notice".
            if (!TextUtils.isEmpty(type.trim())) {
                EfunDatabase.saveSimpleInfo(context, DB_NAME, type.trim(), answer);
            }
        }
    }

    private static boolean isUsable(String answer) {
        return !TextUtils.isEmpty(answer) && !TextUtils.isEmpty(new SwitchParameters(answer).getCode());
    }

    /** POSTs to the preferred login url, then to the spare one. */
    private static String requestSwitch(Context context, String typeNames) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("gameCode", EfunResConfiguration.getGameCode(context));
        params.put("typeNames", typeNames == null ? "" : typeNames);
        params.put("language", EfunResConfiguration.getSDKLanguage(context));
        params.put("platform", EfunResConfiguration.getAppPlatform(context));
        params.put("packageName", context.getPackageName());
        params.put("versionName", EfunLocalUtil.getVersionName(context));
        // Preferred first, then the spare; an empty URL is skipped.
        String[] urls = {EfunResConfiguration.getLoginPreferredUrl(context), EfunResConfiguration.getLoginSpareUrl(context)};
        for (String url : urls) {
            if (EfunStringUtil.isEmpty(url)) {
                continue;
            }
            try {
                // An exception or an empty answer moves on to the next URL.
                String answer = HttpRequest.post(EfunStringUtil.checkUrl(url) + SWITCH_PATH, params);
                EfunLogUtil.logD(TAG, "switch " + typeNames + " -> " + answer);
                if (!TextUtils.isEmpty(answer)) {
                    return answer;
                }
            } catch (Exception e) {
                EfunLogUtil.logE(TAG, "switch request failed: " + e.getMessage());
            }
        }
        // "" when neither URL answered; isUsable rejects it.
        return "";
    }
}
