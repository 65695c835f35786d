/*
 * Routes broadcasts by action: notification deletion clears the shared message list kept in
 * NotificationUtil, a tap dispatches the newest stored message, and a received Firebase push is
 * forwarded to the Firebase receiver. Every non-null intent is first handed to AlarmPushReceiver.
 * The tap path expects NotificationUtil to have stored messages when it posted the notification.
 */
package com.talnora.push.client.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.google.EfunFirebasePushReceiver;
import com.talnora.google.utils.EfunMessageDispatcherHelper;
import com.talnora.tc.push.AlarmPushReceiver;
import com.talnora.push.client.bean.NotificationMessage;
import com.talnora.push.utils.NotificationUtil;

/**
 * Efun推送广播接收器
 * <br/>1.处理删除推送消息
 * <br/>2.处理点击推送消息
 * <br/>3.处理Firebase推送消息
 *
 */
public class EfunPushReceiver extends BroadcastReceiver {

    private static final String TAG = "EfunPushReceiver";
    /**
     * Extra key NotificationUtil puts on its delete and click broadcasts; onReceive routes by
     * action, not by this value.
     */
    public static final String EFUNPUSHRECEIVERKEY = "EfunPushReceiverKey";
    public static final int DELETE_INTENT_NOTIFICATION = 5;
    public static final int CLICK_INTENT_NOTIFICATION = 6;

    //渠道常量
    public static final String FLAG_EFUN_DELETE_NOTIFICATION_ACTION = "com.talnora.delete.notification.action";
    public static final String FLAG_EFUN_CLICK_NOTIFICATION_ACTION = "com.talnora.click.notification.action";

    //Firebase渠道
    public static final String FLAG_EFUN_PUSH_RECEIVED_ACTION = "com.talnora.firebase.push.received";

    //启动推送常量
    public static final String PUSH_NOTIFICATION_START = "PUSH_NOTIFICATION_START";

    @Override
    public void onReceive(Context context, Intent intent) {
        EfunLogUtil.logI(TAG, "4.1.3,\u89e3\u8026Google Services=========");
        if (intent != null) {
            // Runs for every non-null intent, whatever its action, before the action branches.
            new AlarmPushReceiver().onReceive(context, intent);
            String action = intent.getAction();
            Log.d(TAG, "action:" + action);
            if (FLAG_EFUN_DELETE_NOTIFICATION_ACTION.equals(action)) {
                NotificationUtil.clearNotificationMessages();
            } else if (FLAG_EFUN_CLICK_NOTIFICATION_ACTION.equals(action)) {
                processClickNotificationIntent(context);
                // Clearing here empties the list whether or not the dispatcher or browser consumed
                // the message.
                NotificationUtil.clearNotificationMessages();
            } else if (FLAG_EFUN_PUSH_RECEIVED_ACTION.equals(action)) {
                EfunFirebasePushReceiver.onReceive(context, intent);
            }
        }
    }

    /**
     * When a message dispatcher exists, the newest message goes to it, or to the browser if
     * unhandled and a click URL is set; otherwise the app's launch activity starts.
     */
    private void processClickNotificationIntent(Context context) {
        if (EfunMessageDispatcherHelper.instanceMessageDispatcher(context) != null) {
            int size = NotificationUtil.getNotificationMessages().size();
            // 取最近一条推送消息，列表为空时不处理
            NotificationMessage pm = size > 0 ? NotificationUtil.getNotificationMessages().get(size - 1) : null;
            // A true return means the dispatcher handled the tap, so the browser fallback is
            // skipped.
            if (pm != null && NotificationUtil.getNotificationMessages() != null && EfunMessageDispatcherHelper.instanceMessageDispatcher(context).onClickNotification(context, pm.getContent(), pm.getData())) {
                NotificationUtil.clearNotificationMessages();
            } else {
                if (pm != null && !TextUtils.isEmpty(pm.getClickOpenUrl())) {
                    NotificationUtil.openBrowser(context, pm.getClickOpenUrl());
                    NotificationUtil.clearNotificationMessages();
                }
            }
        } else {
            String packageName = context.getPackageName();
            if (!TextUtils.isEmpty(packageName)) {
                Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
                if (launchIntent != null) {
                    // NEW_TASK is needed because a receiver context has no activity task;
                    // SINGLE_TOP reuses the launch activity if already on top.
                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    launchIntent.putExtra(PUSH_NOTIFICATION_START, true);
                    context.startActivity(launchIntent);
                }
            }
        }
    }
}
