package com.talnora.platform.login.comm.callback;

import android.os.Bundle;

/**
 * Told when the system setting page finishes; code 1 means it closed normally.
 */
public interface EfunSystemSettingCallback {
    /**
     * A code other than 1 means the page did not close normally.
     */
    void onProcessFinished(int code, Bundle bundle);
}
