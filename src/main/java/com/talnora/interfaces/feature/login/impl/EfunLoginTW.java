/*
 * Implements IEfunLogin over EfunUIFunction for login, logout and the account manager, and adds a
 * phone-binding entry with two modes. Mode 1 opens the page from PlatformManager.startPersionPage
 * when integrate_platform reads Y, and reports result 3 when that page closes. Mode 2 passes the
 * entity's user id and state callback straight to EfunCheckBindPhone. The other operations, and
 * any other bind mode, do nothing.
 */
package com.talnora.interfaces.feature.login.impl;

import android.app.Activity;
import android.content.Intent;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.login.IEfunLogin;
import com.talnora.os.sdk.phone.EfunCheckBindPhone;
import com.talnora.sdk.entrance.entity.EfunAccountSettingEntity;
import com.talnora.sdk.entrance.entity.EfunBindPhoneEntity;
import com.talnora.sdk.entrance.entity.EfunLoginEntity;
import com.talnora.sdk.entrance.entity.EfunLogoutEntity;
import com.talnora.sdk.entrance.entity.EfunSettingEntity;
import com.talnora.sdk.entrance.entity.EfunUnbindAccountEntity;
import com.talnora.sdk.entrance.entity.EfunUserCenterEntity;
import com.talnora.tc.entrance.EfunUIFunction;
import com.efuntw.platform.entrance.PlatformManager;
import com.efuntw.platform.entrance.impl.OnEfunPageCloseCallBack;

public class EfunLoginTW extends EfunBaseProduct implements IEfunLogin {

    @Override
    public void login(Activity activity, EfunLoginEntity entity) {
        // The entity's show-notice setting and login callback go straight to EfunUIFunction.
        EfunUIFunction.efunLogin(activity, entity.getShowNotice(), entity.getEfunLoginCallback());
    }

    @Override
    public void logout(Activity activity, EfunLogoutEntity entity) {
        // Logout is forwarded without the entity, so its logout callback is not called here.
        EfunUIFunction.efunLogout(activity);
    }

    @Override
    public void userCenter(Activity activity, EfunUserCenterEntity entity) {

    }

    @Override
    public void bindPhone(final Activity activity, final EfunBindPhoneEntity entity) {
        if (entity.getBindPhoneType() == 1) {
            // A missing callback is only logged; the flow goes on.
            if (entity.getEfunBindCallback() == null) {
                EfunLogUtil.logE("efun", "绑定手机功能传入的EfunBindCallback参数为空!!!");
            }
            String integratePlatform = EfunResourceUtil
                    .findStringByName(activity, "integrate_platform");
            // The value is upper-cased, so y or Y opens the page; with any other value mode 1 does
            // nothing beyond the check above.
            if ("Y".equals(integratePlatform.toUpperCase())) {
                PlatformManager.getInstance().startPersionPage(activity, new OnEfunPageCloseCallBack() {
                    @Override
                    public void callBack() {
                        // Result 3 says only that the page closed; it carries no bind outcome.
                        entity.getEfunBindCallback().onBindResult(3, "页面关闭");
                    }
                });
            }
        }else if (entity.getBindPhoneType() == 2) {
            if (entity.getOnEfunBindPhoneStateCallback() == null) {
                EfunLogUtil.logE("efun", "绑定手机功能传入的OnEfunBindPhoneStateCallback参数为空!!!");
            }
            // The state callback is handed over as it is, so the game gets the check's state
            // directly, with no result code added.
            EfunCheckBindPhone.checkBainPhone(activity, entity.getUserId(), entity.getOnEfunBindPhoneStateCallback());

        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Only the base class handling runs; no request code is handled here.
        super.onActivityResult(activity, requestCode, resultCode, data);

    }

    @Override
    public void systemSetting(Activity activity, EfunSettingEntity entity) {
        // Forwards the setting callback, which then receives the account manager's result.
        EfunUIFunction.startAccountManager(activity, entity.getEfunSettingCallBack());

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
    public void accountSetting(Activity activity, EfunAccountSettingEntity entity) {

    }

}
