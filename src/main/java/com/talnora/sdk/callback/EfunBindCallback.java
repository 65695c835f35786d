package com.talnora.sdk.callback;

/**
 * Result of binding a phone: 1 bound, 2 not bound, 3 page closed.
 */
public interface EfunBindCallback {
    /**
     * code is 1 bound, 2 not bound or 3 page closed.
     */
    void onBindResult(int code, String message);
}
