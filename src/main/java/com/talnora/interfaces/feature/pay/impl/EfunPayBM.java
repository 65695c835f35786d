/*
 * Maps the entity's pay type to a BluePayConstants.PayType and, when a mapping exists, starts
 * EfunBluePayEntrance.bluePay. The call carries the order fields, an integer amount, and two
 * currency strings read from resources. The callback it passes submits the order parameters
 * returned by the payment flow through SDKDataManager, then relays the outcome to the entity's pay
 * callback. Success goes to onPaySuccess, while failure and cancel both go to onPayFailure, each
 * with null.
 */
package com.talnora.interfaces.feature.pay.impl;

import android.app.Activity;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.pay.IEfunPay;
import com.talnora.pay.bluepay.EfunBluePayEntrance;
import com.talnora.pay.bluepay.callback.EfunPayParamCallback;
import com.talnora.pay.bluepay.utils.BluePayConstants;
import com.talnora.sdk.entrance.entity.EfunCheckPayOrdersEntity;
import com.talnora.sdk.entrance.entity.EfunPayEntity;
import com.talnora.sdkdata.entrance.SDKDataManager;

/**
 * <pre>
 * @category <移动支付>
 */
public class EfunPayBM extends EfunBaseProduct implements IEfunPay {

	@Override
	public void pay(final Activity activity, final EfunPayEntity entity) {
        EfunLogUtil.logD("paytype:"+entity.getPayType().toString());
		BluePayConstants.PayType payType = null;

		// Each PAY_BM_* case maps to exactly one BLUE_* type. Any other pay type falls to default
		// and leaves payType null.
		switch (entity.getPayType()) {
			// 移动支付
			case PAY_BM_12CALL:
				payType = BluePayConstants.PayType.BLUE_12Call;
				break;
			case PAY_BM_TRUEMONEY:
				payType = BluePayConstants.PayType.BLUE_TrueMoney;
				break;
			case PAY_BM_SMS:
				payType = BluePayConstants.PayType.BLUE_SMS;
				break;
			case PAY_BM_HAPPY:
				payType = BluePayConstants.PayType.BLUE_HAPPY;
				break;
			case PAY_BM_SMS_XL:
				payType = BluePayConstants.PayType.BLUE_SMS_XL;
				break;
			case PAY_BM_SMS_TELKOMSEL:
				payType = BluePayConstants.PayType.BLUE_SMS_TELKOMSEL;
				break;
			case PAY_BM_CARD_MOGPLAY:
				payType = BluePayConstants.PayType.BLUE_CARD_MOGPLAY;
				break;
			case PAY_BM_CARD_TELKOMSEL:
				payType = BluePayConstants.PayType.BLUE_CARD_TELKOMSEL;
				break;
			case PAY_BM_OFFLINE_ATM:
				payType = BluePayConstants.PayType.BLUE_OFFLINE_ATM;
				break;
			case PAY_BM_OFFLINE_OTC:
				payType = BluePayConstants.PayType.BLUE_OFFLINE_OTC;
				break;
			case PAY_BM_SMS_VN:
				payType = BluePayConstants.PayType.BLUE_SMS_VN;
				break;
			case PAY_BM_CARD_HOPE:
				payType = BluePayConstants.PayType.BLUE_CARD_HOPE;
				break;
			case PAY_BM_CARD_MOBIFONE:
				payType = BluePayConstants.PayType.BLUE_CARD_MOBIFONE;
				break;
			case PAY_BM_CARD_VIETTEL:
				payType = BluePayConstants.PayType.BLUE_CARD_VIETTEL;
				break;
			case PAY_BM_CARD_VINAFONE:
				payType = BluePayConstants.PayType.BLUE_CARD_VINAFONE;
				break;
			case PAY_BM_CARD_VTC:
				payType = BluePayConstants.PayType.BLUE_CARD_VTC;
				break;
			case PAY_BM_BANK_VN:
				payType = BluePayConstants.PayType.BLUE_BANK_VN;
				break;
			default:
				break;
		}

		// When no mapping was found, pay returns without starting a payment and without calling
		// the entity's callback.
		if(payType != null){

			EfunLogUtil.logI("efun", "type===" + payType.toString());

			// The amount must be a plain integer string. For example, "30" becomes 30, but "30.00"
			// or an empty string makes Integer.parseInt throw NumberFormatException before bluePay
			// is reached.
			int blueMoneyType = Integer.parseInt(entity.getPayMoney());  // 提交支付时的钱数
			// Looked up by the resource name "gameCurrency". It is used only as the suffix of the
			// label built for bluePay below.
			String curreny = EfunResourceUtil.findStringByName(activity, "gameCurrency");  // 提交支付时的货币类型

			// Looked up separately from gameCurrency, so the currency sent to the payment channel
			// can differ from the one shown in the label.
			String transationCurreny = EfunResourceUtil.findStringByName(activity, "e_bluep_moneytype");  // 请求第三方时的货币类型


			// getPayStone is passed twice. The first time it is the item count. The second time it
			// is joined with the gameCurrency string to form a label; for example, stone "100" and
			// currency "Gems" give "100Gems".
			EfunBluePayEntrance.getInstance().bluePay(activity,
					payType, /** 支付类型 */
					entity.getUserId(),
					EfunResConfiguration.getGameCode(activity),// 游戏代码code
					entity.getServerCode(), //服务区code
					entity.getRoleId(),//角色id
					entity.getRoleLevel(),//级别
					entity.getRemark(), //付款说明modeType通知给游戏
					entity.getPayStone(),  /** 商品单位 */  // 设置充值钻石的数量
					transationCurreny, /** 移动通道货币单位 */  // 货币单位
					blueMoneyType,  // 提交支付时的钱数
					entity.getPayStone()+curreny, // 提交支付时的货币类型
					new EfunPayParamCallback() {
                        @Override
                        public void payParamCallback(String orderStrMD5NO, String payCenterServerUrl, String payTime) {

                            // Forwards the returned order number, pay-centre URL and pay time with
                            // the entity to SDKDataManager.
                            SDKDataManager.getInstance().submitThirdPay(activity, entity, orderStrMD5NO, payCenterServerUrl, payTime);

                        }

                        @Override
                        public void onfinishSuccessPay(String msg) {
                            entity.getEfunPayCallBack().onPaySuccess(null);
                        }

                        @Override
                        public void onfinishfailPay() {
                            entity.getEfunPayCallBack().onPayFailure(null);
                        }

                        // A cancel is reported as a failure, just as in onfinishfailPay.
                        @Override
                        public void onCancel() {
                            entity.getEfunPayCallBack().onPayFailure(null);
                        }
                    });

		}

	}


	@Override
	public void checkPayOrderPurchase(Activity activity,EfunCheckPayOrdersEntity checkEntity) {

	}

}
