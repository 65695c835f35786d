// Stand-in for the GB market login module's account-setting callback (com.talnora.os.global.callback.EfunAccountSettingCallback).
package com.talnora.os.global.callback;

import com.talnora.platform.login.comm.bean.LoginParameters;

public interface EfunAccountSettingCallback {
    void onFinishSwitchServer();

    void onFinishLogin(LoginParameters loginParameters);

    void onFinishBind();

    void onCancel();
}
