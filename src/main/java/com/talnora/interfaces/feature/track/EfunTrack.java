/*
 * Entry-point tracking delegate. init starts the Adjust and PerforMad integrations when the
 * configuration enables them, and onResume and onPause forward to those integrations and to the
 * a_2 hooks. trackingEvent decorates each event and then hands it to the market-specific
 * IEfunTrack that EfunTrackFactory returns. A call made off the main thread tracks nothing and
 * only calls showMsg.
 */
package com.talnora.interfaces.feature.track;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.talnora.ads.adjust.EfunAdjustProxy;
import com.talnora.ads.bean.EfunEventEntity;
import com.talnora.ads.event.EfunEvent;
import com.talnora.ads.performad.PerforMadUtil;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.interfaces.common.EfunBaseDelegate;
import com.talnora.interfaces.util.EfunConfigUtil;
import com.talnora.sdk.entrance.entity.EfunTrackingEventEntity;
import com.facebook.d.a_2;

import java.util.Arrays;
import java.util.List;

public class EfunTrack extends EfunBaseDelegate implements IEfunTrack {

    /**
     * Events also reported through EfunEvent. contains uses String.equals, so a name must match
     * exactly, including case.
     */
    private final List<String> mUploadServerEventList;
    /**
     * Replaced on every trackingEvent call and holds the delegate created for the most recent
     * event.
     */
    private IEfunTrack mEfunTrackDelegate;

    public EfunTrack() {
        mUploadServerEventList = Arrays.asList(
                "createdRole",
                "loginRole",
                "logoutRole",
                "upgradeRole",
                "finishguide");
    }

    @Override
    public void init(Activity activity) {
        // 初始化第三方
        if (EfunConfigUtil.isAdjust(activity)) {
            EfunAdjustProxy.getInstance().initAdjust(activity);
        }
        if (EfunConfigUtil.isMadAds(activity)) {
            PerforMadUtil.getInstance().onCreate(activity, false);
        }
    }

    @Override
    public void trackingEvent(Activity activity, EfunTrackingEventEntity trackingEventEntity) {
        if (isMainThread()) {
            // The entity must be non-null, because its toString is called before anything else.
            EfunLogUtil.logD(EfunTrack.class.getSimpleName(), "EfunTrackingEventEntity --> " + trackingEventEntity.toString());
            Bundle bundle = trackingEventEntity.getBundle() == null ? new Bundle() : trackingEventEntity.getBundle();
            // Only a non-empty level is added. For example, "12" puts roleLevel=12, while null or
            // "" leaves the bundle untouched.
            if (trackingEventEntity.getRoleLevel() != null && trackingEventEntity.getRoleLevel().length() > 0) {
                bundle.putString("roleLevel",
                        trackingEventEntity.getRoleLevel());
            }
            //用户信息上传到服务器
            if (mUploadServerEventList.contains(trackingEventEntity.getEvent())) {
                // Passes the event name, the user id and the role level, with null as the fourth
                // argument.
                EfunEvent.logEvent(activity, new EfunEventEntity<String>(trackingEventEntity.getEvent(),
                        trackingEventEntity.getUserId(), trackingEventEntity.getRoleLevel(), null));
            }

            // The factory is asked on every event. It throws a RuntimeException when the market
            // code maps to no implementation class, so the delegate call below is never reached
            // for an unknown market.
            mEfunTrackDelegate = EfunTrackFactory.getInstance().create(activity, trackingEventEntity);
            mEfunTrackDelegate.trackingEvent(activity, trackingEventEntity);
        } else {
            showMsg(activity);
        }
    }

    @Override
    public void onResume(Activity activity) {
        // The base class runs first, then the a_2 hook, Adjust and PerforMad, in the same order
        // that onPause uses.
        super.onResume(activity);
        // The a_2 hooks run only when an application id is configured.
        if (!TextUtils.isEmpty(EfunResConfiguration.getApplicationId(activity))) {
            a_2.c(activity);
        }

        if (EfunConfigUtil.isAdjust(activity)) {
            EfunAdjustProxy.getInstance().onResume();
        }

        if (EfunConfigUtil.isMadAds(activity)) {
            PerforMadUtil.getInstance().onResume(activity);
        }
    }

    @Override
    public void onPause(Activity activity) {
        // Mirrors onResume so that every integration resumed there is paused here under the same
        // conditions.
        super.onPause(activity);
        if (!TextUtils.isEmpty(EfunResConfiguration.getApplicationId(activity))) {
            a_2.d(activity);
        }
        if (EfunConfigUtil.isAdjust(activity)) {
            EfunAdjustProxy.getInstance().onPause();
        }

        if (EfunConfigUtil.isMadAds(activity)) {
            PerforMadUtil.getInstance().onPause(activity);
        }
    }
}
