package com.talnora.sdk.entrance.constant;

/**
 * Share channels; ShareConfig maps each to its implementation.
 */
public enum EfunShareType {
    /**
     * A new constant needs its own mapping in ShareConfig.
     */
    EFUN_SHARE_FACEBOOK,
    EFUN_SHARE_VK,
    EFUN_SHARE_KAKAO,
    EFUN_SHARE_LINE,
    EFUN_SHARE_TWITTER,
    EFUN_SHARE_INSTAGRAM,
    EFUN_SHARE_GOOGLE,
    EFUN_SHARE_WHATSAPP,
    EFUN_SHARE_WECHAT
}
