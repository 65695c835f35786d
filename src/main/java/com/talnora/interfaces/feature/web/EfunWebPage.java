/*
 * Fronts the web page feature. openWebView and getUrlWidthSwitch each create a fresh IEfunWebPage
 * through EfunWebPageFactory, store it and forward the call, and onResume passes through to the
 * stored delegate.
 */
package com.talnora.interfaces.feature.web;

import android.app.Activity;

import com.talnora.interfaces.common.EfunBaseDelegate;
import com.talnora.sdk.entrance.entity.EfunGetURLBySwitchEntity;
import com.talnora.sdk.entrance.entity.EfunWebPageEntity;

public class EfunWebPage extends EfunBaseDelegate implements IEfunWebPage {

    private IEfunWebPage mEfunWebDelegate;

    @Override
    public void init(Activity activity) {

    }

    @Override
    public void openWebView(Activity activity, EfunWebPageEntity entity) {
        // Off the main thread no delegate is created, and the base class's showMsg is called
        // instead.
        if (!isMainThread()) {
            showMsg(activity);
        } else {
            mEfunWebDelegate = EfunWebPageFactory.getInstance().create(activity, entity);
            mEfunWebDelegate.openWebView(activity, entity);
        }
    }

    @Override
    public void getUrlWidthSwitch(Activity activity, EfunGetURLBySwitchEntity entity) {
        // Unlike openWebView, this path has no main-thread check.
        mEfunWebDelegate = EfunWebPageFactory.getInstance().create(activity, entity);
        mEfunWebDelegate.getUrlWidthSwitch(activity, entity);
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        // Null until the first open or URL request.
        if (mEfunWebDelegate != null) {
            mEfunWebDelegate.onResume(activity);
        }
    }
}
