// Stand-in for the maker's permission popup module (com.talnora.permission.popup.PermissionDialog): shows nothing and finishes at once.
package com.talnora.permission.popup;

import android.app.Activity;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.permission.popup.callback.EfunPermissionPopupCallback;

public class PermissionDialog {

    public static void popupPermissionDialog(Activity activity, EfunPermissionPopupCallback callback) {
        EfunLogUtil.logD("PermissionDialog-standin", "popupPermissionDialog: no popup");
        if (callback != null) {
            callback.onFinish();
        }
    }
}
