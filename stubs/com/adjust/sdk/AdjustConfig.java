// Stand-in for the Adjust SDK (com.adjust.sdk.AdjustConfig): holds the settings, nothing is sent.
package com.adjust.sdk;

import android.content.Context;

/**
 * In this stub the context is ignored, the settings are only stored, and the stored listeners are
 * never called.
 */
public class AdjustConfig {
    public static final String ENVIRONMENT_SANDBOX = "sandbox";
    public static final String ENVIRONMENT_PRODUCTION = "production";

    private String mAppToken;
    private String mEnvironment;
    private LogLevel mLogLevel;
    private OnEventTrackingSucceededListener mSucceededListener;
    private OnEventTrackingFailedListener mFailedListener;

    public AdjustConfig(Context context, String appToken, String environment) {
        mAppToken = appToken;
        mEnvironment = environment;
    }

    public void setLogLevel(LogLevel logLevel) {
        mLogLevel = logLevel;
    }

    public void setOnEventTrackingSucceededListener(OnEventTrackingSucceededListener listener) {
        mSucceededListener = listener;
    }

    public void setOnEventTrackingFailedListener(OnEventTrackingFailedListener listener) {
        mFailedListener = listener;
    }

    public void setAppSecret(long secretId, long info1, long info2, long info3, long info4) {
        // the stand-in signs nothing
    }

    @Override
    public String toString() {
        return "AdjustConfig{appToken=" + mAppToken + ", environment=" + mEnvironment + ", logLevel=" + mLogLevel + "}";
    }
}
