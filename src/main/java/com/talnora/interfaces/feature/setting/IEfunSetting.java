/*
 * Settings contract for a market: subscribe to or unsubscribe from a named push topic, using only
 * a Context.
 */
package com.talnora.interfaces.feature.setting;

import android.app.Activity;
import android.content.Context;
import com.talnora.interfaces.common.ILifeCircle;

/**
 * Settings of a market (push topics).
 */
public interface IEfunSetting extends ILifeCircle {
    void efunFcmSubscribeToTopic(Context context, String topic);

    void efunFcmUnsubscribeToTopic(Context context, String topic);
}
