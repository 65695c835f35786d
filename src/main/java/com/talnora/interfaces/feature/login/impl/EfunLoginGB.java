/*
 * Implements IEfunLogin over the EfunLoginPlatform from the os.global package. Login, logout and
 * both setting operations are forwarded, and the rest do nothing. systemSetting and accountSetting
 * open the same platform account setting screen from role photo, server name, role name and level.
 * They turn the platform's four finish events (switch server, login, bind, cancel) into calls on
 * the game's callback. systemSetting first checks its entity and only logs an error when fields
 * are missing or the callback has the wrong type.
 */
package com.talnora.interfaces.feature.login.impl;

import android.app.Activity;
import android.util.Log;

import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.login.IEfunLogin;
import com.talnora.os.global.callback.EfunUiLogoutCallback;
import com.talnora.os.global.login.entrance.EfunLoginPlatform;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.sdk.callback.EfunAccountSettingCallback;
import com.talnora.sdk.entrance.entity.EfunAccountSettingEntity;
import com.talnora.sdk.entrance.entity.EfunBindPhoneEntity;
import com.talnora.sdk.entrance.entity.EfunLoginEntity;
import com.talnora.sdk.entrance.entity.EfunLogoutEntity;
import com.talnora.sdk.entrance.entity.EfunSettingEntity;
import com.talnora.sdk.entrance.entity.EfunUnbindAccountEntity;
import com.talnora.sdk.entrance.entity.EfunUserCenterEntity;

public class EfunLoginGB extends EfunBaseProduct implements IEfunLogin{

	@Override
	public void login(Activity activity, EfunLoginEntity entity) {
		// Only the login callback is forwarded; the result reaches the game through it.
		EfunLoginPlatform.getInstance().login(activity, entity.getEfunLoginCallback());
	}

	@Override
	public void logout(Activity activity, final EfunLogoutEntity entity) {
		EfunLoginPlatform.getInstance().logout(activity,
				new EfunUiLogoutCallback() {
					@Override
					public void callback() {
						// Both the entity and its logout callback are optional.
						if (entity != null && entity.getEfunLogoutCallBack() != null){
							entity.getEfunLogoutCallBack().afterLogout();
						}
					}
		});
	}

	@Override
	public void userCenter(Activity activity, EfunUserCenterEntity entity) {
	}

	@Override
	public void systemSetting(final Activity activity, final EfunSettingEntity entity) {
		// Role photo, name, server name and level must all be set, and the three strings must be
		// non-empty. Otherwise only an error is logged and the screen is not opened. The photo is
		// only checked for null.
		if (entity.getRolePhoto() == null || entity.getRoleName() == null || "".equals(entity.getRoleName()) || entity.getServerName() == null
				|| "".equals(entity.getServerName()) || entity.getRoleLevel() == null || "".equals(entity.getRoleLevel())) {
			Log.e("efun","请使用new EfunSettingEntity(Bitmap,serverName,roleName,roleLevel,\n\t\tEfunSystemSettingCallback)"
					+ "构造函数创建对象，EfunSystemSettingCallback传入子对象的实例com.efun.sdk.callback.EfunAccountSettingCallback");
		}else if (entity.getEfunSettingCallBack() != null && !(entity.getEfunSettingCallBack() instanceof EfunAccountSettingCallback)){
			// A callback of only the base type cannot receive the four events below, so it is
			// turned away. A null callback passes this check, and the events are then dropped.
			Log.e("efun","EfunSystemSettingCallback参数必须传入子对象的实例com.efun.sdk.callback.EfunAccountSettingCallback");
		}else {
			// Each event casts the setting callback to EfunAccountSettingCallback, which the check
			// above ensures, and is skipped when the callback is null.
			EfunLoginPlatform.getInstance().accountSetting(activity, entity.getRolePhoto(), entity.getServerName(), entity.getRoleName(),
					entity.getRoleLevel(), new com.talnora.os.global.callback.EfunAccountSettingCallback() {

						@Override
						public void onFinishSwitchServer() {
							if (entity.getEfunSettingCallBack() != null)
								((EfunAccountSettingCallback)entity.getEfunSettingCallBack()).onSwitchServer();
						}

						@Override
						public void onFinishLogin(LoginParameters loginParameters) {
							if (entity.getEfunSettingCallBack() != null)
								((EfunAccountSettingCallback)entity.getEfunSettingCallBack()).onLogin(loginParameters);
						}

						@Override
						public void onFinishBind() {
							if (entity.getEfunSettingCallBack() != null)
								((EfunAccountSettingCallback)entity.getEfunSettingCallBack()).onBind();
						}

						@Override
						public void onCancel() {
							if (entity.getEfunSettingCallBack() != null)
								((EfunAccountSettingCallback)entity.getEfunSettingCallBack()).onCancel();
						}
					});
		}
	}

	@Override
	public void restartGame(Activity activity, EfunLoginEntity entity) {
	}

	@Override
	public void generateThirdAlias(Activity activity) {
	}

	@Override
	public void unBindAccount(Activity activity, EfunUnbindAccountEntity entity) {
	}

	@Override
	public void bindPhone(Activity activity, EfunBindPhoneEntity entity) {
	}

	@Override
	public void accountSetting(Activity activity, final EfunAccountSettingEntity entity) {
		// Unlike systemSetting, nothing is checked here. The entity's values go to the platform as
		// they are, and each event is passed on only when the entity holds an account setting
		// callback.
		EfunLoginPlatform.getInstance().accountSetting(activity, entity.getRolePhoto(), entity.getServerName(), entity.getRoleName(), entity.getRoleLevel(),
				new com.talnora.os.global.callback.EfunAccountSettingCallback() {

					@Override
					public void onFinishSwitchServer() {
						if (entity.getEfunAccountSettingCallback() != null)
							entity.getEfunAccountSettingCallback().onSwitchServer();
					}

					@Override
					public void onFinishLogin(LoginParameters loginParameters) {
						if (entity.getEfunAccountSettingCallback() != null)
							entity.getEfunAccountSettingCallback().onLogin(loginParameters);
					}

					@Override
					public void onFinishBind() {
						if (entity.getEfunAccountSettingCallback() != null)
							entity.getEfunAccountSettingCallback().onBind();
					}

					@Override
					public void onCancel() {
						if (entity.getEfunAccountSettingCallback() != null)
							entity.getEfunAccountSettingCallback().onCancel();
					}
				});
	}
}
