/*
 * Runs a TStore payment. It first registers a wallet listener with EfunReportService that turns a
 * completed order into onPaySuccess with the order id, and an error into onPayFailure. When the
 * pay dialog is enabled, it looks up the product's item data and shows a dialog: confirming starts
 * the pay activity and cancelling reports failure. Otherwise it starts the pay activity at once.
 * The pay activity is EfunTstorePayKRActivity unless the entity supplies its own class.
 */
package com.talnora.interfaces.feature.pay.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunReportListener;
import com.talnora.core.tools.EfunReportService;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.gifts.pay.callback.EfunPayDialogCallback;
import com.talnora.gifts.pay.entrance.EfunGiftsEntrence;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.pay.EfunPayUtil;
import com.talnora.interfaces.feature.pay.IEfunPay;
import com.talnora.os.sdk.google.EfunTstorePayKRActivity;
import com.talnora.sdk.entrance.entity.EfunCheckPayOrdersEntity;
import com.talnora.sdk.entrance.entity.EfunPayEntity;

/**
 * TStore支付，适用于韩国
 * @see EfunTstorePayKRActivity 内部默认用这个activity进行支付
 * 
 */
public class EfunPayTstore extends EfunBaseProduct implements IEfunPay {

	@Override
	public void pay(final Activity activity, final EfunPayEntity entity) {
		// The listener is added before the dialog or activity starts, so it is already in place
		// when a result arrives. Each callback call here first checks that the pay callback is not
		// null.
		EfunReportService.getInstance().addWalletListeners(new EfunReportListener() {
			@Override
			public void efunWallet(String efunOrderId, String cPurchaseTime, String cProductId,
					String cardNumber, String payType, String price, String iapProductId, String direction) {
				Bundle payBundle = new Bundle();
				// Only the order id is passed on, under the key efunOrderId, and the other wallet
				// values are dropped.
				payBundle.putString("efunOrderId", efunOrderId);
				if (entity.getEfunPayCallBack() != null) {
					entity.getEfunPayCallBack().onPaySuccess(payBundle);
				}
			}
			
			@Override
			public void efunError() {
				if (entity.getEfunPayCallBack() != null ) {
					entity.getEfunPayCallBack().onPayFailure(null);
				}
			}
		});
		if (EfunPayUtil.isShowPayDialog(activity)) {
			// The item array needs at least three entries. Entries 0 and 1 go to the dialog as
			// strings, and entry 2 names a drawable resource.
			String[] payItemKr = EfunPayUtil.getPayItemKr(activity, entity.getProductId(), "efun_payItemIds");
			if (payItemKr != null) {
				// A short array, for example one with two entries, is logged with its length and
				// each entry. The flow then stops with no dialog, activity or callback. A null
				// array also ends the flow with nothing logged.
				if (payItemKr.length < 3) {
					String efun = "efun";
					EfunLogUtil.logE(efun,"储值品项所需要的数据不足,"
							+ "储值项元素数组长度为:"+payItemKr.length);
					int length = payItemKr.length;
					for(int i = 0; i < length; i++){
						EfunLogUtil.logE(efun, payItemKr[i]+"");
					}
				} else {
					// The drawable is found by the name held in entry 2, using this activity's
					// resources.
					int drawable = EfunResourceUtil.findDrawableIdByName(activity,
							payItemKr[2]);
					EfunGiftsEntrence.getEntrence().efunStarPayDialog(activity, payItemKr[0], payItemKr[1], drawable, -1, new EfunPayDialogCallback() {
						@Override
						public void onSuccess() {
							startPayActivity(activity, entity);
						}
						
						@Override
						public void onCancle() {
							if (entity.getEfunPayCallBack() != null) {
								entity.getEfunPayCallBack().onPayFailure(null);
							}
						}
					});
				}
			}
		} else {
			startPayActivity(activity, entity);
		}
	}

	@Override
	public void checkPayOrderPurchase(Activity activity, EfunCheckPayOrdersEntity entity) {

	}
	
	private void startPayActivity(final Activity activity, final EfunPayEntity entity){
		Class<?> clz = null;
		if (entity.getClz() == null) {
			clz = EfunTstorePayKRActivity.class;// 当前储值接口
			EfunLogUtil.logI("efun","当前储值接口为Tstore储值，Class为："+ EfunTstorePayKRActivity.class);

		} else {
			clz = entity.getClz();
			EfunLogUtil.logI("efun","当前储值接口为Tstore储值，Class为："+ clz);
		}
		Intent intent = new Intent(activity, clz);
		// SINGLE_TOP stops a second pay request from stacking a new copy when the pay activity is
		// already on top.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		Bundle bundle = new Bundle();
		bundle.putString("userId", entity.getUserId());
		// The role id is sent twice, under creditId and under roleId, and skuPayId carries the
		// product id.
		bundle.putString("creditId", entity.getRoleId());
		bundle.putString("serverCode", entity.getServerCode());
		bundle.putString("remark", entity.getRemark());
		bundle.putString("roleId", entity.getRoleId());
		bundle.putString("roleName", entity.getRoleName());
		bundle.putString("level", entity.getRoleLevel());
		bundle.putString("skuPayId", entity.getProductId());
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}

	
}
