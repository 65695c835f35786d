/*
 * Front for the login features. init prepares the market's login platform from the configured
 * market code, and each of the nine feature calls first requires the main thread, otherwise
 * showing showMsg and returning. login, logout, userCenter, bindPhone, systemSetting and
 * restartGame each build a fresh implementation through EfunLoginFactory and store it.
 * generateThirdAlias, unBindAccount, accountSetting, onResume and onActivityResult only reach the
 * stored one, so one of the building calls must come first.
 */
package com.talnora.interfaces.feature.login;

import android.app.Activity;
import android.content.Intent;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.interfaces.common.EfunBaseDelegate;
import com.talnora.interfaces.util.EfunConfigUtil;
import com.talnora.os.login.entrance.EfunLoginPlatform;
import com.talnora.sdk.entrance.entity.EfunAccountSettingEntity;
import com.talnora.sdk.entrance.entity.EfunBindPhoneEntity;
import com.talnora.sdk.entrance.entity.EfunLoginEntity;
import com.talnora.sdk.entrance.entity.EfunLogoutEntity;
import com.talnora.sdk.entrance.entity.EfunSettingEntity;
import com.talnora.sdk.entrance.entity.EfunUnbindAccountEntity;
import com.talnora.sdk.entrance.entity.EfunUserCenterEntity;

public class EfunLogin extends EfunBaseDelegate implements IEfunLogin {

    private IEfunLogin mEfunLogin;

    @Override
    public void init(Activity context) {
        // AE and JP initialise their platforms with the preferred and spare URLs, and GB with the
        // context only. HT, KR and any unmatched code get no setup here.
        switch (EfunConfigUtil.getMarketCodeConfig(context)) {
            case "AE":
                EfunLoginPlatform.getInstance().init(context, EfunResConfiguration.getDynamicPreferredUrl(context), EfunResConfiguration.getDynamicSpareUrl(context));
                break;
            case "HT":
                break;
            case "KR":
                break;
            case "JP":
                // Written fully qualified because these platform classes share the simple name
                // EfunLoginPlatform with the imported AE one.
                com.talnora.os.jp.entrance.login.EfunLoginPlatform.getInstance().init(context, EfunResConfiguration.getDynamicPreferredUrl(context), EfunResConfiguration.getDynamicSpareUrl(context));
                break;
            case "GB":
                com.talnora.os.global.login.entrance.EfunLoginPlatform.getInstance().init(context);
                break;
        }
    }

    @Override
    public void login(Activity context, EfunLoginEntity entity) {
        if (!isMainThread()) {
            showMsg(context);
            return;
        }

        // The entity-taking factory overload is used here. The result replaces any earlier
        // implementation, which later forwarded calls no longer reach.
        mEfunLogin = EfunLoginFactory.getInstance().create(context, entity);
        mEfunLogin.login(context, entity);
    }

    @Override
    public void logout(Activity context, EfunLogoutEntity entity) {
        if (!isMainThread()) {
            showMsg(context);
            return;
        }

        mEfunLogin = EfunLoginFactory.getInstance().create(context, entity);
        mEfunLogin.logout(context, entity);
    }

    @Override
    public void userCenter(Activity context, EfunUserCenterEntity entity) {
        if (!isMainThread()) {
            showMsg(context);
            return;
        }

        // Built without an entity, from the factory's market-based type alone.
        mEfunLogin = EfunLoginFactory.getInstance().create(context);
        mEfunLogin.userCenter(context, entity);
    }

    @Override
    public void bindPhone(Activity context, EfunBindPhoneEntity entity) {
        if (!isMainThread()) {
            showMsg(context);
            return;
        }

        mEfunLogin = EfunLoginFactory.getInstance().create(context);
        mEfunLogin.bindPhone(context, entity);
    }

    @Override
    public void systemSetting(Activity context, EfunSettingEntity entity) {
        if (!isMainThread()) {
            showMsg(context);
            return;
        }

        mEfunLogin = EfunLoginFactory.getInstance().create(context);
        mEfunLogin.systemSetting(context, entity);
    }

    @Override
    public void restartGame(Activity context, EfunLoginEntity entity) {
        if (!isMainThread()) {
            showMsg(context);
            return;
        }

        mEfunLogin = EfunLoginFactory.getInstance().create(context);
        mEfunLogin.restartGame(context, entity);
    }

    @Override
    public void generateThirdAlias(Activity context) {
        if (!isMainThread()) {
            showMsg(context);
            return;
        }

        // Does nothing until a building call such as login has stored an implementation.
        if (mEfunLogin != null) {
            mEfunLogin.generateThirdAlias(context);
        }
    }

    @Override
    public void unBindAccount(Activity context, EfunUnbindAccountEntity entity) {
        if (!isMainThread()) {
            showMsg(context);
            return;
        }

        if (mEfunLogin != null) {
            mEfunLogin.unBindAccount(context, entity);
        }
    }

    @Override
    public void accountSetting(Activity context, EfunAccountSettingEntity entity) {
        if (!isMainThread()) {
            showMsg(context);
            return;
        }

        if (mEfunLogin != null) {
            mEfunLogin.accountSetting(context, entity);
        }
    }

    @Override
    public void onResume(Activity context) {
        // Base handling runs before the stored implementation, if any, sees the resume.
        super.onResume(context);
        if (mEfunLogin != null) {
            mEfunLogin.onResume(context);
        }
    }

    @Override
    public void onActivityResult(Activity context, int requestCode, int resultCode, Intent data) {
        // Only the most recently built implementation receives the result, even for a request that
        // an earlier instance started.
        if (mEfunLogin != null) {
            mEfunLogin.onActivityResult(context, requestCode, resultCode, data);
        }
    }
}
