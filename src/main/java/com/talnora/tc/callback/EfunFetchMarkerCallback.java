package com.talnora.tc.callback;

/**
 * Result of fetching the map markers; res is the server's answer.
 */
public interface EfunFetchMarkerCallback {
    /**
     * res is passed as received and is not parsed here.
     */
    void onSuccess(String res);

    /**
     * No error detail is passed.
     */
    void onError();
}
