package com.talnora.google;

import android.content.Context;

import java.util.Map;

/**
 * A game's hook into push messages. Named by its class in the application meta-data
 * "com.talnora.message.dispatcher" (see EfunMessageDispatcherHelper); needs a public no-argument constructor.
 */
public abstract class MessageDispatcher {

    /**
     * A message arrived. Return true to take it over: then no notification is shown.
     */
    public boolean onMessage(Context context, String message, Map<String, String> data) {
        // By default nothing is taken over, so every message gets the usual notification.
        return false;
    }

    /**
     * A message whose data asks not to be shown ("efun_not_show_message").
     */
    public void onNotShowMessage(Context context, String message, Map<String, String> data) {
    }

    /**
     * The notification was clicked. Return true when handled; otherwise its URL, if any, is opened.
     */
    public boolean onClickNotification(Context context, String message, Map<String, String> data) {
        // By default the click is left to the URL handling described above.
        return false;
    }
}
