package com.talnora.tc.callback;

/**
 * Told when the map screen closes.
 */
public interface EfunMapCallback {
    /**
     * A single event with no result value.
     */
    void onMapClosed();
}
