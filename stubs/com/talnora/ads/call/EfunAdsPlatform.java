// Stand-in for the maker's ads install-report module (com.talnora.ads.call.EfunAdsPlatform): reports nothing, only logs.
package com.talnora.ads.call;

import android.content.Context;

import com.talnora.core.tools.EfunLogUtil;

public class EfunAdsPlatform {
    private static final String TAG = "EfunAdsPlatform-standin";

    public static void initEfunAdsS2S(Context context) {
        EfunLogUtil.logD(TAG, "initEfunAdsS2S");
    }

    public static void initEfunAdsWithPartner(Context context, String advertiser, String partner) {
        EfunLogUtil.logD(TAG, "initEfunAdsWithPartner " + advertiser + " " + partner);
    }
}
