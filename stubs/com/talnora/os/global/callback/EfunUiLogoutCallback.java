// Stand-in for the GB market login module's logout callback (com.talnora.os.global.callback.EfunUiLogoutCallback).
package com.talnora.os.global.callback;

public interface EfunUiLogoutCallback {
    void callback();
}
