// Stand-in for the Naver Cafe PLUG SDK (com.naver.glink.android.sdk.Glink): no cafe here, every page call only logs.
package com.naver.glink.android.sdk;

import android.app.Activity;
import android.util.Log;

public class Glink {
    private static final String TAG = "Glink-standin";

    public interface OnRecordFinishListener {
        void onRecordFinished(String filePath);
    }

    public interface OnWidgetScreenshotClickListener {
        void onScreenshotClick();
    }

    public static void init(Activity activity, String clientId, String clientSecret, int cafeId) {
        Log.d(TAG, "init cafeId=" + cafeId);
    }

    public static void setTransparentable(Activity activity, boolean transparentable) {
    }

    public static void syncGameUserId(Activity activity, String gameUserId) {
    }

    public static void setUseVideoRecord(Activity activity, boolean useVideoRecord) {
    }

    public static void setOnRecordFinishListener(OnRecordFinishListener listener) {
    }

    public static void setOnWidgetScreenshotClickListener(OnWidgetScreenshotClickListener listener) {
    }

    public static boolean isShowGlink(Activity activity) {
        return false;
    }

    public static void startHome(Activity activity) {
        Log.d(TAG, "startHome: Naver cafe not available");
    }

    public static void startWrite(Activity activity) {
        Log.d(TAG, "startWrite: Naver cafe not available");
    }

    public static void startImageWrite(Activity activity, String imageUri) {
        Log.d(TAG, "startImageWrite: Naver cafe not available");
    }

    public static void startVideoWrite(Activity activity, String videoPath) {
        Log.d(TAG, "startVideoWrite: Naver cafe not available");
    }
}
