package com.talnora.sdk.entrance.entity;

/**
 * Asks for the logged-in user; the listener gets it, or null when nobody is logged in.
 */
public class EfunGetUserEntity extends EfunEntity {
    private static final long serialVersionUID = 1L;

    /**
     * Transient and without a setter: it is set only here and is lost on serialization.
     */
    private transient OnGetUserListener listener;

    public EfunGetUserEntity(OnGetUserListener listener) {
        // No identity is sent; the answer goes to the listener.
        super(null);
        this.listener = listener;
    }

    public OnGetUserListener getListener() {
        return listener;
    }

    public interface OnGetUserListener {
        void onGetUser(EfunUser user);
    }
}
