/*
 * Launches a payment activity for the entity. Depending on EfunPayUtil.isShowPayDialog, a
 * confirmation dialog is shown first or the activity is launched directly. For the dialog, the
 * product id is looked up in the item list named "efun_payItemIds". Its first two elements go to
 * the dialog, and the third is resolved as a drawable name. Confirming the dialog launches the
 * activity, and cancelling it reports a null failure.
 */
package com.talnora.interfaces.feature.pay.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.gifts.pay.callback.EfunPayDialogCallback;
import com.talnora.gifts.pay.entrance.EfunGiftsEntrence;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.pay.EfunPayUtil;
import com.talnora.interfaces.feature.pay.IEfunPay;
import com.talnora.os.sdk.google.EfunCultruePayKRActivity;
import com.talnora.sdk.entrance.entity.EfunCheckPayOrdersEntity;
import com.talnora.sdk.entrance.entity.EfunPayEntity;

/**
 * <pre>
 * @category Cal储值接口接入
 */
public class EfunPayCulstore extends EfunBaseProduct implements IEfunPay{

	@Override
	public void pay(final Activity activity, final EfunPayEntity entity) {

		if (EfunPayUtil.isShowPayDialog(activity)) {
			//需要做弹框提示	
			String[] paramCheckArray = EfunPayUtil.getPayItemKr(activity,entity.getProductId(),"efun_payItemIds");
			// A null lookup ends pay without showing a dialog or calling the callback.
			if (paramCheckArray==null) {
				return;
			}
			// With fewer than three elements, each element is logged and pay returns without
			// calling the callback. Only indices 0 to 2 are read, so any extra elements are
			// ignored.
			if (paramCheckArray.length<3) {
				EfunLogUtil.logE("efun", "储值品项所需要的数据不足,储值项元素数组长度为:"+paramCheckArray.length);
				for (String paramItem:paramCheckArray) {
					EfunLogUtil.logE("efun", ""+paramItem);
				}
				return;
			}
			// Element 2 is a drawable resource name, and its resolved id is passed straight to the
			// dialog.
			int drawableId =EfunResourceUtil.findDrawableIdByName(activity, paramCheckArray[2]);

			EfunGiftsEntrence.getEntrence().efunStarPayDialog(activity,paramCheckArray[0],paramCheckArray[1],drawableId,-1, new EfunPayDialogCallback() {

				@Override
				public void onSuccess() {
					startPayActivity(activity, entity);
				}

				@Override
				public void onCancle() {
					if (entity.getEfunPayCallBack()!=null) {
						entity.getEfunPayCallBack().onPayFailure(null);
					}
				}
			});
		}else{
			startPayActivity(activity, entity);
		}


	}

	private void startPayActivity(Activity activity, EfunPayEntity entity){
		//判断是否有自定义支付界面

		Intent intent;
		// A null getClz selects EfunCultruePayKRActivity; otherwise the entity's own activity
		// class is used. Both branches log the chosen class.
		if (entity.getClz()==null) {

			Class<?> clazz =  EfunCultruePayKRActivity.class;
			intent  = new Intent(activity, clazz);
			EfunLogUtil.logI("efun","当前储值接口为Cal储值，Class为："+clazz);
		}else{
			Class<?> clazz =entity.getClz();
			intent  = new Intent(activity, clazz);
			EfunLogUtil.logI("efun","当前储值接口为Cal储值，Class为："+clazz);
		}
		// With FLAG_ACTIVITY_SINGLE_TOP, if the target activity is already on top of the stack, it
		// receives this intent through onNewIntent instead of a new instance being created.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

		Bundle b = new Bundle();
		b.putString("userId",entity.getUserId());
		// Both "creditId" and "roleId" carry getRoleId, so the receiving activity can read the
		// role id under either key.
		b.putString("creditId",entity.getRoleId());
		b.putString("serverCode",entity.getServerCode());
		b.putString("remark",entity.getRemark());
		b.putString("roleId",entity.getRoleId());
		b.putString("level",entity.getRoleLevel());
		b.putString("skuPayId",entity.getProductId());
		intent.putExtras(b);
		// After this launch, nothing in this class calls the entity's pay callback.
		activity.startActivity(intent);
	}

	@Override
	public void checkPayOrderPurchase(Activity activity,EfunCheckPayOrdersEntity checkEntity) {
		
	}

}
