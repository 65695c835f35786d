// Stand-in for the maker's AppsFlyer module (com.talnora.ads.appsflyer.EfunAF): records nothing, only logs.
package com.talnora.ads.appsflyer;

import android.content.Context;

import com.talnora.core.tools.EfunLogUtil;

import java.util.Map;

public class EfunAF {
    private static final String TAG = "EfunAF-standin";
    private static EfunAF sInstance;

    public static synchronized EfunAF getInstance() {
        if (sInstance == null) {
            sInstance = new EfunAF();
        }
        return sInstance;
    }

    public void startTracking(Context context) {
        EfunLogUtil.logD(TAG, "startTracking");
    }

    public void addReTortTrackingEvent(Context context) {
        EfunLogUtil.logD(TAG, "addReTortTrackingEvent");
    }

    public void addGameTrackingEvent(Context context, String event) {
        EfunLogUtil.logD(TAG, "addGameTrackingEvent " + event);
    }

    public void addGameTrackingEvent(Context context, String event, Map<String, Object> eventValue) {
        EfunLogUtil.logD(TAG, "addGameTrackingEvent " + event + " " + eventValue);
    }

    public void sendPurchaseEvent(Context context, String price, String goodsName) {
        EfunLogUtil.logD(TAG, "sendPurchaseEvent " + price + " " + goodsName);
    }
}
