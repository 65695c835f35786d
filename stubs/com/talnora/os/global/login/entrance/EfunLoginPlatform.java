// Stand-in for the GB market's login module (com.talnora.os.global.login.entrance.EfunLoginPlatform): not shipped here;
// login is a logging no-op, logout completes at once (no session to clear), account setting is cancelled.
package com.talnora.os.global.login.entrance;

import android.app.Activity;
import android.graphics.Bitmap;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.os.global.callback.EfunAccountSettingCallback;
import com.talnora.os.global.callback.EfunUiLogoutCallback;
import com.talnora.platform.login.comm.callback.OnEfunLoginListener;

public class EfunLoginPlatform {
    private static final String TAG = "GBLoginPlatform-standin";
    private static EfunLoginPlatform sInstance;

    public static synchronized EfunLoginPlatform getInstance() {
        if (sInstance == null) {
            sInstance = new EfunLoginPlatform();
        }
        return sInstance;
    }

    public void init(Activity activity) {
        EfunLogUtil.logD(TAG, "init: GB login module not available");
    }

    public void login(Activity activity, OnEfunLoginListener listener) {
        EfunLogUtil.logD(TAG, "login: GB login module not available");
    }

    public void logout(Activity activity, EfunUiLogoutCallback callback) {
        EfunLogUtil.logD(TAG, "logout");
        if (callback != null) {
            callback.callback();
        }
    }

    public void accountSetting(Activity activity, Bitmap rolePhoto, String serverName, String roleName,
            String roleLevel, EfunAccountSettingCallback callback) {
        EfunLogUtil.logD(TAG, "accountSetting: GB login module not available");
        if (callback != null) {
            callback.onCancel();
        }
    }
}
