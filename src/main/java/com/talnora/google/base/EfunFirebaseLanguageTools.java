/*
 * Converts the SDK's configured language into Firebase topic form: underscores become hyphens, and
 * zh_CH or zh-CH both map to zh-CN.
 */
package com.talnora.google.base;

import android.content.Context;

import com.talnora.core.res.EfunResConfiguration;

public class EfunFirebaseLanguageTools {

    private static String efunLagFromSdkToFirebase(String SDKLanguage){
        if("zh_CH".equals(SDKLanguage) || "zh-CH".equals(SDKLanguage)){
            return "zh-CN";
        }
        return SDKLanguage.replace("_", "-");
    }

    public static String efunLagFirebaseLanguage(Context mContext){
        return efunLagFromSdkToFirebase(EfunResConfiguration.getSDKLanguage(mContext));
    }

}
