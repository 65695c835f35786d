// Stand-in for the TW market's login UI module (com.talnora.tc.entrance.EfunUIFunction): not shipped here, a logging no-op.
package com.talnora.tc.entrance;

import android.app.Activity;
import android.content.Context;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.platform.login.comm.callback.EfunSystemSettingCallback;
import com.talnora.platform.login.comm.callback.OnEfunLoginListener;
import com.talnora.tc.bean.EfunCustomerServiceBean;

public class EfunUIFunction {
    private static final String TAG = "EfunUIFunction-standin";

    public static void efunLogin(Activity activity, boolean showNotice, OnEfunLoginListener listener) {
        EfunLogUtil.logD(TAG, "efunLogin: TW login module not available");
    }

    public static void efunLogout(Activity activity) {
        EfunLogUtil.logD(TAG, "efunLogout");
    }

    public static void startAccountManager(Activity activity, EfunSystemSettingCallback callback) {
        EfunLogUtil.logD(TAG, "startAccountManager: TW login module not available");
    }

    public static void startCustomerService(Context context, EfunCustomerServiceBean bean) {
        EfunLogUtil.logD(TAG, "startCustomerService " + bean);
    }
}
