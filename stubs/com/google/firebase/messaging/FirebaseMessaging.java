// Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging.FirebaseMessaging): remembers topics in memory
// (readable through getSubscribedTopics), sends nothing.
package com.google.firebase.messaging;

import android.util.Log;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private final Set<String> mTopics = Collections.synchronizedSet(new LinkedHashSet<String>());

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /** The topics subscribed now, in the order they were subscribed. */
    public static Set<String> getSubscribedTopics() {
        synchronized (INSTANCE.mTopics) {
            return new LinkedHashSet<String>(INSTANCE.mTopics);
        }
    }

    public void subscribeToTopic(String topic) {
        mTopics.add(topic);
        Log.d("FirebaseMessaging-standin", "subscribeToTopic " + topic);
    }

    public void unsubscribeFromTopic(String topic) {
        mTopics.remove(topic);
        Log.d("FirebaseMessaging-standin", "unsubscribeFromTopic " + topic);
    }
}
