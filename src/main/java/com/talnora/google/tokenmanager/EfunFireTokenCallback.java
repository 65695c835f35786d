package com.talnora.google.tokenmanager;

import android.content.Context;

/**
 * Told about the Firebase token: tokenResult when it registers and a token is known, flushToken when it is refreshed.
 */
public interface EfunFireTokenCallback {

    /**
     * Called on every refresh, with no check that the token changed.
     */
    void flushToken(Context context, String token);

    void tokenResult(Context context, String token);
}
