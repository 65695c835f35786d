/*
 * Handles a push intent whose extras carry the message body, title and data map. An optional
 * MessageDispatcher gets the first chance to consume the message. Data holding a non-empty
 * "efun_not_show_message" suppresses display and informs the dispatcher. Otherwise a notification
 * is shown, titled with the message title or the app label, and the data map is attached to the
 * latest stored notification message.
 */
package com.talnora.google;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.google.utils.EfunMessageDispatcherHelper;
import com.talnora.push.utils.NotificationUtil;

import java.util.HashMap;
import java.util.Map;

public class EfunFirebasePushReceiver {

    private static final String TAG = "EfunFirebasePushReceiver";

    public static void onReceive(Context context, Intent intent) {
        EfunLogUtil.logI(TAG, "onMessageReceived");

        String messageBody = intent.getStringExtra("efun_firebase_message_body");
        String messageTitle = intent.getStringExtra("efun_firebase_message_title");
        // A missing extra yields null for that value; the data extra must be a HashMap for the
        // cast to succeed.
        Map<String,String> remoteData = (HashMap<String,String>) intent.getSerializableExtra("efun_firebase_message_data");
        EfunLogUtil.logD(TAG, "Notification Message Body: " + messageBody);
        EfunLogUtil.logD(TAG, "Notification Message data: " + remoteData);
        EfunLogUtil.logD(TAG, "Notification Message title: " + messageTitle);

        MessageDispatcher dispatcher = EfunMessageDispatcherHelper.instanceMessageDispatcher(context);
        // A dispatcher returning true has fully handled the message, so nothing else runs.
        if (dispatcher != null && dispatcher.onMessage(context,messageBody,remoteData)) {
            return;
        }
        //检查消息是否指明不进行默认展示
        if (remoteData != null && !TextUtils.isEmpty(remoteData.get("efun_not_show_message"))) {
            if (dispatcher != null) {
                dispatcher.onNotShowMessage(context,messageBody,remoteData);
            }
            return;
        }

        String title = null;
        if (!TextUtils.isEmpty(messageTitle)) {
            title = messageTitle;
            EfunLogUtil.logI(TAG, "推送标题 : " + title);
        } else {
            // With no title, the application label is used instead.
            title = context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
            EfunLogUtil.logI(TAG, "推送标题为空,使用应用名作为标题 : " + title);
        }

        // After the notification is pushed, the last entry of getNotificationMessages() receives
        // remoteData. The isEmpty check keeps size() - 1 from being -1.
        NotificationUtil.pushNotification(context, title, messageBody);
        // the shown message keeps its data, so a click can open its "url"
        if (!NotificationUtil.getNotificationMessages().isEmpty()) NotificationUtil.getNotificationMessages().get(NotificationUtil.getNotificationMessages().size() - 1).setData(remoteData);
    }
}
