/*
 * Process-wide factory that picks an ads region from the market code and builds the matching
 * implementation by class name through the inherited invoke. The region is resolved once and
 * cached in the singleton, so later create calls reuse it even if the market code changes.
 */
package com.talnora.interfaces.feature.ads;

import android.app.Activity;
import android.content.Context;

import com.talnora.interfaces.common.BaseFactory;
import com.talnora.interfaces.util.EfunConfigUtil;

public class EfunAdsFactory extends BaseFactory{
    public enum AdsType{
        DEFAULT, KR, TW, JP;
    }

    private static EfunAdsFactory instance;

    private AdsType mAdsType;

    public static EfunAdsFactory getInstance() {
        if (instance == null) {
            instance = new EfunAdsFactory();
        }
        return instance;
    }

    public IEfunAds create(Activity context) {
        String className;
        initAdsType(context);
        className = AdsConfig.getAdsClassName(mAdsType);
        // A null result or an object of another type is reported as class not found.
        Object obj = invoke(className);
        if (!(obj instanceof IEfunAds)) {
            throw new RuntimeException("Class not found!!ClassName:" + className);
        }
        return (IEfunAds) obj;
    }

    private void initAdsType(Context context) {
        if (mAdsType == null) {
            String countryCode = EfunConfigUtil.getMarketCodeConfig(context);
            // Only JP, KR, HT, AE and GB set a type, and HT maps to TW. Any other code leaves the
            // type null, so AdsConfig throws.
            switch (countryCode) {
                case "JP":
                    mAdsType = AdsType.JP;
                    break;
                case "KR":
                    mAdsType = AdsType.KR;
                    break;
                case "HT":
                    mAdsType = AdsType.TW;
                    break;
                case "AE":
                case "GB":
                    mAdsType = AdsType.DEFAULT;
                    break;
            }
        }
    }
}
