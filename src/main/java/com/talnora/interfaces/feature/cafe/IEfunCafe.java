/*
 * A market's cafe feature, opened at its home page with the given entity.
 */
package com.talnora.interfaces.feature.cafe;

import android.app.Activity;
import com.talnora.sdk.entrance.entity.EfunCafeEntity;
import com.talnora.interfaces.common.ILifeCircle;

/**
 * Cafe (community) pages of a market.
 */
public interface IEfunCafe extends ILifeCircle {
    void cafeHome(Activity activity, EfunCafeEntity entity);
}
