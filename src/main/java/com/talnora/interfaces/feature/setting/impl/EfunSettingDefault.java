/*
 * Default FCM topic handling. Both methods choose between the no-argument and the topic-taking
 * overloads of EfunGoogleProxy.EfunFcmHelper, logging which path was taken.
 */
package com.talnora.interfaces.feature.setting.impl;

import android.content.Context;
import android.text.TextUtils;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.google.EfunGoogleProxy;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.setting.IEfunSetting;

public class EfunSettingDefault extends EfunBaseProduct implements IEfunSetting {
    private static final String TAG = EfunSettingDefault.class.getSimpleName();

    @Override
    public void efunFcmSubscribeToTopic(Context context, String topic) {
        // TextUtils.isEmpty treats null and "" alike, so both fall back to the no-argument call,
        // which the log message describes as using the game code as topic.
        if (TextUtils.isEmpty(topic)) {
            EfunLogUtil.logI(TAG, "传入的topic为空，使用gameCode作为默认topic");
            EfunGoogleProxy.EfunFcmHelper.subscribeToTopic(context);
        } else {
            EfunLogUtil.logI(TAG, "传入的topic为: " + topic);
            EfunGoogleProxy.EfunFcmHelper.subscribeToTopic(context, topic);
        }
    }

    @Override
    public void efunFcmUnsubscribeToTopic(Context context, String topic) {
        // Mirrors the subscribe branch, so the same topic input takes the same overload in both
        // methods.
        if (TextUtils.isEmpty(topic)) {
            EfunLogUtil.logI(TAG, "传入的topic为空，使用gameCode作为默认topic");
            EfunGoogleProxy.EfunFcmHelper.unsubscribeToTopic(context);
        } else {
            EfunLogUtil.logI(TAG, "传入的topic为: " + topic);
            EfunGoogleProxy.EfunFcmHelper.unsubscribeToTopic(context, topic);
        }
    }
}
