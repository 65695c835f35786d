/*
 * Sets up the optional payment channels and routes pay and order-check requests to a channel
 * implementation built for each request. init starts each channel whose config check passes, then
 * loads a Google purchase plug-in by class name from string resources. pay attaches that plug-in
 * to the entity when it exists and asks EfunPayFactory for an IEfunPay. The last channel created
 * is kept in mEfunPay so onActivityResult can forward results to it. The lifecycle methods forward
 * only to channels enabled by the same config checks, so init should run before pay for the
 * plug-in to be attached.
 */
package com.talnora.interfaces.feature.pay;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.talnora.alipay.entrance.EfunAlipay;
import com.talnora.amazon.pay.impl.EAmazonPayImpl;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.googlepay.EfunGooglePay;
import com.talnora.interfaces.common.EfunBaseDelegate;
import com.talnora.interfaces.util.EfunConfigUtil;
import com.talnora.os.extra.IGoolgePruch;
import com.talnora.pay.bluepay.EfunBluePayEntrance;
import com.talnora.pay.molseaplus.EfunMOLSEAPlusEntrance;
import com.talnora.pay.upay.impl.EfunUPayImpl;
import com.talnora.sdk.entrance.entity.EfunBaseEntity;
import com.talnora.sdk.entrance.entity.EfunCheckPayOrdersEntity;
import com.talnora.sdk.entrance.entity.EfunPayEntity;
import com.talnora.sdk.entrance.util.EfunSDKUtil;

public class EfunPay extends EfunBaseDelegate implements IEfunPay{
	private IEfunPay mEfunPay;
	private IGoolgePruch googlePruch = null;
	
	/**
	 * Reads the class name from the string resource "efungooglepruch_clsname", creates it with its
	 * no-argument constructor, casts it to IGoolgePruch and initializes it with the game code and
	 * preferred URL. An empty name skips all of this. Any failure, such as a missing class or a
	 * ClassCastException, is caught and printed, and googlePruch then stays null, so pay runs
	 * without a plug-in. The init callback is empty, so the result of initialization is ignored.
	 */
	private void initGooglePurchase(final Activity activity){
		//读取googlepruch的实现类(实现IGoolgePruch)的类名
		String googleimp_clsname = EfunResourceUtil.findStringByName(activity, "efungooglepruch_clsname");
		if (!TextUtils.isEmpty(googleimp_clsname)) {
			//如果不为空,根据包名.类名的格式解析
			try {
				Class<?> mClass = Class.forName(googleimp_clsname); 
				if (mClass != null) {
					//实例化对象
					Object pay = mClass.newInstance();					
					if (pay != null) {
						//强制类型转换为接口
						googlePruch = (IGoolgePruch)pay;
						if (googlePruch != null) {
							googlePruch.initGooglePurchPlugBean(new EfunCommandCallBack() {
								
								@Override
								public void cmdCallBack(EfunCommand cmd) {
									
								}
							}, activity, EfunResConfiguration.getGameCode(activity),EfunResConfiguration.getGamePreferredUrl(activity), "");
						}
					}
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	



	/**
	 * Each channel is started only when its config check passes; onDestroy, onPause and onResume
	 * use the same checks to decide which channels to forward to.
	 */
	@Override
	public void init(Activity activity) {
		//blue_mobile
		if (EfunSDKUtil.isBluemobileImp(activity)) {
			EfunBluePayEntrance.getInstance().init(activity);
		}

		//Amazon
		if (EfunConfigUtil.isAmazon(activity)){//如果有支付亚马逊
			EAmazonPayImpl.getInstance().init(activity);
		}
		//UPay
		if (EfunSDKUtil.isUPayImp(activity)) {
			EfunUPayImpl.getInstatnce().init(activity);
		}  
		
		//alipay
		if (EfunConfigUtil.isAliPay(activity)) {
			EfunAlipay.getInstance().init(activity);
		}

		// The Google plug-in is set up last, after the channel-specific inits, and pay reads it
		// later.
		initGooglePurchase(activity);
	}
	
	/**
	 * An empty user id only logs an error and returns. No channel is created in that case, so
	 * mEfunPay keeps whatever channel an earlier call created.
	 */
	@Override
	public void pay(Activity activity, EfunPayEntity entity) {
		if (EfunStringUtil.isEmpty(entity.getUserId())) {
			EfunLogUtil.logE("efun", "\u8bf7\u5148\u8fdb\u884c\u767b\u5f55\u64cd\u4f5c");
		}else{
			
			if (googlePruch != null) {
				entity.setGoolgePruch(googlePruch);
			}
			// The factory picks the implementation from the entity, and the result replaces any
			// earlier channel in mEfunPay.
			mEfunPay  = EfunPayFactory.getInstance().create(activity,entity);
			mEfunPay.pay(activity, entity);
		}
	}
	
	
	@Override
	public void checkPayOrderPurchase(Activity activity, EfunCheckPayOrdersEntity entity) {
		if (EfunStringUtil.isEmpty(entity.getUserId())) {
			EfunLogUtil.logE("efun", "\u8bf7\u5148\u8fdb\u884c\u767b\u5f55\u64cd\u4f5c");
		}else{
			mEfunPay = EfunPayFactory.getInstance().create(activity,entity);
			mEfunPay.checkPayOrderPurchase(activity,entity);
		}
	}
	
	/**
	 * Passes the configured game code and the entity's role data to EfunGooglePay, without
	 * checking whether the user id is empty.
	 */
	public void setRoleInfo(Activity activity, EfunBaseEntity entity) {
		String gameCode = EfunResConfiguration.getGameCode(activity);
		EfunGooglePay.setUpGooglePay(activity, entity.getUserId(), gameCode, entity.getServerCode(), entity.getRoleId(), entity.getRoleName(),entity.getRoleLevel());
	}

	@Override
	public void onDestroy(Activity activity) {
		if (EfunSDKUtil.isBluemobileImp(activity)) {
			EfunBluePayEntrance.getInstance().blueExit();
		}
		//Amazon
		if (EfunConfigUtil.isAmazon(activity)){//如果有支付亚马逊
			EAmazonPayImpl.getInstance().onDestroy(activity);
		}
		//UPay
		if (EfunSDKUtil.isUPayImp(activity)) {
			EfunUPayImpl.getInstatnce().onDestroy(activity);
		}

	}
	@Override
	public void onPause(Activity activity) {
		if (EfunSDKUtil.isTHPlusImp(activity)) {
			EfunMOLSEAPlusEntrance.getInstance().onPause();
		}
		//Amazon
		if (EfunConfigUtil.isAmazon(activity)){
			EAmazonPayImpl.getInstance().onPause(activity);
		}
	}

	@Override
	public void onResume(Activity activity){
		if (EfunSDKUtil.isTHPlusImp(activity)) {
			EfunMOLSEAPlusEntrance.getInstance().onResume();
		}

		if (EfunConfigUtil.isAmazon(activity)){
			EAmazonPayImpl.getInstance().onResume(activity);
		}
	}
	
	@Override
	public void onStop(Activity activity) {
		// Base class handling runs before Amazon gets its stop call.
		super.onStop(activity);

		if (EfunConfigUtil.isAmazon(activity)){
			EAmazonPayImpl.getInstance().onStop(activity);
		}
	}
	
	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		//尚未发起过支付时为null
		if (mEfunPay != null) {
			mEfunPay.onActivityResult(activity,requestCode,resultCode,data);
		}
	}

}
