/*
 * Wraps two Google services for other modules. FCM topic subscription calls Firebase Messaging
 * directly, while Firebase Analytics events are reached by reflection, so a build without that
 * library still runs and only logs. Both nested helpers are stateless static methods that log
 * failures and return instead of throwing to the caller.
 */
package com.talnora.google;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.google.firebase.messaging.FirebaseMessaging;

import java.lang.reflect.Method;

/**
 * Google services used by the setting and track modules: FCM topics and Firebase Analytics events.
 */
public class EfunGoogleProxy {

    private static final String TAG = "EfunGoogleProxy";

    /**
     * FCM topic subscription; without a topic the game code is the topic.
     */
    public static class EfunFcmHelper {

        public static void subscribeToTopic(Context context) {
            // With no topic given, the game code from the resource configuration is the topic; an
            // empty game code is logged and nothing is subscribed.
            subscribeToTopic(context, EfunResConfiguration.getGameCode(context));
        }

        public static void subscribeToTopic(Context context, String topic) {
            if (TextUtils.isEmpty(topic)) {
                EfunLogUtil.logE(TAG, "subscribeToTopic: topic为空");
                return;
            }
            try {
                // The returned task is not awaited, so the info log below means the request was
                // made, not that the subscription succeeded.
                FirebaseMessaging.getInstance().subscribeToTopic(topic);
                EfunLogUtil.logI(TAG, "subscribeToTopic: " + topic);
            } catch (Exception e) {
                EfunLogUtil.logE(TAG, "subscribeToTopic失败: " + e);
            }
        }

        public static void unsubscribeToTopic(Context context) {
            // Resolves the topic the same way as subscribeToTopic(context), so the two calls act
            // on the same game-code topic.
            unsubscribeToTopic(context, EfunResConfiguration.getGameCode(context));
        }

        public static void unsubscribeToTopic(Context context, String topic) {
            if (TextUtils.isEmpty(topic)) {
                EfunLogUtil.logE(TAG, "unsubscribeToTopic: topic为空");
                return;
            }
            try {
                FirebaseMessaging.getInstance().unsubscribeFromTopic(topic);
                EfunLogUtil.logI(TAG, "unsubscribeToTopic: " + topic);
            } catch (Exception e) {
                EfunLogUtil.logE(TAG, "unsubscribeToTopic失败: " + e);
            }
        }
    }

    /**
     * Firebase Analytics, reached by reflection: a build without the analytics library only logs.
     */
    public static class EfunFirebaseAnalytics {

        private static final String ANALYTICS_CLASS = "com.google.firebase.analytics.FirebaseAnalytics";

        public static boolean logEvent(Context context, String event, Bundle bundle) {
            if (context == null || TextUtils.isEmpty(event)) {
                return false;
            }
            try {
                // When the analytics library is absent, this throws ClassNotFoundException; that
                // case is logged at info level, while other failures are logged as errors, and
                // both return false.
                Class<?> clazz = Class.forName(ANALYTICS_CLASS);
                Method getInstance = clazz.getMethod("getInstance", Context.class);
                Object analytics = getInstance.invoke(null, context);
                Method logEvent = clazz.getMethod("logEvent", String.class, Bundle.class);
                logEvent.invoke(analytics, event, bundle == null ? new Bundle() : bundle);
                EfunLogUtil.logD(TAG, "firebase logEvent: " + event);
                // True only means logEvent was invoked without an exception; it does not confirm
                // that the event was delivered.
                return true;
            } catch (ClassNotFoundException e) {
                EfunLogUtil.logI(TAG, "没有接入Firebase Analytics, 事件未发送: " + event);
            } catch (Exception e) {
                EfunLogUtil.logE(TAG, "firebase logEvent失败: " + e);
            }
            return false;
        }
    }
}
