package com.talnora.ads.callback;

import android.content.Context;
import android.content.Intent;

/**
 * Hooks the S2S ads service calls into.
 */
public interface S2SListener {
    /** On every start of the service. */
    void s2sRunEvery(Context context, Intent intent, int flags);

    /** Once, after the S2S result came back. */
    void s2sResultRunOnlyOne(Context context);

    /** Once per install. */
    void onlyOnceForADS(Context context, Intent intent, int flags);

    /**
     * Called when the service is destroyed.
     */
    void s2sonDestroy(Context context);

    /**
     * Called when the service is stopped.
     */
    void s2sonStopServic(Context context, Intent intent);
}
