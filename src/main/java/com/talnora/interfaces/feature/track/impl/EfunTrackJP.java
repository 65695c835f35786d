/*
 * Japan-market tracker that sends only the event name, without any parameters, to EfunAF and
 * Adjust. With bit 1 of trackingChannel both are used when their config flags are on. Otherwise
 * bit 8 selects EfunAF and bit 0x10 selects Adjust.
 */
package com.talnora.interfaces.feature.track.impl;

import android.app.Activity;

import com.talnora.ads.adjust.EfunAdjustProxy;
import com.talnora.ads.appsflyer.EfunAF;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.track.IEfunTrack;
import com.talnora.interfaces.util.EfunConfigUtil;
import com.talnora.sdk.entrance.entity.EfunTrackingEventEntity;

public class EfunTrackJP extends EfunBaseProduct implements IEfunTrack {

    @Override
    public void trackingEvent(Activity activity, EfunTrackingEventEntity trackingEventEntity) {
        // 日本产品走JP接口
        if (trackingEventEntity != null) {
            // A null entity is ignored, but the event name is not checked for emptiness before it
            // is sent.
            int trackingChannel = trackingEventEntity.getTrackingChannel();
            // 旧的配置
            if ((trackingChannel & 1) == 1) {
                if (EfunConfigUtil.isAppsflyer(activity)) {
                    EfunAF.getInstance().addGameTrackingEvent(activity, trackingEventEntity.getEvent());
                }
                if (EfunConfigUtil.isAdjust(activity)) {
                    EfunAdjustProxy.getInstance().adjustEventTracking(activity, trackingEventEntity.getEvent());
                }
            } else { // 使用新的配置，根据游戏配置判断逻辑
                if ((trackingChannel & 8) == 8) {
                    // On this path the call depends on bit 8 alone; no isAppsflyer check is made
                    // here.
                    EfunAF.getInstance().addGameTrackingEvent(activity, trackingEventEntity.getEvent());
                }
                if ((trackingChannel & 0x10) == 0x10) {
                    if (EfunConfigUtil.isAdjust(activity)) {
                        EfunAdjustProxy.getInstance().adjustEventTracking(activity, trackingEventEntity.getEvent());
                    }
                }
            }
        }
    }
}
