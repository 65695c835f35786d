/*
 * Maps a market code to the inducement implementation class name. Only "HT" is accepted, and it
 * maps to the TW class; an empty code logs an error and throws, and any other code throws
 * RuntimeException.
 */
package com.talnora.interfaces.feature.induce;

import android.text.TextUtils;

import com.talnora.core.tools.EfunLogUtil;

/**
 *配置
 */
public class InduceConfig {
    private static final String TAG = InduceConfig.class.getSimpleName();

    private static final String CLASS_PACKAGE_NAME = "com.talnora.interfaces.feature.induce.impl.";


    private static final String CLASS_NAME_INDUCE_TW = "com.talnora.interfaces.feature.induce.impl.EfunInduceTW";




    /**
     * Matching is exact and case-sensitive.
     */
    public static String getInduceClassName(String finalUseMarket) {
        if (TextUtils.isEmpty(finalUseMarket)) {
            EfunLogUtil.logE(TAG + ":market 没有初始化！！！");
            throw new RuntimeException("配置有误！！");
        }
        switch (finalUseMarket) {
            case "HT":
                return CLASS_NAME_INDUCE_TW;
            default:
                throw new RuntimeException("配置有误！！");
        }
    }
}
