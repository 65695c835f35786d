/*
 * Maps a region code to the setting implementation class name used by EfunSettingFactory.
 */
package com.talnora.interfaces.feature.setting;

import android.text.TextUtils;

public class EfunSettingConfig {
    private static final String TAG = EfunSettingConfig.class.getSimpleName();

    private static final String CLASS_PACKAGE_NAME = "com.talnora.interfaces.feature.setting.impl.";
    private static final String CLASS_NAME_EFUN_SETTING_DEFAULT = CLASS_PACKAGE_NAME + "EfunSettingDefault";


    /**
     * 获取设置实现类名称
     *
     * @param regionCode region code.
     * @return setting impl class name.
     */
    public static String getEfunExitClassName(String regionCode) {
        if (TextUtils.isEmpty(regionCode)) {
            throw new RuntimeException("地区配置有误！！");
        }
        // The five listed regions all share the default implementation; for example "JP" returns
        // com.talnora.interfaces.feature.setting.impl.EfunSettingDefault, while a null or empty
        // code and any other code both end in a RuntimeException.
        switch (regionCode) {
            case "KR":
            case "JP":
            case "HT":
            case "AE":
            case "GB":
                return CLASS_NAME_EFUN_SETTING_DEFAULT;
            default:
                throw new RuntimeException("配置有误！！");
        }
    }
}
