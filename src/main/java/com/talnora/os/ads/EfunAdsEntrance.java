/*
 * Single shared entry point that forwards ad lifecycle hooks and sends Facebook app events. Most
 * hooks only write a debug log; efunS2SRunEvery is the only one that starts tracking, by calling
 * AdvertUtil. Each Facebook event method builds its parameters first, then logs at once if the
 * Facebook SDK is initialized. Otherwise it initializes the SDK with the application context and
 * logs from the completion callback, so the event may be sent later than the call. Every event
 * uses the USD currency and, where a content type is set, the "product" constant.
 */
package com.talnora.os.ads;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.talnora.core.tools.EfunLogUtil;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.FacebookSdk;

import java.math.BigDecimal;
import java.util.Currency;

public class EfunAdsEntrance {
    /**
     * Created lazily by getInstance and reused for the rest of the process.
     */
    private static EfunAdsEntrance efunAdsEntrance;
    public static final String DEFAULT_CURRENCY="USD";
    public static final String DEFAULT_CONTENT_TYPE="product";
    /**
     * The context argument is not read; every call after the first returns the same object.
     */
    public static EfunAdsEntrance getInstance(Context cxt) {
        if (efunAdsEntrance == null)
            efunAdsEntrance = new EfunAdsEntrance();
        return efunAdsEntrance;
    }

    /**
     * 仅输出日志
     *
     * @param cxt
     * @param intent
     */
    public void efunGAonReceive(Context cxt, Intent intent) {
        EfunLogUtil.logD("ads", "efunGAonReceive");
    }

    /**
     * 启用Af与Fb
     *
     * @param cxt
     */
    public void efunS2SRunEvery(Context cxt) {
        // AppsFlyer starts before Facebook, and each step checks its own configuration, so either
        // may do nothing.
        EfunLogUtil.logD("ads", "efunS2SRunEvery");
        // 启用Af
        AdvertUtil.AdsAppflyer.appFlyer(cxt);
        // 启用Fb
        AdvertUtil.AdsFacebook.facebook(cxt);
    }

    public void efunS2SonDestroy(Context cxt) {
        EfunLogUtil.logD("ads", "efunS2SonDestroy");
    }

    public void efunS22onStopServic(Context cxt, Intent intent) {
        Log.e("ads", "efunS22onStopServic");
        EfunLogUtil.logD("ads", "efunGAonReceive");
    }

    public void efunOnlyOnceForADS(Context cxt, Intent intent, int messageId) {
        EfunLogUtil.logD("ads", "efunOnlyOnceForADS");
    }

    public void efunS2SResultRunOnlyOne(Context cxt) {
        EfunLogUtil.logD("ads", "efunS2SResultRunOnlyOne");
    }
    /** facebook event */

    /**
     * 上传facebook 包含有购买信息的业务
     * @param ctx
     * @param productName 商品的名称ID
     * @param totalPrice 总价
     */
    public void efunFbLogPurchase(final Context ctx, String productName, final String totalPrice) {
        // Logs before validation, so rejected calls still leave their inputs in the log.
        EfunLogUtil.logD( "productID:" + productName + " ===price:" + totalPrice);
        // A null context or an empty name or price drops the event without any error.
        if (ctx != null && !TextUtils.isEmpty(productName) && !TextUtils.isEmpty(totalPrice) ){
            final Bundle parameters = new Bundle();
            // Item count is the string "1" here, whereas the checkout event stores it as an int.
            parameters.putString("fb_num_items", "1");
            parameters.putString("fb_currency", DEFAULT_CURRENCY);
            parameters.putString("fb_content_type", DEFAULT_CONTENT_TYPE);
            parameters.putString("fb_content_id", productName);

            if(FacebookSdk.isInitialized()) {
                EfunLogUtil.logD( "FacebookSdk.isInitialized()");
                // The price string is parsed by Double.valueOf, so "4.99" logs 4.99, while a
                // non-numeric string throws NumberFormatException; in the else branch that happens
                // inside the callback.
                AppEventsLogger.newLogger(ctx).logEvent("fb_mobile_purchase", Double.valueOf(totalPrice).doubleValue(),parameters);
            } else {
                EfunLogUtil.logD( "new FacebookSdk.isInitialized()");
                // Parameters and price are final so that the callback, which may run after this
                // method returns, logs the same values.
                FacebookSdk.sdkInitialize(ctx.getApplicationContext(), new FacebookSdk.InitializeCallback() {
                    @Override
                    public void onInitialized() {
                        AppEventsLogger.newLogger(ctx).logEvent("fb_mobile_purchase", Double.valueOf(totalPrice).doubleValue(),parameters);
                    }
                });
            }
        }
    }

    /**
     *
     * @param ctx
     * @param productName
     * @param totalPrice
     */
    public void efunFbLogInitiatedCheckoutEvent(final Context ctx, String productName, final double totalPrice) {
        // Unlike the purchase methods there are no checks: ctx must be non-null for the fallback's
        // getApplicationContext, and productName is stored as given, even null.
        final Bundle params = new Bundle();
        params.putString("fb_content_id", productName); // String
        params.putString("fb_content_type", DEFAULT_CONTENT_TYPE);
        params.putInt("fb_num_items", 1);
        // The flag is 1 only for a strictly positive price, so 0.0 or a negative price gives 0.
        params.putInt(
                "fb_payment_info_available",
                (totalPrice > 0) ? 1 : 0);
        params.putString("fb_currency", DEFAULT_CURRENCY);
        if(FacebookSdk.isInitialized()) {
            EfunLogUtil.logD( "FacebookSdk.isInitialized()");
            AppEventsLogger.newLogger(ctx).logEvent("fb_mobile_initiated_checkout",
                    totalPrice, params);
        } else {
            EfunLogUtil.logD( "new FacebookSdk.isInitialized()");
            FacebookSdk.sdkInitialize(ctx.getApplicationContext(), new FacebookSdk.InitializeCallback() {
                @Override
                public void onInitialized() {
                    AppEventsLogger.newLogger(ctx).logEvent("fb_mobile_initiated_checkout",
                            totalPrice, params);
                }
            });
        }
    }

    /**
     * 上传facebook 包含有购买信息的业务
     * @param ctx
     * @param totalPrice 总价
     */
    public void efunFbLogPurchase(final Context ctx, final String totalPrice) {
        // Price-only variant that uses logPurchase with a BigDecimal amount and a Currency, and
        // sends no parameter bundle.
        EfunLogUtil.logD( " ===price:" + totalPrice);
        if (ctx != null && !TextUtils.isEmpty(totalPrice) ){

            if(FacebookSdk.isInitialized()) {
                EfunLogUtil.logD( "FacebookSdk.isInitialized()");
                // "12.5" is parsed to the double 12.5 and then wrapped by BigDecimal.valueOf; an
                // unparsable string throws before anything is logged.
                AppEventsLogger.newLogger(ctx).logPurchase(BigDecimal.valueOf(Double.valueOf(totalPrice).doubleValue()),Currency.getInstance(DEFAULT_CURRENCY));
            } else {
                EfunLogUtil.logD( "new FacebookSdk.isInitialized()");
                FacebookSdk.sdkInitialize(ctx.getApplicationContext(), new FacebookSdk.InitializeCallback() {
                    @Override
                    public void onInitialized() {
                        AppEventsLogger.newLogger(ctx).logPurchase(BigDecimal.valueOf(Double.valueOf(totalPrice).doubleValue()),Currency.getInstance(DEFAULT_CURRENCY));
                    }
                });
            }
        }
    }

    /**
     *
     * @param ctx
     * @param registrationMethod
     */
    public void efunFbLogRegistrationEvent(final Context ctx, String registrationMethod) {
        // No checks here either: a null method is put into the bundle as null, and ctx must be
        // non-null.
        final Bundle params = new Bundle();
        params.putString("fb_registration_method", registrationMethod);

        if(FacebookSdk.isInitialized()) {
            EfunLogUtil.logD( "FacebookSdk.isInitialized()");
            AppEventsLogger.newLogger(ctx).logEvent("fb_mobile_complete_registration", params);
        } else {
            EfunLogUtil.logD( "new FacebookSdk.isInitialized()");
            FacebookSdk.sdkInitialize(ctx.getApplicationContext(), new FacebookSdk.InitializeCallback() {
                @Override
                public void onInitialized() {
                    // Uses the overload without a value, so only the event name and the
                    // registration method are sent.
                    AppEventsLogger.newLogger(ctx).logEvent("fb_mobile_complete_registration", params);
                }
            });
        }
    }

}
