/*
 * Forwards the SDK's public entry points and the Android application and activity callbacks from
 * the EfunSDKData base class to a set of feature modules, each held as one instance per SDK
 * object. Most overrides first run the base class method and then pass the same activity or
 * context and entity to the module that owns the feature. A few skip the base call and return only
 * what a module gives back, and some call only the base class. Application create, activity init,
 * activity results and the activity lifecycle each fan out to a fixed, ordered list of modules, so
 * a new module has to be added to every list it needs. The push module is reached only after
 * checkEfunPush, which re-creates it if the field is null, and it gets only onCreate, new intents,
 * language changes, logout and role login.
 */
package com.talnora.sdk.entrance.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.talnora.core.callback.EfunCallBack;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.gameexit.callback.EfunGameExitListener;
import com.talnora.interfaces.feature.ads.EfunAds;
import com.talnora.interfaces.feature.adswall.EfunAdsWall;
import com.talnora.interfaces.feature.appcomment.EfunAppComment;
import com.talnora.interfaces.feature.cafe.EfunCafe;
import com.talnora.interfaces.feature.exit.EfunExit;
import com.talnora.interfaces.feature.induce.EfunInduce;
import com.talnora.interfaces.feature.invite.EfunInvite;
import com.talnora.interfaces.feature.lbs.EfunLbs;
import com.talnora.interfaces.feature.login.EfunLogin;
import com.talnora.interfaces.feature.pay.EfunPay;
import com.talnora.interfaces.feature.platform.EfunPlatform;
import com.talnora.interfaces.feature.push.EfunPush;
import com.talnora.interfaces.feature.setting.EfunSetting;
import com.talnora.interfaces.feature.share.EfunShare;
import com.talnora.interfaces.feature.track.EfunTrack;
import com.talnora.interfaces.feature.web.EfunWebPage;
import com.talnora.sdk.entrance.constant.EfunChannelType;
import com.talnora.sdk.entrance.constant.EfunLanguageEnum;
import com.talnora.sdk.entrance.constant.EfunShareType;
import com.talnora.sdk.entrance.entity.EfunAccountSettingEntity;
import com.talnora.sdk.entrance.entity.EfunAdsWallEntity;
import com.talnora.sdk.entrance.entity.EfunAppCommentEntity;
import com.talnora.sdk.entrance.entity.EfunBindPhoneEntity;
import com.talnora.sdk.entrance.entity.EfunCafeEntity;
import com.talnora.sdk.entrance.entity.EfunCheckPayOrdersEntity;
import com.talnora.sdk.entrance.entity.EfunCustomerServiceEntity;
import com.talnora.sdk.entrance.entity.EfunFormEntity;
import com.talnora.sdk.entrance.entity.EfunGetUserEntity;
import com.talnora.sdk.entrance.entity.EfunInduceEntity;
import com.talnora.sdk.entrance.entity.EfunInvitationEntity;
import com.talnora.sdk.entrance.entity.EfunLoginEntity;
import com.talnora.sdk.entrance.entity.EfunLogoutEntity;
import com.talnora.sdk.entrance.entity.EfunPayEntity;
import com.talnora.sdk.entrance.entity.EfunPlatformEntity;
import com.talnora.sdk.entrance.entity.EfunProtocolEntity;
import com.talnora.sdk.entrance.entity.EfunPushEntity;
import com.talnora.sdk.entrance.entity.EfunRankingEntity;
import com.talnora.sdk.entrance.entity.EfunSettingEntity;
import com.talnora.sdk.entrance.entity.EfunShareEntity;
import com.talnora.sdk.entrance.entity.EfunTrackingEventEntity;
import com.talnora.sdk.entrance.entity.EfunUnbindAccountEntity;
import com.talnora.sdk.entrance.entity.EfunUser;
import com.talnora.sdk.entrance.entity.EfunUserCenterEntity;
import com.talnora.sdk.entrance.entity.EfunWebPageEntity;
import com.talnora.sdkdata.entrance.EfunSDKData;
import com.talnora.tc.entity.EfunMapEntity;
import com.talnora.tc.util.EfunHelper;

public class EfunSDKImpl extends EfunSDKData {

    /**
     * Every feature module is built eagerly by these initializers when the SDK object is
     * constructed, so each exists before efunApplicationOnCreate or initial runs; none of these
     * fields is reassigned anywhere in this class.
     */
    private EfunAds mEfunAds = new EfunAds();
    private EfunAdsWall mEfunAdsWall = new EfunAdsWall();
    private EfunInvite mEfunInvite = new EfunInvite();
    private EfunLogin mEfunLogin = new EfunLogin();
    private EfunPay mEfunPay = new EfunPay();
    private EfunShare mEfunShare = new EfunShare();
    private EfunTrack mEfunTrack = new EfunTrack();
    private EfunPlatform mEfunPlatform = new EfunPlatform();
    private EfunWebPage mEfunWebPage = new EfunWebPage();
    private EfunLbs mEfunLbs = new EfunLbs();
    private EfunInduce mEfunInduce = new EfunInduce();
    private EfunCafe mEfunCafe = new EfunCafe();
    private EfunAppComment mEfunAppComment = new EfunAppComment();
    private EfunExit mEfunExit = new EfunExit();
    private EfunSetting mEfunSetting = new EfunSetting();
    /**
     * This is the only module field this class reassigns, in checkEfunPush, and it is left out of
     * the application-create, init, activity-result and general lifecycle fan-outs below.
     */
    private EfunPush push = new EfunPush();

    /**
     * All modules come from the field initializers, so the constructor has nothing further to set
     * up.
     */
    public EfunSDKImpl() {

    }

    /**
     * Runs the base class setup first and then gives each of the fifteen non-push modules the
     * application context through onApplicationCreate, in the order listed.
     */
    @Override
    public void efunApplicationOnCreate(Context context) {
        super.efunApplicationOnCreate(context);

        mEfunAds.onApplicationCreate(context);
        mEfunAdsWall.onApplicationCreate(context);
        mEfunInvite.onApplicationCreate(context);
        mEfunLogin.onApplicationCreate(context);
        mEfunPay.onApplicationCreate(context);
        mEfunPlatform.onApplicationCreate(context);
        mEfunShare.onApplicationCreate(context);
        mEfunTrack.onApplicationCreate(context);
        mEfunWebPage.onApplicationCreate(context);
        mEfunLbs.onApplicationCreate(context);
        mEfunInduce.onApplicationCreate(context);
        mEfunCafe.onApplicationCreate(context);
        mEfunAppComment.onApplicationCreate(context);
        mEfunExit.onApplicationCreate(context);
        mEfunSetting.onApplicationCreate(context);
    }

    /**
     * All fifteen non-push modules get init with the same activity after the base class. Ads and
     * tracking come first here, unlike in efunApplicationOnCreate, so keep this order when
     * inserting a module.
     */
    @Override
    public void initial(Activity activity) {
        super.initial(activity);

        mEfunAds.init(activity);
        mEfunTrack.init(activity);
        mEfunAdsWall.init(activity);
        mEfunInvite.init(activity);
        mEfunLogin.init(activity);
        mEfunPay.init(activity);
        mEfunPlatform.init(activity);
        mEfunShare.init(activity);
        mEfunWebPage.init(activity);
        mEfunLbs.init(activity);
        mEfunInduce.init(activity);
        mEfunCafe.init(activity);
        mEfunAppComment.init(activity);
        mEfunExit.init(activity);
        mEfunSetting.init(activity);
    }

    /**
     * Marked deprecated and takes the language as a string. After the base call it does the same
     * as the enum overload below: it makes sure push exists and lets it react to the change.
     */
    @Override
    @Deprecated
    public void efunSetLanguage(Activity activity, String state) {
        super.efunSetLanguage(activity, state);
        checkEfunPush();
        push.onChangeLanguage(activity);
    }

    /**
     * Push is the only module told about a language change; the other modules get nothing from
     * this method.
     */
    @Override
    public void efunSetLanguage(Activity activity, EfunLanguageEnum state) {
        super.efunSetLanguage(activity, state);
        checkEfunPush();
        push.onChangeLanguage(activity);
    }

    /**
     * Persists the channel by its toString form through EfunHelper.saveChannel after the base
     * call, so a null eft throws a NullPointerException at toString.
     */
    @Override
    public void efunChannelType(final Activity activity, final EfunChannelType eft){
        super.efunChannelType(activity,eft);
        EfunHelper.saveChannel(activity,eft.toString());
    }

    /**
     * Customer service, platform destroy, hide, show, resume and status calls all go to the one
     * platform module instance.
     */
    @Override
    public void efunCustomerService(final Activity activity, final EfunCustomerServiceEntity entity) {
        super.efunCustomerService(activity, entity);
        mEfunPlatform.customerService(activity, entity);
    }

    /**
     * This tears down the platform module's floating platform only. It is separate from onDestroy
     * below, which also reaches the platform module but through its lifecycle method.
     */
    @Override
    public void efunDestoryPlatform(Activity activity) {
        super.efunDestoryPlatform(activity);
        mEfunPlatform.destroyPlatform(activity);
    }

    @Override
    public void efunForum(final Activity activity, final EfunFormEntity entity) {
        super.efunForum(activity, entity);



    }

    @Override
    public void efunHiddenPlatform(Activity activity) {
        super.efunHiddenPlatform(activity);
        mEfunPlatform.hidePlatform(activity);
    }

    /**
     * The invite entity goes unchanged to the invite module after the base class has seen it.
     */
    @Override
    public void efunInvitation(final Activity activity, final EfunInvitationEntity entity) {
        super.efunInvitation(activity, entity);
        mEfunInvite.invite(activity, entity);
    }

    @Override
    public void efunBindPhone(final Activity activity, final EfunBindPhoneEntity entity) {
        super.efunBindPhone(activity, entity);
        mEfunLogin.bindPhone(activity, entity);
    }

    /**
     * Account features all go to the same login module instance: login, phone binding, user
     * centre, system setting, unbinding, account setting and third alias generation.
     */
    @Override
    public void efunLogin(final Activity activity, final EfunLoginEntity entity) {
        super.efunLogin(activity, entity);
        mEfunLogin.login(activity, entity);
    }

    /**
     * The cafe home request goes to the cafe module. Besides this call and efunPause's onPause,
     * the cafe module gets only the application-create and init fan-outs in this class.
     */
    @Override
    public void efunCafeHome(Activity activity, EfunCafeEntity entity) {
        super.efunCafeHome(activity, entity);
        mEfunCafe.cafeHome(activity,entity);
    }

    @Override
    public void efunUserCenter(final Activity activity, final EfunUserCenterEntity entity) {
        super.efunUserCenter(activity, entity);
        mEfunLogin.userCenter(activity, entity);
    }

    /**
     * The login module handles logout first. Push is then made non-null and told about the logout,
     * so push's onLogout always follows the login module's logout call within this method.
     */
    @Override
    public void efunLogout(final Activity activity,final EfunLogoutEntity entity) {
        super.efunLogout(activity,entity);
        mEfunLogin.logout(activity,entity);
        checkEfunPush();
        push.onLogout(activity);
    }

    /**
     * The payment entity goes unchanged to the pay module after the base call.
     */
    @Override
    public void efunPay(final Activity activity, final EfunPayEntity entity) {
        super.efunPay(activity, entity);
        mEfunPay.pay(activity, entity);
    }

    @Override
    public void efunPlatformByStatu(final Activity activity, final EfunPlatformEntity entity) {
        super.efunPlatformByStatu(activity, entity);
        mEfunPlatform.platformByStatu(activity, entity);
    }

    @Override
    public void efunProtocol(Activity activity, EfunProtocolEntity entity) {
        super.efunProtocol(activity, entity);




    }

    @Override
    public void efunRanking(Activity activity, EfunRankingEntity entity) {
        super.efunRanking(activity, entity);







    }

    @Override
    public void efunResumePlatform(Activity activity) {
        super.efunResumePlatform(activity);
        mEfunPlatform.resumePlatform(activity);
    }

    @Override
    public void efunShare(final Activity activity,final EfunShareEntity entity) {
        super.efunShare(activity,entity);
        mEfunShare.share(activity,entity);
    }

    /**
     * Showing the platform also passes the same platform entity to the pay module's setRoleInfo,
     * so each show call gives role data to both the platform and pay modules, platform first.
     */
    @Override
    public void efunShowPlatform(final Activity activity, final EfunPlatformEntity entity) {
        super.efunShowPlatform(activity, entity);
        mEfunPlatform.showPlatform(activity, entity);
        mEfunPay.setRoleInfo(activity, entity);
    }

    @Override
    public void efunSystemSetting(Activity activity, EfunSettingEntity entity) {
        super.efunSystemSetting(activity, entity);
        mEfunLogin.systemSetting(activity, entity);
    }

    /**
     * Returns whatever the base class returns; no module is consulted for the user.
     */
    @Override
    public EfunUser getEfunUser(Activity activity) {
        return super.getEfunUser(activity);
    }

    @Override
    public void getEfunUserAsync(Activity activity, EfunGetUserEntity entity) {
        super.getEfunUserAsync(activity, entity);




    }

    /**
     * Results are not filtered by requestCode here. The same code, result and intent go to
     * thirteen modules in turn, and induce, cafe and push are not among them.
     */
    @Override
    public void onActivityResult(Activity activity, final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(activity, requestCode, resultCode, data);

        EfunLogUtil.logD("onActivityResult");

        mEfunAds.onActivityResult(activity, requestCode, resultCode, data);
        mEfunAdsWall.onActivityResult(activity, requestCode, resultCode, data);
        mEfunPlatform.onActivityResult(activity, requestCode, resultCode, data);
        mEfunShare.onActivityResult(activity, requestCode, resultCode, data);
        mEfunInvite.onActivityResult(activity, requestCode, resultCode, data);
        mEfunPay.onActivityResult(activity, requestCode, resultCode, data);
        mEfunWebPage.onActivityResult(activity, requestCode, resultCode, data);
        mEfunTrack.onActivityResult(activity, requestCode, resultCode, data);
        mEfunLogin.onActivityResult(activity, requestCode, resultCode, data);
        mEfunLbs.onActivityResult(activity, requestCode, resultCode, data);
        mEfunAppComment.onActivityResult(activity, requestCode, resultCode, data);
        mEfunExit.onActivityResult(activity, requestCode, resultCode, data);
        mEfunSetting.onActivityResult(activity, requestCode, resultCode, data);

    }

    /**
     * After the base call, twelve modules get onCreate with the saved state; lbs, induce and cafe
     * are not among them. Push is made non-null and created last, so it sees onCreate only after
     * every other listed module.
     */
    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        super.onCreate(activity, savedInstanceState);
        EfunLogUtil.logD("onCreate");

        mEfunAds.onCreate(activity, savedInstanceState);
        mEfunAdsWall.onCreate(activity, savedInstanceState);
        mEfunPlatform.onCreate(activity, savedInstanceState);
        mEfunShare.onCreate(activity, savedInstanceState);
        mEfunInvite.onCreate(activity, savedInstanceState);
        mEfunPay.onCreate(activity, savedInstanceState);
        mEfunWebPage.onCreate(activity, savedInstanceState);
        mEfunTrack.onCreate(activity, savedInstanceState);
        mEfunLogin.onCreate(activity, savedInstanceState);
        mEfunAppComment.onCreate(activity, savedInstanceState);
        mEfunExit.onCreate(activity, savedInstanceState);
        mEfunSetting.onCreate(activity, savedInstanceState);

        checkEfunPush();
        push.onCreate(activity, savedInstanceState);
    }

    /**
     * The same twelve modules as in onCreate get onDestroy, in the same order. Push gets no
     * destroy call from this class.
     */
    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        EfunLogUtil.logD("onDestroy");

        mEfunAds.onDestroy(activity);
        mEfunAdsWall.onDestroy(activity);
        mEfunPlatform.onDestroy(activity);
        mEfunShare.onDestroy(activity);
        mEfunInvite.onDestroy(activity);
        mEfunPay.onDestroy(activity);
        mEfunWebPage.onDestroy(activity);
        mEfunTrack.onDestroy(activity);
        mEfunLogin.onDestroy(activity);
        mEfunAppComment.onDestroy(activity);
        mEfunExit.onDestroy(activity);
        mEfunSetting.onDestroy(activity);
    }

    /**
     * This is the one lifecycle fan-out that includes the cafe module, which here makes thirteen
     * modules. It is placed between exit and setting.
     */
    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        EfunLogUtil.logD("onPause");

        mEfunAds.onPause(activity);
        mEfunAdsWall.onPause(activity);
        mEfunPlatform.onPause(activity);
        mEfunShare.onPause(activity);
        mEfunInvite.onPause(activity);
        mEfunPay.onPause(activity);
        mEfunWebPage.onPause(activity);
        mEfunTrack.onPause(activity);
        mEfunLogin.onPause(activity);
        mEfunAppComment.onPause(activity);
        mEfunExit.onPause(activity);
        mEfunCafe.onPause(activity);
        mEfunSetting.onPause(activity);
    }

    /**
     * Restart, resume, start and stop each reach the twelve modules listed in onCreate, in the
     * same order.
     */
    @Override
    public void onRestart(Activity activity) {
        super.onRestart(activity);
        EfunLogUtil.logD("onRestart");

        mEfunAds.onRestart(activity);
        mEfunAdsWall.onRestart(activity);
        mEfunPlatform.onRestart(activity);
        mEfunShare.onRestart(activity);
        mEfunInvite.onRestart(activity);
        mEfunPay.onRestart(activity);
        mEfunWebPage.onRestart(activity);
        mEfunTrack.onRestart(activity);
        mEfunLogin.onRestart(activity);
        mEfunAppComment.onRestart(activity);
        mEfunExit.onRestart(activity);
        mEfunSetting.onRestart(activity);
    }

    /**
     * Resume goes to the same twelve modules, in the same order, after the base class.
     */
    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        EfunLogUtil.logD("onResume");

        mEfunAds.onResume(activity);
        mEfunAdsWall.onResume(activity);
        mEfunPlatform.onResume(activity);
        mEfunShare.onResume(activity);
        mEfunInvite.onResume(activity);
        mEfunPay.onResume(activity);
        mEfunWebPage.onResume(activity);
        mEfunTrack.onResume(activity);
        mEfunLogin.onResume(activity);
        mEfunAppComment.onResume(activity);
        mEfunExit.onResume(activity);
        mEfunSetting.onResume(activity);
    }

    /**
     * Start follows the same twelve-module order as the other lifecycle fan-outs.
     */
    @Override
    public void onStart(Activity activity) {
        super.onStart(activity);
        EfunLogUtil.logD("onStart");

        mEfunAds.onStart(activity);
        mEfunAdsWall.onStart(activity);
        mEfunPlatform.onStart(activity);
        mEfunShare.onStart(activity);
        mEfunInvite.onStart(activity);
        mEfunPay.onStart(activity);
        mEfunWebPage.onStart(activity);
        mEfunTrack.onStart(activity);
        mEfunLogin.onStart(activity);
        mEfunAppComment.onStart(activity);
        mEfunExit.onStart(activity);
        mEfunSetting.onStart(activity);
    }

    /**
     * Stop goes to the same twelve modules; none of the lifecycle fan-outs includes push except
     * onCreate.
     */
    @Override
    public void onStop(Activity activity) {
        super.onStop(activity);
        EfunLogUtil.logD("onStop");

        mEfunAds.onStop(activity);
        mEfunAdsWall.onStop(activity);
        mEfunPlatform.onStop(activity);
        mEfunShare.onStop(activity);
        mEfunInvite.onStop(activity);
        mEfunPay.onStop(activity);
        mEfunWebPage.onStop(activity);
        mEfunTrack.onStop(activity);
        mEfunLogin.onStop(activity);
        mEfunAppComment.onStop(activity);
        mEfunExit.onStop(activity);
        mEfunSetting.onStop(activity);
    }

    /**
     * Push is the only module that receives new intents; the others get nothing here.
     */
    @Override
    public void onNewIntent(final Activity activity, final Intent intent) {
        super.onNewIntent(activity, intent);

        checkEfunPush();
        push.onNewIntent(activity, intent);

    }

    @Override
    public void showGoogleGameAchievement(final Activity activity) {
        super.showGoogleGameAchievement(activity);



    }

    @Override
    public void showGoogleGameAllLeaderboaders(final Activity activity) {
        super.showGoogleGameAllLeaderboaders(activity);



    }

    @Override
    public void showGoogleGameLeaderboader(final Activity activity, final String leaderBoardId) {
        super.showGoogleGameLeaderboader(activity, leaderBoardId);



    }

    @Override
    public void submitGoogleGameScore(final Activity activity, final String leaderboardId, final long score) {
        super.submitGoogleGameScore(activity, leaderboardId, score);



    }

    @Override
    public void unlockGoogleGameAchievementNoStep(final Activity activity, final String achievementId) {
        super.unlockGoogleGameAchievementNoStep(activity, achievementId);



    }

    @Override
    public void unlockGoogleGameAchievementYesStep(final Activity activity, final String achievementId) {
        super.unlockGoogleGameAchievementYesStep(activity, achievementId);



    }

    /**
     * Only the base class handles the variadic call and its callback; no module is involved.
     */
    @Override
    public void efunFuc(Activity activity, EfunCallBack callBack, String... args) {
        super.efunFuc(activity, callBack, args);
    }

    /**
     * The web page entity goes to the web page module's openWebView after the base call.
     */
    @Override
    public void efunOpenWebPage(Activity activity, EfunWebPageEntity entity) {
        super.efunOpenWebPage(activity, entity);
        mEfunWebPage.openWebView(activity, entity);
    }

    /**
     * Tracking events go to the track module with the unchanged entity after the base class.
     */
    @Override
    public void efunTrackingEvent(final Activity activity, final EfunTrackingEventEntity entity) {
        super.efunTrackingEvent(activity, entity);
        mEfunTrack.trackingEvent(activity, entity);
    }

    /**
     * The ads wall entity is passed to the ads wall module's openAdsWall.
     */
    @Override
    public void efunAdsWall(Activity activity, EfunAdsWallEntity entity) {
        super.efunAdsWall(activity, entity);
        mEfunAdsWall.openAdsWall(activity, entity);
    }

    /**
     * No base call is made here. The answer comes wholly from the share module for the given share
     * type.
     */
    @Override
    public boolean shouldShareWithType(Activity activity, EfunShareType entity) {
        return mEfunShare.shouldShareWithType(activity,entity);
    }


    /**
     * Map display, marker fetching and location requests all go to the lbs module with the same
     * map entity.
     */
    @Override
    public void efunShowMap(Activity activity, EfunMapEntity entity) {
        super.efunShowMap(activity, entity);
        mEfunLbs.efunShowMap(activity, entity);
    }

    @Override
    public void efunFetchMapMarkers(Activity activity, EfunMapEntity entity) {
        super.efunFetchMapMarkers(activity, entity);
        mEfunLbs.efunFetchMapMarkers(activity, entity);
    }

    @Override
    public void efunLocationRequest(Activity activity, EfunMapEntity entity) {
        super.efunLocationRequest(activity, entity);
        mEfunLbs.efunLocationRequest(activity, entity);
    }

    @Override
    public void efunShowIapInduceView(Activity activity, EfunInduceEntity entity) {
        super.efunShowIapInduceView(activity, entity);
        mEfunInduce.efunShowIapInduceView(activity, entity);
    }

    /**
     * The flag goes both to the base class and to EfunLogUtil, the logger this class uses for its
     * lifecycle debug lines.
     */
    @Override
    public void efunDebugMode(boolean debugMode) {
        super.efunDebugMode(debugMode);
        EfunLogUtil.efunDebugMode(debugMode);
    }

    @Override
    public void showCommentView(Activity activity,EfunAppCommentEntity entity) {
        super.showCommentView(activity, entity);
        mEfunAppComment.showCommentView(activity,entity);
    }

    @Override
    public void efunGenerateThirdAlias(Context activity) {
        super.efunGenerateThirdAlias(activity);
        // The login module takes an Activity, so it is only called when the Context is one;
        // an Application or Service context is handled by the base class alone.
        if (activity instanceof Activity) {
            mEfunLogin.generateThirdAlias((Activity) activity);
        }
    }

    /**
     * The caller's exit listener is passed unchanged to both the base class and the exit module,
     * base first.
     */
    @Override
    public void efunExit(Activity activity, EfunGameExitListener efunGameExitListener) {
        super.efunExit(activity, efunGameExitListener);
        mEfunExit.efunExit(activity, efunGameExitListener);
    }

    /**
     * No base call is made here. Checking pay orders is left wholly to the pay module.
     */
    @Override
    public void checkGooglePayOrderPurchase(Activity activity, EfunCheckPayOrdersEntity entity) {
        mEfunPay.checkPayOrderPurchase(activity,entity);
    }

    @Override
    public void efunUnbindAccount(Activity activity, EfunUnbindAccountEntity entity) {
        super.efunUnbindAccount(activity, entity);
        mEfunLogin.unBindAccount(activity,entity);
    }

    /**
     * Topic subscribe and unsubscribe go to the setting module, not to the push module, after the
     * base call.
     */
    @Override
    public void efunFcmSubscribeToTopic(Context context, String topic) {
        super.efunFcmSubscribeToTopic(context, topic);
        mEfunSetting.efunFcmSubscribeToTopic(context,topic);
    }

    @Override
    public void efunFcmUnsubscribeToTopic(Context context, String topic) {
        super.efunFcmUnsubscribeToTopic(context, topic);
        mEfunSetting.efunFcmUnsubscribeToTopic(context,topic);
    }

    @Override
    public void efunAccountSetting(Activity activity, EfunAccountSettingEntity entity) {
        super.efunAccountSetting(activity, entity);
        mEfunLogin.accountSetting(activity,entity);
    }

    /**
     * The push methods from here down skip the base class. Each one first makes sure push is
     * non-null and then returns or performs only what the push module does.
     */
    @Override
    public boolean efunPushGlobalState(Context context) {
        checkEfunPush();
        return push.efunPushGlobalState(context);
    }

    /**
     * The entity goes straight to the push module after the null check; nothing here reads it.
     */
    @Override
    public void efunPushTriggerGlobal(Context context, EfunPushEntity entity) {
        checkEfunPush();
        push.efunPushTriggerGlobal(context, entity);
    }

    /**
     * The returned state comes only from the push module for the given entity.
     */
    @Override
    public boolean efunPushGuildState(Context context, EfunPushEntity entity) {
        checkEfunPush();
        return push.efunPushGuildState(context, entity);
    }

    @Override
    public void efunPushTriggerGuild(Context context, EfunPushEntity entity) {
        checkEfunPush();
        push.efunPushTriggerGuild(context, entity);
    }

    /**
     * Group activation, local scheduling and local cancelling follow the same pattern: null check,
     * then pass the context and entity to push.
     */
    @Override
    public void efunPushActiveGroup(Context context, EfunPushEntity entity) {
        checkEfunPush();
        push.efunPushActiveGroup(context, entity);
    }

    @Override
    public void efunPushScheduleLocal(Context context, EfunPushEntity entity) {
        checkEfunPush();
        push.efunPushScheduleLocal(context, entity);
    }

    @Override
    public void efunPushCancelLocal(Context context, EfunPushEntity entity) {
        checkEfunPush();
        push.efunPushCancelLocal(context, entity);
    }

    /**
     * The entity must be non-null, since its user id is read to build the login entity. The store
     * value comes from EfunResConfiguration.getAppPlatform for the same context, and push's
     * onLogin runs before onLoginRole.
     */
    @Override
    public void efunRoleLogin(Context context, EfunPushEntity entity) {
        checkEfunPush();
        // The built login entity sets up the account's push (server init, topics, device token);
        // onLoginRole below receives the caller's original entity.
        push.onLogin(context, new EfunPushEntity.BuildLogin()
                .setStore(EfunResConfiguration.getAppPlatform(context))
                .setUserId(entity.getUserId()).build());
        push.onLoginRole(context, entity);
    }

    /**
     * Every push call in this class goes through here first. The field is set at construction, so
     * a new EfunPush is built only if the field has become null, and a replacement has not
     * received any earlier onCreate or login calls.
     */
    private void checkEfunPush() {
        if (push == null) {
            push = new EfunPush();
        }
    }
}
