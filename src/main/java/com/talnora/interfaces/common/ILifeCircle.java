/*
 * Lists the lifecycle callbacks a feature module receives. It starts with an application-level one
 * that takes a Context, then init and the Activity callbacks, each passed the Activity concerned.
 */
package com.talnora.interfaces.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * The game activity's lifecycle as every feature module receives it.
 */
public interface ILifeCircle {
    void onApplicationCreate(Context context);

    void init(Activity activity);

    void onCreate(Activity activity, Bundle savedInstanceState);

    void onStart(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    /**
     * The request code, result code and result intent arrive alongside the Activity.
     */
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
