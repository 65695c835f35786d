/*
 * Maps a push type to the fully qualified class name the push factory instantiates. DEFAULT is the
 * only mapped type: null logs an error and then throws a RuntimeException, and any other type
 * throws without logging.
 */
package com.talnora.interfaces.feature.push;

import com.talnora.core.tools.EfunLogUtil;

/**
 * Maps the push type to the class the factory builds.
 */
public class PushConfig {
    private static final String TAG = PushConfig.class.getSimpleName();
    private static final String CLASS_PACKAGE_NAME = "com.talnora.interfaces.feature.push.";
    /**
     * Built from the package prefix, so it reads com.talnora.interfaces.feature.push.EfunPush.
     */
    private static final String CLASS_NAME_PUSH_DEFAULT = CLASS_PACKAGE_NAME + "EfunPush";

    public static String getPushClassName(EfunPushFactory.PushType type) {
        if (type == null) {
            EfunLogUtil.logE(TAG + ":PushType 没有初始化！！！");
            throw new RuntimeException("配置有误！！");
        }
        switch (type) {
            case DEFAULT:
                return CLASS_NAME_PUSH_DEFAULT;
            // Any type without a case here throws, so no class name is ever returned for it.
            default:
                throw new RuntimeException("配置有误！！");
        }
    }
}
