/*
 * Wraps the base SDK entry points so that, after each base call runs, a record of the call is sent
 * to SDKDataManager. Login, setting, ads wall, web page, bind phone, user center and cafe
 * overrides key the record by a method name read from the stack. Share, invitation and tracking
 * overrides key it from the entity, and platform status calls map a status code to a key array.
 * Activity lifecycle callbacks submit a Lifecycle object. Every record passes through submit or
 * submitLifecycle, which drop it unless the static isOpen flag is true. initial asks the manager
 * for an action key whatever the flag says.
 */
package com.talnora.sdkdata.entrance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.sdk.entrance.EfunSDK;
import com.talnora.sdk.entrance.constant.EfunShareType;
import com.talnora.sdk.entrance.entity.EfunAdsWallEntity;
import com.talnora.sdk.entrance.entity.EfunBindPhoneEntity;
import com.talnora.sdk.entrance.entity.EfunCafeEntity;
import com.talnora.sdk.entrance.entity.EfunEntity;
import com.talnora.sdk.entrance.entity.EfunInvitationEntity;
import com.talnora.sdk.entrance.entity.EfunLoginEntity;
import com.talnora.sdk.entrance.entity.EfunPayEntity;
import com.talnora.sdk.entrance.entity.EfunPlatformEntity;
import com.talnora.sdk.entrance.entity.EfunSettingEntity;
import com.talnora.sdk.entrance.entity.EfunShareEntity;
import com.talnora.sdk.entrance.entity.EfunTrackingEventEntity;
import com.talnora.sdk.entrance.entity.EfunUserCenterEntity;
import com.talnora.sdk.entrance.entity.EfunWebPageEntity;
import com.talnora.sdkdata.constants.Constant;
import com.talnora.sdkdata.entity.Lifecycle;

/**
 * Abstract, so a concrete subclass supplies what the base class leaves open; each override here
 * calls super first, so the base behaviour runs before any record is made.
 */
public abstract class EfunSDKData extends EfunSDK {

	/**
	 * Static switch shared by all instances; while false, submit and submitLifecycle return
	 * without contacting SDKDataManager, so nothing is recorded.
	 */
	public static boolean isOpen =false;
	/**
	 * Debug mode is ignored here: the override has an empty body and does not call super.
	 */
	@Override
	public void efunDebugMode(boolean isDebug) {}

	@Override
	public void initial(Activity activity) {
		super.initial(activity);
		// Runs after base initialisation and is not gated by isOpen.
		SDKDataManager.getInstance().getActionKey(activity);
	}

	@Override
	public void efunLogin(Activity activity, EfunLoginEntity efunLoginEntity) {
		super.efunLogin(activity, efunLoginEntity);
		// Element 1 of a fresh throwable's stack trace is the frame above this override, so the
		// submitted name is that of the method that invoked efunLogin; the same lookup recurs in
		// the other overrides that use it.
		submitMethod(new Throwable().getStackTrace()[1].getMethodName(), activity, efunLoginEntity, "main", false);
	}

	@Override
	public void efunShare(Activity activity, EfunShareEntity efunShareEntity) {
		super.efunShare(activity, efunShareEntity);
		if (efunShareEntity!=null){
			// Keyed by the share type's string form; a null entity records nothing.
			submitMethod(efunShareEntity.getShareType().toString(), activity, efunShareEntity, "main", false);
		}
	}

	@Override
	public void efunInvitation(Activity activity, EfunInvitationEntity efunInvitationEntity) {
		super.efunInvitation(activity, efunInvitationEntity);
		if (efunInvitationEntity!=null){
			// Invitations are the only entity-keyed record submitted with isSwitchType true.
			submitMethod(efunInvitationEntity.getInvitationType().toString(), activity, efunInvitationEntity, "main", true);
		}
	}

	@Override
	public void efunPay(Activity activity, EfunPayEntity efunPayEntity) {
		// Payments call through to the base class only and are never submitted.
		super.efunPay(activity, efunPayEntity);
	}

	@Override
	public void efunSystemSetting(Activity activity, EfunSettingEntity efunSettingEntity) {
		super.efunSystemSetting(activity, efunSettingEntity);
		submitMethod(new Throwable().getStackTrace()[1].getMethodName(), activity, efunSettingEntity, "main", false);
	}

	@Override
	public void efunAdsWall(Activity activity, EfunAdsWallEntity efunAdsWallEntity) {
		super.efunAdsWall(activity, efunAdsWallEntity);
		submitMethod(new Throwable().getStackTrace()[1].getMethodName(), activity, efunAdsWallEntity, "main", false);
	}

	@Override
	public void efunPlatformByStatu(Activity activity, EfunPlatformEntity efunPlatformEntity) {
		super.efunPlatformByStatu(activity, efunPlatformEntity);
		String[] array;
		boolean isSwitchType = true;
		// The status picks a key array from Constant: codes 1, 7 and 8 keep isSwitchType true, and
		// codes 2 to 6 clear it. Comparing the decimal string with "1", "2" and so on matches
		// exactly as an int comparison would.
		int statu = efunPlatformEntity.getPlatformStatu();
		//登录sdk成功的回调
		if (String.valueOf(statu).equalsIgnoreCase("1")){
			array = Constant.PLATFORMLOGINSUCCESS;
		}else if (String.valueOf(statu).equalsIgnoreCase("2")){
			array = Constant.PLATFORMLOGOUTCHANGESERVER;
			isSwitchType = false;
		}else if (String.valueOf(statu).equalsIgnoreCase("3")){
			array = Constant.PLATFORMLOGOUTCHANGEROLE;
			isSwitchType = false;
		}else if (String.valueOf(statu).equalsIgnoreCase("4")){
			array = Constant.PLATFORMTOBACKGROUNDBYHOME;
			isSwitchType = false;
		}else if (String.valueOf(statu).equalsIgnoreCase("5")){
			array = Constant.PLATFORMTOGAMEFROMBACKGROUND;
			isSwitchType = false;
		}else if (String.valueOf(statu).equalsIgnoreCase("6")){
			array = Constant.PLATFORMEXITGAMEAPP;
			isSwitchType = false;
		}else if (String.valueOf(statu).equalsIgnoreCase("7")){
			array = Constant.PLATFORMLOGINSUCCESSCHANGESERVER;
		}else if (String.valueOf(statu).equalsIgnoreCase("8")){
			array = Constant.PLATFORMLOGINSUCCESSCHANGEROLE;
		}else{
			// Any other code, for example 9, falls back to the keys {"platformLoginSuccess",
			// "PlatformStatu:9"} with isSwitchType false, so unknown statuses are still recorded.
			array = new String[]{"platformLoginSuccess", "PlatformStatu:"+statu};
			isSwitchType = false;
		}
		//需要根据不同的效果，填写数组
		submit(activity, efunPlatformEntity, array, "main", isSwitchType, "\u5df2\u63a5\u5165");
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		super.onActivityResult(activity, requestCode, resultCode, data);
		// Every lifecycle record goes under type "other" with isSwitchType false; see
		// submitLifecycle.
		submitLifecycle(activity, "onActivityResult");
	}

	@Override
	public void onCreate(Activity activity, Bundle bundle) {
		super.onCreate(activity, bundle);
		submitLifecycle(activity, "onCreate");
	}

	@Override
	public void onStart(Activity activity) {
		super.onStart(activity);
		submitLifecycle(activity, "onStart");
	}

	@Override
	public void onRestart(Activity activity) {
		super.onRestart(activity);
		submitLifecycle(activity, "onRestart");

	}

	@Override
	public void onResume(Activity activity) {
		super.onResume(activity);
		submitLifecycle(activity, "onResume");

	}

	@Override
	public void onPause(Activity activity) {
		super.onPause(activity);
		submitLifecycle(activity, "onPause");

	}

	@Override
	public void onStop(Activity activity) {
		super.onStop(activity);
		submitLifecycle(activity, "onStop");
	}

	@Override
	public void onDestroy(Activity activity) {
		super.onDestroy(activity);
		submitLifecycle(activity, "onDestroy");
	}

	@Override
	public void onNewIntent(Activity activity, Intent intent) {
		super.onNewIntent(activity, intent);
		submitLifecycle(activity, "onNewIntent");
	}
   
	@Override
	public boolean shouldShareWithType(Activity main, EfunShareType type) {
		// Always reports that no share type is supported, without consulting super.
		return false;
	}

	@Override
	public void efunOpenWebPage(Activity activity, EfunWebPageEntity efunWebPageEntity) {
		super.efunOpenWebPage(activity, efunWebPageEntity);
		// Web page, bind phone, user center and cafe records go under type "other", and the other
		// method-named records go under "main".
		submitMethod(new Throwable().getStackTrace()[1].getMethodName(), activity, efunWebPageEntity, "other", false);
	}

	@Override
	public void efunTrackingEvent(Activity activity, EfunTrackingEventEntity efunTrackingEventEntity) {
		super.efunTrackingEvent(activity, efunTrackingEventEntity);
		// Skipped for a null entity or an empty event name; otherwise the key is prefixed, so
		// event "levelUp" becomes "trackingEvent_levelUp".
		if (efunTrackingEventEntity!=null && EfunStringUtil.isNotEmpty(efunTrackingEventEntity.getEvent())){
			submitMethod("trackingEvent_" + efunTrackingEventEntity.getEvent(), activity, efunTrackingEventEntity, "main", false);
		}
	}

	@Override
	public void efunBindPhone(Activity activity, EfunBindPhoneEntity efunBindPhoneEntity) {
		super.efunBindPhone(activity, efunBindPhoneEntity);
		submitMethod(new Throwable().getStackTrace()[1].getMethodName(), activity, efunBindPhoneEntity, "other", false);
	}

	@Override
	public void efunUserCenter(Activity activity, EfunUserCenterEntity efunUserCenterEntity) {
		super.efunUserCenter(activity, efunUserCenterEntity);
		submitMethod(new Throwable().getStackTrace()[1].getMethodName(), activity, efunUserCenterEntity, "other", false);
	}

	@Override
	public void efunCafeHome(Activity activity, EfunCafeEntity efunCafeEntity) {
		super.efunCafeHome(activity, efunCafeEntity);
		submitMethod(new Throwable().getStackTrace()[1].getMethodName(), activity, efunCafeEntity, "other", false);
	}

	// Submits under the type the caller passes ("main" or "other")
	private void submitMethod(String methodName, Activity activity, EfunEntity entity, String type, boolean isSwitchType){
		// A null entity produces no record. The second key is the string resource found under the
		// same name, so both entries of the array come from methodName.
		if (entity!=null){
			submit(activity, entity, new String[]{methodName, EfunResourceUtil.findStringByName(activity, methodName)}, type, isSwitchType, "\u5df2\u63a5\u5165");
		}
	}

	private void submit(Activity activity, Object object, String[] keys, String type, boolean isSwitchType, String state) {
		// All entity records funnel through here; the fixed state string that both callers pass is
		// forwarded unchanged.
		if (isOpen){
			SDKDataManager.getInstance().submit(activity, object, keys, type, isSwitchType, state);
		}
	}

	/**
	 * Builds a Lifecycle named after the callback and keys it "lifecycle" plus that name, for
	 * example "lifecycleonResume", paired with its matching resource string. The empty-name check
	 * cannot fail for the literals passed in this class.
	 */
	private void submitLifecycle(Activity activity, String methodName) {
		if (isOpen) {
			if (EfunStringUtil.isNotEmpty(methodName)) {
				Lifecycle lifecycle = new Lifecycle();
				lifecycle.setName(methodName);
				String key = "lifecycle" + methodName;
				SDKDataManager.getInstance().submit(activity, lifecycle, new String[]{key, EfunResourceUtil.findStringByName(activity, key)}, "other", false, "\u5df2\u63a5\u5165");
			}
		}
	}
}
