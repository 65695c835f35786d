/*
 * Starts a payment through a new EfunSamsungSdkImpl created on each pay call. The callback is
 * attached first, then an EfunSamsungOrderBean is built from the entity and the game code and the
 * payment starts. Third-party parameters go to SDKDataManager.submitThirdPay. Success, failure and
 * cancel become the entity's pay callback, each with a null argument.
 */
package com.talnora.interfaces.feature.pay.impl;

import android.app.Activity;
import android.content.Intent;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.pay.IEfunPay;
import com.talnora.pay.samsung.bean.EfunSamsungOrderBean;
import com.talnora.pay.samsung.impl.EfunSamsungSdkImpl;
import com.talnora.pay.third.callback.EfunPayParamCallback;
import com.talnora.sdk.entrance.entity.EfunCheckPayOrdersEntity;
import com.talnora.sdk.entrance.entity.EfunPayEntity;
import com.talnora.sdkdata.entrance.SDKDataManager;

public class EfunPaySams extends EfunBaseProduct implements IEfunPay {

    @Override
    public void pay(final Activity activity, final EfunPayEntity entity) {

        // A fresh instance is created per payment, so the callback set below belongs to this
        // request only.
        EfunSamsungSdkImpl efunSamsungSdk = new EfunSamsungSdkImpl();
        // The callback must be set before startEfunPay on the same instance, or the results would
        // have nowhere to go.
        efunSamsungSdk.setEfunPayParamCallback(new EfunPayParamCallback() {

            @Override
            public void payParamCallback(String code, String msg, String platform) {
                EfunLogUtil.logD("code:" + code + "\n msg:" + msg + "\n platform:" + platform);
                SDKDataManager.getInstance().submitThirdPay(activity, entity, code, msg, platform);
            }

            @Override
            public void onfinishSuccessPay(String orderNumber) {
                if (entity.getEfunPayCallBack() != null) {
                    entity.getEfunPayCallBack().onPaySuccess(null);
                }
            }

            @Override
            public void onfinishfailPay() {
                if (entity.getEfunPayCallBack() != null) {
                    entity.getEfunPayCallBack().onPayFailure(null);
                }

            }

            // A cancelled payment is reported as a failure, the same as onfinishfailPay.
            @Override
            public void onCancel() {
                if (entity.getEfunPayCallBack() != null) {
                    entity.getEfunPayCallBack().onPayFailure(null);
                }

            }
        });

        // The order uses the product id and a fixed "USD" currency; the entity's pay money and
        // stone are not passed.
        EfunSamsungOrderBean efunSamsungOrderBean = new EfunSamsungOrderBean(entity.getUserId(),
                entity.getServerCode(),
                entity.getRoleId(),
                entity.getRoleLevel(),
                entity.getProductId(),
                "USD",//currency
                EfunResConfiguration.getGameCode(activity),
                entity.getRemark());

        EfunLogUtil.logD(efunSamsungOrderBean.toString() + "");
        efunSamsungSdk.startEfunPay(activity, efunSamsungOrderBean);

    }

    /**
     * No pending-order recovery is done for this provider.
     */
    @Override
    public void checkPayOrderPurchase(Activity activity,
                                      EfunCheckPayOrdersEntity entity) {
    }

    /**
     * Activity results are not handled by this payment type.
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode,
                                 int resultCode, Intent data) {
    }

}
