// Stand-in for Firebase Instance ID (com.google.firebase.iid.FirebaseInstanceId): no Google Play services here, so no token.
package com.google.firebase.iid;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /** The push token; null, as on a device without Google Play services. */
    public String getToken() {
        return null;
    }
}
