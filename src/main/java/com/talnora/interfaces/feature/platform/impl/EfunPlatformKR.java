/*
 * Implements the platform contract for the KR market. showPlatform, platformByStatu and
 * customerService write an info log under the class's tag, and hidePlatform, resumePlatform and
 * destroyPlatform do nothing, so callers may invoke any of them in any order.
 */
package com.talnora.interfaces.feature.platform.impl;

import android.app.Activity;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.platform.IEfunPlatform;
import com.talnora.sdk.entrance.entity.EfunCustomerServiceEntity;
import com.talnora.sdk.entrance.entity.EfunPlatformEntity;

/**
 * Market KR has no floating platform: its pages (customer service included) are in the user
 * center (efunUserCenter), so every call here only logs.
 */
public class EfunPlatformKR extends EfunBaseProduct implements IEfunPlatform {
    /**
     * Holds the simple class name, so the log tag follows a rename of the class.
     */
    private static final String TAG = EfunPlatformKR.class.getSimpleName();

    @Override
    public void showPlatform(Activity activity, EfunPlatformEntity platformEntity) {
        EfunLogUtil.logI(TAG, "showPlatform: KR has no floating platform");
    }

    /**
     * No platform is ever shown here, so hide, resume and destroy have no state to act on and stay
     * empty.
     */
    @Override
    public void hidePlatform(Activity activity) {
    }

    @Override
    public void resumePlatform(Activity activity) {
    }

    @Override
    public void destroyPlatform(Activity activity) {
    }

    @Override
    public void platformByStatu(Activity activity, EfunPlatformEntity platformEntity) {
        // A null entity logs the text null instead of calling getPlatformStatu on it, so a null
        // argument cannot throw here.
        EfunLogUtil.logI(TAG, "platformByStatu: " + (platformEntity == null ? "null" : platformEntity.getPlatformStatu()));
    }

    @Override
    public void customerService(Activity activity, EfunCustomerServiceEntity customerServiceEntity) {
        EfunLogUtil.logI(TAG, "customerService: open it from the user center on KR");
    }
}
