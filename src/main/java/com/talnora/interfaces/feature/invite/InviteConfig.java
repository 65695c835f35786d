/*
 * Maps an invitation type to the fully qualified name of the class that implements it. The names
 * are kept as strings, so the implementation classes are not referenced here at compile time.
 */
package com.talnora.interfaces.feature.invite;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.sdk.entrance.constant.EfunInvitationType;

public class InviteConfig {

    private static final String TAG = InviteConfig.class.getSimpleName();

    private static final String CLASS_NAME_FACEBOOK = "com.talnora.interfaces.feature.invite.impl.EfunInviteFacebook";
    private static final String CLASS_NAME_VK = "com.talnora.interfaces.feature.invite.impl.EfunInviteVK";

    public static String getInviteClassName(EfunInvitationType type) {
        String clsName;

        // A null type is logged and then rejected with a RuntimeException, and so is any type
        // without a case below.
        if (type == null) {
            EfunLogUtil.logE(TAG + ":InviteType 没有初始化！！！");
            throw new RuntimeException("配置有误！！");
        }

        switch (type) {
            case EFUN_INVITE_FACEBOOK:
                clsName = CLASS_NAME_FACEBOOK;
                break;
            case EFUN_INVITE_VK:
                clsName = CLASS_NAME_VK;
                break;
            default:
                throw new RuntimeException("配置有误！！");
        }

        return clsName;
    }
}
