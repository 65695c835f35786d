/*
 * Maps each supported share type to the fully qualified name of its implementation class under
 * com.talnora.interfaces.feature.share.impl, for EfunShareFactory to instantiate.
 */
package com.talnora.interfaces.feature.share;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.sdk.entrance.constant.EfunShareType;

public class ShareConfig {

    private static final String TAG = ShareConfig.class.getSimpleName();
    /**
     * Every class name below is built from this prefix, so moving the implementations means
     * changing only this string.
     */
    private static final String CLASS_PACKAGE_NAME = "com.talnora.interfaces.feature.share.impl.";

    private static final String CLASS_NAME_FACEBOOK = CLASS_PACKAGE_NAME + "EfunShareFacebook";
    private static final String CLASS_NAME_VK = CLASS_PACKAGE_NAME + "EfunShareVK";
    private static final String CLASS_NAME_KAKAO = CLASS_PACKAGE_NAME + "EfunShareKakao";
    private static final String CLASS_NAME_LINE = CLASS_PACKAGE_NAME + "EfunShareLine";
    private static final String CLASS_NAME_TWITTER = CLASS_PACKAGE_NAME + "EfunShareTwitter";
    private static final String CLASS_NAME_INSTAGRAM = CLASS_PACKAGE_NAME + "EfunShareInstagram";
    /**
     * Serves the EFUN_SHARE_GOOGLE type; the class is named GPlus, not Google.
     */
    private static final String CLASS_NAME_GPLUS = CLASS_PACKAGE_NAME + "EfunShareGPlus";
    private static final String CLASS_NAME_WHATSAPP = CLASS_PACKAGE_NAME + "EfunShareWhatsApp";
    private static final String CLASS_NAME_WECHAT = CLASS_PACKAGE_NAME + "EfunShareWechat";

    /**
     * 获取分享实现类名称
     *
     * @param shareType shareType
     * @return 实现类
     */
    public static String getShareClassName(EfunShareType shareType) {
        // A null type is logged before the exception, so the missing setup shows in the log and
        // not only in the stack trace.
        if (shareType == null) {
            EfunLogUtil.logE(TAG + ":shareType 没有初始化！！！");
            throw new RuntimeException("配置有误！！");
        }
        String name;
        // Nine types are handled; for example EFUN_SHARE_WECHAT yields
        // com.talnora.interfaces.feature.share.impl.EfunShareWechat. Any other EfunShareType
        // constant reaches default and throws, so a new type needs both a case here and an
        // implementation class.
        switch (shareType) {
            case EFUN_SHARE_FACEBOOK:
                name = CLASS_NAME_FACEBOOK;
                break;
            case EFUN_SHARE_VK:
                name = CLASS_NAME_VK;
                break;
            case EFUN_SHARE_KAKAO:
                name = CLASS_NAME_KAKAO;
                break;
            case EFUN_SHARE_LINE:
                name = CLASS_NAME_LINE;
                break;
            case EFUN_SHARE_TWITTER:
                name = CLASS_NAME_TWITTER;
                break;
            case EFUN_SHARE_INSTAGRAM:
                name = CLASS_NAME_INSTAGRAM;
                break;
            case EFUN_SHARE_GOOGLE:
                name = CLASS_NAME_GPLUS;
                break;
            case EFUN_SHARE_WHATSAPP:
                name = CLASS_NAME_WHATSAPP;
                break;
            case EFUN_SHARE_WECHAT:
                name = CLASS_NAME_WECHAT;
                break;
            default:
                throw new RuntimeException("配置有误！！");
        }
        return name;
    }
}
