/*
 * Starts tracking for three ad services, each gated on configuration, so a build that lacks the
 * matching key silently does nothing. The nested classes each hold one static method and share no
 * state. EfunAdsEntrance.efunS2SRunEvery runs the AppsFlyer and Facebook ones in that order, and
 * the AdWords one is left for other callers.
 */
package com.talnora.os.ads;

import android.content.Context;
import android.text.TextUtils;

import com.talnora.ads.appsflyer.EfunAF;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunResourceUtil;
import com.facebook.d.a_2;
import com.google.ads.conversiontracking.AdWordsConversionReporter;

/**
 * 广告与埋点工具类
 *
 */
public class AdvertUtil {


    public static class AdsAppflyer {
        /**
         * 启用Af
         *
         * @param cxt
         */
        public static void appFlyer(final Context cxt) {
            // The key is only tested for emptiness, never passed on; a missing or empty string
            // skips both tracking calls.
            String AfDevKey = EfunResourceUtil.findStringByName(cxt, "efunAppsflyerDevKey");

            if (!TextUtils.isEmpty(AfDevKey)) {

                // startTracking runs before addReTortTrackingEvent, and both get the same context.
                EfunAF.getInstance().startTracking(cxt);
                EfunAF.getInstance().addReTortTrackingEvent(cxt);

            }
        }
    }

    public static class AdsFacebook {
        /**
         * 启用Fb
         *
         * @param cxt
         */
        public static void facebook(final Context cxt) {

            String AppId = EfunResConfiguration
                    .getApplicationId(cxt);
            if (!TextUtils.isEmpty(AppId)) {
                // Runs only when the application id from EfunResConfiguration is non-empty.
                a_2.c(cxt);
            }
        }

    }

    /**
     * adwords 启用
     */
    public static class AdsAdwords {
        public static void Adwords(Context cxt) {
            final Context context = cxt;
            String adId = EfunResourceUtil.findStringByName(context, "efunGoogleAdsConversionId");
            String adLable = EfunResourceUtil.findStringByName(context, "efunGoogleAdsLable");

            // Both id and label must be non-empty, otherwise nothing is reported; the value sent
            // is the string "0" and the flag is false.
            if (!TextUtils.isEmpty(adId) && !TextUtils.isEmpty(adLable)) {
                AdWordsConversionReporter.reportWithConversionId(context, adId, adLable, "0", false);
            }
        }


    }
}
