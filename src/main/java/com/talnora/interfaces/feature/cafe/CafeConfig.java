/*
 * Maps a market code to the fully qualified name of the cafe implementation class. Only the exact
 * code "KR" is accepted; an empty code logs an error and throws, and any other code (for example
 * "kr") throws RuntimeException.
 */
package com.talnora.interfaces.feature.cafe;

import android.text.TextUtils;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.interfaces.feature.induce.InduceConfig;

public class CafeConfig {
    private static final String TAG = InduceConfig.class.getSimpleName();

    private static final String CLASS_PACKAGE_NAME = "com.talnora.interfaces.feature.cafe.impl.";


    private static final String CLASS_NAME_CAFE_DEFAULT = "com.talnora.interfaces.feature.cafe.impl.EfunCafeDefault";

    public static String getCafeClassName(String finalUseMarket) {
        if (TextUtils.isEmpty(finalUseMarket)) {
            EfunLogUtil.logE(TAG + ":market 没有初始化！！！");
            throw new RuntimeException("配置有误！！");
        }
        switch (finalUseMarket) {
            case "KR":
                return CLASS_NAME_CAFE_DEFAULT;
            default:
                throw new RuntimeException("配置有误！！");
        }
    }
}
