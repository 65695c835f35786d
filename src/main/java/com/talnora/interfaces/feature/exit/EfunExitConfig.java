/*
 * Maps a market code to the exit implementation class name. Only "KR" is accepted; an empty code
 * and any other code each throw RuntimeException, with different messages.
 */
package com.talnora.interfaces.feature.exit;

import android.text.TextUtils;

public class EfunExitConfig {
    private static final String TAG = EfunExitConfig.class.getSimpleName();

    private static final String CLASS_PACKAGE_NAME = "com.talnora.interfaces.feature.exit.impl.";


    /**
     * Despite the DEFAULT name, this constant points to the KR implementation.
     */
    private static final String CLASS_NAME_EFUN_EXIT_DEFAULT = "com.talnora.interfaces.feature.exit.impl.EfunExitKR";




    public static String getEfunExitClassName(String finalUseMarket) {
        if (TextUtils.isEmpty(finalUseMarket)) {
            throw new RuntimeException("地区配置有误！！");
        }
        switch (finalUseMarket) {
            case "KR":
                return CLASS_NAME_EFUN_EXIT_DEFAULT;
            default:
                throw new RuntimeException("配置有误！！");
        }
    }
}
