/*
 * Default tracker, used for the AE and GB markets, that sends one game event to several analytics
 * back ends. Bit 1 of trackingChannel selects the legacy path: RedPeople_Event only syncs the role
 * through RedPersonHelper, and any other event goes to every back end whose config flag is on.
 * Without bit 1, each back end needs both its own bit (2 Firebase, 4 a_2, 8 EfunAF, 0x10 Adjust,
 * 0x20 PerforMad) and its config flag. Bit 0x40 adds a server upload through EfunEventUploadUtil.
 */
package com.talnora.interfaces.feature.track.impl;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.talnora.ads.adjust.EfunAdjustProxy;
import com.talnora.ads.appsflyer.EfunAF;
import com.talnora.ads.performad.PerforMadUtil;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.google.EfunGoogleProxy;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.track.IEfunTrack;
import com.talnora.interfaces.feature.track.util.EfunEventUploadUtil;
import com.talnora.interfaces.util.EfunConfigUtil;
import com.talnora.interfaces.util.EfunDataTransferUtil;
import com.talnora.os.sdk.util.RedPersonHelper;
import com.talnora.sdk.entrance.entity.EfunTrackingEventEntity;
import com.talnora.tc.util.EfunHelper;
import com.facebook.d.a_2;

import java.util.Arrays;
import java.util.List;

public class EfunTrackDefault extends EfunBaseProduct implements IEfunTrack {

    /**
     * Events uploaded with type "role".
     */
    private final List<String> ROLE_EVENT_LIST;

    /**
     * Events uploaded with type "newRole".
     */
    private final List<String> NEW_ROLE_EVENT_LIST;

    public EfunTrackDefault() {
        ROLE_EVENT_LIST = Arrays.asList(
                "loginRole",
                "logoutRole",
                "upgradeRole");

        NEW_ROLE_EVENT_LIST = Arrays.asList(
                "createdRole",
                "finishguide");
    }

    @Override
    public void trackingEvent(Activity activity, EfunTrackingEventEntity trackingEventEntity) {

        // A null entity or an empty event name is ignored without any log.
        if (trackingEventEntity != null && !TextUtils.isEmpty(trackingEventEntity.getEvent())) {
            Bundle bundle;
            int trackingChannel = trackingEventEntity.getTrackingChannel();
            // 走老接口
            if ((trackingChannel & 1) == 1) {
                EfunLogUtil.logD("efunTrackingEvent:" + trackingEventEntity.getEvent());
                if ("RedPeople_Event".equals(trackingEventEntity.getEvent())) {
                    RedPersonHelper.synchronizeRole(activity, trackingEventEntity.getUserId(), trackingEventEntity.getServerCode());
                } else {
                    if (EfunConfigUtil.isAppsflyer(activity)) {
                        // On this path the entity's bundle is passed as it is, possibly null, to
                        // EfunAF and a_2.a. Only the Firebase branch below replaces a null bundle
                        // with an empty one.
                        EfunAF.getInstance().addGameTrackingEvent(activity,
                                trackingEventEntity.getEvent(),
                                EfunDataTransferUtil.getMapFromBundle(trackingEventEntity.getBundle()));
                    }
                    if (EfunConfigUtil.isFbEvent(activity)) {
                        a_2.a(activity,
                                trackingEventEntity.getEvent(),
                                trackingEventEntity.getBundle());
                    }

                    if (EfunHelper.isFirebase(activity)) {
                        EfunLogUtil.logD("=============firebase事件统计=================");
                        Bundle trackingEventBundle = trackingEventEntity.getBundle();
                        if (trackingEventBundle == null) {
                            trackingEventBundle = new Bundle();
                        }
                        EfunGoogleProxy.EfunFirebaseAnalytics.logEvent(activity, trackingEventEntity.getEvent(), trackingEventBundle);
                    }
                    if (EfunConfigUtil.isMadAds(activity)) {
                        // PerforMad receives only the event name, under the fixed category "user".
                        PerforMadUtil.getInstance().trackEvent(activity, "user", trackingEventEntity.getEvent());
                    }
                    if (EfunConfigUtil.isAdjust(activity)) {
                        EfunAdjustProxy.getInstance().adjustEventTracking(activity, trackingEventEntity.getEvent());
                    }
                }

            } else {// 走新接口，由游戏自定义
                // One non-null bundle is computed here and shared by every back end on this path.
                // For example, channel 0x0A (8 | 2) sends it to EfunAF and Firebase only, each
                // still gated by its config check.
                bundle = trackingEventEntity.getBundle() == null ? new Bundle() : trackingEventEntity.getBundle();

                if ((trackingChannel & 8) == 8) {
                    if (EfunConfigUtil.isAppsflyer(activity)) {
                        EfunAF.getInstance().addGameTrackingEvent(activity,
                                trackingEventEntity.getEvent(),
                                EfunDataTransferUtil.getMapFromBundle(bundle));
                    }
                }
                if ((trackingChannel & 4) == 4) {
                    if (EfunConfigUtil.isFbEvent(activity)) {
                        a_2.a(activity,
                                trackingEventEntity.getEvent(),
                                bundle);
                    }
                }
                if ((trackingChannel & 2) == 2) {
                    if (EfunHelper.isFirebase(activity)) {
                        EfunLogUtil.logD("=============firebase事件统计=================");
                        EfunGoogleProxy.EfunFirebaseAnalytics.logEvent(activity, trackingEventEntity.getEvent(), bundle);
                    }
                }

                if ((trackingChannel & 0x20) == 0x20) {
                    if (EfunConfigUtil.isMadAds(activity)) {
                        PerforMadUtil.getInstance().trackEvent(activity, "user", trackingEventEntity.getEvent());
                    }
                }

                if ((trackingChannel & 0x10) == 0x10) {
                    if (EfunConfigUtil.isAdjust(activity)) {
                        EfunAdjustProxy.getInstance().adjustEventTracking(activity, trackingEventEntity.getEvent());
                    }
                }

                // 埋点上传服务器
                if ((trackingChannel & 0x40) == 0x40) {
                    EfunLogUtil.logI("efuntracking --> " + trackingEventEntity.toString());
                    String type;
                    // Names in neither list also fall back to "role", so only createdRole and
                    // finishguide are uploaded as "newRole".
                    if (ROLE_EVENT_LIST.contains(trackingEventEntity.getEvent())) {
                        type = "role";
                    } else if (NEW_ROLE_EVENT_LIST.contains(trackingEventEntity.getEvent())) {
                        type = "newRole";
                    } else {
                        type = "role";
                    }

                    EfunEventUploadUtil.efunUploadAds(activity, type,
                            trackingEventEntity.getEvent(), trackingEventEntity.getUserId(), trackingEventEntity.getServerCode(),
                            trackingEventEntity.getRoleId(), trackingEventEntity.getRoleName(), trackingEventEntity.getRoleLevel());
                }
            }


        }
    }
}
