/*
 * Starts an EfunAlipay payment for the order held in an EfunPayEntity and reports the result to
 * the entity's pay callback. Game code, SDK language and the preferred and spare payment URLs come
 * from EfunResConfiguration, and the channel value comes from EfunConfigUtil. The currency label
 * is fixed to "RMB". Both outcomes reach the caller as null, so the response text and error
 * message from EfunAlipay are not passed on.
 */
package com.talnora.interfaces.feature.pay.impl;

import android.app.Activity;
import android.content.Intent;

import com.talnora.alipay.callback.EfunAlipayCallback;
import com.talnora.alipay.entrance.EfunAlipay;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.pay.IEfunPay;
import com.talnora.interfaces.util.EfunConfigUtil;
import com.talnora.sdk.entrance.entity.EfunCheckPayOrdersEntity;
import com.talnora.sdk.entrance.entity.EfunPayEntity;

/**
 * <pre>
 * @category 支付宝支付
 */
public class EfunPayAli extends EfunBaseProduct implements IEfunPay {


    @Override
    public void pay(Activity activity, EfunPayEntity entity) {
        // Read from the activity's configuration on every call; the class has no fields, so
        // nothing is cached between payments.
        String channelPayFrom = EfunConfigUtil.getChannelPayFrom(activity);
        EfunAlipay.getInstance().pay(activity,
                entity.getProductId(),
                entity.getPayMoney(),
                entity.getUserId(),
                entity.getRoleId(),
                entity.getRoleName(),
                entity.getServerCode(),
                EfunResConfiguration.getGameCode(activity),
                entity.getRoleLevel(),
                entity.getRemark(),
                EfunResConfiguration.getSDKLanguage(activity),
                "RMB",//货币单位
                channelPayFrom,
                activity.getPackageName(),
                new EfunAlipayCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // Both callbacks skip the relay when the entity has no pay callback, so an
                        // entity without one still completes without an exception.
                        if (entity.getEfunPayCallBack() != null) {
                            entity.getEfunPayCallBack().onPaySuccess(null);
                        }
                    }

                    @Override
                    public void onFail(String errorMessage) {
                        if (entity.getEfunPayCallBack() != null) {
                            entity.getEfunPayCallBack().onPayFailure(null);
                        }
                    }
                },
                EfunResConfiguration.getEfunPayPreferredUrl(activity),
                EfunResConfiguration.getEfunPaySpareUrl(activity)
        );
    }

    @Override
    public void checkPayOrderPurchase(Activity activity, EfunCheckPayOrdersEntity checkEntity) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }
}
