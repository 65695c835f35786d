/*
 * Sends a payment to EfunMimopayEntrance according to the entity's pay type. Each of the four
 * private methods calls mimopay2 with a fixed pay type constant and the same order data, the
 * literal "efun" and the "e_mimo_moneytype" string resource. In their callbacks, the third-party
 * parameters go to SDKDataManager.submitThirdPay. Finish success becomes onPaySuccess(null), and
 * failure or error becomes onPayFailure(null).
 */
package com.talnora.interfaces.feature.pay.impl;

import android.app.Activity;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.pay.IEfunPay;
import com.talnora.pay.mimopay.EfunMimopayEntrance;
import com.talnora.pay.mimopay.callback.EfunPayParamCallback;
import com.talnora.pay.mimopay.utils.MimopayConstants;
import com.talnora.sdk.entrance.constant.EfunPayType;
import com.talnora.sdk.entrance.entity.EfunCheckPayOrdersEntity;
import com.talnora.sdk.entrance.entity.EfunPayEntity;
import com.talnora.sdkdata.entrance.SDKDataManager;

public class EfunPayMP extends EfunBaseProduct implements IEfunPay {

	@Override
	public void pay(Activity activity, EfunPayEntity entity) {
		// Pay types other than these four fall through every branch, so nothing is started and no
		// pay callback fires.
		if(entity.getPayType().equals(EfunPayType.PAY_MP_ATM_BCA)){
			mimoPayATMBCA(activity, entity);
		}else if(entity.getPayType().equals(EfunPayType.PAY_MP_ATM_BERSAMA)){
			mimoPayATMBersama(activity, entity);
		}else if(entity.getPayType().equals(EfunPayType.PAY_MP_UPOINT)){
			mimopayUpoint(activity,entity);
		}else if(entity.getPayType().equals(EfunPayType.PAY_MP_XL_AIRTIME)){
			mimoPayXLAirtime(activity, entity);
		}
	}
	
	/**
	 * No pending-order recovery is done for this provider; the call returns at once.
	 */
	@Override
	public void checkPayOrderPurchase(Activity activity,
			EfunCheckPayOrdersEntity entity) {
		
	}
	
	/**
	 * Argument order matters to mimopay2: user, game code, server, role id, role level, remark,
	 * "efun", currency resource, money, stone and callback.
	 */
	private void mimoPayATMBCA(final Activity activity,final EfunPayEntity entity){
		EfunMimopayEntrance.getInstance().mimopay2(activity, MimopayConstants.PayType.ATM_BCA,
				entity.getUserId(), EfunResConfiguration.getGameCode(activity), entity.getServerCode(), 
				entity.getRoleId(), entity.getRoleLevel(), entity.getRemark(), 
				"efun", EfunResourceUtil.findStringByName(activity, "e_mimo_moneytype"), entity.getPayMoney(), entity.getPayStone(), 
				new EfunPayParamCallback() {
					
					@Override
					public void payParamCallback(String code, String msg, String platform) {
						// This only forwards the provider's code, msg and platform with the
						// entity; it does not end the purchase or fire a pay callback.
						SDKDataManager.getInstance().submitThirdPay(activity, entity, code, msg, platform);
					}
					
					// Failure and error both end in onPayFailure(null), so the caller cannot tell
					// them apart.
					@Override
					public void onfinishfailPay() {
						// 储值失败
						entity.getEfunPayCallBack().onPayFailure(null);
					}
					
					// The provider's order number is dropped; success is reported with a null
					// bundle.
					@Override
					public void onfinishSuccessPay(String orderNumber) {
						//储值成功
						entity.getEfunPayCallBack().onPaySuccess(null);
					}
					
					@Override
					public void onError() {
						// 调用储值出错
						entity.getEfunPayCallBack().onPayFailure(null);
					}
		});
	}
	
	/**
	 * Same flow as mimoPayATMBCA, with the ATM_BERSAMA pay type.
	 */
	private void mimoPayATMBersama(final Activity activity,final EfunPayEntity entity){
		EfunMimopayEntrance.getInstance().mimopay2(activity, MimopayConstants.PayType.ATM_BERSAMA,
				entity.getUserId(), EfunResConfiguration.getGameCode(activity), entity.getServerCode(), 
				entity.getRoleId(), entity.getRoleLevel(), entity.getRemark(),
				"efun", EfunResourceUtil.findStringByName(activity, "e_mimo_moneytype"), entity.getPayMoney(), entity.getPayStone(), 
				new EfunPayParamCallback() {
					
					@Override
					public void payParamCallback(String code, String msg, String platform) {
						SDKDataManager.getInstance().submitThirdPay(activity, entity, code, msg, platform);
					}
					
					@Override
					public void onfinishfailPay() {
						// 储值失败
						entity.getEfunPayCallBack().onPayFailure(null);
					}
					
					@Override
					public void onfinishSuccessPay(String orderNumber) {
						//储值成功
						entity.getEfunPayCallBack().onPaySuccess(null);
					}
					
					@Override
					public void onError() {
						// 调用储值出错
						entity.getEfunPayCallBack().onPayFailure(null);
					}
		});
	}

	/**
	 * Same flow as mimoPayATMBCA, with the UPOINT pay type.
	 */
	private void mimopayUpoint(final Activity activity,final EfunPayEntity entity){
		EfunMimopayEntrance.getInstance().mimopay2(activity, MimopayConstants.PayType.UPOINT,
				entity.getUserId(), EfunResConfiguration.getGameCode(activity), entity.getServerCode(), 
				entity.getRoleId(), entity.getRoleLevel(), entity.getRemark(),
				"efun", EfunResourceUtil.findStringByName(activity, "e_mimo_moneytype"), entity.getPayMoney(), 
				entity.getPayStone(), new EfunPayParamCallback() {
					
					@Override
					public void payParamCallback(String code, String msg, String platform) {
						SDKDataManager.getInstance().submitThirdPay(activity, entity, code, msg, platform);
					}
					
					@Override
					public void onfinishfailPay() {
						// 储值失败
						entity.getEfunPayCallBack().onPayFailure(null);
					}
					
					@Override
					public void onfinishSuccessPay(String orderNumber) {
						//储值成功
						entity.getEfunPayCallBack().onPaySuccess(null);
					}
					
					@Override
					public void onError() {
						// 调用储值出错
						entity.getEfunPayCallBack().onPayFailure(null);
					}
		});
	}

	/**
	 * Same flow as mimoPayATMBCA, with the XLAIRTIME pay type.
	 */
	private void mimoPayXLAirtime(final Activity activity,final EfunPayEntity entity){
		EfunMimopayEntrance.getInstance().mimopay2(activity, MimopayConstants.PayType.XLAIRTIME,
				entity.getUserId(), EfunResConfiguration.getGameCode(activity), entity.getServerCode(), 
				entity.getRoleId(), entity.getRoleLevel(), entity.getRemark(), 
				"efun", EfunResourceUtil.findStringByName(activity, "e_mimo_moneytype"), 
				entity.getPayMoney(), entity.getPayStone(), new EfunPayParamCallback() {
					
					@Override
					public void payParamCallback(String code, String msg, String platform) {
						SDKDataManager.getInstance().submitThirdPay(activity, entity, code, msg, platform);
					}
					
					@Override
					public void onfinishfailPay() {
						// 储值失败
						entity.getEfunPayCallBack().onPayFailure(null);
					}
					
					@Override
					public void onfinishSuccessPay(String orderNumber) {
						//储值成功
						entity.getEfunPayCallBack().onPaySuccess(null);
					}
					
					@Override
					public void onError() {
						// 调用储值出错
						entity.getEfunPayCallBack().onPayFailure(null);
					}
		});
	}
}
