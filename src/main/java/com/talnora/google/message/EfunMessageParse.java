package com.talnora.google.message;

import android.content.Context;
import android.content.Intent;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.push.client.receiver.EfunPushReceiver;
import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads a Firebase message into title, body and data, and hands messages on to EfunPushReceiver,
 * which lets a dispatcher take them or shows them (EfunFirebasePushReceiver).
 */
public class EfunMessageParse {

    public static final String KEY_TITLE = "title";
    public static final String KEY_BODY = "body";
    public static final String KEY_DATA = "data";

    public static final String EXTRA_BODY = "efun_firebase_message_body";
    public static final String EXTRA_TITLE = "efun_firebase_message_title";
    public static final String EXTRA_DATA = "efun_firebase_message_data";
    public static final String NOT_SHOW = "efun_not_show_message";

    /**
     * The notification's title and body (a data-only message: its "title" and "body" entries) and
     * a copy of its data. Keys with nothing to hold are left out.
     */
    public Map<String, Object> readRemoteMessage(RemoteMessage remoteMessage) {
        Map<String, Object> result = new HashMap<String, Object>();
        if (remoteMessage == null) {
            return result;
        }
        // A new map, so the data placed in the result is separate from the message's own data.
        HashMap<String, String> data = new HashMap<String, String>();
        if (remoteMessage.getData() != null) {
            data.putAll(remoteMessage.getData());
        }
        String title = null;
        String body = null;
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        if (notification != null) {
            title = notification.getTitle();
            body = notification.getBody();
        }
        // The notification's fields win; a data entry only fills a field the notification left
        // null. Example: notification title "A" and data title "B" give "A".
        if (title == null) {
            title = data.get(KEY_TITLE);
        }
        if (body == null) {
            body = data.get(KEY_BODY);
        }
        if (title != null) {
            result.put(KEY_TITLE, title);
        }
        if (body != null) {
            result.put(KEY_BODY, body);
        }
        // A message without data has no KEY_DATA entry at all, rather than an empty map.
        if (!data.isEmpty()) {
            result.put(KEY_DATA, data);
        }
        EfunLogUtil.logI("readRemoteMessage title:" + title + " body:" + body + " data:" + data);
        return result;
    }

    /**
     * Hands a message on. isShow false marks it "efun_not_show_message", so only a dispatcher gets it.
     */
    public void consumerData(Context context, boolean isShow, String title, String body, HashMap<String, String> data) {
        // Without a context nothing can be sent, and the message is dropped silently.
        if (context == null) {
            return;
        }
        if (!isShow) {
            // Copied so the caller's map never gets the NOT_SHOW entry.
            data = data == null ? new HashMap<String, String>() : new HashMap<String, String>(data);
            data.put(NOT_SHOW, "1");
        }
        Intent intent = new Intent(EfunPushReceiver.FLAG_EFUN_PUSH_RECEIVED_ACTION);
        // explicit, so the manifest receiver gets it on every API level
        intent.setClass(context, EfunPushReceiver.class);
        // Keeps the broadcast inside this app's package.
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_BODY, body);
        // Without data there is no EXTRA_DATA extra. When isShow is false there always is one,
        // holding at least NOT_SHOW.
        if (data != null) {
            intent.putExtra(EXTRA_DATA, data);
        }
        EfunLogUtil.logI("consumerData title:" + title + " body:" + body);
        context.sendBroadcast(intent);
    }
}
