// Stand-in for the JP market's login module (com.talnora.os.jp.entrance.login.EfunLoginPlatform): not shipped here;
// login and the inherit code are logging no-ops, unbinding fails (nothing is bound).
package com.talnora.os.jp.entrance.login;

import android.app.Activity;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.os.jp.callback.EfunUnBindCallBack;
import com.talnora.platform.login.comm.callback.OnEfunLoginListener;

public class EfunLoginPlatform {
    private static final String TAG = "JPLoginPlatform-standin";
    private static EfunLoginPlatform sInstance;

    public static synchronized EfunLoginPlatform getInstance() {
        if (sInstance == null) {
            sInstance = new EfunLoginPlatform();
        }
        return sInstance;
    }

    public void init(Activity activity, String preferredUrl, String spareUrl) {
        EfunLogUtil.logD(TAG, "init: JP login module not available");
    }

    public void login(Activity activity, OnEfunLoginListener listener) {
        EfunLogUtil.logD(TAG, "login: JP login module not available");
    }

    public void generateInheriCode(Activity activity) {
        EfunLogUtil.logD(TAG, "generateInheriCode: JP login module not available");
    }

    public void unBindAccount(Activity activity, EfunUnBindCallBack callback) {
        EfunLogUtil.logD(TAG, "unBindAccount: JP login module not available");
        if (callback != null) {
            callback.onUnBindFail("JP login module not available");
        }
    }
}
