/*
 * Map and location contract for a market: show a map, fetch its markers and request the location,
 * each described by an EfunMapEntity.
 */
package com.talnora.interfaces.feature.lbs;

import android.app.Activity;
import com.talnora.tc.entity.EfunMapEntity;
import com.talnora.interfaces.common.ILifeCircle;

/**
 * Map and location features of a market.
 */
public interface IEfunLbs extends ILifeCircle {
    void efunShowMap(Activity activity, EfunMapEntity entity);

    void efunFetchMapMarkers(Activity activity, EfunMapEntity entity);

    void efunLocationRequest(Activity activity, EfunMapEntity entity);
}
