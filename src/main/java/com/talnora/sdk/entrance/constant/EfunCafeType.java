package com.talnora.sdk.entrance.constant;

/**
 * Cafe pages: the home, an image album or a video.
 */
public enum EfunCafeType {
    /** 咖啡首页 */
    EFUN_CAFE_HOME,
    /** 查看画册 */
    EFUN_CAFE_IMAGE,
    /** 观看视频 */
    EFUN_CAFE_VIDEO
}
