package com.talnora.interfaces.feature.share.util;

/**
 * WeChat share scenes: the entity's wechatShareType names one, the WeChat SDK takes its number.
 */
public class EfunWechatShare {
    /** 聊天 */
    public static final String WECHAT_SESSION = "session";
    /** 朋友圈 */
    public static final String WECHAT_TIMELINE = "timeline";
    /** 收藏 */
    public static final String WECHAT_FAVORITE = "favorite";

    /** 0 session (also for an empty or unknown type), 1 timeline, 2 favorite. */
    public static int getEfunWxShareType(String wechatShareType) {
        // Case is ignored and null matches nothing, so null, empty, unknown and "session" all give
        // 0; "Timeline" gives 1.
        if (WECHAT_TIMELINE.equalsIgnoreCase(wechatShareType)) {
            return 1;
        }
        if (WECHAT_FAVORITE.equalsIgnoreCase(wechatShareType)) {
            return 2;
        }
        return 0;
    }
}
