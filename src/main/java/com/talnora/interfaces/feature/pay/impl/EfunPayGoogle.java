/*
 * Sends a payment request down one of several Google billing routes and reports the outcome
 * through the entity's pay callback. pay takes the plug-in route when the entity carries a plug-in
 * object. Otherwise it chooses by the configured market code: KR may show a confirmation dialog
 * first, HT picks the target activity from the distribution channel, and any other code launches
 * the billing activity directly. Most routes end in startPayActivity, which logs a checkout event,
 * registers a wallet listener that turns the purchase result into onPaySuccess or onPayFailure,
 * and starts an activity with the entity under "efunPayEntity". checkPayOrderPurchase queries
 * unconsumed orders for a role and toasts the result.
 */
package com.talnora.interfaces.feature.pay.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.core.tools.EfunToast;
import com.talnora.gifts.pay.callback.EfunPayDialogCallback;
import com.talnora.gifts.pay.entrance.EfunGiftsEntrence;
import com.talnora.googlepay.EfunGooglePay;
import com.talnora.googlepay.bean.EfunBaseWalletBean;
import com.talnora.googlepay.bean.EfunWalletBean;
import com.talnora.googlepay.callback.CheckPayCallback;
import com.talnora.googlepay.callback.EfunWalletListener;
import com.talnora.googlepay.callback.EfunWalletService;
import com.talnora.googlepay.plug.callback.GooglePurchPlugCallBack;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.pay.EfunPayUtil;
import com.talnora.interfaces.feature.pay.IEfunPay;
import com.talnora.interfaces.util.EfunConfigUtil;
import com.talnora.os.sdk.google.BillingActivity;
import com.talnora.os.sdk.google.EfunWebGoogleActivity;
import com.talnora.sdk.entrance.constant.EfunChannelType;
import com.talnora.sdk.entrance.constant.EfunPayType;
import com.talnora.sdk.entrance.entity.EfunCheckPayOrdersEntity;
import com.talnora.sdk.entrance.entity.EfunPayEntity;
import com.talnora.tc.identification.ChannelType;
import com.talnora.tc.util.EfunHelper;

/**
 * 调起google储值类
 * 1.调起插件式储值
 * 2.调起韩国渠道储值
 * 3.调起台湾渠道储值
 * 4.调起国际渠道储值
 */
public class EfunPayGoogle extends EfunBaseProduct implements IEfunPay {

	
	/***调起google支付、插件、支付***/
	@Override
	public void pay(Activity activity, EfunPayEntity entity) {
		
		// A plug-in object on the entity takes priority, and the market code is not read at all in
		// that case.
		if(null!=entity.getGoolgePruch()){
			/**插件式支付***/
			payGooglePruch(activity, entity);
		}else{
			// 调起google支付
			if (EfunConfigUtil.getMarketCodeConfig(activity).equals("KR")) {//韩国
				googlePayKR(activity, entity);
			} else if (EfunConfigUtil.getMarketCodeConfig(activity).equals("HT")) {//台湾
				googlePayTW(activity, entity);
			}
			//国际
			else {
				// Only the international route sets payFrom before launching, using the channel
				// value from config.
				entity.setPayFrom(EfunConfigUtil.getChannelPayFrom(activity));
				startPayActivity(activity, entity);
			}
		}
		
	}

	
	/**
	 * 补单
	 */
	@Override
	public void checkPayOrderPurchase(final Activity activity, EfunCheckPayOrdersEntity entity) {

		  
		// The order query needs a game code, so an empty one throws a RuntimeException before
		// anything is queried.
		String efunGameCode = EfunResConfiguration.getGameCode(activity);
		if (EfunStringUtil.isEmpty(efunGameCode)) {
			throw new RuntimeException("请先配置好gamecode");
		}
		// The result arrives later through CheckPayCallback, which is why the activity is captured
		// as final and checked for finishing before toasting.
		EfunGooglePay.checkGooglePayOrders(activity, entity.getUserId(), efunGameCode, entity.getServerCode(), entity.getRoleId(), entity.getRoleName(),
				entity.getRoleLevel(), new CheckPayCallback() {

					@Override
					public void checkResult(CheckPayResult result) {
						
						String content=null;
						// Each known result maps to a string resource name that is looked up and
						// shown as a long toast.
						switch (result) {
						case no_orders:
							EfunLogUtil.logD("efunGooglePay", "储值查询--没有未消费订单！");
							content=EfunResourceUtil.findStringByName(activity, "efun_check_pay_orders_no_orders");
							break;
						case query_failed:
							EfunLogUtil.logD("efunGooglePay", "储值查询--查询失败！");
							content=EfunResourceUtil.findStringByName(activity, "efun_check_pay_orders_query_failed");
							break;
						case consume_failed:
							EfunLogUtil.logD("efunGooglePay", "储值查询--消费失败！");
							content=EfunResourceUtil.findStringByName(activity, "efun_check_pay_orders_consume_failed");
							break;
						case consumed:
							EfunLogUtil.logD("efunGooglePay", "储值查询--消费成功！");
							content=EfunResourceUtil.findStringByName(activity, "efun_check_pay_orders_consumed");
							break;
						// Any other result leaves content null, so no toast is shown; a blank
						// resource string is also skipped.
						default:
							break;
						}
						
						//先判断原activity是否已经关闭了，如果是，不提示了。
						if (!activity.isFinishing()&&content!=null&&content.trim().length()>0) {
							EfunToast.showL(activity, content);
						}
						
					}
				});
	}
	

	/***
	 *插件式储值，插件不可用时使用游戏包内储值
	 * ***/
	public void payGooglePruch(final Activity activity,final EfunPayEntity entity) {
		
		// Product, role and game data go to the plug-in object, which answers through one of the
		// four callbacks below.
		entity.getGoolgePruch().checkPlugAndPurch(activity, "",
				EfunResConfiguration.getGameCode(activity), entity.getProductId(), entity.getUserId(), entity.getRoleId(), 
				entity.getServerCode(), entity.getRoleLevel(), entity.getRoleName(), entity.getRemark(), new GooglePurchPlugCallBack(){

					@Override
					public void nativePurch() {
						// 游戏包内储值
						EfunLogUtil.logI("efun", "使用游戏包内储值");
						// The fallback goes through startPayActivity, so it gets the same wallet
						// listener and tracking as a direct launch.
						startPayActivity(activity, entity);		
					}

					@Override
					public void installing() {
						//插件安装状态
					}

					@Override
					public void finishedPurch(String efunOrderId, int purchaseState) {
						
						EfunLogUtil.logI("efun", "储值完毕 efunOrderId: "+efunOrderId+" purchaseState:"+purchaseState);
						/**返回正式请求结果*/
						if(purchaseState==100000){
							// Only purchaseState 100000 counts as success; any other value, for
							// example 0, reports failure. Both calls pass null, so no order id
							// reaches the caller on this route.
							entity.getEfunPayCallBack().onPaySuccess(null);
						}else{
							entity.getEfunPayCallBack().onPayFailure(null);
						}
					}

					// A short toast is shown each time the plug-in reports that it is downloading.
					@Override
					public void downloading() {
						
						// 通知用户插件下载中
						Toast.makeText(activity, "Optimizing the payment. Please wait for a moment.", Toast.LENGTH_SHORT).show();
					}});
	}
	
	

	/**韩国渠道储值**/
	private void googlePayKR(final Activity activity, final EfunPayEntity entity) {
		// If the dialog is turned off, the purchase goes straight to billing with no confirmation
		// step.
		if (EfunPayUtil.isShowPayDialog(activity)) {

			// The product id selects an entry under the "efun_payItemIds" resource. Elements 0 and
			// 1 go to the dialog, and element 2 names a drawable used as the icon.
			String[] payItems = EfunPayUtil.getPayItemKr(activity,
					entity.getProductId(), "efun_payItemIds");

			if (payItems != null) {

				// With fewer than three elements, the length and each element are logged and the
				// method returns. No activity is started and no pay callback fires; for example,
				// two elements give three log lines, then return.
				if (payItems.length < 3) {
					EfunLogUtil.logE("efun", "储值品项所需要的数据不足,储值项元素数组长度为:"
							+ payItems.length);
					int length = payItems.length;
					for (int j = 0; j < length; j++) {
						EfunLogUtil.logE("efun", payItems[j] + "");
					}
					return;
				} else {
					// 获取储值项图标的drawable id
					int id = EfunResourceUtil.findDrawableIdByName(activity,
							payItems[2]);
					// 星星支付对话框
					EfunGiftsEntrence.getEntrence().efunStarPayDialog(activity,
							payItems[0], payItems[1], id, -1,
							new EfunPayDialogCallback() {

								@Override
								public void onSuccess() {
									// Confirming the dialog continues into the normal billing
									// launch.
									startPayActivity(activity, entity);
								}

								@Override
								public void onCancle() {

									// Cancelling the dialog is reported as a failure, but only
									// when a callback is set.
									if (entity.getEfunPayCallBack() != null) {
										entity.getEfunPayCallBack()
												.onPayFailure(null);
									}
								}
							});
				}
			} else {
				// A null item array also ends the request silently, with no pay callback.
				return;
			}
		} else {
			startPayActivity(activity, entity);
		}

	}

	/**台湾渠道google储值**/
	private void googlePayTW(Activity activity, EfunPayEntity entity) {
		// The distribution channel string decides which activity is launched and which levelType
		// extra it gets.
		String channel = EfunHelper.getChannel(activity);
		Intent intent = new Intent();

		// An empty channel is handled the same way as the Google channels.
		if (channel.equals("") || channel.equals(EfunChannelType.CHANNEL_GOOGLE.toString())
				|| channel.equals(ChannelType.Efun_Google.toString())) {

			// Only PAY_GOOGLE uses BillingActivity here; any other pay type uses the web activity
			// with levelType "0".
			if (entity.getPayType() == EfunPayType.PAY_GOOGLE) {
				// 通用google接口
				intent.setClass(activity, BillingActivity.class);

			} else {
				intent.putExtra("levelType", "0");
				// 卡游戏接口
				intent.setClass(activity, EfunWebGoogleActivity.class);
			}

		} else if (channel.equals(EfunChannelType.CHANNEL_EFUN.toString())
				|| channel.equals(EfunChannelType.CHANNEL_DA_GE_DA.toString())
				|| channel.equals(ChannelType.Efun_Efun.toString())) {

			// 卡游戏接口
			intent.setClass(activity, EfunWebGoogleActivity.class);
			// These channels always use the web activity with levelType "1", whatever the pay
			// type.
			intent.putExtra("levelType", "1");

		} else if (channel.equals(EfunChannelType.CHANNEL_EFD_ASUS.toString())
				|| channel.equals(EfunChannelType.CHANNEL_EFD_FETNET.toString())
				|| channel
						.equals(ChannelType.EFUN_EFD_FETNET.toString())
				|| channel
						.equals(ChannelType.EFUN_EFD_ASUS.toString())) {
			// These channels use the web activity with no levelType extra.
			intent.setClass(activity, EfunWebGoogleActivity.class);

		} else {
			intent = null;
		}
		// An unmatched channel passes a null intent, so the null-intent default below is
		// applied.
		startPayActivity(activity, entity, intent);
	}

	/**
	 * 启动储值activity
	 * 
	 * @param activity
	 * @param entity
	 */
	private void startPayActivity(Activity activity, EfunPayEntity entity) {
		// A null intent makes the overload below pick the class from the entity, or fall back to
		// BillingActivity.
		startPayActivity(activity, entity, null);
	}

	/**
	 * The listener is registered before startActivity, so it is already in place when the launched
	 * activity finishes a purchase.
	 */
	private void startPayActivity(final Activity activity,
			final EfunPayEntity entity, Intent intent) {
		// 统计发起结账事件
		EfunPayUtil.efunFbLogInitiatedCheckoutEvent(activity, entity.getProductId(), entity.getPayMoney());

		// 监听钱包购买成功状态
		EfunWalletService.getInstance().addWalletListeners(
				new EfunWalletListener() {
					
					@Override
					public void efunWallet(EfunBaseWalletBean efunBaseWalletBean) {
						// On success the bundle carries only efunOrderId; on failure the callback
						// gets null.
						if (efunBaseWalletBean.isPurchaseSuccess()) {
							Bundle bundle=new Bundle();
							bundle.putString("efunOrderId", efunBaseWalletBean.getEfunOrderId());
							
							// Tracking runs only for the EfunWalletBean subtype. Other successful
							// beans skip tracking but still report success.
							if (efunBaseWalletBean instanceof EfunWalletBean) {
								
								EfunWalletBean walletBena = (EfunWalletBean) efunBaseWalletBean;

								// facebook付费成功 统计
								EfunPayUtil.facebookPurchaseTrack(
										activity,
										walletBena.getSkuId(),
										walletBena.getSkuPrice());

								//广告
								EfunPayUtil.appsflyerPurchaseTrack(activity,
										walletBena.getSkuId(),
										walletBena.getSkuPrice());

								EfunPayUtil.adjustPurchaseTrack(activity,walletBena.getSkuPrice());

								EfunPayUtil.madhousePurchaseTrack(activity,walletBena.getSkuId(),walletBena.getSkuPrice());
							}
							
							if (entity.getEfunPayCallBack() != null) {
								entity.getEfunPayCallBack().onPaySuccess(bundle);
							}
						} else {
							if (entity.getEfunPayCallBack() != null) {
								entity.getEfunPayCallBack().onPayFailure(null);
							}
						}
					}
				});

		// Intents built in googlePayTW skip this block; only a null intent falls back to the
		// entity's class or BillingActivity.
		if (intent == null) {
			Class<?> clz = null;
			if (entity.getClz() == null) {
				clz = BillingActivity.class;
				EfunLogUtil.logI("efun", "当前储值接口为google储值，Class为："
						+ BillingActivity.class);

			} else {
				clz = entity.getClz();
				EfunLogUtil.logI("efun", "当前储值接口为google储值，Class为：" + clz);
			}
			intent = new Intent(activity, clz);
		}
		// The entity is added to every intent, whichever route built it, always under the same
		// key.
		intent.putExtra("efunPayEntity", entity);
		activity.startActivity(intent);
	}
	
	
	
}
