/*
 * Turns the class name in the application meta-data "com.talnora.message.dispatcher" into a
 * MessageDispatcher by reflection. The first successful instance is cached in static fields with
 * its class name and returned while the meta-data names the same class. A missing entry, a failed
 * construction or a class of another type gives null.
 */
package com.talnora.google.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.google.MessageDispatcher;

/**
 * Builds the game's MessageDispatcher from the class named in the application meta-data
 * "com.talnora.message.dispatcher". No entry, or a class that cannot be made, gives null.
 */
public class EfunMessageDispatcherHelper {

    public static final String META_DISPATCHER = "com.talnora.message.dispatcher";

    private static final String TAG = "EfunMessageDispatcherHelper";

    private static String sClassName;
    private static MessageDispatcher sDispatcher;

    /**
     * Synchronized, so two threads never build two instances for the same class.
     */
    public static synchronized MessageDispatcher instanceMessageDispatcher(Context context) {
        String className = readClassName(context);
        // Checked before the cache, so an empty meta-data value returns null even when a
        // dispatcher was built before.
        if (TextUtils.isEmpty(className)) {
            return null;
        }
        // one instance per configured class
        if (sDispatcher != null && className.equals(sClassName)) {
            return sDispatcher;
        }
        try {
            Class<?> clazz = Class.forName(className);
            // Needs an accessible no-argument constructor; otherwise the exception is logged and
            // null returned.
            Object object = clazz.newInstance();
            // This path caches nothing, so each later call repeats the reflection and logs again.
            if (!(object instanceof MessageDispatcher)) {
                EfunLogUtil.logE(TAG, className + " 不是MessageDispatcher");
                return null;
            }
            sClassName = className;
            sDispatcher = (MessageDispatcher) object;
            return sDispatcher;
        } catch (Exception e) {
            EfunLogUtil.logE(TAG, "MessageDispatcher创建失败:" + className + " " + e);
        }
        return null;
    }

    /**
     * Returns null when the context is null, the package is not found or there is no meta-data
     * bundle.
     */
    private static String readClassName(Context context) {
        if (context == null) {
            return null;
        }
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                return info.metaData.getString(META_DISPATCHER);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }
}
