/*
 * Unbind request holding only a result callback; the base gets a null user ID, so no identity is
 * carried.
 */
package com.talnora.sdk.entrance.entity;

/**
 * Unbind request for the current account.
 */
public class EfunUnbindAccountEntity extends EfunBaseEntity {
    private static final long serialVersionUID = 1L;

    /**
     * Transient, so it is null in a deserialized copy.
     */
    private transient OnUnbindAccountCallback onUnbindAccountCallback;

    public EfunUnbindAccountEntity(OnUnbindAccountCallback onUnbindAccountCallback) {
        super(null);
        this.onUnbindAccountCallback = onUnbindAccountCallback;
    }

    public OnUnbindAccountCallback getOnUnbindAccountCallback() {
        return onUnbindAccountCallback;
    }

    public void setOnUnbindAccountCallback(OnUnbindAccountCallback onUnbindAccountCallback) {
        this.onUnbindAccountCallback = onUnbindAccountCallback;
    }

    /**
     * Result of the unbind.
     */
    public interface OnUnbindAccountCallback {
        /**
         * Success gets a code and a message; failure gets only a message.
         */
        void onUnbindSuccess(int code, String message);

        void onUnbindFailed(String message);
    }
}
