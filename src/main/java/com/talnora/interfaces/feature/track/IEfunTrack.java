/*
 * Tracking contract for a market: trackingEvent reports one event, described by an
 * EfunTrackingEventEntity, from the given activity.
 */
package com.talnora.interfaces.feature.track;

import android.app.Activity;
import com.talnora.sdk.entrance.entity.EfunTrackingEventEntity;
import com.talnora.interfaces.common.ILifeCircle;

/**
 * Event tracking of a market.
 */
public interface IEfunTrack extends ILifeCircle {
    void trackingEvent(Activity activity, EfunTrackingEventEntity trackingEventEntity);
}
