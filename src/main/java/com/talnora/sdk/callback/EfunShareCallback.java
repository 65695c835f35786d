package com.talnora.sdk.callback;

import android.os.Bundle;

/**
 * Result of a share; the bundle carries what the channel returned, or is null.
 */
public interface EfunShareCallback {
    /**
     * The bundle may be null in both methods; check it before reading it.
     */
    void onShareSuccess(Bundle shareResultParmeters);

    void onShareFail(Bundle shareResultParmeters);
}
