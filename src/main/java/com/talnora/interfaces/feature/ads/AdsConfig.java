/*
 * Maps the ads region chosen by the factory to the fully qualified name of the implementation
 * class that the factory then loads by name. JP has no class of its own and shares the default
 * one.
 */
package com.talnora.interfaces.feature.ads;

import com.talnora.core.tools.EfunLogUtil;

public class AdsConfig {
    private final static String CLASS_PACKAGE_NAME = "com.talnora.interfaces.feature.ads.impl.";
    private final static String CLASS_NAME_DEFAULT = CLASS_PACKAGE_NAME + "EfunAdsDefault";
    private final static String CLASS_NAME_KR = CLASS_PACKAGE_NAME + "EfunAdsKR";
    private final static String CLASS_NAME_TW = CLASS_PACKAGE_NAME + "EfunAdsTW";
    private static final String TAG = AdsConfig.class.getSimpleName();

    /**
     * 获取需要调用的广告
     */
    public static String getAdsClassName(EfunAdsFactory.AdsType adsType) {
        String className;
        // A null type arrives when the factory's market-code switch matched no case. It is logged
        // and turned into an exception, so creation stops here.
        if (adsType == null) {
            EfunLogUtil.logE(TAG + ":AdsWallType 没有初始化！！！");
            throw new RuntimeException("配置有误！！");
        }
        switch (adsType) {
            case DEFAULT:
                className = CLASS_NAME_DEFAULT;
                break;
            case KR:
                className = CLASS_NAME_KR;
                break;
            case TW:
                className = CLASS_NAME_TW;
                break;
            case JP:
                className = CLASS_NAME_DEFAULT;
                break;
            default:
                throw new RuntimeException("配置有误！！");
        }
        return className;
    }
}
