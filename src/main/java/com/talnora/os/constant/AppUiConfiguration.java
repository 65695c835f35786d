/*
 * Reads app-wide settings from string resources found by name through EfunResourceUtil, looking
 * each one up on every call with nothing cached. The pay-channel and partner getters fall back to
 * "efun" for an empty string, while the prefix, advertiser and Twitter getters return the resource
 * text as it is.
 */
package com.talnora.os.constant;

import android.content.Context;
import android.text.TextUtils;

import com.talnora.core.tools.EfunResourceUtil;

public class AppUiConfiguration {

    //app名前のプレーフィクス名
    public static String getPrefixName(Context context) {
        return context.getResources().getString(EfunResourceUtil.findStringIdByName(context, "efunPrefixName"));
    }

    //支付渠道
    public static String getChannelPayFrom(Context context) {
        // An empty resource value yields the fallback "efun"; any other text, even one made only
        // of spaces, is returned unchanged.
        String key = context.getResources().getString(EfunResourceUtil.findStringIdByName(context, "efunChannelPayForm"));
        if (TextUtils.isEmpty(key)) {
            return "efun";
        }
        return key;
    }

    //广告商渠道
    public static String getChannelAdvertiser(Context context) {
        return context.getResources().getString(EfunResourceUtil.findStringIdByName(context, "efunChannelAdvertiser"));
    }
    //渠道

    public static String getChannelPartner(Context context) {
        String key = context.getResources().getString(EfunResourceUtil.findStringIdByName(context, "efunChannelPartner"));
        if (TextUtils.isEmpty(key)) {
            return "efun";
        }
        return key;
    }

    //是否开启渠道
    public static boolean getChannelEnable(Context context) {
        // Only whether the resource is empty matters: a value such as "false" or "0" is non-empty
        // and still yields true.
        String key = context.getResources().getString(EfunResourceUtil.findStringIdByName(context, "efunChannelEnable"));
        if (TextUtils.isEmpty(key)) {
            return false;
        } else {
            return true;
        }
    }

    public static String getTwitterId(Context context) {
        return context.getResources().getString(EfunResourceUtil.findStringIdByName(context, "twitterId"));
    }

    public static  String getTwitterSecret(Context context) {
        return context.getResources().getString(EfunResourceUtil.findStringIdByName(context, "twitterSecret"));
    }
}
