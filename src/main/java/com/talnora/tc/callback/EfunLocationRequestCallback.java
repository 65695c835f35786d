package com.talnora.tc.callback;

/**
 * Result of asking the user to turn location on.
 */
public interface EfunLocationRequestCallback {
    void onSuccess();

    /**
     * No reason is given for the failure.
     */
    void onFailed();
}
