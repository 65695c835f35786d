package com.talnora.interfaces.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.talnora.core.tools.EfunLogUtil;

/**
 * Base of the feature delegates EfunSDKImpl holds: the lifecycle does nothing unless a delegate
 * overrides it, and calls that must run on the main thread check it here.
 */
public abstract class EfunBaseDelegate implements ILifeCircle {
    private static final String MSG_NOT_MAIN_THREAD = "Efun SDK: please call this method on the main (UI) thread";

    /** True on the main (UI) thread. */
    protected boolean isMainThread() {
        // Looper.myLooper() is null on a thread without a looper, and that counts as not main.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** Reports a call made off the main thread: logs it and shows a toast on the main thread. */
    protected void showMsg(final Context context) {
        EfunLogUtil.logE(getClass().getSimpleName(), MSG_NOT_MAIN_THREAD);
        if (context == null) {
            return;
        }
        // Posted to the main looper because this runs off the main thread and Toast needs a thread
        // with a looper. The log above is written at once.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, MSG_NOT_MAIN_THREAD, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * All lifecycle methods are empty, so a delegate overrides only those it uses.
     */
    @Override
    public void onApplicationCreate(Context context) {
    }

    @Override
    public void init(Activity activity) {
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onRestart(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
