// Stand-in for the Google Analytics for Android SDK v1 tracker (com.google.android.apps.analytics.GoogleAnalyticsTracker): records nothing, only logs.
package com.google.android.apps.analytics;

import android.content.Context;
import android.util.Log;

public class GoogleAnalyticsTracker {
    private static final String TAG = "GATracker-standin";
    private static GoogleAnalyticsTracker sInstance;

    public static synchronized GoogleAnalyticsTracker getInstance() {
        if (sInstance == null) {
            sInstance = new GoogleAnalyticsTracker();
        }
        return sInstance;
    }

    public void startNewSession(String accountId, Context context) {
        Log.d(TAG, "startNewSession " + accountId);
    }

    public void trackEvent(String category, String action, String label, int value) {
        Log.d(TAG, "trackEvent " + category + "/" + action + "/" + label + "/" + value);
    }

    /**
     * Always false here, since nothing is queued, whereas the library's tracker sends queued hits
     * and reports whether a dispatch started.
     */
    public boolean dispatch() {
        return false;
    }

    public void stopSession() {
        Log.d(TAG, "stopSession");
    }
}
