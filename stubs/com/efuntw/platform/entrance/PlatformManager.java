// Stand-in for the TW market's floating platform module (com.efuntw.platform.entrance.PlatformManager): not shipped here, a logging no-op.
package com.efuntw.platform.entrance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.efuntw.platform.entrance.impl.OnEfunPageCloseCallBack;
import com.talnora.core.tools.EfunLogUtil;

import java.util.Map;

public class PlatformManager {
    private static final String TAG = "PlatformManager-standin";
    private static PlatformManager sInstance;

    public static synchronized PlatformManager getInstance() {
        if (sInstance == null) {
            sInstance = new PlatformManager();
        }
        return sInstance;
    }

    public void startPlatform(Context context, Map<String, Object> params) {
        EfunLogUtil.logD(TAG, "startPlatform " + params);
    }

    public void startPersionPage(Activity activity, OnEfunPageCloseCallBack callBack) {
        EfunLogUtil.logD(TAG, "startPersionPage: TW platform not available");
    }

    public void resume(Context context) {
    }

    public void pauseAndStop(Context context) {
    }

    public void destory(Context context) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
