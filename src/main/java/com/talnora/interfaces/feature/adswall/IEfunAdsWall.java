/*
 * Lets a market open its ads wall for an Activity with the given entity.
 */
package com.talnora.interfaces.feature.adswall;

import android.app.Activity;
import com.talnora.sdk.entrance.entity.EfunAdsWallEntity;
import com.talnora.interfaces.common.ILifeCircle;

/**
 * Ads wall of a market.
 */
public interface IEfunAdsWall extends ILifeCircle {
    void openAdsWall(Activity activity, EfunAdsWallEntity entity);
}
