/*
 * Maps a WebType to the fully qualified name of its implementation class in the web impl package.
 */
package com.talnora.interfaces.feature.web;

import com.talnora.core.tools.EfunLogUtil;

public class WebPageConfig {

    private static final String TAG = WebPageConfig.class.getSimpleName();
    private static final String CLASS_PACKAGE_NAME = "com.talnora.interfaces.feature.web.impl.";
    private static final String CLASS_NAME_WEB_PAGE_DEFAULT = CLASS_PACKAGE_NAME + "EfunWebPageDefault";
    private static final String CLASS_NAME_WEB_PAGE_KR = CLASS_PACKAGE_NAME + "EfunWebPageKr";

    /**
     * DEFAULT gives the EfunWebPageDefault name and KR the EfunWebPageKr name; a null type is
     * logged and, like any value the switch does not list, throws RuntimeException.
     */
    public static String getWebClassName(EfunWebPageFactory.WebType webType) {
        String WebClassName;
        if (webType == null) {
            EfunLogUtil.logE(TAG + ":webType 没有初始化！！！");
            throw new RuntimeException("配置有误！！");
        }
        switch (webType) {
            case DEFAULT:
                WebClassName = CLASS_NAME_WEB_PAGE_DEFAULT;
                break;
            case KR:
                WebClassName = CLASS_NAME_WEB_PAGE_KR;
                break;
            default:
                throw new RuntimeException("配置有误！！");
        }
        return WebClassName;
    }
}
