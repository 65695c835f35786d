/*
 * Keeps a static in-memory list of pushed messages and posts one system notification summarising
 * them. pushNotification resolves an icon and notification id from manifest meta-data with
 * fallbacks, appends the message, then uses big-text style for one message and inbox style for
 * several. The notification's delete and tap actions broadcast back to EfunPushReceiver in the
 * same package, which clears the list, so messages accumulate only until the user dismisses or
 * taps the notification.
 */
package com.talnora.push.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.push.client.bean.NotificationMessage;
import com.talnora.push.client.receiver.EfunPushReceiver;

import java.util.ArrayList;

public class NotificationUtil {
    /**
     * Fallback id when the manifest gives none; reusing one id makes each new push replace the
     * previous notification rather than add another.
     */
    public static final int DEFULT_NOTIFY_ID = 100;
    /**
     * Created lazily by getNotificationMessages; messages are appended in arrival order, so the
     * last element is the newest.
     */
    private static ArrayList<NotificationMessage> notificationMessages;
    private static final String TAG = NotificationUtil.class.getName();

    public static ArrayList<NotificationMessage> getNotificationMessages() {
        if (notificationMessages == null) {
            notificationMessages = new ArrayList<NotificationMessage>();
        }
        return notificationMessages;
    }

    /**
     * Does nothing when the list has not yet been created.
     */
    public static void clearNotificationMessages(){
        if (notificationMessages!=null){
            notificationMessages.clear();
        }
    }

    public static void saveNotificationMessage(String title,
                                               String message) {
        NotificationMessage pm = new NotificationMessage();
        pm.setTitle(title);
        pm.setContent(message);
        saveNotificationMessage(pm);
    }

    public static void saveNotificationMessage(NotificationMessage pushMessage) {
        getNotificationMessages().add(pushMessage);
    }

    /**
     * Uses the notify id and icon resolved from the manifest, with their fallbacks.
     */
    public static void pushNotification(Context context, String title, String message) {
        int pushIconId = getPushIconId(context);
        pushNotification(context, getNotifyId(context), title, message, pushIconId);
    }

    /**
     * <b>Description:</b> 向通知栏推送一条消息。
     *
     * @param title   标题
     * @param message 消息内容。
     */
    public static void pushNotification(Context context, int notifyId, String title, String message, int icon) {
        // An icon of 0 means no resource was found, so the message is neither saved nor shown.
        if (icon==0){
            EfunLogUtil.logE("\u63a8\u9001icon\u627e\u4e0d\u5230");
            return;
        }
        // Saved before the style is chosen so the size includes this message: the first push gives
        // size 1 and big-text style.
        saveNotificationMessage(title, message);
        EfunLogUtil.logI(TAG, "getNotificationMessages().size() : " + getNotificationMessages().size());
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        android.app.Notification.Builder mBuilder = new android.app.Notification.Builder(context);
        mBuilder.setContentTitle(title).setContentText(message)
                .setSmallIcon(icon);
        if (getNotificationMessages().size() == 1) {
            if (Build.VERSION.SDK_INT >= 16) {
                android.app.Notification.BigTextStyle bigTextStyle = new android.app.Notification.BigTextStyle();
                bigTextStyle.bigText(message);
                bigTextStyle.setBigContentTitle(title);
                mBuilder.setStyle(bigTextStyle);
            }
        } else if (getNotificationMessages().size() > 1) {
            if (Build.VERSION.SDK_INT >= 16) {
                android.app.Notification.InboxStyle inBoxStyle = new android.app.Notification.InboxStyle();

                inBoxStyle.setBigContentTitle(getNotificationMessages().size() + " new messages:");

                for (int i = 0; i < getNotificationMessages().size(); i++) {
                    inBoxStyle.addLine(getNotificationMessages().get(i).getContent());
                }
                mBuilder.setStyle(inBoxStyle);
            }
        }

        mBuilder.setAutoCancel(true);
        // 呼吸灯(绿色)
        mBuilder.setLights(Color.GREEN, 300, 1000);
        // 系统默认提醒
        mBuilder.setDefaults(Notification.DEFAULT_ALL);
        // The badge number equals the count of stored messages.
        mBuilder.setNumber(getNotificationMessages().size());

        // 删除事件
        Intent deleteIntent = new Intent(EfunPushReceiver.FLAG_EFUN_DELETE_NOTIFICATION_ACTION);
        // Limiting the broadcast to this package delivers it to the package's own receiver.
        deleteIntent.setPackage(context.getPackageName());
        deleteIntent.putExtra(EfunPushReceiver.EFUNPUSHRECEIVERKEY, EfunPushReceiver.DELETE_INTENT_NOTIFICATION);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent per action and
        // refreshes its extras; the delete and click intents differ by action, so they stay
        // distinct.
        mBuilder.setDeleteIntent(PendingIntent.getBroadcast(context, 0, deleteIntent,
                PendingIntent.FLAG_UPDATE_CURRENT));

        // 点击事件
        Intent resultIntent = new Intent(EfunPushReceiver.FLAG_EFUN_CLICK_NOTIFICATION_ACTION);
        resultIntent.setPackage(context.getPackageName());
        resultIntent.putExtra(EfunPushReceiver.EFUNPUSHRECEIVERKEY, EfunPushReceiver.CLICK_INTENT_NOTIFICATION);
        PendingIntent resultPIntent = PendingIntent.getBroadcast(context, 0,
                resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(resultPIntent);

        // Channels are required from API 26; creating an existing channel id again does not add a
        // duplicate channel.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = null;
            channel = new NotificationChannel("efun_notify_channel", "new message",
                    NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            channel.enableVibration(true);
            channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            mNotificationManager.createNotificationChannel(channel);
            mBuilder.setChannelId("efun_notify_channel");
        }

        // Below API 16 notify is not called, so the message is saved but never shown.
        if (Build.VERSION.SDK_INT >= 16) {
            mNotificationManager.notify(notifyId, mBuilder.build());
        }
    }

    /**
     * Null or empty URLs are ignored; a failure such as no activity handling the URI is caught and
     * printed. NEW_TASK is set because the caller may be a receiver context.
     */
    public static void openBrowser(Context context, String openUrl) {
        if (!TextUtils.isEmpty(openUrl)) {
            try {
                Uri uri = Uri.parse(openUrl);
                //打开浏览器
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Tries three sources and keeps the first non-zero id: the Firebase messaging default icon
     * from meta-data, a drawable named efun_pushnotification, then the app's own icon. Returns 0
     * only when all three are 0, which pushNotification treats as failure.
     */
    public static int getPushIconId(Context context) {
        int icon = 0;
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                // Bundle.getInt returns 0 for a missing key, which falls through to the drawable
                // lookup.
                icon = info.metaData.getInt("com.google.firebase.messaging.default_notification_icon");
            }else{
                EfunLogUtil.logI(TAG,"\u5f53\u524d\u5e94\u7528\u6ca1\u6709\u5728meta-data\u914d\u7f6e");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (icon==0){
            icon = EfunResourceUtil.findDrawableIdByName(context,"efun_pushnotification");
            EfunLogUtil.logI(TAG,"\u6ca1\u6709\u5728meta-data\u914d\u7f6eicon\uff0c\u67e5\u627edrawable\u7684efun_pushnotification");
        }

        if (icon==0){
            ApplicationInfo info = context.getApplicationInfo();
            icon = info.icon;//设置为当前应用的图标
            EfunLogUtil.logI(TAG,"\u6ca1\u6709\u627e\u5230efun_pushnotification\u63a8\u9001icon\uff0c\u4f7f\u7528\u5e94\u7528icon : " + icon);
        }
        return icon;
    }

    /**
     * Reads the notify id from meta-data; a missing key, missing meta-data or an explicit 0 all
     * yield DEFULT_NOTIFY_ID, 100.
     */
    public static int getNotifyId(Context context) {
        int notifyId = 0;
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                notifyId = info.metaData.getInt("com.talnora.message.default_notify_id");
            }else{
                EfunLogUtil.logI(TAG,"\u5f53\u524d\u5e94\u7528\u6ca1\u6709\u5728meta-data\u914d\u7f6e");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (notifyId==0){
            EfunLogUtil.logI(TAG,"\u6ca1\u6709\u5728meta-data\u914d\u7f6enotify id\uff0c\u4f7f\u7528\u9ed8\u8ba4 : " + DEFULT_NOTIFY_ID);
            notifyId = DEFULT_NOTIFY_ID;
        }
        return notifyId;
    }
}
