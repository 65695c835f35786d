/*
 * Turns a market code into the class name of its map implementation. Only "HT" is supported, and
 * it maps to the TW class. A null or empty code is logged and rejected, and any other code is
 * rejected, in both cases with a RuntimeException.
 */
package com.talnora.interfaces.feature.lbs;

import android.text.TextUtils;

import com.talnora.core.tools.EfunLogUtil;

public class EfunLbsConfig {

    private static final String TAG = EfunLbsConfig.class.getSimpleName();
    private static final String CLASS_NAME_LBS_TW = "com.talnora.interfaces.feature.lbs.impl.EfunLbsTW";
    private static final String CLASS_PACKAGE_NAME = "com.talnora.interfaces.feature.lbs.impl.";

    public static String getLbsClassName(String market) {
        String clsName;
        // Checked before the switch, because switching on a null String throws
        // NullPointerException.
        if (TextUtils.isEmpty(market)) {
            EfunLogUtil.logE(TAG + ":market 没有初始化！！！");
            throw new RuntimeException("配置有误！！");
        }

        switch (market) {
            //市场 HT
            case "HT":
                clsName = CLASS_NAME_LBS_TW;
                break;
            default:
                throw new RuntimeException("配置有误！！");
        }

        return clsName;
    }

}
