/*
 * Deprecated singleton kept as an older entry point. Its ad-wall method takes the old-style
 * arguments. setSharedPre stores a boolean flag in the private "Efun.web.show" preferences, and
 * setLanguageChoice picks a server locale by matching the SDK language against a map.
 */
package com.talnora.web.ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.web.ads.inter.EfunAdsWeb;

import java.util.Map;

/**
 * 系统公告页入口
 */
@Deprecated
public class EfunSystemAcitivtyEntrance {
    /**
     * Holds the map value chosen by setLanguageChoice; it starts empty and keeps its last value
     * when no key matches.
     */
    String CheckBoxLanguageInfo = "";
    
    private EfunSystemAcitivtyEntrance() {}
    
    /**
     * Eagerly created single instance, returned by getInstance.
     */
    private static EfunSystemAcitivtyEntrance platform = new EfunSystemAcitivtyEntrance();
    
    public static EfunSystemAcitivtyEntrance getInstance() {
        
        return platform;
    }

    public void efunOpenAdsWall(Activity activity, boolean isCopySameApk, EfunAdsWeb.CloseCallBack webViewClosed, String adsWallType, String timeStampAndUid, String sign){
    }

    /**
     * 保存公告页是否显示
     * 
     * @param context
     * @param isCopySameApk
     */
    private void setSharedPre(Context context, boolean isCopySameApk) {
        SharedPreferences showSystemActivity = context
                .getSharedPreferences("Efun.web.show",
                        Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = showSystemActivity.edit();
        editor.putBoolean("isSystemNotice", isCopySameApk);
        // commit writes synchronously and blocks until the flag is stored.
        editor.commit();
    }
    
    /**
     * 特殊语言判断
     * 
     * @param context
     * @param getLocaleInformation
     */
    
    public void setLanguageChoice(Activity context,
            Map<String, String> getLocaleInformation) {
        // Map keys are unique, so at most one entry matches the current SDK language, and only
        // that entry's value is kept.
        for (Map.Entry<String, String> item : getLocaleInformation.entrySet()) {
            String getLocale = item.getKey();
            String serLocale = item.getValue();
            String presentLocal = EfunResConfiguration.getSDKLanguage(context);
            if ((presentLocal).equals(getLocale)) {
                CheckBoxLanguageInfo = serLocale;
            }
        }
    }
    
}
