// Stand-in for the maker's ads install-report module (com.talnora.ads.call.EfunAdsPlatform): no S2S service and no
// install report here; init runs the service's hooks at once on this repo's S2SListener for the market
// (HT: com.talnora.tc.ads.S2SAdvert, the others: com.talnora.os.sdk.ads.S2SAdvert): s2sRunEvery on every init,
// onlyOnceForADS and s2sResultRunOnlyOne on the first init of an install. Like the service they run in, the hooks run
// after init returns (posted to the main thread), and a hook that fails is logged without stopping the game.
package com.talnora.ads.call;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.talnora.ads.callback.S2SListener;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;

public class EfunAdsPlatform {
    private static final String TAG = "EfunAdsPlatform-standin";
    private static final String PREFS = "efun_ads_s2s";
    private static final String KEY_FIRST_DONE = "first_done";
    private static final String LISTENER_HT = "com.talnora.tc.ads.S2SAdvert";
    private static final String LISTENER_DEFAULT = "com.talnora.os.sdk.ads.S2SAdvert";

    public static void initEfunAdsS2S(Context context) {
        EfunLogUtil.logD(TAG, "initEfunAdsS2S");
        runS2S(context);
    }

    public static void initEfunAdsWithPartner(Context context, String advertiser, String partner) {
        EfunLogUtil.logD(TAG, "initEfunAdsWithPartner " + advertiser + " " + partner);
        runS2S(context);
    }

    private static void runS2S(final Context context) {
        final S2SListener listener = listenerFor(context);
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    runHooks(context, listener);
                } catch (RuntimeException e) {
                    EfunLogUtil.logE(TAG, "S2S service stopped: " + e, e);
                }
            }
        });
    }

    private static void runHooks(Context context, S2SListener listener) {
        Intent intent = new Intent();
        listener.s2sRunEvery(context, intent, 0);
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (!prefs.getBoolean(KEY_FIRST_DONE, false)) {
            prefs.edit().putBoolean(KEY_FIRST_DONE, true).apply();
            listener.onlyOnceForADS(context, intent, 0);
            listener.s2sResultRunOnlyOne(context);
        }
    }

    private static S2SListener listenerFor(Context context) {
        String market = EfunResourceUtil.findStringByName(context, "efun_market_code").trim().toUpperCase();
        String className = "HT".equals(market) ? LISTENER_HT : LISTENER_DEFAULT;
        try {
            Object listener = Class.forName(className).newInstance();
            EfunLogUtil.logD(TAG, "S2S listener " + className);
            return (S2SListener) listener;
        } catch (Exception e) {
            EfunLogUtil.logE(TAG, "no S2S listener " + className + ": " + e);
            return null;
        }
    }
}
