/*
 * Ads delegate: on the main thread, init builds the region-specific ads object through the
 * factory, and later calls are forwarded to it. init must run before onCreate, onResume or
 * onPause, because those use the object without a null check. onActivityResult does nothing when
 * no object was created.
 */
package com.talnora.interfaces.feature.ads;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talnora.interfaces.common.EfunBaseDelegate;

public class EfunAds extends EfunBaseDelegate implements IEfunAds {
    private IEfunAds mEfunAds;

    @Override
    public void init(Activity context) {
        // Off the main thread nothing is created and showMsg is called instead.
        if (!isMainThread()) {
            showMsg(context);
        } else {
            mEfunAds = EfunAdsFactory.getInstance().create(context);
            mEfunAds.init(context);
        }
    }


    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (mEfunAds != null) {
            mEfunAds.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        super.onCreate(activity, savedInstanceState);
        mEfunAds.onCreate(activity, savedInstanceState);
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        mEfunAds.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        mEfunAds.onPause(activity);
    }
}
