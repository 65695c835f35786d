/*
 * Starts a payment through EfunFortumoEntrance.fortumoPayWithQuiet using the order fields from
 * EfunPayEntity, a fixed "efun" channel, and currency and area strings read from resources. When
 * the flow returns order parameters, they are submitted with the entity through
 * SDKDataManager.submitThirdPay. The finish-success and finish-failure callbacks log a marker and
 * relay null to the entity's onPaySuccess or onPayFailure.
 */
package com.talnora.interfaces.feature.pay.impl;

import android.app.Activity;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.pay.IEfunPay;
import com.talnora.pay.fortumo.EfunFortumoEntrance;
import com.talnora.pay.fortumo.callback.EfunPayParamCallback;
import com.talnora.sdk.entrance.entity.EfunCheckPayOrdersEntity;
import com.talnora.sdk.entrance.entity.EfunPayEntity;
import com.talnora.sdkdata.entrance.SDKDataManager;

/**
 * Fortumo支付
 */
public class EfunPayFTM extends EfunBaseProduct implements IEfunPay {


    @Override
    public void pay(final Activity activity, final EfunPayEntity entity) {

        // Both values are looked up by resource name on every call and are passed directly as
        // arguments; nothing is cached in the class.
        final String productCurreny = EfunResourceUtil.findStringByName(activity, "e_fortumo_moneytype");
        final String fortumoArea = EfunResourceUtil.findStringByName(activity, "e_fortumo_area");
        // The arguments are positional. Role id, remark and role name fill the three description
        // slots in that order, role level follows them, and the product id sits between the
        // currency and the area.
        EfunFortumoEntrance.getInstance().fortumoPayWithQuiet(
                activity,
                entity.getUserId(), //用户ID
                EfunResConfiguration.getGameCode(activity),// 游戏代码code
                entity.getServerCode(), //服务区code
                entity.getRoleId(), //付款说明string1
                entity.getRemark(), //付款说明string2
                entity.getRoleName(), //付款说明string3

                entity.getRoleLevel(), //级别
                "efun",//渠道
                productCurreny,//货币单位
                entity.getProductId(),
                fortumoArea,
                new EfunPayParamCallback() {
                    @Override
                    public void payParamCallback(String orderstrmd5no, String payCenterString, String expires) {

                        SDKDataManager.getInstance().submitThirdPay(activity, entity, orderstrmd5no, payCenterString, expires);

                    }

                    @Override
                    public void onfinishSuccessPay(String msg) {
                        // The banner log marks which terminal callback fired before the result is
                        // relayed.
                        EfunLogUtil.logD("efun","==============onfinishSuccessPay==================");
                        entity.getEfunPayCallBack().onPaySuccess(null);
                    }

                    @Override
                    public void onfinishfailPay() {
                        EfunLogUtil.logD("efun", "==============onfinishfailPay==================");
                        entity.getEfunPayCallBack().onPayFailure(null);
                    }
                });
    }

    @Override
    public void checkPayOrderPurchase(Activity activity, EfunCheckPayOrdersEntity efunCheckPayOrdersEntity) {

    }
}
