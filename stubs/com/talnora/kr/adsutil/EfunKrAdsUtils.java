// Stand-in for the KR market's ads module (com.talnora.kr.adsutil.EfunKrAdsUtils): records nothing, only logs.
package com.talnora.kr.adsutil;

import android.app.Activity;
import android.os.Bundle;

import com.talnora.core.tools.EfunLogUtil;

public class EfunKrAdsUtils {
    private static final String TAG = "EfunKrAdsUtils-standin";
    private static EfunKrAdsUtils sInstance;

    public static synchronized EfunKrAdsUtils getInstance() {
        if (sInstance == null) {
            sInstance = new EfunKrAdsUtils();
        }
        return sInstance;
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
        EfunLogUtil.logD(TAG, "onCreate");
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void trackEvent(Activity activity, String type, String event, String userId, String serverCode,
            String roleId, String roleName, String roleLevel, Bundle bundle) {
        EfunLogUtil.logD(TAG, "trackEvent " + type + " " + event + " uid=" + userId + " server=" + serverCode);
    }
}
