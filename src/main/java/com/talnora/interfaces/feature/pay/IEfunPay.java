/*
 * Payment channel contract: pay starts a purchase an EfunPayEntity describes, and
 * checkPayOrderPurchase checks orders an EfunCheckPayOrdersEntity describes.
 */
package com.talnora.interfaces.feature.pay;

import android.app.Activity;
import com.talnora.sdk.entrance.entity.EfunCheckPayOrdersEntity;
import com.talnora.sdk.entrance.entity.EfunPayEntity;
import com.talnora.interfaces.common.ILifeCircle;

/**
 * One payment channel.
 */
public interface IEfunPay extends ILifeCircle {
    void pay(Activity activity, EfunPayEntity entity);

    void checkPayOrderPurchase(Activity activity, EfunCheckPayOrdersEntity entity);
}
