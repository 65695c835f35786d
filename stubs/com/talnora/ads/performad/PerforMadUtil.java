// Stand-in for the maker's MadHouse ads module (com.talnora.ads.performad.PerforMadUtil): records nothing, only logs.
package com.talnora.ads.performad;

import android.app.Activity;

import com.talnora.core.tools.EfunLogUtil;

public class PerforMadUtil {
    private static final String TAG = "PerforMadUtil-standin";
    private static PerforMadUtil sInstance;

    public static synchronized PerforMadUtil getInstance() {
        if (sInstance == null) {
            sInstance = new PerforMadUtil();
        }
        return sInstance;
    }

    public void onCreate(Activity activity, boolean debug) {
        EfunLogUtil.logD(TAG, "onCreate");
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void trackEvent(Activity activity, String type, String event) {
        EfunLogUtil.logD(TAG, "trackEvent " + type + " " + event);
    }

    public void paymentEvent(Activity activity, String type, String price, double productId) {
        EfunLogUtil.logD(TAG, "paymentEvent " + type + " " + price + " " + productId);
    }
}
