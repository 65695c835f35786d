// Stand-in for Firebase Instance ID (com.google.firebase.iid.FirebaseInstanceId): hands out a push token as a device
// with Google Play services does: made on first use and kept for the process, until deleteInstanceId drops it.
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private String mToken;

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /** The push token of this process. */
    public synchronized String getToken() {
        if (mToken == null) {
            mToken = "standin:" + UUID.randomUUID().toString().replace("-", "");
        }
        return mToken;
    }

    /** Drops the token: the next getToken makes a new one (a token refresh, reported to FirebaseInstanceIdService.onTokenRefresh). */
    public synchronized void deleteInstanceId() {
        mToken = null;
    }
}
