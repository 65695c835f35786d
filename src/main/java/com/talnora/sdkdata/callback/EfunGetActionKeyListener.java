package com.talnora.sdkdata.callback;

/**
 * Answer of the action key dialog: reporting turned on, or not.
 */
public interface EfunGetActionKeyListener {
    /**
     * Called when the user accepts; onCancel when they decline.
     */
    void onConfirm();

    void onCancel();
}
