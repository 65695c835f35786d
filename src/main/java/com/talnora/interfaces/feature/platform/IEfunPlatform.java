/*
 * Contract for a market's floating platform and customer service entry. showPlatform,
 * hidePlatform, resumePlatform and destroyPlatform act on the platform view, platformByStatu acts
 * on a status carried by the entity, and customerService opens support; lifecycle hooks come from
 * ILifeCircle.
 */
package com.talnora.interfaces.feature.platform;

import android.app.Activity;
import com.talnora.sdk.entrance.entity.EfunCustomerServiceEntity;
import com.talnora.sdk.entrance.entity.EfunPlatformEntity;
import com.talnora.interfaces.common.ILifeCircle;

/**
 * Floating platform and customer service of a market.
 */
public interface IEfunPlatform extends ILifeCircle {
    void showPlatform(Activity activity, EfunPlatformEntity platformEntity);

    void hidePlatform(Activity activity);

    void resumePlatform(Activity activity);

    void destroyPlatform(Activity activity);

    void platformByStatu(Activity activity, EfunPlatformEntity platformEntity);

    void customerService(Activity activity, EfunCustomerServiceEntity customerServiceEntity);
}
