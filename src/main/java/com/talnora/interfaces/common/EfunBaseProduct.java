package com.talnora.interfaces.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Base of the market implementations a factory builds: the lifecycle does nothing unless a
 * subclass overrides it. Subclasses need a public no-argument constructor (BaseFactory.invoke).
 */
public abstract class EfunBaseProduct implements ILifeCircle {
    /** Log tag of the implementation: its simple class name. */
    protected final String TAG = getClass().getSimpleName();

    /**
     * TAG takes the runtime subclass's simple name. All lifecycle methods are empty, so a product
     * overrides only those it uses.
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

    /**
     * Receives whatever the host activity got; data may be null, as for any activity result.
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
