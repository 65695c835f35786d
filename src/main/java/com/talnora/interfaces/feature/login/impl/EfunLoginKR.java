/*
 * Implements IEfunLogin through EfunManager, obtained with init(activity) on every call. Login
 * uses the auto-login flag from EfunConfigUtil, logout and restartGame forward the entity's
 * callbacks, and bindPhone opens the binding web page for the entity's server and role. userCenter
 * opens the user center with the role's id, name, server code and VIP level. It answers three
 * requests from it: logout, opening the Glink cafe, and opening a bind-phone page. systemSetting,
 * generateThirdAlias, unBindAccount and accountSetting do nothing.
 */
package com.talnora.interfaces.feature.login.impl;

import android.app.Activity;
import android.text.TextUtils;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.login.IEfunLogin;
import com.talnora.interfaces.util.EfunConfigUtil;
import com.talnora.krui.callback.EfunUsercenterListener;
import com.talnora.krui.inter.EfunManager;
import com.talnora.platform.login.comm.callback.EfunLogoutListener;
import com.talnora.sdk.entrance.EfunSDK;
import com.talnora.sdk.entrance.constant.EfunCafeType;
import com.talnora.sdk.entrance.entity.EfunAccountSettingEntity;
import com.talnora.sdk.entrance.entity.EfunBindPhoneEntity;
import com.talnora.sdk.entrance.entity.EfunCafeEntity;
import com.talnora.sdk.entrance.entity.EfunLoginEntity;
import com.talnora.sdk.entrance.entity.EfunLogoutEntity;
import com.talnora.sdk.entrance.entity.EfunSettingEntity;
import com.talnora.sdk.entrance.entity.EfunUnbindAccountEntity;
import com.talnora.sdk.entrance.entity.EfunUserCenterEntity;
import com.naver.glink.android.sdk.Glink;

public class EfunLoginKR extends EfunBaseProduct implements IEfunLogin {

    private static final String tag = EfunLoginKR.class.getName();

    @Override
    public void login(Activity activity, EfunLoginEntity entity) {
        // The auto-login flag is read from configuration on each call, not from the entity.
        EfunManager.init(activity).efunBaseLogin(entity.getEfunLoginCallback(), EfunConfigUtil.isAutoLogin(activity));
    }

    @Override
    public void logout(Activity activity, EfunLogoutEntity entity) {
        EfunManager.init(activity).efunLoginOut(activity, entity.getEfunLogoutCallBack());
    }

    @Override
    public void userCenter(final Activity activity,final EfunUserCenterEntity entity) {
        EfunLogUtil.logI(tag, "EfunUserCenterEntity ：  "+entity.toString());
        // Read once here, so the listener below keeps the callback the entity held when userCenter
        // was called.
        final EfunLogoutListener logoutListener = entity.getCallback();

        EfunManager.init(activity).efunUserCenter(activity, new EfunUsercenterListener() {
            @Override
            public void afterLogout() {
                if(logoutListener!=null){
                    logoutListener.afterLogout();
                }
            }
            //打开cafe
            @Override
            public void cafeOpen(Activity cafeActivity,String url) {
                // While Glink is already showing, the request is only logged and no cafe is
                // opened.
                if(Glink.isShowGlink(activity)){
                    EfunLogUtil.logI(tag,"cafe已经显示");
                }else{
                    // Built with the cafe home type and the entity's role id; the last two fields
                    // are empty strings. It starts from the activity the user center passes in,
                    // not the one given to userCenter.
                    EfunCafeEntity entity1 = new EfunCafeEntity(EfunCafeType.EFUN_CAFE_HOME,entity.getRoleId(),"","");
                    EfunSDK.getInstance().efunCafeHome(cafeActivity,entity1);
                }
            }
            //bindPhone
            @Override
            public void bindPhone(Activity bindActivity,String url) {
                // A null or empty url is only logged. Otherwise the page opens in a web view with
                // the entity's server code and role id.
                if(!TextUtils.isEmpty(url)){
                    EfunLogUtil.logI(tag,"bindPhone url : "+url);
                    EfunManager.init(bindActivity).efunOpenWebViewWithUrl(bindActivity,entity.getServerCode(),entity.getRoleId(),url);
                }else{
                    EfunLogUtil.logI(tag,"bindPhone url为空");
                }
            }
        },entity.getRoleId(),entity.getRoleName(),entity.getServerCode(),entity.getVipLevel());
    }

    @Override
    public void bindPhone(Activity activity, EfunBindPhoneEntity entity) {
        //绑定手机
        EfunManager.init(activity).efunStartBindPhoneNumberActivityWebView(activity,entity.getServerCode(),entity.getRoleId());
    }

    @Override
    public void systemSetting(Activity activity, EfunSettingEntity entity) {

    }

    @Override
    public void restartGame(Activity activity, EfunLoginEntity entity) {
        // Hands the entity's login callback to EfunManager, so the game learns of the restarted
        // login through that callback.
        EfunManager.init(activity).efunRestarGame(entity.getEfunLoginCallback());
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
