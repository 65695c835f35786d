// Stand-in for the Facebook Android SDK (com.facebook.FacebookSdk): no Facebook here; "initialising" only flips a flag.
package com.facebook;

import android.content.Context;
import android.util.Log;

public final class FacebookSdk {
    private static volatile boolean sInitialized;

    public interface InitializeCallback {
        void onInitialized();
    }

    public static boolean isInitialized() {
        return sInitialized;
    }

    public static void sdkInitialize(Context applicationContext, InitializeCallback callback) {
        // A null context passes here, while the Facebook SDK throws on it.
        Log.d("FacebookSdk-standin", "sdkInitialize");
        sInitialized = true;
        if (callback != null) {
            callback.onInitialized();
        }
    }
}
