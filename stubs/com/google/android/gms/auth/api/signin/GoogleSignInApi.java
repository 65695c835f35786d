// Stand-in for Google Play services auth (com.google.android.gms.auth.api.signin.GoogleSignInApi): no sign-in screen,
// every result is "not signed in", sign-out and revoke report API_NOT_CONNECTED; unless a test's own signInNextAs call
// gives the next sign-in an account: Play services then count as present until the sign-in intent is made, and that
// intent (the "picker", which picks that account) is the result data the sign-in screen gives back.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class GoogleSignInApi {
    /** GoogleSignInStatusCodes.SIGN_IN_CANCELLED */
    public static final int SIGN_IN_CANCELLED = 12501;

    private static final String EXTRA_ID = "standin.googleId";
    private static final String EXTRA_NAME = "standin.googleName";

    /** Set only by a test: the account the next sign-in picks. */
    private static GoogleSignInAccount sNextAccount;

    /** For tests: the next sign-in picks this account (once). */
    public static void signInNextAs(String id, String name) {
        sNextAccount = id == null ? null : new GoogleSignInAccount(id, null, name);
    }

    /** True while a test's account waits for its sign-in. */
    public static boolean isSignInPending() {
        return sNextAccount != null;
    }

    public Intent getSignInIntent(GoogleApiClient client) {
        GoogleSignInAccount account = sNextAccount;
        sNextAccount = null;
        if (account == null) {
            // With no test account this gives null, while Play services always return a sign-in
            // intent.
            return null;
        }
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN")
                .putExtra(EXTRA_ID, account.getId())
                .putExtra(EXTRA_NAME, account.getDisplayName());
    }

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        if (data != null && data.getStringExtra(EXTRA_ID) != null) {
            return new GoogleSignInResult(new GoogleSignInAccount(data.getStringExtra(EXTRA_ID), null,
                    data.getStringExtra(EXTRA_NAME)), new Status(Status.SUCCESS));
        }
        return new GoogleSignInResult(null, new Status(SIGN_IN_CANCELLED));
    }

    public PendingResult<Status> signOut(GoogleApiClient client) {
        return new PendingResult<Status>(new Status(Status.API_NOT_CONNECTED));
    }

    public PendingResult<Status> revokeAccess(GoogleApiClient client) {
        return new PendingResult<Status>(new Status(Status.API_NOT_CONNECTED));
    }
}
