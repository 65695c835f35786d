/*
 * Maps a login type to the fully qualified name of its implementation class, all under one shared
 * package prefix.
 */
package com.talnora.interfaces.feature.login;

import com.talnora.core.tools.EfunLogUtil;

public class LoginConfig {

    private static final String TAG = LoginConfig.class.getSimpleName();

    private static final String CLASS_PACKAGE_NAME = "com.talnora.interfaces.feature.login.impl.";

    /**
     * Compile-time constants built by concatenation; for example, CLASS_PACKAGE_NAME plus
     * "EfunLoginAE" gives com.talnora.interfaces.feature.login.impl.EfunLoginAE.
     */
    private static final String CLASS_NAME_LOGIN_AE = CLASS_PACKAGE_NAME + "EfunLoginAE";
    private static final String CLASS_NAME_LOGIN_KR = CLASS_PACKAGE_NAME + "EfunLoginKR";
    private static final String CLASS_NAME_LOGIN_TW = CLASS_PACKAGE_NAME + "EfunLoginTW";
    private static final String CLASS_NAME_LOGIN_JP = CLASS_PACKAGE_NAME + "EfunLoginJP";
    private static final String CLASS_NAME_LOGIN_GB = CLASS_PACKAGE_NAME + "EfunLoginGB";

    /**
     * 获取登录接口class
     */
    public static String getLoginClassName(EfunLoginFactory.LoginType type) {
        String clsName;

        // Reached when EfunLoginFactory could not match the market code; the case is logged and
        // then rejected.
        if (type == null) {
            EfunLogUtil.logE(TAG + ":LoginType 没有初始化！！！");
            throw new RuntimeException("配置有误！！");
        }

        switch (type) {
            case AE:
                clsName = CLASS_NAME_LOGIN_AE;
                break;
            case KR:
                clsName = CLASS_NAME_LOGIN_KR;
                break;
            // The HT type maps to the TW class, not to an HT-named one.
            case HT:
                clsName = CLASS_NAME_LOGIN_TW;
                break;
            case JP:
                clsName = CLASS_NAME_LOGIN_JP;
                break;
            case GB:
                clsName = CLASS_NAME_LOGIN_GB;
                break;
            // Reached only if a constant is added to LoginType without a case here.
            default:
                throw new RuntimeException("配置有误！！");
        }

        return clsName;
    }
}
