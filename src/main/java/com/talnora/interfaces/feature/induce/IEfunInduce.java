package com.talnora.interfaces.feature.induce;

import android.app.Activity;
import com.talnora.sdk.entrance.entity.EfunInduceEntity;
import com.talnora.interfaces.common.ILifeCircle;

/**
 * In-app purchase induce page of a market.
 */
public interface IEfunInduce extends ILifeCircle {
    /**
     * Shows the purchase induce page over the activity, as the entity sets it.
     */
    void efunShowIapInduceView(Activity activity, EfunInduceEntity entity);
}
