package com.talnora.google.tokenmanager;

import android.content.Context;
import android.content.SharedPreferences;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.google.EfunFirebaseInstanceIDService;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Hands the Firebase token to the modules that want it (Adjust, ...). A callback registers under a
 * key (a second one under the same key replaces the first); it gets the token at once if one is
 * known, and again each time the instance id service refreshes it.
 */
public class EfunFirebaseFlushManager {

    private static EfunFirebaseFlushManager instance;

    /**
     * LinkedHashMap keeps registration order, so refreshes reach callbacks in the order their keys
     * were first added. Replacing a key keeps its place.
     */
    private final Map<String, EfunFireTokenCallback> mCallbacks = new LinkedHashMap<String, EfunFireTokenCallback>();

    private EfunFirebaseFlushManager() {
    }

    public static synchronized EfunFirebaseFlushManager getInstance() {
        if (instance == null) {
            instance = new EfunFirebaseFlushManager();
        }
        return instance;
    }

    public void addFirebaseTokenCallback(Context context, String key, EfunFireTokenCallback callback) {
        // A null key or callback is ignored without notice.
        if (key == null || callback == null) {
            return;
        }
        synchronized (mCallbacks) {
            mCallbacks.put(key, callback);
        }
        // The token is read and the callback called outside the lock, so a slow read or callback
        // does not hold up other registrations.
        String token = readToken(context);
        if (token != null && !"".equals(token)) {
            callback.tokenResult(context, token);
        }
    }

    /**
     * Called by the instance id service after the token was refreshed and stored.
     */
    public void firebaseReflush(Context context) {
        String token = readToken(context);
        EfunLogUtil.logI("firebaseReflush token:" + token);
        if (token == null || "".equals(token)) {
            return;
        }
        // The snapshot is taken under the lock, so a callback may register others during the loop
        // without a ConcurrentModificationException. Those join from the next refresh.
        List<EfunFireTokenCallback> callbacks;
        synchronized (mCallbacks) {
            callbacks = new ArrayList<EfunFireTokenCallback>(mCallbacks.values());
        }
        for (EfunFireTokenCallback callback : callbacks) {
            // One failing callback is logged, and the rest still get the token.
            try {
                callback.flushToken(context, token);
            } catch (Exception e) {
                EfunLogUtil.logE("firebaseReflush callback error:" + e.getMessage());
            }
        }
    }

    /** The token the service stored, else the one Firebase answers now. */
    private String readToken(Context context) {
        if (context == null) {
            return null;
        }
        SharedPreferences sp = context.getSharedPreferences(EfunFirebaseInstanceIDService.DB_NAME, Context.MODE_PRIVATE);
        String token = sp.getString(EfunFirebaseInstanceIDService.Firebase_Token, "");
        // An empty stored token counts as none and falls back to asking Firebase. A failure there
        // gives null, which callers treat as no token.
        if (token == null || "".equals(token)) {
            try {
                token = EfunFirebaseInstanceIDService.getToken_2(context);
            } catch (Exception e) {
                token = null;
            }
        }
        return token;
    }
}
