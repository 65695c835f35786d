/*
 * Implements the IEfunLogin operations. Login, logout and account setting are passed to
 * EfunLoginPlatform, and a phone-binding flow is added with two modes. Mode 1 builds a signed
 * bindPhone.html URL from the saved login response and opens it in a Custom Tab. Mode 2 asks
 * EfunCheckBindPhone whether the user is already bound. Both modes report through the
 * EfunBindCallback kept in a field, so bindPhone must run before onResume can report that the
 * Custom Tab was closed. After logout and after the setting screen, PlatformManager.destory runs
 * when the integrate_platform resource reads Y in either case.
 */
package com.talnora.interfaces.feature.login.impl;

import android.app.Activity;
import android.net.Uri;
import android.support.customtabs.CustomTabsIntent;
import android.text.TextUtils;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.login.IEfunLogin;
import com.talnora.os.login.entrance.EfunLoginPlatform;
import com.talnora.os.sdk.phone.EfunCheckBindPhone;
import com.talnora.os.sdk.phone.OnEfunBindPhoneStateCallback;
import com.talnora.os.uicallback.EfunUICallBack;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.utils.EfunLoginHelper;
import com.talnora.sdk.callback.EfunBindCallback;
import com.talnora.sdk.entrance.entity.EfunAccountSettingEntity;
import com.talnora.sdk.entrance.entity.EfunBindPhoneEntity;
import com.talnora.sdk.entrance.entity.EfunLoginEntity;
import com.talnora.sdk.entrance.entity.EfunLogoutEntity;
import com.talnora.sdk.entrance.entity.EfunSettingEntity;
import com.talnora.sdk.entrance.entity.EfunUnbindAccountEntity;
import com.talnora.sdk.entrance.entity.EfunUserCenterEntity;

import epd.entrance.PlatformManager;

public class EfunLoginAE extends EfunBaseProduct implements IEfunLogin {

    private static final String TAG = EfunLoginAE.class.getSimpleName();

    // 标记在customtab中是否有打开新页面
    private boolean mCustomTabsOpened = false;

    /**
     * Bind callback from the latest bindPhone call that had login data. Each such call replaces
     * it. It is read later by the check result and by onResume, which report codes 1, 2 or 3.
     */
    private EfunBindCallback callback;

    @Override
    public void login(Activity activity, EfunLoginEntity entity) {
        // Forwards the entity's auto-login type and login callback; the result reaches the game
        // only through that callback.
        EfunLoginPlatform.getInstance().login(activity, entity.getAutoLoginType(), entity.getEfunLoginCallback());
    }

    @Override
    public void logout(final Activity activity, final EfunLogoutEntity entity) {
        // The platform calls back after its own logout. Only then is PlatformManager released and
        // the game notified, so the game hears of logout after the cleanup step.
        EfunLoginPlatform.getInstance().logout(activity, new EfunUICallBack.EfunUiLogoutCallBack() {

            @Override
            public void callback() {
                String integratePlatform = EfunResourceUtil
                        .findStringByName(activity, "integrate_platform");
                // The value is upper-cased, so y and Y both enable the destroy step; any other
                // value skips it.
                if ("Y".equals(integratePlatform.toUpperCase())) {
                    PlatformManager.getInstance().destory(activity);
                }
                if (entity.getEfunLogoutCallBack() != null) {
                    entity.getEfunLogoutCallBack().afterLogout();
                }
            }
        });
    }

    @Override
    public void userCenter(Activity activity, EfunUserCenterEntity entity) {
    }

    @Override
    public void bindPhone(final Activity activity, EfunBindPhoneEntity entity) {
        // Login data comes from the saved login response. With none, the method only logs, neither
        // mode runs, and the stored callback is left as it was.
        LoginParameters loginparams = EfunLoginHelper.paresLoginResult(EfunLoginHelper.fetchLoginReponse(activity));
        if (loginparams == null) {
            EfunLogUtil.logI(TAG, "登录信息为空");
        } else {
            // Concatenating with an empty string turns the id and timestamp into text for the URL
            // and the check call.
            String uid = "" + loginparams.getUserId();
            String timeStamp = "" + loginparams.getTimestamp();
            String sign = loginparams.getSign();
            // Stored before the mode check so that onResume and the check result reach this call's
            // callback. A type other than 1 or 2 still replaces it but starts nothing.
            callback = entity.getEfunBindCallback();
            if (entity.getBindPhoneType() == 1) {
                String baseUrl = EfunResourceUtil.findStringByName(activity, "efunPlatformWebPreferredUrl");
                // Without the configured base address the method stops. mCustomTabsOpened stays
                // false, so onResume reports nothing.
                if (TextUtils.isEmpty(baseUrl)) {
                    EfunLogUtil.logI(TAG, "绑定手机域名 efunPlatformWebPreferredUrl 获取失败");
                    return;
                }

                String language = EfunResConfiguration.getSDKLanguage(activity);
                String gameCode = EfunResConfiguration.getGameCode(activity);

                // Ensures a single slash before the page name; for example base/path becomes
                // base/path/bindPhone.html.
                if (!baseUrl.endsWith("/")) {
                    baseUrl += "/";
                }

                // Values are appended as they are, with no URL encoding, in the order uid, sign,
                // timestamp, language, gameCode.
                String url = new StringBuilder(baseUrl)
                        .append("bindPhone.html?")
                        .append("uid=")
                        .append(uid)
                        .append("&sign=")
                        .append(sign)
                        .append("&timestamp=")
                        .append(timeStamp)
                        .append("&language=")
                        .append(language)
                        .append("&gameCode=")
                        .append(gameCode)
                        .toString();

                // 不输出带签名的参数
                EfunLogUtil.logI(TAG, "拼接后url = " + baseUrl + "bindPhone.html");

                // Set before launch so that the next onResume, which runs when the user comes back
                // from the tab, reports result 3.
                mCustomTabsOpened = true;

                // enableUrlBarHiding lets the tab hide its address bar while the page scrolls.
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder()
                        .enableUrlBarHiding();
                CustomTabsIntent customTabsIntent = builder.build();
                customTabsIntent.launchUrl(activity, Uri.parse(url));
            } else if (entity.getBindPhoneType() == 2) {
                // A null here is only logged. The result goes to this callback when given, and to
                // the stored EfunBindCallback.
                if (entity.getOnEfunBindPhoneStateCallback() == null) {
                    EfunLogUtil.logE(TAG, "绑定手机功能传入的OnEfunBindPhoneStateCallback参数为空!!!");
                }
                final OnEfunBindPhoneStateCallback stateCallback = entity.getOnEfunBindPhoneStateCallback();
                // The check uses the uid from the saved login data, not a value from the entity.
                EfunCheckBindPhone.checkBainPhone(activity, uid, new OnEfunBindPhoneStateCallback() {
                    @Override
                    public void stateCallback(String s) {
                        // The legacy callback, when given, gets the state as it comes.
                        if (stateCallback != null) {
                            stateCallback.stateCallback(s);
                        }

                        // Only the exact string ALRESDY_BIND counts as bound and gives result 1;
                        // any other state, null included, gives 2.
                        if ("ALRESDY_BIND".equals(s)) {
                            if (callback != null) {
                                callback.onBindResult(1, "");
                            }
                        } else {
                            if (callback != null) {
                                callback.onBindResult(2, "");
                            }
                        }
                    }
                });

            }
        }
    }

    @Override
    public void systemSetting(final Activity activity, final EfunSettingEntity entity) {
        // Does the same cleanup as logout once the account setting screen ends, then reports code
        // 1 with no data to the setting callback.
        EfunLoginPlatform.getInstance().accountSetting(activity, new EfunUICallBack.EfunUiLogoutCallBack() {
            @Override
            public void callback() {
                String integratePlatform = EfunResourceUtil
                        .findStringByName(activity, "integrate_platform");
                if ("Y".equals(integratePlatform.toUpperCase())) {
                    PlatformManager.getInstance().destory(activity);
                }
                if (entity.getEfunSettingCallBack() != null) {
                    entity.getEfunSettingCallBack().onProcessFinished(1, null);
                }
            }
        });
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

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        // Result 3 means only that the user came back from the Custom Tab. The page's outcome is
        // not read here, so it says nothing about whether binding succeeded.
        if (mCustomTabsOpened) {
            EfunLogUtil.logI(TAG, "从customtab中返回");
            mCustomTabsOpened = false;
            if (callback != null) {
                callback.onBindResult(3, "");
            }
        }

    }
}
