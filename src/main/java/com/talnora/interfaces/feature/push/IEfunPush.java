/*
 * Push contract that takes a Context rather than an Activity. Entry points for creation, new
 * intents, login, role login, logout and language change sit beside the efunPush methods. Those
 * methods read or trigger the global and guild switches, activate a group, and schedule or cancel
 * local notifications, each described by an EfunPushEntity.
 */
package com.talnora.interfaces.feature.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.talnora.sdk.entrance.entity.EfunPushEntity;

/**
 * Push features; all take a Context so they can run outside an activity.
 */
public interface IEfunPush {
    /**
     * Mirrors the arguments of Activity.onCreate; savedInstanceState may be null on a first start.
     */
    void onCreate(Context context, Bundle savedInstanceState);

    void onNewIntent(Context context, Intent intent);

    void onLogin(Context context, EfunPushEntity push);

    void onLoginRole(Context context, EfunPushEntity push);

    void onLogout(Context context);

    void onChangeLanguage(Context context);

    boolean efunPushGlobalState(Context context);

    void efunPushTriggerGlobal(Context context, EfunPushEntity push);

    boolean efunPushGuildState(Context context, EfunPushEntity push);

    void efunPushTriggerGuild(Context context, EfunPushEntity push);

    void efunPushActiveGroup(Context context, EfunPushEntity push);

    void efunPushScheduleLocal(Context context, EfunPushEntity push);

    void efunPushCancelLocal(Context context, EfunPushEntity push);
}
