/*
 * Shows a gift page that prompts the player to buy, for a given scene. It clears leftover gift
 * data, checks the scene, builds close, network and payment callbacks, and hands them to the TW
 * gift entrance. When the page reports a chosen product id, it registers a wallet listener and
 * launches BillingActivity with a pay entity. A successful wallet result then reports
 * onPaySuccess. The caller's callback may be null, so it is checked before each use.
 */
package com.talnora.interfaces.feature.induce.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunToast;
import com.talnora.gifts.pay.callback.EfunGiftActivityFinishCallback;
import com.talnora.gifts.pay.callback.EfunGiftPaymentCallback;
import com.talnora.gifts.pay.callback.EfunNetworkCallback;
import com.talnora.gifts.pay.entrance.EfunGiftsEntrence;
import com.talnora.gifts.pay.entrance.EfunGiftsTWEntrence;
import com.talnora.googlepay.bean.EfunBaseWalletBean;
import com.talnora.googlepay.callback.EfunWalletListener;
import com.talnora.googlepay.callback.EfunWalletService;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.induce.IEfunInduce;
import com.talnora.os.sdk.google.BillingActivity;
import com.talnora.sdk.callback.EfunInduceCallback;
import com.talnora.sdk.entrance.entity.EfunInduceEntity;
import com.talnora.sdk.entrance.entity.EfunPayEntity;

public class EfunInduceTW extends EfunBaseProduct implements IEfunInduce {
    private static final String SDK_TAG = EfunInduceTW.class.getSimpleName();
    @Override
    public void efunShowIapInduceView(final Activity activity, final EfunInduceEntity entity) {
        // The clear runs even when the scene turns out to be empty.
        EfunGiftsEntrence.getEntrence().efunPayGiftsClear(activity);//清除遗留的礼包数据

        final EfunInduceCallback callback = entity.getInduceCallback();
        // With an empty scene the caller gets onError and no page is opened.
        if(TextUtils.isEmpty(entity.getInduceScene())){
            EfunLogUtil.logE(SDK_TAG, "誘導儲值場景[InduceScene]為空");
            if(callback != null){
                callback.onError("誘導儲值場景[InduceScene]為空");
            }
        }else {
            //活动关闭回调
            EfunGiftActivityFinishCallback finishCallback = new EfunGiftActivityFinishCallback() {
                @Override
                public void onFinish() {
                    EfunLogUtil.logD(SDK_TAG, "退出诱导页面");
                    if(callback != null){
                        callback.onPageClosed();
                    }
                }
            };
            //网络请求回调
            EfunNetworkCallback efunNetworkCallback = new EfunNetworkCallback() {
                @Override
                public void requestError(String message) {
                    EfunLogUtil.logD(SDK_TAG, "诱导EfunNetworkCallback requestError:  " + message);
                    if(callback != null){
                        callback.onError("網絡請求失敗");
                    }
                }

                @Override
                public void beforeRequestInUIThread() {
                    EfunLogUtil.logD(SDK_TAG, "诱导EfunNetworkCallback beforeRequestInUIThread");
                }

                @Override
                public void afterRequestInUIThread() {
                    EfunLogUtil.logD(SDK_TAG, "诱导EfunNetworkCallback afterRequestInUIThread");

                }
            };

            EfunGiftPaymentCallback payResultHandler = new EfunGiftPaymentCallback() {
                @Override
                public void onSuccess(String productId) {
                    EfunLogUtil.logD(SDK_TAG, "诱导EfunGiftPaymentCallback : " + productId);
                    // With an empty product id only a toast is shown; no purchase starts and the
                    // caller is not told.
                    if(TextUtils.isEmpty(productId)){
                        EfunLogUtil.logE(SDK_TAG, "诱导储值获取商品id失败");
                        EfunToast.showS(activity, "獲取商品信息時發生錯誤，請關閉當前頁面");
                    }else {
                        // The listener is registered before BillingActivity starts so that it is
                        // in place when the purchase result arrives; a new listener is added on
                        // every product selection.
                        EfunWalletService.getInstance().addWalletListeners(new EfunWalletListener() {
                            @Override
                            public void efunWallet(EfunBaseWalletBean walletBean) {
                                // A failed purchase is only logged; the caller's callback is not
                                // called.
                                if(walletBean.isPurchaseSuccess()){
                                    if(callback != null){
                                        callback.onPaySuccess();
                                    }
                                }
                                else {
                                    EfunLogUtil.logI(SDK_TAG, "诱导储值购买商品失败");
                                }
                            }
                        });
                        Intent intent = new Intent();
                        Bundle bundle =new Bundle();
                        intent.setClass(activity, BillingActivity.class);

                        // Built from the entity's role data and the selected product id; the last
                        // argument is null.
                        EfunPayEntity payEntity = new EfunPayEntity(
                                entity.getUserId(), entity.getServerCode(), entity.getRoleId(),
                                entity.getRoleName(), entity.getRoleLevel(), entity.getRemark(), productId, null);
                        intent.putExtra("efunPayEntity", payEntity);
                        // activityCode is always "InducePay", and payType carries the inducement
                        // scene.
                        intent.putExtra("activityCode", "InducePay");
                        intent.putExtra("payType", entity.getInduceScene());

                        activity.startActivity(intent);
                    }
                }
            };
            // Opens the gift page for the scene with the three callbacks; purchases continue only
            // through payResultHandler.
            EfunGiftsTWEntrence.getEntrence()
                    .setPayGifts(activity, entity.getUserId(), 1, entity.getRoleLevel(),
                            entity.getInduceScene(), payResultHandler, efunNetworkCallback, finishCallback);
        }
    }
}
