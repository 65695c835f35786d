/*
 * Maps each TrackType to the fully qualified name of its implementation class in the impl package,
 * and EfunTrackFactory instantiates that class by name. Because these names are plain strings,
 * renaming or moving an impl class breaks only at run time, in the factory.
 */
package com.talnora.interfaces.feature.track;

import com.talnora.core.tools.EfunLogUtil;

public class TrackConfig {
    private static final String TAG = TrackConfig.class.getSimpleName();

    private static final String CLASS_PACKAGE_NAME = "com.talnora.interfaces.feature.track.impl.";

    private static final String CLASS_NAME_TRACE_DEFAULT = CLASS_PACKAGE_NAME + "EfunTrackDefault";
    private static final String CLASS_NAME_KR = CLASS_PACKAGE_NAME + "EfunTrackKR";
    private static final String CLASS_NAME_TW = CLASS_PACKAGE_NAME + "EfunTrackTW";
    private static final String CLASS_NAME_JP = CLASS_PACKAGE_NAME + "EfunTrackJP";


    /**
     * 返回追踪实现类的完整类名
     *
     * @param trackType 追踪类型
     * @return 追踪实现类名
     */
    public static String getTrackingClassName(EfunTrackFactory.TrackType trackType) {
        // A null type means the factory found no match for the market code, so the error is logged
        // before throwing.
        if (trackType == null) {
            EfunLogUtil.logE(TAG + ":trackType 没有初始化！！！");
            throw new RuntimeException("配置有误！！");
        } else {
            switch (trackType) {
                // AE, which also covers GB markets, uses EfunTrackDefault rather than a class of
                // its own.
                case AE:
                    return CLASS_NAME_TRACE_DEFAULT;
                case TW:
                    return CLASS_NAME_TW;
                case KR:
                    return CLASS_NAME_KR;
                case JP:
                    return CLASS_NAME_JP;
                // Not reached by the four current constants. A constant added without a case here
                // ends in this exception.
                default:
                    throw new RuntimeException("配置有误！！");
            }
        }
    }
}
