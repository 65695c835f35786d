/*
 * Entry point for FCM topic subscription. Each call must come from the main thread. A fresh
 * implementation is then obtained from EfunSettingFactory and stored in efunSetting before the
 * call is forwarded.
 */
package com.talnora.interfaces.feature.setting;

import android.app.Activity;
import android.content.Context;

import com.talnora.interfaces.common.EfunBaseDelegate;

public class EfunSetting extends EfunBaseDelegate implements IEfunSetting {
    private IEfunSetting efunSetting;

    @Override
    public void init(Activity activity) {

    }

    @Override
    public void efunFcmSubscribeToTopic(Context context, String topic) {
        // Off the main thread the request is dropped after showMsg, and nothing is forwarded.
        if (!isMainThread()) {
            showMsg(context);
            return;
        }
        efunSetting = EfunSettingFactory.getInstance().create(context);
        efunSetting.efunFcmSubscribeToTopic(context, topic);
    }

    @Override
    public void efunFcmUnsubscribeToTopic(Context context, String topic) {
        if (!isMainThread()) {
            showMsg(context);
            return;
        }
        efunSetting = EfunSettingFactory.getInstance().create(context);
        efunSetting.efunFcmUnsubscribeToTopic(context, topic);
    }
}
