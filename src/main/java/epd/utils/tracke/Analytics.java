/*
 * Holds one shared Google Analytics tracker. startNewSession must run first, because trackEvent
 * and stopSession do nothing while the tracker is null.
 */
package epd.utils.tracke;

import android.content.Context;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

public class Analytics {
	private static GoogleAnalyticsTracker tracker=null;

	public static void startNewSession(Context context,String googleAnalyticsId) {
		tracker = GoogleAnalyticsTracker.getInstance();
		tracker.startNewSession(googleAnalyticsId, context);
	}

	public static void trackEvent(String category, String action, String label) {
		if (tracker != null) {
			// Every event carries the fixed value 77 and is followed by a dispatch call.
			tracker.trackEvent(category, action, label, 77);
			tracker.dispatch();
		}
	}

	public static void stopSession() {
		if (tracker != null){
			tracker.stopSession();
		}
	}

}
