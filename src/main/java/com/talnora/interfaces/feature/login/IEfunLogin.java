/*
 * Contract that each market's login implementation meets, and that EfunLogin also implements so it
 * can forward calls to it. It extends ILifeCircle, which supplies the onResume and
 * onActivityResult that EfunLogin forwards.
 */
package com.talnora.interfaces.feature.login;

import android.app.Activity;

import com.talnora.interfaces.common.ILifeCircle;
import com.talnora.sdk.entrance.entity.EfunAccountSettingEntity;
import com.talnora.sdk.entrance.entity.EfunBindPhoneEntity;
import com.talnora.sdk.entrance.entity.EfunLoginEntity;
import com.talnora.sdk.entrance.entity.EfunLogoutEntity;
import com.talnora.sdk.entrance.entity.EfunSettingEntity;
import com.talnora.sdk.entrance.entity.EfunUnbindAccountEntity;
import com.talnora.sdk.entrance.entity.EfunUserCenterEntity;

public interface IEfunLogin extends ILifeCircle {
    void login(Activity context, EfunLoginEntity entity);

    void logout(Activity context, EfunLogoutEntity entity);

    void userCenter(Activity context, EfunUserCenterEntity entity);

    void bindPhone(Activity context, EfunBindPhoneEntity entity);

    void systemSetting(Activity context, EfunSettingEntity entity);

    void restartGame(Activity context, EfunLoginEntity entity);

    /**
     * EfunLogin calls this only on an implementation stored by an earlier call, and the same holds
     * for the two methods after it.
     */
    void generateThirdAlias(Activity context);

    void unBindAccount(Activity context, EfunUnbindAccountEntity entity);

    void accountSetting(Activity context, EfunAccountSettingEntity entity);
}
