/*
 * Gives the game one shared SDK object: getInstance lazily creates a single EfunSDKImpl and
 * returns it on every later call. Most methods here are empty or return false, so they do work
 * only where a subclass overrides them. The few with bodies work on shared state: initial stores
 * the activity in EfunResConfiguration.mContext, the language setters write the SDK language
 * through EfunResConfiguration, and getEfunUser reads back the last login answer that a successful
 * login command stored through EfunLoginHelper. getEfunUser returns null until such an answer
 * (code 1000 or 1006 with a numeric user id) has been saved.
 */
package com.talnora.sdk.entrance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.talnora.core.callback.EfunCallBack;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.gameexit.callback.EfunGameExitListener;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.utils.EfunLoginHelper;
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
import com.talnora.sdk.entrance.impl.EfunSDKImpl;
import com.talnora.tc.entity.EfunMapEntity;

/**
 * The SDK's entrance: a game calls EfunSDK.getInstance(), which is the one EfunSDKImpl. The
 * bodies here are the shared part every subclass reaches through super; most do nothing, the
 * modules' work is in EfunSDKImpl.
 */
public abstract class EfunSDK {
    private static final String TAG = "EfunSDK";
    /**
     * Set only by getInstance and never cleared in this class, so it lives for as long as the
     * class is loaded.
     */
    private static EfunSDK sInstance;

    /**
     * Synchronized so that two threads making the first call cannot create two instances. Every
     * caller gets the same EfunSDKImpl.
     */
    public static synchronized EfunSDK getInstance() {
        if (sInstance == null) {
            sInstance = new EfunSDKImpl();
        }
        return sInstance;
    }

    /**
     * Only writes a debug log here.
     */
    public void efunApplicationOnCreate(Context context) {
        EfunLogUtil.logD(TAG, "efunApplicationOnCreate");
    }

    /** Remembers the game activity for the screens that need one (EfunResConfiguration.mContext). */
    public void initial(Activity activity) {
        EfunLogUtil.logD(TAG, "initial");
        // This is a static field, so the activity stays referenced after this call and each later
        // call to initial replaces it.
        EfunResConfiguration.mContext = activity;
    }

    /**
     * Empty here; debug mode changes nothing unless a subclass overrides this.
     */
    public void efunDebugMode(boolean debugMode) {
    }

    /** Sets the language the SDK shows, as a language_COUNTRY code; empty goes back to the shipped one. */
    @Deprecated
    public void efunSetLanguage(Activity activity, String state) {
        EfunResConfiguration.setSDKLanguage(activity, state);
    }

    public void efunSetLanguage(Activity activity, EfunLanguageEnum state) {
        // A null enum is sent as "", the same as clearing the language with the string overload.
        EfunResConfiguration.setSDKLanguage(activity, state == null ? "" : state.getLanguage());
    }

    /**
     * The methods from here down to efunSystemSetting have empty bodies in this class: calling
     * them on an object that does not override them has no effect and reports nothing back.
     */
    public void efunChannelType(Activity activity, EfunChannelType eft) {
    }

    public void efunCustomerService(Activity activity, EfunCustomerServiceEntity entity) {
    }

    public void efunDestoryPlatform(Activity activity) {
    }

    public void efunForum(Activity activity, EfunFormEntity entity) {
    }

    public void efunHiddenPlatform(Activity activity) {
    }

    public void efunInvitation(Activity activity, EfunInvitationEntity entity) {
    }

    public void efunBindPhone(Activity activity, EfunBindPhoneEntity entity) {
    }

    public void efunLogin(Activity activity, EfunLoginEntity entity) {
    }

    public void efunCafeHome(Activity activity, EfunCafeEntity entity) {
    }

    public void efunUserCenter(Activity activity, EfunUserCenterEntity entity) {
    }

    public void efunLogout(Activity activity, EfunLogoutEntity entity) {
    }

    public void efunPay(Activity activity, EfunPayEntity entity) {
    }

    public void efunPlatformByStatu(Activity activity, EfunPlatformEntity entity) {
    }

    public void efunProtocol(Activity activity, EfunProtocolEntity entity) {
    }

    public void efunRanking(Activity activity, EfunRankingEntity entity) {
    }

    public void efunResumePlatform(Activity activity) {
    }

    public void efunShare(Activity activity, EfunShareEntity entity) {
    }

    public void efunShowPlatform(Activity activity, EfunPlatformEntity entity) {
    }

    public void efunSystemSetting(Activity activity, EfunSettingEntity entity) {
    }

    /** The user of the last stored login; null when nobody has logged in. */
    public EfunUser getEfunUser(Activity activity) {
        // fetchLoginReponse gives "" when nothing is stored, and paresLoginResult then returns
        // null, as it also does for text that is not JSON. For example, a stored
        // {"code":"1000","userId":"123","sign":"ab","timestamp":7} becomes EfunUser("123","ab",7).
        LoginParameters params = EfunLoginHelper.paresLoginResult(EfunLoginHelper.fetchLoginReponse(activity));
        // A parsed answer with no "userid"/"userId", or with one that is not a number, also gives
        // null, whatever its code.
        if (params == null || params.getUserId() == null) {
            return null;
        }
        return new EfunUser(String.valueOf(params.getUserId()), params.getSign(), params.getTimestamp());
    }

    /** Hands the user of the last stored login (or null) to the entity's listener. */
    public void getEfunUserAsync(Activity activity, EfunGetUserEntity entity) {
        // With no entity or no listener nothing happens. Otherwise the listener is called at once
        // on the caller's thread, with null when there is no stored user.
        if (entity != null && entity.getListener() != null) {
            entity.getListener().onGetUser(getEfunUser(activity));
        }
    }

    /**
     * The lifecycle hooks from here to onNewIntent are empty here; forwarding activity callbacks
     * to them has an effect only through an override.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    /**
     * The Google game services calls (achievements, leaderboards, scores) from here to
     * unlockGoogleGameAchievementYesStep do nothing unless a subclass implements them.
     */
    public void showGoogleGameAchievement(Activity activity) {
    }

    public void showGoogleGameAllLeaderboaders(Activity activity) {
    }

    public void showGoogleGameLeaderboader(Activity activity, String leaderBoardId) {
    }

    public void submitGoogleGameScore(Activity activity, String leaderboardId, long score) {
    }

    public void unlockGoogleGameAchievementNoStep(Activity activity, String achievementId) {
    }

    public void unlockGoogleGameAchievementYesStep(Activity activity, String achievementId) {
    }

    /**
     * Empty here; the varargs are ignored and the callback is never called.
     */
    public void efunFuc(Activity activity, EfunCallBack callBack, String... args) {
    }

    public void efunOpenWebPage(Activity activity, EfunWebPageEntity entity) {
    }

    public void efunTrackingEvent(Activity activity, EfunTrackingEventEntity entity) {
    }

    public void efunAdsWall(Activity activity, EfunAdsWallEntity entity) {
    }

    /**
     * Returns false for every share type unless overridden, so callers see no share channel as
     * available.
     */
    public boolean shouldShareWithType(Activity activity, EfunShareType type) {
        return false;
    }

    /**
     * The map calls and the remaining feature entry points below do nothing in this class; their
     * entities' callbacks are not called.
     */
    public void efunShowMap(Activity activity, EfunMapEntity entity) {
    }

    public void efunFetchMapMarkers(Activity activity, EfunMapEntity entity) {
    }

    public void efunLocationRequest(Activity activity, EfunMapEntity entity) {
    }

    public void efunShowIapInduceView(Activity activity, EfunInduceEntity entity) {
    }

    public void showCommentView(Activity activity, EfunAppCommentEntity entity) {
    }

    public void efunGenerateThirdAlias(Context context) {
    }

    public void efunExit(Activity activity, EfunGameExitListener efunGameExitListener) {
    }

    public void checkGooglePayOrderPurchase(Activity activity, EfunCheckPayOrdersEntity entity) {
    }

    public void efunUnbindAccount(Activity activity, EfunUnbindAccountEntity entity) {
    }

    public void efunFcmSubscribeToTopic(Context context, String topic) {
    }

    public void efunFcmUnsubscribeToTopic(Context context, String topic) {
    }

    public void efunAccountSetting(Activity activity, EfunAccountSettingEntity entity) {
    }

    /**
     * Returns false unless overridden, so the global push state reads as off.
     */
    public boolean efunPushGlobalState(Context context) {
        return false;
    }

    public void efunPushTriggerGlobal(Context context, EfunPushEntity entity) {
    }

    /**
     * Returns false for any entity unless overridden.
     */
    public boolean efunPushGuildState(Context context, EfunPushEntity entity) {
        return false;
    }

    public void efunPushTriggerGuild(Context context, EfunPushEntity entity) {
    }

    public void efunPushActiveGroup(Context context, EfunPushEntity entity) {
    }

    public void efunPushScheduleLocal(Context context, EfunPushEntity entity) {
    }

    public void efunPushCancelLocal(Context context, EfunPushEntity entity) {
    }

    /**
     * Empty here like the other push calls; the entity is not read.
     */
    public void efunRoleLogin(Context context, EfunPushEntity entity) {
    }
}
