package com.talnora.sdk.callback;

/**
 * Told when the web page closes, or when no page could be opened.
 */
public interface EfunWebviewCallback {
    /**
     * Also called when no page opened, so it does not mean one was shown.
     */
    void onFinish();
}
