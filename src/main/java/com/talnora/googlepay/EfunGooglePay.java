/*
 * Static entry points that start EfunGooglePayService with an intent whose
 * GOOGLE_PAY_FUNCTION_TYPE extra picks the job, either setup or purchase. The two setup methods
 * that take player details check the ids, log an event, then write the player fields into the
 * static googleOrderBean before starting the service. checkGooglePayOrders also binds to the
 * service to hand over its callback. The BasePayActivity methods register the activity with the
 * service first. handleActivityResult sends purchase results on to the service's IabHelper.
 */
package com.talnora.googlepay;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;

import com.talnora.ads.event.EfunEvent;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.entity.EfunGooglePayEventEntity;
import com.talnora.googlepay.callback.CheckPayCallback;

public class EfunGooglePay {

	/**
	 * 描述：GooglePay接入主类(原厂调入查询丢单)
	 */
	public static void checkGooglePayOrders(final Activity activity, final String userId, final String gameCode, final String serverCode,
											final String roleId, final String roleName, final String efunLevel, final CheckPayCallback callback) {

		// If any of the three ids is null or empty, the method only logs and returns, so no event
		// is logged and no service is started. gameCode, roleName and efunLevel are not checked.
		if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(serverCode) || TextUtils.isEmpty(roleId)) {
			EfunLogUtil.logE("userId、serverCode、roleId不能为空");
			return;
		}

		EfunGooglePayEventEntity entity = new EfunGooglePayEventEntity.Builder(activity, "启动EfunGooglePayService", "normal")
				.setServerCode(serverCode).setRoleId(roleId).setRoleName(roleName)
				.addRemark("activity_hashcode", activity.hashCode() + "")
				.addRemark("start_type", "原厂调用储值查询接口").build();
		EfunEvent.logEvent(activity, entity);

		Intent intent = new Intent(activity, EfunGooglePayService.class);
		intent.putExtra("GOOGLE_PAY_FUNCTION_TYPE", "GOOGLE_PAY_SETUP");
		// Setup timing 100 marks a call from the game. The purchase-screen setup sends 200.
		intent.putExtra("GOOGLE_PAY_SETUP_TIMING", 100);
		// googleOrderBean is one static object on the service, so each call replaces the fields
		// written by the call before it. They are all set before startService sends the intent.
		EfunGooglePayService.googleOrderBean.setUserId(userId);
		EfunGooglePayService.googleOrderBean.setGameCode(gameCode);
		EfunGooglePayService.googleOrderBean.setServerCode(serverCode);
		EfunGooglePayService.googleOrderBean.setRoleId(roleId);
		EfunGooglePayService.googleOrderBean.setEfunRole(roleName);
		EfunGooglePayService.googleOrderBean.setEfunLevel(efunLevel);
		activity.startService(intent);

		// Binding with BIND_AUTO_CREATE after startService gives a second way in, used only to
		// pass the callback to the running service.
		activity.bindService(intent, new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				// The cast works only if the service returns its own Binder type from onBind.
				EfunGooglePayService.Binder binder = (EfunGooglePayService.Binder) service;
				EfunGooglePayService googlePayService = binder.getService();
				googlePayService.setCheckPayCallback(callback);
			}

			// Nothing is cleared on disconnect, so the callback set earlier stays on the service.
			@Override
			public void onServiceDisconnected(ComponentName name) {
			}
		}, Context.BIND_AUTO_CREATE);
	}



	/**
	 * 描述：启动EfunGooglePay setupservice
	 */
	public static void setUpGooglePay(Context context, String userId, String gameCode, String serverCode,
			String roleId, String roleName, String efunLevel) {

		if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(serverCode) || TextUtils.isEmpty(roleId)) {
			EfunLogUtil.logE("userId、serverCode、roleId不能为空");
			return;
		}

		EfunGooglePayEventEntity entity = new EfunGooglePayEventEntity.Builder(context, "启动EfunGooglePayService", "normal")
				.setServerCode(serverCode).setRoleId(roleId).setRoleName(roleName)
				.addRemark("activity_hashcode", context.hashCode() + "")
				.addRemark("start_type", "游戏启动的时候set up服务").build();
		EfunEvent.logEvent(context, entity);

		Intent intent = new Intent(context, EfunGooglePayService.class);
		intent.putExtra("GOOGLE_PAY_FUNCTION_TYPE", "GOOGLE_PAY_SETUP");
		intent.putExtra("GOOGLE_PAY_SETUP_TIMING", 100);
		EfunGooglePayService.googleOrderBean.setUserId(userId);
		EfunGooglePayService.googleOrderBean.setGameCode(gameCode);
		EfunGooglePayService.googleOrderBean.setServerCode(serverCode);
		EfunGooglePayService.googleOrderBean.setRoleId(roleId);
		EfunGooglePayService.googleOrderBean.setEfunRole(roleName);
		EfunGooglePayService.googleOrderBean.setEfunLevel(efunLevel);
		context.startService(intent);
	}

	/**
	 * 描述：通过商品购买界面进入EfunGooglePay setupservice
	 */
	public static void setUpGooglePayByBasePayActivity(final BasePayActivity activity) {

		// No id check is made here, and no player fields are written into googleOrderBean.
		EfunGooglePayEventEntity entity = new EfunGooglePayEventEntity.Builder(activity, "启动EfunGooglePayService", "normal")
				.addRemark("activity_hashcode", activity.hashCode() + "")
				.addRemark("start_type", "进入商品界面购买的时候set up").build();
		EfunEvent.logEvent(activity, entity);

		// The activity is registered on the service before the intent is sent.
		EfunGooglePayService.setPayActivity(activity);
		Intent intent = new Intent(activity, EfunGooglePayService.class);
		intent.putExtra("GOOGLE_PAY_FUNCTION_TYPE", "GOOGLE_PAY_SETUP");
		intent.putExtra("GOOGLE_PAY_SETUP_TIMING", 200);
		activity.startService(intent);
	}

	/**
	 * 描述：启动GoogleService purchase
	 */
	public static void startGooglePurchase(final BasePayActivity activity, final String sku) {

		// A null or empty sku returns before any event is logged or the service is started.
		if (TextUtils.isEmpty(sku)) {
			EfunLogUtil.logD("sku is empty:" + sku);
			return;
		}

		EfunGooglePayEventEntity entity = new EfunGooglePayEventEntity.Builder(activity, "启动EfunGooglePayService", "normal")
				.setProductId(sku)
				.addRemark("activity_hashcode", activity.hashCode() + "")
				.addRemark("start_type", "进行google pay购买流程").build();
		EfunEvent.logEvent(activity, entity);

		EfunGooglePayService.setPayActivity(activity);
		Intent intent = new Intent(activity, EfunGooglePayService.class);
		intent.putExtra("GOOGLE_PAY_FUNCTION_TYPE", "GOOGLE_PAY_START_PURCHASE");
		intent.putExtra("GOOGLE_PAY_SKU", sku);
		activity.startService(intent);
	}

	/**
	 * 描述：处理OnActivityResult，需要重置拉起页面标志位
	 */
	public static boolean handleActivityResult(BasePayActivity activity, int requestCode, int resultCode, Intent data) {

		boolean handleResult;

		// If the helper is null, the result is false. The launching flag is still reset, so the
		// activity is not left marked as launching.
		if (EfunGooglePayService.getIabHelper() != null) {
			handleResult = EfunGooglePayService.getIabHelper().handleActivityResult(requestCode, resultCode, data);
			// A null activity is allowed here. Only the flag reset is skipped.
			if (activity != null) {
				activity.setLaunching(false);
			}
		} else {
			EfunLogUtil.logD("EfunGooglePayService.getIabHelper() == null");
			if (activity != null) {
				activity.setLaunching(false);
			}
			handleResult = false;
		}

		// True only when the IabHelper reports that it handled this request code.
		return handleResult;
	}

}
