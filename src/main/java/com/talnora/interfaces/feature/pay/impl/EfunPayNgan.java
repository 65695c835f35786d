/*
 * Starts a payment through the ENgSdkImpl singleton for four pay types. pay maps the pay type to a
 * channel string and builds an ENgOrderBean from the entity and the game code. It sets a callback
 * on the singleton and then starts the payment. The callback forwards third-party parameters to
 * SDKDataManager and turns success, failure and cancel into the entity's pay callback.
 */
package com.talnora.interfaces.feature.pay.impl;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.pay.IEfunPay;
import com.talnora.pay.ng.bean.ENgOrderBean;
import com.talnora.pay.ng.impl.ENgSdkImpl;
import com.talnora.pay.third.callback.EfunPayParamCallback;
import com.talnora.sdk.entrance.constant.EfunPayType;
import com.talnora.sdk.entrance.entity.EfunCheckPayOrdersEntity;
import com.talnora.sdk.entrance.entity.EfunPayEntity;
import com.talnora.sdkdata.entrance.SDKDataManager;

public class EfunPayNgan extends EfunBaseProduct implements IEfunPay {

	@Override
	public void pay(final Activity activity, final EfunPayEntity entity) {
		// The channel string stays empty for any pay type not listed below.
		String paychannel = "";
		EfunPayType efunPayType = entity.getPayType();
		switch (efunPayType) {
		case PAY_NGAN_CARD_MOBIFONE:
			paychannel = "VMS";
			break;
		case PAY_NGAN_CARD_VINAPHONE:
			paychannel = "VNP";
			break;
		case PAY_NGAN_CARD_VIETTEL:
			paychannel = "VIETTEL";
			break;
		case PAY_NGAN_BANK:
			paychannel = "BankAndWallet";
			break;
		default:
			break;
		}
		// An empty channel means the pay type is unsupported here, so the method returns without
		// starting a payment or firing a callback.
		if (!TextUtils.isEmpty(paychannel)) {
			ENgOrderBean payBean = new ENgOrderBean(
					entity.getUserId(),
					EfunResConfiguration.getGameCode(activity),
					entity.getServerCode(),
					entity.getRoleLevel(),
					entity.getRoleId(),
					entity.getPayMoney(),
					entity.getPayStone(),
					paychannel,
					entity.getRemark());

			// The callback is set on the singleton before startEfunPay, so it is in place when the
			// payment reports back.
			ENgSdkImpl.getInstance().setEfunPayParamCallback(
					new EfunPayParamCallback() {

						@Override
						public void payParamCallback(String code, String msg,
								String platform) {
							EfunLogUtil.logD("code:" + code + "\n msg:" + msg
									+ "\n platform:" + platform);
							SDKDataManager.getInstance().submitThirdPay(
									activity, entity, code, msg, platform);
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

						@Override
						public void onCancel() {
							// A cancelled payment is reported as a failure, the same as
							// onfinishfailPay.
							if (entity.getEfunPayCallBack() != null) {
								entity.getEfunPayCallBack().onPayFailure(null);
							}
						}
					});
			ENgSdkImpl.getInstance().startEfunPay(activity, payBean);
		}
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
