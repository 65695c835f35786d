package com.talnora.platform.login.comm.callback;

import com.talnora.platform.login.comm.bean.SwitchParameters;

/**
 * Result of a switch request, on the main thread.
 */
public interface OnEfunSwitchCallBack {
    /**
     * Runs on the main thread, so it may touch views but must not block.
     */
    void switchCallBack(SwitchParameters switchParameters);
}
