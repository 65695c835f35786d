/*
 * Starts a UPay payment. It turns the entity's pay type into a pay way string, builds an
 * EfunUPayOrderBean with the configured UPay country and game code, and passes the bean to the
 * UPay singleton. A param callback set just before the start sends order parameters to
 * SDKDataManager. It maps finish, failure and cancel onto the entity's pay callback. Activity
 * results are forwarded to the same singleton.
 */
package com.talnora.interfaces.feature.pay.impl;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.pay.IEfunPay;
import com.talnora.interfaces.util.EfunConfigUtil;
import com.talnora.pay.third.callback.EfunPayParamCallback;
import com.talnora.pay.upay.bean.EfunUPayOrderBean;
import com.talnora.pay.upay.impl.EfunUPayImpl;
import com.talnora.sdk.entrance.entity.EfunCheckPayOrdersEntity;
import com.talnora.sdk.entrance.entity.EfunPayEntity;
import com.talnora.sdkdata.entrance.SDKDataManager;

/**
 * UPay支付
 *
 */
public class EfunPayUP extends EfunBaseProduct implements IEfunPay{

	@Override
	public void pay(final Activity activity, final EfunPayEntity entity) {
		String upay_country = EfunConfigUtil.getUPayContry(activity);
		String payWay = "";
		// The SMS, card and bank types map to sms, cashcard and bank. Any other type leaves payWay
		// empty.
		switch (entity.getPayType()) {
		case PAY_UP_SMS:
			payWay ="sms";
			break;
		case PAY_UP_CARD:
			payWay ="cashcard";
			break;
		case PAY_UP_BANK:
			payWay ="bank";
			break;
		default:
			break;
		}
		// An unmatched type is only logged and returns before any order or callback is made, so
		// the caller hears nothing back.
		if (TextUtils.isEmpty(payWay)) {
			EfunLogUtil.logD("EfunPayUP paytype error");
			return;
		}
		EfunUPayOrderBean orderBean = new EfunUPayOrderBean(entity.getUserId(), EfunResConfiguration.getGameCode(activity), entity.getServerCode()
				, entity.getRoleLevel(), entity.getRoleId(), entity.getPayMoney(), entity.getPayStone(), upay_country, payWay, entity.getRemark());
		// The callback has to be set on the singleton before startEfunPay, because this object
		// gets no other handle on the order's events.
		EfunUPayImpl.getInstatnce().setEfunPayParamCallback(new EfunPayParamCallback() {
			
			@Override
			public void payParamCallback(String upay_country, String upay_item_id,
					String upay_order) {
				// Order parameters from UPay are sent on to SDKDataManager together with the
				// entity.
				SDKDataManager.getInstance().submitThirdPay(activity, entity, upay_country, upay_item_id, upay_order);
			}
			
			@Override
			public void onfinishSuccessPay(String orderId) {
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
				// A cancel is reported as a failure, so the game cannot tell the two apart.
				if (entity.getEfunPayCallBack() != null) {
	            	entity.getEfunPayCallBack().onPayFailure(null);
	            }
			}
		});
		EfunUPayImpl.getInstatnce().startEfunPay(activity, orderBean);
	}

	@Override
	public void checkPayOrderPurchase(Activity activity, EfunCheckPayOrdersEntity entity) {

	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		EfunUPayImpl.getInstatnce().onActivityResult(activity, requestCode, resultCode, data);
	}

}
