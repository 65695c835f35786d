package com.talnora.platform.login.comm.callback;

import com.talnora.platform.login.comm.bean.LoginParameters;

/**
 * End of the login process; the code tells the result ("1000" success, "1101" closed).
 */
public interface OnEfunLoginListener {
    /**
     * Compare the code as a string. "1006", a new account, is also a success.
     */
    void onFinishLoginProcess(LoginParameters params);
}
