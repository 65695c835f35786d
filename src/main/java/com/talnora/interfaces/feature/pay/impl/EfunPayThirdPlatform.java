/*
 * Starts a web wallet payment. It registers a finish listener, then copies the entity's user and
 * role data, the channel pay source and the SDK language into a WebOrderBean. It hands that bean,
 * with an Intent for EfunWebClient, to EfunPayUtil.startGWWallet. The finish listener is the only
 * route back to the game, and it only ever reports success.
 */
package com.talnora.interfaces.feature.pay.impl;

import android.app.Activity;
import android.content.Intent;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.googlepay.bean.WebOrderBean;
import com.talnora.googlepay.efuntask.EfunPayUtil;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.pay.IEfunPay;
import com.talnora.interfaces.util.EfunConfigUtil;
import com.talnora.os.sdk.callback.GuanWangFinishCallback;
import com.talnora.os.sdk.google.EfunWebClient;
import com.talnora.sdk.entrance.entity.EfunCheckPayOrdersEntity;
import com.talnora.sdk.entrance.entity.EfunPayEntity;

public class EfunPayThirdPlatform extends EfunBaseProduct implements IEfunPay{

	@Override
	public void pay(final Activity activity, final EfunPayEntity entity) {
		Intent intent = new Intent(activity, EfunWebClient.class);
		final String payFrom = EfunConfigUtil.getChannelPayFrom(activity);
		// The listener is set on the shared GuanWangFinishCallback before the wallet starts, so
		// the finish event can reach this entity. The event carries no result, so every finish is
		// reported as success with a null bundle.
		GuanWangFinishCallback.getInstance().setGuanWangFinishListener(new GuanWangFinishCallback.GuanWangFinishListener() {
			@Override
			public void onFinish() {
				entity.getEfunPayCallBack().onPaySuccess(null);
			}
		});
		WebOrderBean webOrderBean = new WebOrderBean();
		webOrderBean.setUserId(entity.getUserId());
		// The role id is sent in the bean's credit id field.
		webOrderBean.setCreditId(entity.getRoleId());
		webOrderBean.setServerCode(entity.getServerCode());
		webOrderBean.setEfunRole(entity.getRoleName());
		webOrderBean.setEfunLevel(entity.getRoleLevel());
		webOrderBean.setPayFrom(payFrom);
		webOrderBean.setRemark(entity.getRemark());
		webOrderBean.setLanguage(EfunResConfiguration.getSDKLanguage(activity));
		EfunPayUtil.startGWWallet(activity, webOrderBean, intent);
	}

	@Override
	public void checkPayOrderPurchase(Activity activity, EfunCheckPayOrdersEntity entity) {

	}

}
