package com.talnora.sdk.callback;

/**
 * Result of the in-app purchase induce page.
 */
public interface EfunInduceCallback {
    void onPaySuccess();

    void onPageClosed();

    /**
     * Only a text reason comes with the error, no code.
     */
    void onError(String message);
}
