/*
 * Initializes the Adjust SDK when the application process starts. It reads the app token from the
 * string resource "efunAdjustAppToken" and always uses the sandbox environment.
 */
package com.talnora.ads.adjust;

import android.app.Application;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;

/**
 * Adjust Application，以sandbox环境初始化Adjust
 */
public class EfunAdjustApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        String appToken = EfunResourceUtil.findStringByName(this, "efunAdjustAppToken");
        // The environment is a fixed constant, so only a missing token can skip SDK setup, and it
        // does so without logging.
        String environment = AdjustConfig.ENVIRONMENT_SANDBOX;

        if (TextUtils.isEmpty(appToken) || TextUtils.isEmpty(environment)) {
            return;
        }

        EfunLogUtil.logD("appToken:" + appToken + "==environment:" + environment);
        AdjustConfig config = new AdjustConfig(this, appToken, environment);
        config.setLogLevel(LogLevel.VERBOSE);  // change to LogLevel.SUPRESS before app release
        Adjust.onCreate(config);
    }
}
