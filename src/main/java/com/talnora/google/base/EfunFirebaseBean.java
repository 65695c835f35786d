package com.talnora.google.base;

/**
 * Base of every push entity handed to an EfunFirebaseTemplate. Holds the optional request callback.
 */
public abstract class EfunFirebaseBean {

    /**
     * Set by the subclasses' builders; null when none was given.
     */
    protected EfunFirebaseCallback callback;

    public EfunFirebaseCallback getCallback() {
        return callback;
    }

}
