package com.talnora.platform.login.comm.callback;

/**
 * Told once the logout is done.
 */
public interface EfunLogoutListener {
    /**
     * It takes no arguments, so the listener learns only that the logout finished.
     */
    void afterLogout();
}
