package com.talnora.invite.facebook;

/**
 * Result of relating a Facebook account to the Efun account.
 */
public interface EfunRelateAccountCallback {
    void onSuccess(String message);

    /**
     * Failure gives a code and a message; success gives only a message.
     */
    void onError(String code, String message);
}
