/*
 * Turns a report into the JSON body for the data service and assembles GameConfig payloads from
 * the app's configuration. builderPost mixes its arguments with three static values shared across
 * calls and with values read from EfunResConfiguration for the given context. The two GameConfig
 * builders read the same configuration source but differ in coverage: the Cn variant sets fewer
 * fields and skips ad ids.
 */
package com.talnora.sdkdata.entity.params;

import android.content.Context;
import android.text.TextUtils;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.sdkdata.entity.GameConfig;
import com.talnora.sdkdata.util.ParamUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParamsBuilder {

    /**
     * These statics are read on every builderPost call, so whatever was last assigned is sent with
     * each later report; until set, actionKey and role go out as empty strings and time as 0.
     */
    public static String ACTION_KEY = "";
    public static String ROLE = ""; //角色名称
    public static long TIME;


    /*
        提交平台配置参数
     */
    public static JSONObject builderPost(
            Context context,
            String[] functionName,
            String type,
            boolean is4Role,
            String message,
            JSONArray configValue,
            boolean isConfigVerify,
            String configVerifyCode) {

        // A JSONException from any put is only printed, so the object is returned holding the keys
        // added before the failure.
        JSONObject jo = new JSONObject();
        try {
            jo.put("actionKey", ACTION_KEY);
            // functionName needs at least two entries, English name then display name; a shorter
            // array throws ArrayIndexOutOfBoundsException, which the JSONException handler does
            // not catch.
            jo.put("enMethod", functionName[0]);

            // Only the log line gets the escaped form; cnMethod below stores the raw text.
            EfunLogUtil.logI("efundata", ParamUtils.string2Unicode(functionName[1]));

            jo.put("cnMethod", functionName[1]);
            jo.put("params", configValue);


            EfunLogUtil.logI("efundata", "橘色:" + ParamUtils.string2Unicode(ROLE));
            jo.put("role", ROLE);

            jo.put("time", TIME);

            // gameCode and efunLanguage come from EfunResConfiguration on each call, not from the
            // statics.
            jo.put("gameCode", EfunResConfiguration.getGameCode(context));
            jo.put("os", "android");

            jo.put("isVerifyConfig", isConfigVerify);
            jo.put("verifyConfigCode", configVerifyCode);
            // The gameUrl key exists only for role checks; with is4Role false it is absent rather
            // than empty, while isVerify4Role is always written.
            if (is4Role) {
                jo.put("gameUrl", EfunResConfiguration.getGamePreferredUrl(context));
            }
            jo.put("type", type);
            jo.put("isVerify4Role", is4Role);


            ParamUtils.string2Unicode(TextUtils.isEmpty(message) ? "" : message);
            // A null or empty message is sent as "", so msg is always a string.
            jo.put("msg", TextUtils.isEmpty(message) ? "" : message);

            jo.put("efunLanguage", EfunResConfiguration.getLanguage(context));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jo;
    }

    /**
     * 通服GameConfig参数拼接
     *
     * @param context
     * @param AndroidManifest
     * @return
     */
    public static Object builderGameConfigCn(Context context, String AndroidManifest) {
        // Fills the manifest, platform, game code, app key, language and the Login, Ads, Pay and
        // Dynamic URL pairs; Facebook, analytics, ad ids and the Fb and game-domain URLs stay
        // null.
        GameConfig mConfig = new GameConfig();
        mConfig.setAndroidManifest(AndroidManifest);
        mConfig.setAppPlatform(EfunResConfiguration.getAppPlatform(context));

        //第一步:获取参数(从配置文件中获取)

        mConfig.setGameCode(EfunResConfiguration.getGameCode(context));
        mConfig.setAppKey(EfunResConfiguration.getAppKey(context));
        mConfig.setLanguage(EfunResConfiguration.getLanguage(context));
        mConfig.setLoginPreferredUrl(EfunResConfiguration.getLoginPreferredUrl(context));
        mConfig.setLoginSpareUrl(EfunResConfiguration.getLoginSpareUrl(context));
        mConfig.setAdsPreferredUrl(EfunResConfiguration.getAdsPreferredUrl(context));
        mConfig.setAdsSpareUrl(EfunResConfiguration.getAdsSpareUrl(context));

        mConfig.setPayPreferredUrl(EfunResConfiguration.getEfunPayPreferredUrl(context));
        mConfig.setPaySpareUrl(EfunResConfiguration.getEfunPaySpareUrl(context));
        mConfig.setDynamicPreferredUrl(EfunResConfiguration.getDynamicPreferredUrl(context));
        mConfig.setDynamicSpareUrl(EfunResConfiguration.getDynamicSpareUrl(context));
        return mConfig;
    }

    /**
     * GameConfig参数拼接
     *
     * @param context
     * @param AndroidManifest
     * @return
     */
    public static Object builderGameConfig(Context context, String AndroidManifest) {
        // Full variant: same source as builderGameConfigCn, but it also fills the Facebook id,
        // analytics id, ad ids and every URL pair.
        GameConfig mConfig = new GameConfig();
        mConfig.setAndroidManifest(AndroidManifest);
        mConfig.setAppPlatform(EfunResConfiguration.getAppPlatform(context));


        //第一步:获取参数(从配置文件中获取)
        mConfig.setFbApplicationId(EfunResConfiguration.getApplicationId(context));
        mConfig.setGoogleAnalyticsTrackingId(EfunResConfiguration.getGoogleAnalyticsTrackingId(context));
        mConfig.setGameCode(EfunResConfiguration.getGameCode(context));
        mConfig.setAppKey(EfunResConfiguration.getAppKey(context));
        mConfig.setLanguage(EfunResConfiguration.getLanguage(context));
        setAdsIds(context, mConfig);

        mConfig.setLoginPreferredUrl(EfunResConfiguration.getLoginPreferredUrl(context));
        mConfig.setLoginSpareUrl(EfunResConfiguration.getLoginSpareUrl(context));
        mConfig.setAdsPreferredUrl(EfunResConfiguration.getAdsPreferredUrl(context));
        mConfig.setAdsSpareUrl(EfunResConfiguration.getAdsSpareUrl(context));

        mConfig.setPayPreferredUrl(EfunResConfiguration.getEfunPayPreferredUrl(context));
        mConfig.setPaySpareUrl(EfunResConfiguration.getEfunPaySpareUrl(context));
        mConfig.setFbPreferredUrl(EfunResConfiguration.getFBPreferredUrl(context));
        mConfig.setFbSpareUrl(EfunResConfiguration.getFBSpareUrl(context));
        mConfig.setGamePreferredDomainUrl(EfunResConfiguration.getGamePreferredUrl(context));
        mConfig.setGameSpareDomainUrl(EfunResConfiguration.getGameSpareUrl(context));
        mConfig.setDynamicPreferredUrl(EfunResConfiguration.getDynamicPreferredUrl(context));
        mConfig.setDynamicSpareUrl(EfunResConfiguration.getDynamicSpareUrl(context));
        return mConfig;
    }

    /**
     * Ad ids are read from string resources only when ParamUtils.hasAdvertUtil() returns false;
     * when it returns true the five ad fields are left null.
     */
    private static void setAdsIds(Context context, GameConfig mConfig) {
        if (!ParamUtils.hasAdvertUtil()) {
            mConfig.setChartBoostAppid(EfunResourceUtil.findStringByName(context, "efunChartBoostAppId"));
            mConfig.setChartBoostAppsignature(EfunResourceUtil.findStringByName(context, "efunChartBoostAppSignature"));
            mConfig.setAppflyerAppid(EfunResourceUtil.findStringByName(context, "efunAppflyerAppId"));
            mConfig.setAdwordsConversionid(EfunResourceUtil.findStringByName(context, "efunGoogleAdsConversionId"));
            mConfig.setAdwordsLable(EfunResourceUtil.findStringByName(context, "efunGoogleAdsLable"));
        }
    }
}
