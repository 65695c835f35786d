/*
 * Forwards push-notification calls from the SDK entrance to EfunFirebaseManager. The class keeps
 * no fields: every method builds a fresh EfunFirebaseManager and passes it the values it needs,
 * either ids taken from the EfunPushEntity (user, server, role, guild) or the Android objects a
 * lifecycle hook receives. Only three methods decide anything locally. The guild state query may
 * write a default record before answering. Local scheduling picks an immediate or a delayed
 * notification from the wait time. Local cancelling refuses an empty key.
 */
package com.talnora.interfaces.feature.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.talnora.google.EfunFirebaseManager;
import com.talnora.google.localpush.EfunLocalPushEntity;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.utils.EfunLoginHelper;
import com.talnora.sdk.entrance.entity.EfunPushEntity;

public class EfunPush implements IEfunPush {

    @Override
    public void onCreate(Context activity, Bundle savedInstanceState) {
        EfunFirebaseManager manager = new EfunFirebaseManager();
        manager.onCreate(activity, savedInstanceState);
    }

    @Override
    public void onNewIntent(Context activity, Intent intent) {
        EfunFirebaseManager manager = new EfunFirebaseManager();
        manager.onNewIntent(activity, intent);
    }

    @Override
    public void onLogin(Context context, EfunPushEntity push) {
        EfunFirebaseManager manager = new EfunFirebaseManager();
        // Only the user id and store from the entity are forwarded; role-level registration goes
        // through onLoginRole.
        manager.efunLogin(context, push.getUserId(), push.getStore());
    }

    @Override
    public void onLoginRole(Context context, EfunPushEntity push) {
        EfunFirebaseManager manager = new EfunFirebaseManager();
        manager.efunLoginRole(context, push.getUserId(), push.getServerCode(), push.getRoleId());
    }

    @Override
    public boolean efunPushGlobalState(Context context) {
        EfunFirebaseManager manager = new EfunFirebaseManager();
        return manager.efunNoticeGetState(context);
    }

    @Override
    public void efunPushTriggerGlobal(Context context, EfunPushEntity push) {
        EfunFirebaseManager manager = new EfunFirebaseManager();
        // The entity's notice state and callback are handed over together, scoped by the user id
        // alone.
        manager.efunNoticeResetState(context, push.getUserId(), push.getNoticeState(), push.getCallback());
    }

    /**
     * Returns true without reading stored state when guild init reports false; in that case the
     * guild record is first written with notice state true (on) and quit-guild false.
     */
    @Override
    public boolean efunPushGuildState(Context context, EfunPushEntity push) {
        boolean result = false;
        EfunFirebaseManager manager = new EfunFirebaseManager();
        if (!manager.efunGuildInit(context,
                push.getUserId(), push.getServerCode(), push.getRoleId(), push.getGuildId())) {
            // The trailing null means no callback is supplied for this default write, unlike
            // efunPushTriggerGuild, which forwards the entity's callback.
            manager.efunGuildResetState(context,
                    push.getUserId(), push.getServerCode(), push.getRoleId(), push.getGuildId(), true, false, null);
            result = true;
        } else {
            result = manager.efunGuildGetState(context,
                    push.getUserId(), push.getServerCode(), push.getRoleId(), push.getGuildId());
        }
        return result;
    }

    @Override
    public void efunPushTriggerGuild(Context context, EfunPushEntity push) {
        EfunFirebaseManager manager = new EfunFirebaseManager();
        // Sets both the notice switch and the quit-guild flag for the user, server, role and guild
        // tuple, passing the entity's callback along.
        manager.efunGuildResetState(context,
                push.getUserId(), push.getServerCode(), push.getRoleId(), push.getGuildId(), push.getNoticeState(), push.getQuitGuild(), push.getCallback());
    }

    @Override
    public void efunPushActiveGroup(Context context, EfunPushEntity push) {
        EfunFirebaseManager manager = new EfunFirebaseManager();
        // Joins the topic named in the entity, scoped by user, server and role.
        manager.efunGroupJoin(context,
                push.getUserId(), push.getServerCode(), push.getRoleId(), push.getTopicName());
    }

    @Override
    public void efunPushScheduleLocal(Context context, EfunPushEntity push) {
        EfunLocalPushEntity entity = null;
        // A wait time of zero or less selects an immediate notification carrying only title and
        // body; for example 0 builds the immediate entity, while 30 builds a delayed one keyed by
        // push.getKey() that also records user, role and server.
        if (push.getWaitTime() <= 0) {
            entity = new EfunLocalPushEntity.BuilderImmediatelyPush()
                    .setTitle(push.getTitle())
                    .setBody(push.getBody())
                    .build();
        } else {
            entity = new EfunLocalPushEntity.BuilderDelayedPush(push.getKey())
                    .setTitle(push.getTitle())
                    .setBody(push.getBody())
                    .setWaitTime(push.getWaitTime())
                    .setUserId(push.getUserId())
                    .setRoleId(push.getRoleId())
                    .setServerCode(push.getServerCode())
                    .build();
        }
        EfunFirebaseManager manager = new EfunFirebaseManager();
        manager.efunLocalNoticeSendMessage(context, entity);
    }

    @Override
    public void efunPushCancelLocal(Context context, EfunPushEntity push) {
        EfunFirebaseManager manager = new EfunFirebaseManager();
        // Null and empty keys are treated alike: the error is logged and the manager is never
        // asked to remove anything.
        if (push.getKey() == null || "".equals(push.getKey())) {
            Log.e("efun", "key为空，无法删除本地推送");
        } else {
            // An entity holding only the key serves as the lookup for removal, built with the same
            // delayed-push builder and key that efunPushScheduleLocal uses.
            EfunLocalPushEntity pushEntity = new EfunLocalPushEntity.BuilderDelayedPush(push.getKey()).build();
            manager.efunLocalNoticeRemoveByKey(context, pushEntity);
        }
    }

    @Override
    public void onChangeLanguage(Context activity) {
        // Stays empty when no stored login result can be parsed, so the manager still receives a
        // non-null id.
        String userId = "";
        LoginParameters loginParameters = EfunLoginHelper.paresLoginResult(EfunLoginHelper.fetchLoginReponse(activity));
        if (loginParameters != null) {
            // Concatenating with an empty string turns the user id into a String whatever its
            // declared type.
            userId = loginParameters.getUserId() + "";
        }
        EfunFirebaseManager manager = new EfunFirebaseManager();
        manager.efunChangeLanguage(activity, userId);
    }

    @Override
    public void onLogout(Context activity) {
        EfunFirebaseManager manager = new EfunFirebaseManager();
        manager.efunLogout(activity);
    }
}
