package com.talnora.sdk.callback;

import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.callback.EfunSystemSettingCallback;

/**
 * What the user did on the account setting page.
 */
public interface EfunAccountSettingCallback extends EfunSystemSettingCallback {
    void onSwitchServer();

    /**
     * Gets the login made from the account setting page.
     */
    void onLogin(LoginParameters loginParameters);

    void onBind();

    void onCancel();
}
