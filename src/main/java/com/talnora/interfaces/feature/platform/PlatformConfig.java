/*
 * Maps each EfunPlatformFactroy.PlatformType to the fully qualified name of its implementation
 * class in the impl package. EfunPlatformFactroy passes that name to invoke.
 */
package com.talnora.interfaces.feature.platform;

import com.talnora.core.tools.EfunLogUtil;

public class PlatformConfig {
    /**
     * 类名的包名
     */
    private final static String CLASS_PACKAGE_NAME = "com.talnora.interfaces.feature.platform.impl.";
    //阿联酋版平台接口类
    private final static String CLASS_NAME_PLATFORM_AE = CLASS_PACKAGE_NAME + "EfunPlatformAE";
    //台湾版EFUN平台接口类
    private final static String CLASS_NAME_PLATFORM_TW = CLASS_PACKAGE_NAME + "EfunPlatformTW";
    //韩国版平台接口类
    private final static String CLASS_NAME_PLATFORM_KR = CLASS_PACKAGE_NAME + "EfunPlatformKR";
    //国际版平台接口类
    private final static String CLASS_NAME_PLATFORM_GB = CLASS_PACKAGE_NAME + "EfunPlatformGB";

    private static final String TAG = PlatformConfig.class.getSimpleName();

    public static String getPlatformClassName(EfunPlatformFactroy.PlatformType platformType) {
        String className;
        // A null type means the market code matched none of the factory's cases. It is logged and
        // turned into a RuntimeException before the switch is reached.
        if (platformType == null) {
            EfunLogUtil.logE(TAG + ":platformType 没有初始化！！！");
            throw new RuntimeException("配置有误！！");
        }
        // 获取平台接口类名
        switch (platformType) {
            case AE:
                className = CLASS_NAME_PLATFORM_AE;
                break;
            case TW:
                className = CLASS_NAME_PLATFORM_TW;
                break;
            case KR:
                className = CLASS_NAME_PLATFORM_KR;
                break;
            case GB:
                className = CLASS_NAME_PLATFORM_GB;
                break;
            default:
                throw new RuntimeException("配置有误！！");
        }
        return className;
    }
}
