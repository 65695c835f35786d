package com.talnora.tc.util;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.WindowManager;

import com.talnora.core.db.EfunDatabase;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.interfaces.feature.lbs.EfunLbs;
import com.talnora.tc.push.AlarmPushReceiver;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Helpers of the tc (HT market) modules: the saved channel, the add* / is* switches read from
 * the settings (tc.xml), the alarm push and the location check.
 */
public class EfunHelper {
    private static final String TAG = "tc.EfunHelper";
    /**
     * The channel lives under this key in this database; changing either name loses the channel
     * saved earlier.
     */
    private static final String DB_NAME = "Efun.db";
    private static final String KEY_CHANNEL = "EFUN_CHANNEL_TYPE";
    /** The action AlarmPushReceiver takes. */
    public static final String ACTION_ALARM_PUSH = "com.talnora.alarmpush";

    /** Saves the distribution channel by name. */
    public static void saveChannel(Context context, String channel) {
        // A null channel is stored as "", so getChannel cannot tell a null save from no save.
        EfunDatabase.saveSimpleInfo(context, DB_NAME, KEY_CHANNEL, channel == null ? "" : channel);
    }

    /** The saved channel; "" when none was saved (callers take "" as Google). */
    public static String getChannel(Context context) {
        String channel = EfunDatabase.getSimpleString(context, DB_NAME, KEY_CHANNEL);
        // Never returns null, so callers can compare without a null check.
        return channel == null ? "" : channel;
    }

    public static boolean addFacebook(Context context) {
        return isOn(context, "efunAddFacebook");
    }

    public static boolean addAppflyer(Context context) {
        return isOn(context, "efunAddAppflyer");
    }

    public static boolean addAdWords(Context context) {
        return isOn(context, "efunAddAdWords");
    }

    public static boolean addEfunAlarmPush(Context context) {
        return isOn(context, "efunAddAlarmPush");
    }

    public static boolean addEfunPlatform(Context context) {
        return isOn(context, "efunAddPlatform");
    }

    /** Firebase tracking, by the shared IS_FIREBASE setting. */
    public static boolean isFirebase(Context context) {
        return isOn(context, "IS_FIREBASE");
    }

    /** True when the activity runs full screen (the platform then needs its own setting). */
    public static boolean isFullScreen(Context context) {
        // An application context, or an activity with no window yet, counts as not full screen.
        if (!(context instanceof Activity) || ((Activity) context).getWindow() == null) {
            return false;
        }
        Activity activity = (Activity) context;
        int flags = activity.getWindow().getAttributes().flags;
        // Only the FLAG_FULLSCREEN bit is tested; other window flags are ignored.
        return (flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN;
    }

    /**
     * Arms the repeating "com.talnora.alarmpush" broadcast that AlarmPushReceiver takes: first in
     * startTime minutes, then every cycleTime minutes. Arming again replaces the earlier alarm.
     */
    public static void setAlarmPush(Context context, int startTime, int cycleTime) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) {
            EfunLogUtil.logE(TAG, "no AlarmManager, alarm push not armed");
            return;
        }
        Intent intent = new Intent(context, AlarmPushReceiver.class);
        intent.setAction(ACTION_ALARM_PUSH);
        // FLAG_UPDATE_CURRENT swaps in the new extras when the same PendingIntent already exists.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        // FLAG_IMMUTABLE exists from API 23, and Android 12 and later require a mutability flag.
        if (Build.VERSION.SDK_INT >= 23) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        // Request code 0 with the same component and action gives the same PendingIntent each
        // call, which is what lets cancel below remove the old alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, flags);
        // At least one minute. A cycleTime of 0 or less gives 60 000 ms, and 30 gives 1 800 000
        // ms. The 60L keeps the product in long range.
        long interval = Math.max(1, cycleTime) * 60L * 1000L;
        // A negative startTime fires at once; 5 gives now plus 300 000 ms.
        long firstTime = System.currentTimeMillis() + Math.max(0, startTime) * 60L * 1000L;
        alarmManager.cancel(pendingIntent);
        // RTC_WAKEUP wakes the device. Repeating alarms are inexact from API 19, so the times can
        // drift.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, firstTime, interval, pendingIntent);
        // Logs the values as passed, not the clamped ones.
        EfunLogUtil.logI(TAG, "alarm push armed: start in " + startTime + " min, every " + cycleTime + " min");
    }

    /**
     * Asks the user to turn location on when it is off; the answer comes back to EfunLbs's
     * onActivityResult with REQUEST_LOCATION.
     */
    public static void locationChecker(GoogleApiClient googleApiClient, Activity activity) {
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        boolean enabled = false;
        if (locationManager != null) {
            // Any failure leaves enabled false, so the settings screen is still offered.
            try {
                enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                        || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            } catch (Exception e) {
                EfunLogUtil.logE(TAG, "location check failed: " + e.getMessage());
            }
        }
        EfunLogUtil.logI(TAG, "location enabled: " + enabled);
        // Either GPS or the network provider counts as enabled.
        if (!enabled) {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            // Without an activity for this action, startActivityForResult would throw. Here
            // nothing opens and no result comes back.
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivityForResult(intent, EfunLbs.REQUEST_LOCATION);
            }
        }
    }

    /** "Y", "YES" or "true" (any case) turns a switch on. */
    private static boolean isOn(Context context, String name) {
        // A missing or empty string means off. Other values such as "1" or "on" are off too.
        String value = EfunResourceUtil.findStringByName(context, name);
        return !TextUtils.isEmpty(value)
                && ("Y".equalsIgnoreCase(value) || "YES".equalsIgnoreCase(value) || "true".equalsIgnoreCase(value));
    }
}
