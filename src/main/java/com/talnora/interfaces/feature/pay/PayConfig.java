/*
 * Maps each supported EfunPayType to the fully qualified name of its implementation class in the
 * impl package. Several pay types share one class, for example all six TH plus types. The names
 * are plain strings, so a renamed or moved class is not caught at compile time, only when the name
 * is used. A null type logs and throws; an unlisted type throws without logging.
 */
package com.talnora.interfaces.feature.pay;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.sdk.entrance.constant.EfunPayType;

public class PayConfig {
    private static final String TAG = PayConfig.class.getSimpleName();
    /**
     * Each constant must match an existing class name exactly, since these are only strings.
     */
    private static final String CLASS_NAME_ALIPAY = "com.talnora.interfaces.feature.pay.impl.EfunPayAli";
    private static final String CLASS_NAME_AMAZON = "com.talnora.interfaces.feature.pay.impl.EfunPayAma";
    private static final String CLASS_NAME_BLUE_MOBILE = "com.talnora.interfaces.feature.pay.impl.EfunPayBM";
    private static final String CLASS_NAME_GOOGLE_PAY = "com.talnora.interfaces.feature.pay.impl.EfunPayGoogle";
    private static final String CLASS_NAME_SAMS = "com.talnora.interfaces.feature.pay.impl.EfunPaySams";
    private static final String CLASS_NAME_TH_PLUS = "com.talnora.interfaces.feature.pay.impl.EfunPayThPlus";
    private static final String CLASS_NAME_UPAY = "com.talnora.interfaces.feature.pay.impl.EfunPayUP";
    private static final String CLASS_NAME_WX = "com.talnora.interfaces.feature.pay.impl.EfunPayWx";
    private static final String CLASS_NAME_THIRD_PLATFORM = "com.talnora.interfaces.feature.pay.impl.EfunPayThirdPlatform";
    private static final String CLASS_NAME_CULTRUELAND = "com.talnora.interfaces.feature.pay.impl.EfunPayCulstore";
    private static final String CLASS_NAME_TSTORE = "com.talnora.interfaces.feature.pay.impl.EfunPayTstore";
    private static final String CLASS_NAME_MIMO_PAY = "com.talnora.interfaces.feature.pay.impl.EfunPayMP";
    private static final String CLASS_NAME_FORTUMO = "com.talnora.interfaces.feature.pay.impl.EfunPayFTM";
    private static final String CLASS_NAME_NGAN = "com.talnora.interfaces.feature.pay.impl.EfunPayNgan";

    private static final String CLASS_PACKAGE_NAME = "com.talnora.interfaces.feature.pay.impl.";

    /**
     * <br>根据payType取所需的实现类.
     *
     * @param payType 支付方式
     * @return 实现类的完整类名
     */
    public static String getPayClassName(EfunPayType payType) {

        // A null type logs before throwing, while an unlisted type in the default branch throws
        // without logging.
        if (payType == null) {
            EfunLogUtil.logE(TAG + ":payType \u6ca1\u6709\u521d\u59cb\u5316\uff01\uff01\uff01");
            throw new RuntimeException("\u914d\u7f6e\u6709\u8bef\uff01\uff01");
        }
        // The empty start value is never returned, because every case assigns a name and the
        // default throws.
        String className = "";
        switch (payType) {
            // /根据支付方式[GOOGLE支付]跳转不同类
            case PAY_GOOGLE:
            case PAY_GOOGLE_WEB:
                className = CLASS_NAME_GOOGLE_PAY;
                break;
            // Amazon
            case PAY_AMAZON:
                className = CLASS_NAME_AMAZON;
                break;
            case PAY_SAMS:
                className = CLASS_NAME_SAMS;
                break;
            // TH_PLUS
            case PAY_THPLUS_SMS:
            case PAY_THPLUS_CARD_12CALL:
            case PAY_THPLUS_CARD_HAPPY:
            case PAY_THPLUS_CARD_MOLPOINTS:
            case PAY_THPLUS_CARD_TRUEMONEY:
            case PAY_THPLUS_CARDS:
                className = CLASS_NAME_TH_PLUS;
                break;

            // BLUE_MOBILE
            case PAY_BM_12CALL:
            case PAY_BM_TRUEMONEY:
            case PAY_BM_SMS:
            case PAY_BM_HAPPY:
            case PAY_BM_SMS_XL:
            case PAY_BM_SMS_TELKOMSEL:
            case PAY_BM_CARD_MOGPLAY:
            case PAY_BM_CARD_TELKOMSEL:
            case PAY_BM_OFFLINE_ATM:
            case PAY_BM_OFFLINE_OTC:

            case PAY_BM_SMS_VN:

            case PAY_BM_CARD_HOPE:
            case PAY_BM_CARD_MOBIFONE:
            case PAY_BM_CARD_VIETTEL:
            case PAY_BM_CARD_VINAFONE:
            case PAY_BM_CARD_VTC:
            case PAY_BM_BANK_VN:
                className = CLASS_NAME_BLUE_MOBILE;
                break;
            // The three UPay types, SMS, card and bank, share one class.
            case PAY_UP_SMS:
            case PAY_UP_CARD:
            case PAY_UP_BANK:
                className = CLASS_NAME_UPAY;
                break;

            case PAY_ALI:
                className = CLASS_NAME_ALIPAY;
                break;
            case PAY_WX:
                className = CLASS_NAME_WX;
                break;
            //第三方平台支付
            case PAY_THIRD_PLATFORM:
                className = CLASS_NAME_THIRD_PLATFORM;
                break;
            //支付到文化商店
            case PAY_CULTURELAND:
                className = CLASS_NAME_CULTRUELAND;
                break;
            case PAY_TSTROE:
                className = CLASS_NAME_TSTORE;
                break;
            // The four MP types share one class.
            case PAY_MP_UPOINT:
            case PAY_MP_ATM_BERSAMA:
            case PAY_MP_ATM_BCA:
            case PAY_MP_XL_AIRTIME:
                className = CLASS_NAME_MIMO_PAY;
                break;
            case PAY_FTM:
                className = CLASS_NAME_FORTUMO;
                break;
            // The four NGAN types, cards and bank, share one class.
            case PAY_NGAN_CARD_MOBIFONE:
            case PAY_NGAN_CARD_VINAPHONE:
            case PAY_NGAN_CARD_VIETTEL:
            case PAY_NGAN_BANK:
                className = CLASS_NAME_NGAN;
                break;
            // Any enum value not listed above, including one added to EfunPayType later, throws
            // here, so a new type needs its own case.
            default:

                throw new RuntimeException("\u914d\u7f6e\u6709\u8bef\uff01\uff01");
        }
        return className;
    }

}
