/*
 * Tracker for the HT market code, whose TrackType is TW. With bit 1 of trackingChannel,
 * RedPeople_Event only syncs the role, and any other event goes to Firebase and Adjust when
 * enabled. Without bit 1, bit 2 sends to Firebase, bit 4 to a_2, bit 8 to EfunAF and bit 0x10 to
 * Adjust, each gated by its own check. fb_mobile_purchase on the bit 4 path has its amount and
 * currency passed as separate arguments.
 */
package com.talnora.interfaces.feature.track.impl;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.talnora.ads.adjust.EfunAdjustProxy;
import com.talnora.ads.appsflyer.EfunAF;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.google.EfunGoogleProxy;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.track.IEfunTrack;
import com.talnora.interfaces.util.EfunConfigUtil;
import com.talnora.sdk.entrance.entity.EfunTrackingEventEntity;
import com.talnora.tc.util.EfunHelper;
import com.talnora.tc.util.RedPersonHelper;
import com.facebook.d.a_2;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.HashMap;
import java.util.Map;

public class EfunTrackTW extends EfunBaseProduct implements IEfunTrack {

    public EfunTrackTW() {
    }

    @Override
    public void trackingEvent(Activity activity, EfunTrackingEventEntity trackingEventEntity) {
        if (trackingEventEntity != null) {
            EfunLogUtil.logI("EfunTrackingEventEntity--> " + trackingEventEntity.toString());
            Bundle bundle;
            String event = trackingEventEntity.getEvent();
            // An empty event name is only logged, and nothing is sent.
            if (TextUtils.isEmpty(event)) {
                EfunLogUtil.logE("trackingEventEntity.getParentEvent is null");
            } else {
                int trackingChannel = trackingEventEntity.getTrackingChannel();
                EfunLogUtil.logI("trackingEvent , trackingChannel: " + trackingChannel);
                // 旧接口
                if ((trackingChannel & 1) == 1) {
                    EfunLogUtil.logI("trackingEvent , Track_Type_Defult. event : " + event);
                    if ("RedPeople_Event".equals(event)) {
                        RedPersonHelper.synchronizeRole(activity, trackingEventEntity.getUserId(), trackingEventEntity.getServerCode());
                    } else {
                        if (EfunHelper.isFirebase(activity)) {
                            // Firebase never receives a null bundle; a missing one becomes empty.
                            bundle = trackingEventEntity.getBundle() == null ? new Bundle() : trackingEventEntity.getBundle();
                            EfunGoogleProxy.EfunFirebaseAnalytics.logEvent(activity, event, bundle);
                        }

                        if (EfunConfigUtil.isAdjust(activity)) {
                            EfunAdjustProxy.getInstance().adjustEventTracking(activity, trackingEventEntity.getEvent());
                        }
                    }
                } else {
                    if ((trackingChannel & 2) == 2) {
                        EfunLogUtil.logI("send trackingEvent to Firebase. event : " + event);
                        if (EfunHelper.isFirebase(activity)) {
                            bundle = trackingEventEntity.getBundle() == null ? new Bundle() : trackingEventEntity.getBundle();
                            EfunGoogleProxy.EfunFirebaseAnalytics.logEvent(activity, event, bundle);
                        }
                    }
                    if ((trackingChannel & 4) == 4) {
                        EfunLogUtil.logI("send trackingEvent to facebook. event : " + event);
                        if (EfunHelper.addFacebook(activity)) {
                            // Purchases take a separate a_2.a call that has amount and currency
                            // parameters.
                            if ("fb_mobile_purchase".equals(event)) {
                                Bundle purchaseBundle = trackingEventEntity.getBundle();
                                // Without a bundle there is no amount, so the purchase is logged
                                // as an error and not sent.
                                if (purchaseBundle == null) {
                                    EfunLogUtil.logE("trackingEvent FB_Purchase bundle == null");
                                } else {
                                    // 取出金额和币种
                                    double purchaseAmount = purchaseBundle.getDouble("purchaseAmount", 0.0d);
                                    String currency = "USD";
                                    // Bundle.getString with a default value exists only from API
                                    // 12 (HONEYCOMB_MR1), so older devices always use USD.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
                                        currency = purchaseBundle.getString("currency", "USD");
                                    }

                                    BigDecimal logPurchaseAmount = BigDecimal.valueOf(purchaseAmount);
                                    // Currency.getInstance throws IllegalArgumentException for a
                                    // string that is not an ISO 4217 code, so the bundle's
                                    // currency must be a valid code.
                                    Currency logCurrency = Currency.getInstance(currency);
                                    // Removing both keys keeps them from being repeated as extra
                                    // parameters. For example, {purchaseAmount: 4.99, currency:
                                    // "TWD", item: "gem"} is sent as 4.99, TWD and {item: "gem"}.
                                    purchaseBundle.remove("purchaseAmount");
                                    purchaseBundle.remove("currency");
                                    a_2.a(activity, logPurchaseAmount, logCurrency, purchaseBundle);
                                }
                            } else {
                                // Other events pass the bundle as it is, possibly null.
                                a_2.a(activity, event, trackingEventEntity.getBundle());
                            }
                        }
                    }
                    if ((trackingChannel & 8) == 8) {
                        EfunLogUtil.logI("send trackingEvent to Appflyer. event : " + event);
                        if (EfunHelper.addAppflyer(activity)) {
                            Bundle afBundle = trackingEventEntity.getBundle();
                            // Every bundle entry is copied into the map. Without a bundle the map
                            // holds only the event name with an empty value; for example,
                            // "tutorial" gives {"tutorial": ""}.
                            Map<String, Object> eventValue = new HashMap<>();
                            if (afBundle != null) {
                                for (String key : afBundle.keySet()) {
                                    eventValue.put(key, afBundle.get(key));
                                }
                            } else {
                                eventValue.put(event, "");
                            }
                            EfunAF.getInstance().addGameTrackingEvent(activity, event, eventValue);
                        }
                    }

                    if ((trackingChannel & 0x10) == 0x10) {
                        if (EfunConfigUtil.isAdjust(activity)) {
                            // On this path Adjust needs both bit 0x10 and its config flag.
                            EfunAdjustProxy.getInstance().adjustEventTracking(activity, trackingEventEntity.getEvent());
                        }
                    }
                }
            }
        }
    }
}
