/*
 * Korean-market tracker that hands every event, with its user, server, role fields and bundle, to
 * EfunKrAdsUtils, and then logs it to Firebase when that is enabled. trackingChannel is ignored,
 * and init sets up no third-party integration.
 */
package com.talnora.interfaces.feature.track.impl;

import android.app.Activity;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.google.EfunGoogleProxy;
import com.talnora.interfaces.common.EfunBaseDelegate;
import com.talnora.interfaces.feature.track.IEfunTrack;
import com.talnora.kr.adsutil.EfunKrAdsUtils;
import com.talnora.sdk.entrance.entity.EfunTrackingEventEntity;
import com.talnora.tc.util.EfunHelper;

import java.util.Arrays;
import java.util.List;

public class EfunTrackKR extends EfunBaseDelegate implements IEfunTrack {

    /**
     * Events passed with type "role".
     */
    private final List<String> ROLE_EVENT_LIST;

    /**
     * Events passed with type "newRole".
     */
    private final List<String> NEW_ROLE_EVENT_LIST;

    public EfunTrackKR() {
        ROLE_EVENT_LIST = Arrays.asList(
                "loginRole",
                "logoutRole",
                "upgradeRole");

        NEW_ROLE_EVENT_LIST = Arrays.asList(
                "createdRole",
                "finishguide");
    }


    @Override
    public void init(Activity activity) {
        // 韩国无需初始化第三方
    }

    @Override
    public void trackingEvent(Activity activity, EfunTrackingEventEntity trackingEventEntity) {
        // The entity must be non-null, because its toString is called first.
        EfunLogUtil.logI("efuntracking --> " + trackingEventEntity.toString());
        // An event in neither list keeps a null type. For example, "levelup" reaches
        // EfunKrAdsUtils with type null, whereas EfunTrackDefault would send "role".
        String type = null;
        if (ROLE_EVENT_LIST.contains(trackingEventEntity.getEvent())) {
            type = "role";
        } else if (NEW_ROLE_EVENT_LIST.contains(trackingEventEntity.getEvent())) {
            type = "newRole";
        }
        EfunKrAdsUtils.getInstance().trackEvent(activity, type,
                trackingEventEntity.getEvent(),
                trackingEventEntity.getUserId(),
                trackingEventEntity.getServerCode(),
                trackingEventEntity.getRoleId(),
                trackingEventEntity.getRoleName(),
                trackingEventEntity.getRoleLevel(),
                trackingEventEntity.getBundle());

        // firebase
        if (EfunHelper.isFirebase(activity)) {
            // The bundle is passed as it is, possibly null, with no empty-bundle substitution.
            EfunGoogleProxy.EfunFirebaseAnalytics.logEvent(activity, trackingEventEntity.getEvent(), trackingEventEntity.getBundle());
        }
    }
}
