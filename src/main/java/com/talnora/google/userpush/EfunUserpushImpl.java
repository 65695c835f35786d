/*
 * Reports this device's token for a user to the push server under the DEVICE_JION operation, and
 * sends DEVICE_REMOVE for the stored pair at logout or when the user or token changes. Both
 * reports go through EfunFirebaseHttp to the REPORT_DEVICE url. The last reported user id and
 * token live in the local cache "Efun_fire_userpush". That cache drives the decisions in loginIn
 * and loginOut, and loginOut empties it afterwards.
 */
package com.talnora.google.userpush;

import android.content.Context;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.google.base.EfunFirebaseBean;
import com.talnora.google.base.EfunFirebaseLanguageTools;
import com.talnora.google.base.EfunFirebaseTemplate;
import com.talnora.google.base.EfunHttpInterfaceEnum;
import com.talnora.google.base.EfunHttpOperationEnum;
import com.talnora.google.base.EfunSharespaceValueEnum;
import com.talnora.google.http.EfunFirebaseHttp;
import com.talnora.google.http.FirebaseHttpEntity;
import com.talnora.google.utils.EfunReferenceObjectException;

/**
 * Registers this device's token for a user with the push server, and removes it again at logout.
 * The registered user and token are kept in "Efun_fire_userpush".
 */
public class EfunUserpushImpl extends EfunFirebaseTemplate {

    /**
     * Cache file name and keys; the same three strings are read in loginIn and loginOut, so they
     * must stay in step.
     */
    private final String DB_NAME = "Efun_fire_userpush";
    private final String User_Id = "userId";
    private final String Device_Token = "deviceToken";

    @Override
    public void loginIn(Context context, EfunFirebaseBean bean) {
        // A wrong entity type is a runtime exception, not a silent return.
        if (!(bean instanceof EfunUserpushEntity)) {
            throw new EfunReferenceObjectException(EfunUserpushEntity.class, bean);
        }
        EfunUserpushEntity entity = (EfunUserpushEntity) bean;
        // With no user id the method returns before touching the cache or the network.
        if (entity.getUserId() == null || "".equals(entity.getUserId())) {
            EfunLogUtil.logI("userpush: 没有userId，不上报token");
            return;
        }
        FirebaseHttpEntity httpEntity = new FirebaseHttpEntity.Builder(context, entity.getUserId())
                .setCallback(entity.getCallback())
                .setLanguage(EfunFirebaseLanguageTools.efunLagFirebaseLanguage(context))
                .setOperationType(EfunHttpOperationEnum.DEVICE_JION)
                .build();
        // The token is read from the built http entity; without one, nothing is cached or sent.
        String token = httpEntity.getToken();
        if (token == null || "".equals(token)) {
            EfunLogUtil.logI("userpush: 没有token，不上报");
            return;
        }
        // Another user or an older token on this device is taken off first.
        String localUser = getLocalCacheByKey(context, DB_NAME, User_Id);
        String localToken = getLocalCacheByKey(context, DB_NAME, Device_Token);
        // TYPE_DEFAULT means no user is cached. Example: cached userA/tokenX, login as userB gives
        // removeDevice(userA, tokenX); login as userA with tokenX again skips removal.
        if (!EfunSharespaceValueEnum.TYPE_DEFAULT.getCurrentType().equals(localUser)
                && !(localUser.equals(entity.getUserId()) && localToken.equals(token))) {
            removeDevice(context, localUser, localToken);
        }
        // The cache is written before the request is sent, so it holds the new pair whatever the
        // request's outcome.
        saveLocalCache(context, DB_NAME, User_Id, entity.getUserId());
        saveLocalCache(context, DB_NAME, Device_Token, token);
        EfunLogUtil.logI("userpush: 上报token " + token);
        new EfunFirebaseHttp().requestHttp(context,
                getRequestUrl(context, EfunHttpInterfaceEnum.REPORT_DEVICE.getValue()), httpEntity);
    }

    @Override
    public void changeLanguage(Context context, EfunFirebaseBean bean) {
        // the language goes to the server with the language report
    }

    @Override
    public void loginOut(Context context, EfunFirebaseBean bean) {
        // The server removal happens only when a user was cached, but the whole cache file is
        // cleared in every case.
        String localUser = getLocalCacheByKey(context, DB_NAME, User_Id);
        String localToken = getLocalCacheByKey(context, DB_NAME, Device_Token);
        if (!EfunSharespaceValueEnum.TYPE_DEFAULT.getCurrentType().equals(localUser)) {
            removeDevice(context, localUser, localToken);
        }
        removeLocalCache(context, DB_NAME);
    }

    /**
     * No callback is set, so the caller learns nothing of the removal's result. An empty token
     * skips the request.
     */
    private void removeDevice(Context context, String userId, String token) {
        if (token == null || "".equals(token)) {
            return;
        }
        EfunLogUtil.logI("userpush: 移除token " + token + " userId:" + userId);
        FirebaseHttpEntity httpEntity = new FirebaseHttpEntity.Builder(context, userId)
                .setLanguage(EfunFirebaseLanguageTools.efunLagFirebaseLanguage(context))
                .setOperationType(EfunHttpOperationEnum.DEVICE_REMOVE)
                .setToken(token)
                .build();
        new EfunFirebaseHttp().requestHttp(context,
                getRequestUrl(context, EfunHttpInterfaceEnum.REPORT_DEVICE.getValue()), httpEntity);
    }
}
