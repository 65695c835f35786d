/*
 * Pays through the shared EAmazonPayImpl instance. The order fields from EfunPayEntity are packed
 * into an EAmazonOrderBean with a fixed "USD" currency. A callback is registered on that singleton
 * first, and only then is startEfunAmazonPay called, so the callback is in place when the flow
 * reports back. Because it is stored on a shared instance, a later pay call replaces the callback
 * set by an earlier one. Returned order parameters are submitted through SDKDataManager, success
 * maps to onPaySuccess, and both failure and cancel map to onPayFailure, each with null.
 */
package com.talnora.interfaces.feature.pay.impl;

import android.app.Activity;

import com.talnora.amazon.pay.bean.EAmazonOrderBean;
import com.talnora.amazon.pay.impl.EAmazonPayImpl;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.pay.IEfunPay;
import com.talnora.pay.third.callback.EfunPayParamCallback;
import com.talnora.sdk.entrance.entity.EfunCheckPayOrdersEntity;
import com.talnora.sdk.entrance.entity.EfunPayEntity;
import com.talnora.sdkdata.entrance.SDKDataManager;

public class EfunPayAma extends EfunBaseProduct implements IEfunPay {

    @Override
    public void pay(final Activity activity, final EfunPayEntity entity) {
        // The constructor arguments are positional, so their order must match EAmazonOrderBean.
        // The last argument has "" appended to turn the language value into a String.
        EAmazonOrderBean eAmazonOrderBean = new EAmazonOrderBean(
                entity.getUserId(),//String usercode
                EfunResConfiguration.getGameCode(activity),//String gamecode
                entity.getServerCode(),//服务区code
                entity.getRoleLevel(),//级别
                entity.getRoleId(),//角色id
                entity.getPayMoney(),
                entity.getPayStone(), //商品单位
                "USD",   //货币单位
                entity.getProductId(),
                entity.getRemark(),//modeType通知给游戏
                EfunResConfiguration.getSDKLanguage(activity) + ""
        );
        EAmazonPayImpl.getInstance().setEfunPayParamCallback(new EfunPayParamCallback() {
            @Override
            public void payParamCallback(String orderstrmd5no, String payCentreServer, String payTime) {
                EfunLogUtil.logD("msg:"+payCentreServer);
                // The order number, pay-centre server and pay time are forwarded to
                // SDKDataManager.submitThirdPay together with the original entity.
                SDKDataManager.getInstance().submitThirdPay(activity, entity, orderstrmd5no, payCentreServer, payTime);
            }

            @Override
            public void onfinishSuccessPay(String msg) {
                entity.getEfunPayCallBack().onPaySuccess(null);
            }

            @Override
            public void onfinishfailPay() {
                entity.getEfunPayCallBack().onPayFailure(null);
            }

            @Override
            public void onCancel() {
                // A cancel is reported the same way as a failure, so the caller cannot tell the
                // two apart.
                entity.getEfunPayCallBack().onPayFailure(null);
            }
        });

        EAmazonPayImpl.getInstance().startEfunAmazonPay(activity, eAmazonOrderBean);
    }

    @Override
    public void checkPayOrderPurchase(Activity activity,EfunCheckPayOrdersEntity checkEntity) {

    }

}
