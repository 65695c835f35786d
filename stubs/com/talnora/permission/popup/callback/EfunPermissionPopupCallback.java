// Stand-in for the maker's permission popup module callback (com.talnora.permission.popup.callback.EfunPermissionPopupCallback).
package com.talnora.permission.popup.callback;

public interface EfunPermissionPopupCallback {
    void onFinish();
}
