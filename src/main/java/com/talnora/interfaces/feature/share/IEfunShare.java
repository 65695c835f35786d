/*
 * Share channel contract: share sends an EfunShareEntity, and shouldShareWithType tells whether
 * the channel takes a given EfunShareType.
 */
package com.talnora.interfaces.feature.share;

import android.app.Activity;
import com.talnora.sdk.entrance.constant.EfunShareType;
import com.talnora.sdk.entrance.entity.EfunShareEntity;
import com.talnora.interfaces.common.ILifeCircle;

/**
 * Share through one channel.
 */
public interface IEfunShare extends ILifeCircle {
    void share(Activity activity, EfunShareEntity entity);

    boolean shouldShareWithType(Activity activity, EfunShareType type);
}
