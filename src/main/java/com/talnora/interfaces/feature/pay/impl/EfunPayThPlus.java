/*
 * Routes a TH+ payment request to the MOL SEA Plus entrance singleton. The SMS type goes to its
 * SMS flow, and five card types go to its card flow with a matching card kind. Both flows give the
 * entrance a listener that reports the outcome to the entity's pay callback with a null bundle.
 * Pay types other than these six are ignored, and no callback fires for them. Activity pause and
 * resume are forwarded to the same singleton so it can follow the host lifecycle.
 */
package com.talnora.interfaces.feature.pay.impl;

import android.app.Activity;
import android.content.Intent;

import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.pay.IEfunPay;
import com.talnora.pay.molseaplus.EfunMOLSEAPlusEntrance;
import com.talnora.pay.molseaplus.callback.PaymentCompleteCallback;
import com.talnora.pay.molseaplus.utils.Constant;
import com.talnora.sdk.entrance.constant.EfunPayType;
import com.talnora.sdk.entrance.entity.EfunCheckPayOrdersEntity;
import com.talnora.sdk.entrance.entity.EfunPayEntity;

/**
 * TH+支付
 *
 */
public class EfunPayThPlus extends EfunBaseProduct implements IEfunPay {
	
	@Override
	public void pay(final Activity activity, final EfunPayEntity entity) {
		// The SMS flow passes entity.getPayMoney() to the entrance, while the card call below
		// takes a card kind in that place.
		if(entity.getPayType().equals(EfunPayType.PAY_THPLUS_SMS)){
			thPlusSMS(activity, entity);
		}else if(entity.getPayType().equals(EfunPayType.PAY_THPLUS_CARD_12CALL)
				||entity.getPayType().equals(EfunPayType.PAY_THPLUS_CARD_HAPPY)
				||entity.getPayType().equals(EfunPayType.PAY_THPLUS_CARD_MOLPOINTS)
				||entity.getPayType().equals(EfunPayType.PAY_THPLUS_CARD_TRUEMONEY)
				||entity.getPayType().equals(EfunPayType.PAY_THPLUS_CARDS)){
			// The five card types reach thPlusCard, which maps each one to an entrance card kind.
			// Any other type falls through with no call and no callback.
			thPlusCard(activity, entity);
		}

	}

	@Override
	public void checkPayOrderPurchase(Activity activity, EfunCheckPayOrdersEntity entity) {

	}
	 
	private void thPlusSMS(final Activity activity, final EfunPayEntity entity){
		EfunMOLSEAPlusEntrance.getInstance().payBySMS(activity, entity.getUserId(), entity.getRoleId(), 
				entity.getPayMoney(), entity.getServerCode(), entity.getRoleLevel(), entity.getRemark(), new PaymentCompleteCallback.PaymentCompleteListener() {
			
			@Override
			public void onPaySuccess() {
				// The listener receives no payment details, so both success and failure are
				// reported with a null bundle.
				entity.getEfunPayCallBack().onPaySuccess(null);
			}
			
			@Override
			public void onPayFail() {
				entity.getEfunPayCallBack().onPayFailure(null);
			}
		});
	}
	
	private void thPlusCard(final Activity activity, final EfunPayEntity entity){
		Constant.PayType payType = null;
		// Each case maps one EfunPayType to its Constant.PayType. For example,
		// PAY_THPLUS_CARD_HAPPY becomes MSP_CARD_HAPPY and PAY_THPLUS_CARDS becomes MSP_CARDS.
		switch (entity.getPayType()) {
		case PAY_THPLUS_CARD_12CALL:
			payType = Constant.PayType.MSP_CARD_ONETWOCALL;
			break;
		case PAY_THPLUS_CARD_HAPPY:
			payType = Constant.PayType.MSP_CARD_HAPPY;
			break;
		case PAY_THPLUS_CARD_MOLPOINTS:
			payType = Constant.PayType.MSP_CARD_MOLPOINTS;
			break;
		case PAY_THPLUS_CARD_TRUEMONEY:
			payType = Constant.PayType.MSP_CARD_TRUEMONEY;
			break;
		case PAY_THPLUS_CARDS:
			payType = Constant.PayType.MSP_CARDS;
			break;
		}
		// The guard skips the entrance call when no case above matched and payType is still null.
		if(payType != null){
			EfunMOLSEAPlusEntrance.getInstance().payByCard(activity, payType, entity.getUserId(), 
					entity.getRoleId(), entity.getServerCode(), entity.getRoleLevel(), entity.getRemark(), new PaymentCompleteCallback.PaymentCompleteListener() {
					
					@Override
					public void onPaySuccess() {
						entity.getEfunPayCallBack().onPaySuccess(null);
					}
					
					@Override
					public void onPayFail() {
						entity.getEfunPayCallBack().onPayFailure(null);
					}
				});
		}
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		// nothing
	}

	@Override
	public void onPause(Activity activity) {
		// Lifecycle calls go straight to the entrance singleton, so the host activity must forward
		// onPause and onResume to this product.
		EfunMOLSEAPlusEntrance.getInstance().onPause();
	}

	@Override
	public void onResume(Activity activity) {
		EfunMOLSEAPlusEntrance.getInstance().onResume();
	}
}
