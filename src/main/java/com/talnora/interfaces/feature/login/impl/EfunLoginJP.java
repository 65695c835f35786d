/*
 * Implements IEfunLogin over the os.jp EfunLoginPlatform with three working operations. login
 * forwards the login callback, generateThirdAlias calls generateInheriCode, and unBindAccount
 * adapts the platform's unbind result. All other operations are empty and do nothing.
 */
package com.talnora.interfaces.feature.login.impl;

import android.app.Activity;

import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.login.IEfunLogin;
import com.talnora.os.jp.callback.EfunUnBindCallBack;
import com.talnora.os.jp.entrance.login.EfunLoginPlatform;
import com.talnora.sdk.entrance.entity.EfunAccountSettingEntity;
import com.talnora.sdk.entrance.entity.EfunBindPhoneEntity;
import com.talnora.sdk.entrance.entity.EfunLoginEntity;
import com.talnora.sdk.entrance.entity.EfunLogoutEntity;
import com.talnora.sdk.entrance.entity.EfunSettingEntity;
import com.talnora.sdk.entrance.entity.EfunUnbindAccountEntity;
import com.talnora.sdk.entrance.entity.EfunUserCenterEntity;

public class EfunLoginJP extends EfunBaseProduct implements IEfunLogin {

	@Override
	public void login(Activity activity, EfunLoginEntity entity) {
		EfunLoginPlatform.getInstance().login(activity,entity.getEfunLoginCallback());
	}

	@Override
	public void logout(Activity activity, EfunLogoutEntity entity) {

	}

	@Override
	public void userCenter(Activity activity, EfunUserCenterEntity entity) {

	}

	@Override
	public void bindPhone(Activity activity, EfunBindPhoneEntity entity) {

	}

	@Override
	public void systemSetting(Activity activity, EfunSettingEntity entity) {

	}

	@Override
	public void restartGame(Activity activity, EfunLoginEntity entity) {

	}

	@Override
	public void generateThirdAlias(Activity activity) {
		EfunLoginPlatform.getInstance().generateInheriCode(activity);
	}

	@Override
	public void unBindAccount(Activity activity, final EfunUnbindAccountEntity entity) {
		// The platform's messages are dropped. Success is passed on as code 0 with an empty
		// message, and failure as an empty message. Both are skipped when the entity has no unbind
		// callback.
		EfunLoginPlatform.getInstance().unBindAccount(activity, new EfunUnBindCallBack(){
			@Override
			public void onUnbindSuccess(String message){
				if (entity.getOnUnbindAccountCallback() != null)
					entity.getOnUnbindAccountCallback().onUnbindSuccess(0,"");
			}
			@Override
			public void onUnBindFail(String msg){
				if (entity.getOnUnbindAccountCallback() != null)
					entity.getOnUnbindAccountCallback().onUnbindFailed("");
			}
		});
	}

	@Override
	public void accountSetting(Activity activity, EfunAccountSettingEntity entity) {

	}
}
