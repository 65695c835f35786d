/*
 * Wraps the Adjust SDK for a game: initialization, event and revenue tracking, a once-only
 * next-day-login event, lifecycle forwarding and push-token submission. Event names from the game
 * are mapped to Adjust event tokens through the "adjust" section of a per-game JSON asset, which
 * is read again on every tracking call. initAdjust must run first, since it hands the finished
 * config to Adjust.onCreate and then registers for Firebase token updates. The shared instance
 * holds no state of its own, and next-day-login progress is kept through EAdustUtil.
 */
package com.talnora.ads.adjust;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.AdjustEventFailure;
import com.adjust.sdk.AdjustEventSuccess;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnEventTrackingFailedListener;
import com.adjust.sdk.OnEventTrackingSucceededListener;
import com.talnora.ads.adjust.util.EfunAssetsMgr;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunTestConfig;
import com.talnora.google.tokenmanager.EfunFireTokenCallback;
import com.talnora.google.tokenmanager.EfunFirebaseFlushManager;

import java.util.Locale;
import java.util.Map;

public class EfunAdjustProxy {
    private static EfunAdjustProxy efunAdjustProxy;
    private static String TAG = "efun";
    private static String ADS_KEY = "adjust";
    /**
     * Game-side event name whose mapped token the no-argument addNextDayLoginEvent overload sends.
     */
    private static String EVENT_NAME_NEXT_DAY_LOGIN = "next_day_login";

    private EfunAdjustProxy() {
    }

    public static EfunAdjustProxy getInstance() {
        if (efunAdjustProxy == null) {
            efunAdjustProxy = new EfunAdjustProxy();
        }
        return efunAdjustProxy;
    }

    /**
     * 使用正式服环境初始化Adjust
     *
     * @param context
     */
    public void initAdjust(Context context) {
        initAdjust(context,false);
    }

    /**
     * Adjust测试服和正式服区分由游戏通过参数来区分
     * @param context
     * @param isEfunTest 是否是测试环境
     */
    public void initAdjust(Context context,boolean isEfunTest) {

        String appToken = EfunResourceUtil.findStringByName(context, "efunAdjustAppToken");
        // Production is the default, and sandbox is chosen only when the caller passes isEfunTest
        // as true.
        String environment = AdjustConfig.ENVIRONMENT_PRODUCTION;
        if(isEfunTest){
            environment = AdjustConfig.ENVIRONMENT_SANDBOX;
        }

        // Without an app token nothing is configured, Adjust.onCreate is not called and no
        // push-token callback is registered.
        if (TextUtils.isEmpty(appToken)) {
            return;
        }

        EfunLogUtil.logD("appToken:" + appToken + "==environment:" + environment);
        AdjustConfig config = new AdjustConfig(context, appToken, environment);
        // The success and failure listeners only log the SDK's result for each tracked event under
        // the "Adjust" tag.
        config.setOnEventTrackingSucceededListener(new OnEventTrackingSucceededListener() {
            @Override
            public void onFinishedEventTrackingSucceeded(AdjustEventSuccess adjustEventSuccess) {
                Log.d("Adjust", adjustEventSuccess.toString());
            }
        });
        config.setOnEventTrackingFailedListener(new OnEventTrackingFailedListener() {
            @Override
            public void onFinishedEventTrackingFailed(AdjustEventFailure adjustEventFailure) {
                Log.d("Adjust", adjustEventFailure.toString());
            }
        });

        config.setLogLevel(LogLevel.VERBOSE);  // change to LogLevel.SUPRESS before app release
        //以下为cp配置Adjust防作弊签名验证功能参数 本项为非必传值
        String secretId = EfunResourceUtil.findStringByName(context, "efunAdjustSignSecretId");
        String secretInfo_1 = EfunResourceUtil.findStringByName(context, "efunAdjustSignInfo1");
        String secretInfo_2 = EfunResourceUtil.findStringByName(context, "efunAdjustSignInfo2");
        String secretInfo_3 = EfunResourceUtil.findStringByName(context, "efunAdjustSignInfo3");
        String secretInfo_4 = EfunResourceUtil.findStringByName(context, "efunAdjustSignInfo4");
        // All five values must be present, and each is parsed as a long. If any value fails to
        // parse, the exception is logged and the config goes on without an app secret.
        if (!TextUtils.isEmpty(secretId) && !TextUtils.isEmpty(secretInfo_1) && !TextUtils.isEmpty(secretInfo_2) && !TextUtils.isEmpty(secretInfo_3) && !TextUtils.isEmpty(secretInfo_4)) {
            try {
                EfunLogUtil.logD("initAdjust 已配置Adjust签名验证防作弊功能参数");
                config.setAppSecret(Long.parseLong(secretId), Long.parseLong(secretInfo_1), Long.parseLong(secretInfo_2),
                        Long.parseLong(secretInfo_3), Long.parseLong(secretInfo_4));
            } catch (Exception e) {
                Log.e(TAG, "initAdjust 所配置的Adjust签名验证防作弊功能参数数据类型错误");
                e.printStackTrace();
            }
        } else {
            Log.e(TAG, "initAdjust 未配置Adjust签名验证防作弊功能参数");
        }
        // Runs only after every setting is applied, because the config is handed to the SDK at
        // this point.
        Adjust.onCreate(config);
        //初始化push token
        initPushToken(context);
    }


    private void adjustEventTracking(String eventToken) {

        if (TextUtils.isEmpty(eventToken)) {
            EfunLogUtil.logE("Missing Event Token");
        }

        EfunLogUtil.logD("eventToken:" + eventToken);
        AdjustEvent event1 = new AdjustEvent(eventToken);
        Adjust.trackEvent(event1);
    }

    public void adjustEventTracking(Context context,String gameEventName){
        Map<String,String> map = parseJsonToMap(context);
        // Keys in the asset map are lowercased with Locale.ENGLISH, so the game name is lowercased
        // the same way; for example, "Level_Up" matches the key "level_up". A name with no mapping
        // yields a null token.
        String adjustKey = gameEventName.toLowerCase(Locale.ENGLISH);
        String eventToken = map.get(adjustKey);
        adjustEventTracking(eventToken);
    }

    private void adjustRevenueTracking(String  eventToken, String price, String currency) {

        if (TextUtils.isEmpty(eventToken)) {
            EfunLogUtil.logE("Missing Event Token");
        }

        if(TextUtils.isEmpty(price)){
            EfunLogUtil.logE("price is empty");
            return;
        }

        EfunLogUtil.logD("eventToken:" + eventToken);

        // Revenue with no currency defaults to US dollars; for example, price "9.99" with currency
        // "" is tracked as 9.99 USD.
        if(TextUtils.isEmpty(currency)){
            currency = "USD";
        }

        // A price that is not a number, such as "9,99", is logged and the event is dropped without
        // reaching Adjust.
        try{
            double priceDouble = Double.parseDouble(price);
            AdjustEvent event1 = new AdjustEvent(eventToken);
            event1.setRevenue(priceDouble, currency);
            Adjust.trackEvent(event1);
        }catch (NumberFormatException e){
            EfunLogUtil.logD("price字符串传入错误，不是一个浮点数");
        }
    }

    public void adjustRevenueTracking(Context context,String gameEventName, String price, String currency) {

        Map<String,String> map = parseJsonToMap(context);
        String adjustKey = gameEventName.toLowerCase(Locale.ENGLISH);
        String eventToken = map.get(adjustKey);
        adjustRevenueTracking(eventToken,price,currency);
    }

    /**
     * 添加次日留存
     *
     * @param context
     */
    public void addNextDayLoginEvent(Context context, String eventName) {

        if (TextUtils.isEmpty(eventName)) {
            EfunLogUtil.logE("Missing Event Token");
        }

        // 先判断retrieve eventToken的状态(true表示添加过,false表示未添加)
        if (!EAdustUtil.getNextDayLoginState(context)) {
            long time = EAdustUtil.getNextDayLoginTime(context);
            if (time == 0) {  // 表示尚未获取该事件,保存时间
                EAdustUtil.setNextDayLoginTime(context, System.currentTimeMillis());
                EfunLogUtil.logD("addNextDayLoginEvent:first save time success");
            } else {// 表示已经保存过时间,取出时间判断是否满足条件
                EfunLogUtil.logD("addNextDayLoginEvent:time=" + time);
                if (EAdustUtil.isTimeSatisfy(context, time)) {// 满足时间条件
                    adjustEventTracking(eventName);
                    EAdustUtil.setNextDayLoginState(context, true);// 添加次日留存后将其设置为true
                    EfunLogUtil.logD("addNextDayLoginEvent:add success");
                } else { // 不满足
                    EfunLogUtil.logD("addNextDayLoginEvent:time not satisfy");
                }
            }

        } else {
            EfunLogUtil.logD("addNextDayLoginEvent:has been added");
        }
    }

    public void addNextDayLoginEvent(Context context) {
        Map<String,String> map = parseJsonToMap(context);
        // Looks up the token mapped to "next_day_login" and passes that token, not a name, to the
        // overload above.
        String eventName = EVENT_NAME_NEXT_DAY_LOGIN.toLowerCase(Locale.ENGLISH);
        String eventToken = map.get(eventName);
        addNextDayLoginEvent(context, eventToken);
    }

    /**
     * 判断是不是测试环境，跟是否是debug模式不是一样
     * @return
     */
    private boolean isDebug(){
        boolean isTest = EfunTestConfig.isEfunTest();
        EfunLogUtil.logD("efunTest:"+isTest);
        return isTest;
    }

    public void onResume() {
        // Forwards the host's resume to the SDK; pair it with onPause so the SDK sees both sides
        // of each session.
        Adjust.onResume();
        EfunLogUtil.logD("Adjust OnResume");
    }

    public void onPause() {
        Adjust.onPause();
        EfunLogUtil.logD("Adjust OnPause");
    }

    private Map<String, String> parseJsonToMap(Context context) {
        String gameCode = EfunResourceUtil.findStringByName(context, "efunGameCode");
        // For example, game code "abc" gives the asset "efunad_android_abc.json", whose "adjust"
        // object holds pairs of event name and token.
        String fileName = "efunad_android_" + gameCode +".json";
        return EfunAssetsMgr.parseJsonToMap(context, ADS_KEY, fileName);
    }

    private void initPushToken(Context context){

        try {
            //注册firebase token回调，获取到token后提交adjust
            EfunFirebaseFlushManager.getInstance().addFirebaseTokenCallback(context, "AdjustPushToken", new EfunFireTokenCallback() {

                @Override
                public void flushToken(Context context,String token) {
                    //token有更新
                    if (!TextUtils.isEmpty(token)) {
                        Adjust.setPushToken(token, context);
                        EfunLogUtil.logD("设备Id为： " + token);
                    }
                }

                @Override
                public void tokenResult(Context context,String token) {
                    //获取到token，提交adjust
                    if (!TextUtils.isEmpty(token)) {
                        Adjust.setPushToken(token, context);
                        EfunLogUtil.logD("设备Id为： " + token);
                    }
                }
            });
        }catch (Exception e){
            EfunLogUtil.logD("获取PushToken失败");
        }
    }
}
