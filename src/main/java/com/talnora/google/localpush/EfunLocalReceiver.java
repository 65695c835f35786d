package com.talnora.google.localpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.google.message.EfunMessageParse;

/**
 * Fires the local pushes set by EfunLocalPushImpl: shows the message, then sets the next period of a
 * looping one or forgets a single one. After a reboot the stored pushes are set again.
 */
public class EfunLocalReceiver extends BroadcastReceiver {

    public static final String ACTION_NOTICE = "com.egame.local.NOTICE";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        EfunLogUtil.logD("EfunLocalReceiver action:" + action);
        // A new one is made for each broadcast, so no state is kept between calls.
        EfunLocalPushImpl impl = new EfunLocalPushImpl();
        // Only ACTION_NOTICE and BOOT_COMPLETED are handled; any other action is logged and
        // dropped.
        if (ACTION_NOTICE.equals(action)) {
            String title = intent.getStringExtra(EfunLocalPushImpl.INTENT_TITLE);
            String body = intent.getStringExtra(EfunLocalPushImpl.INTENT_BODY);
            String key = intent.getStringExtra(EfunLocalPushImpl.INTENT_KEY);
            boolean isLooper = intent.getBooleanExtra(EfunLocalPushImpl.INTENT_ISLOOPER, false);
            // The message is shown before the key is checked, so a push without a key is still
            // shown. It is just not rescheduled or removed.
            new EfunMessageParse().consumerData(context, true, title, body, null);
            if (key == null || "".equals(key)) {
                return;
            }
            if (isLooper) {
                impl.looperNext(context, key);
            } else {
                // the alarm has fired: only the stored record is left to remove
                impl.destoryNoticeByKey(context, key, false);
            }
        } else if (Intent.ACTION_BOOT_COMPLETED.equals(action)) {
            impl.deviceRestar(context);
        }
    }
}
