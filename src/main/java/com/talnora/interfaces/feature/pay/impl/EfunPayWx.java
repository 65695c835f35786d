/*
 * Starts a WeChat payment through the EfunWechatSdk singleton. It sends product, amount, user and
 * role data along with the SDK language, channel pay source, game code and the preferred and spare
 * pay URLs. Its callback maps the SDK's success and failure onto the entity's pay callback with a
 * null bundle and drops the message text.
 */
package com.talnora.interfaces.feature.pay.impl;

import android.app.Activity;
import android.content.Intent;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.pay.IEfunPay;
import com.talnora.interfaces.util.EfunConfigUtil;
import com.talnora.sdk.entrance.entity.EfunCheckPayOrdersEntity;
import com.talnora.sdk.entrance.entity.EfunPayEntity;
import com.talnora.wechat.EfunWechatSdk;
import com.talnora.wxpay.callback.listener.EfunWxPayCallback;

/**
 * 微信支付
 *
 */
public class EfunPayWx extends EfunBaseProduct implements IEfunPay {

	@Override
	public void pay(final Activity activity, final EfunPayEntity entity) {
		
		String payFrom = EfunConfigUtil.getChannelPayFrom(activity);
		// The pay money string is parsed as a float, so a value that is not a number throws
		// NumberFormatException before WeChat is called.
		float amount = Float.valueOf(entity.getPayMoney());
		// countryCode is taken from the SDK language setting and not from any country value.
		String countryCode = EfunResConfiguration.getSDKLanguage(activity);
		
		// The third argument joins the pay stone with the configured game currency text, so a
		// stone of 60 becomes "60" followed by that text. The currency code passed later is fixed
		// to RMB.
		EfunWechatSdk.getInstance().efunWxchatPay(activity, entity.getProductId(), entity.getPayStone()+EfunConfigUtil.getGameCurrency(activity),
				amount, entity.getUserId(), entity.getRoleId(), entity.getRoleName(), entity.getServerCode(), EfunResConfiguration.getGameCode(activity)
				, entity.getRoleLevel(), entity.getRemark(), countryCode, "RMB", payFrom, 
				EfunResConfiguration.getEfunPayPreferredUrl(activity), EfunResConfiguration.getEfunPaySpareUrl(activity), new EfunWxPayCallback() {
					
					@Override
					public void onSuccess(String message) {
						if(entity.getEfunPayCallBack() != null ){
							entity.getEfunPayCallBack().onPaySuccess(null);
						}						
					}
					
					@Override
					public void onFail(String message) {
						if(entity.getEfunPayCallBack() != null ){
							entity.getEfunPayCallBack().onPayFailure(null);
						}						
					}
				});
	}

	@Override
	public void checkPayOrderPurchase(Activity activity, EfunCheckPayOrdersEntity entity) {

	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

	}
 
}
