// Stand-in for Google Play services (com.google.android.gms.common.GooglePlayServicesUtil): Play services are missing here,
// save while a test's Google sign-in waits (GoogleSignInApi.signInNextAs).
package com.google.android.gms.common;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;

public class GooglePlayServicesUtil {

    public static int isGooglePlayServicesAvailable(Context context) {
        return GoogleSignInApi.isSignInPending() ? ConnectionResult.SUCCESS : ConnectionResult.SERVICE_MISSING;
    }
}
