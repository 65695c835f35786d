/*
 * Keeps this device's guild push-topic subscriptions in step with the logged-in user, role and
 * server, using a local key-value cache named by DB_NAME. The cached identity is the user ID, role
 * ID and server code joined into one string. Whenever the joined string differs from the current
 * one, clearUser unsubscribes the cached guild and language topics and wipes the cache before new
 * values are saved. Guild topics come from the game code plus guild ID, and language topics from
 * the current app language. Only setGuildNoticeState also reports the change to the server through
 * EfunFirebaseHttp.
 */
package com.talnora.google.guildpush;

import android.content.Context;

import com.talnora.core.res.EfunResConfiguration;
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

public class EfunGuildImpl extends EfunFirebaseTemplate {

    private final String DB_NAME     = "Efun_firebase_guild";
    private final String User_Id     = "userId";
    private final String Role_Id     = "roleId";
    private final String Server_Code = "serverCode";
    private final String Guild_Id    = "guildId";

    private final String Guild_State    = "guildState";             // 是否订阅公会
    private final String Guild_Language = "guildLanguage";          // 公会的所在语言

    /**
     * 获取公会的打开状态
     */
    public boolean getGuildNoticeState(Context context, EfunGuildEntity entity) {
        // Stays false unless the cached identity matches, the cached guild topic equals the
        // current one, and the cached state is the subscribed marker.
        boolean isOpen = false;

        //缓存中的用户信息
        String localUser = getLocalUser(context);
        //当前登录用户信息
        String nowUser = getUser_Role(entity);
        //判断用户账号角色与缓存中的用户账号角色是否相同
        if( !localUser.equals(nowUser) ) {
            // A different user, role or server means the cached subscriptions belong to someone
            // else, so they are dropped and false is returned.
            EfunLogUtil.logI("登陆账号角色或服务器与之前不同");
            //清理所有数据 登录账号发生改变
            clearUser(context);
        } else {
            String localGuildId = getLocalCacheByKey(context, DB_NAME, Guild_Id);
            String nowGuildId = getGuildName(context, entity);
            // The default-marker check means a guild topic that was never cached cannot count as a
            // match.
            if( !EfunSharespaceValueEnum.TYPE_DEFAULT.getCurrentType().equals(localGuildId) && localGuildId.equals(nowGuildId) ) {
                //如果缓存的公会ID跟当前角色的公会ID是相同的 就获取缓存的订阅状态
                String isSubValue = getLocalCacheByKey(context, DB_NAME, Guild_State);
                if( EfunSharespaceValueEnum.TYPE_SUB.getCurrentType().equals(isSubValue) ) {
                    isOpen = true;
                }
            } else {
                // clearUser also erases the cached identity, so after a guild change the next call
                // sees a different user and returns false.
                if(!localGuildId.equals(nowGuildId)) {
                    clearUser(context);
                }
            }
        }
        return isOpen;
    }

    /**
     * 设置公会状态
     */
    public void setGuildNoticeState(Context context, final EfunGuildEntity entity, boolean isLogout) {
        // The server gets the raw guild ID, while the cache and the topic calls use the prefixed
        // topic name from getGuildName.
        String guildId = entity.getGuildId();
        String nowGuildName = getGuildName(context, entity);
        String nowGuildLanguage = getGuildLanguage(context);
        if( isLogout ) {
            EfunLogUtil.logI("退出公会");
            //清楚当前订阅的消息
            clearUser(context);
            //因为是退出公会 这边需要上传空值
            guildId = "";
            // clearUser has already unsubscribed the cached topics, and these calls also cover the
            // current guild and language if they differ from the cache.
            unSubTopic(nowGuildName);
            unSubTopic(nowGuildLanguage);
        } else {
            EfunLogUtil.logI("设置公会状态：" + entity.getGuildState());
            saveLocalCache(context, DB_NAME, User_Id, entity.getUserId());
            saveLocalCache(context, DB_NAME, Role_Id, entity.getRoleId());
            saveLocalCache(context, DB_NAME, Server_Code, entity.getServerCode());
            // Guild_Id is saved in both branches, so getGuildNoticeState and loginIn can compare
            // against it even when notices are off.
            saveLocalCache(context, DB_NAME, Guild_Id, nowGuildName);
            saveLocalCache(context, DB_NAME, Guild_Language, nowGuildLanguage);
            //关闭公会消息则取消订阅
            if( entity.getGuildState() ) {

                subTopic(nowGuildName);
                subTopic(nowGuildLanguage);
                saveLocalCache(context, DB_NAME, Guild_State, EfunSharespaceValueEnum.TYPE_SUB.getCurrentType());
            } else {
                unSubTopic(nowGuildName);
                unSubTopic(nowGuildLanguage);
                saveLocalCache(context, DB_NAME, Guild_State, EfunSharespaceValueEnum.TYPE_UNSUB.getCurrentType());
            }

        }
        // Runs on both paths; the GUILD_STATE operation makes EfunFirebaseHttp send action "open"
        // or "close" from entity.getGuildState().
        FirebaseHttpEntity httpEntity = new FirebaseHttpEntity.Builder(context, entity.getUserId())
                .setCallback(entity.getCallback())
                .setGuildId(guildId)//公会名称
                .setGuildState(entity.getGuildState()) //公会添加退出状态
                .setRoleId(entity.getRoleId())
                .setUserId(entity.getUserId())
                .setServerCode(entity.getServerCode())
                .setOperationType(EfunHttpOperationEnum.GUILD_STATE)
                .build();
        new EfunFirebaseHttp().requestHttp(context, getRequestUrl(context, EfunHttpInterfaceEnum.REPORT_GUILD.getValue()), httpEntity);
    }

    /**
     * 查看是否初始化过公会数据
     */
    public boolean hasInit(Context context) {
        //缓存中的用户信息
        String localUser = getLocalUser(context);
        // True as soon as loginIn or setGuildNoticeState has stored an identity, and false again
        // after clearUser.
        return !EfunSharespaceValueEnum.TYPE_DEFAULT.getCurrentType().equals(localUser);
    }


    /**
     * 登录完成后调用 进行当前用户公会的初始化
     */
    @Override
    public void loginIn(Context context, EfunFirebaseBean firebaseBean) {
        //判断firebase bean 类型是否正确
        if( !(firebaseBean instanceof EfunGuildEntity) ) {
            // Any other bean type is rejected before the cache is touched.
            throw new EfunReferenceObjectException(EfunGuildEntity.class, firebaseBean);
        }
        EfunGuildEntity entity = (EfunGuildEntity) firebaseBean;
        //缓存中的用户信息
        String localUser = getLocalUser(context);
        //当前登录用户信息
        String nowUser = getUser_Role(entity);
        // With user "u1", role "r2" and server "s3", nowUser is "u1r2s3"; a cached "u1r2s4" clears
        // the cache because only the server differs.
        EfunLogUtil.logI("localUser:" + localUser + "  nowUser:" + nowUser);
        //判断用户账号角色与缓存中的用户账号角色是否相同
        if( EfunSharespaceValueEnum.TYPE_DEFAULT.getCurrentType().equals(localUser) || !localUser.equals(nowUser) ) {
            //清理所有数据 登录账号发生改变
            clearUser(context);
        }

        //将新的账号信息存入本地缓存中去
        saveLocalCache(context, DB_NAME, User_Id, entity.getUserId());
        // The identity is rewritten on every login, so later calls compare against this user.
        saveLocalCache(context, DB_NAME, Role_Id, entity.getRoleId());
        saveLocalCache(context, DB_NAME, Server_Code, entity.getServerCode());
        String nowGuidName = getGuildName(context, entity);
        // Read after a possible clearUser, so a switched account yields the cache's default value
        // here instead of the old topic.
        String localGuidName = getLocalCacheByKey(context, DB_NAME, Guild_Id);
        if (!localGuidName.equals(nowGuidName)) {
            //如果之前登陆过，先取消订阅
            unSubTopic(localGuidName);
        }
        // Read after the identity is saved; the same language name is used whether it is
        // subscribed or unsubscribed below.
        String language = getGuildLanguage(context);
        //处理公会消息
        if(entity.getGuildState()) {
            //订阅公会消息
            subTopic(nowGuidName);
            //保存现在订阅信息
            saveLocalCache(context, DB_NAME, Guild_Id, nowGuidName);
            //订阅语言消息
            subTopic(language);
            //保存语言
            saveLocalCache(context, DB_NAME, Guild_Language, language);
            //保存订阅状态为已订阅
            saveLocalCache(context, DB_NAME, Guild_State, EfunSharespaceValueEnum.TYPE_SUB.getCurrentType());

        } else {
            //取消订阅公会消息
            unSubTopic(nowGuidName);
            //保存现在订阅信息
            saveLocalCache(context, DB_NAME, Guild_Id, nowGuidName);
            //取消订阅语言消息
            unSubTopic(language);
            //移除语言
            removeLocalCacheByKey(context, DB_NAME, Guild_Language);
            //保存订阅状态为未订阅
            saveLocalCache(context, DB_NAME, Guild_State, EfunSharespaceValueEnum.TYPE_UNSUB.getCurrentType());
        }

    }

    /**
     * 切换语言的时候 检测本地是否保存了订阅信息  如果有则删除原有语言 重新订阅多语言
     * @param context
     */
    @Override
    public void changeLanguage(Context context, EfunFirebaseBean firebaseBean) {
        // The firebaseBean argument is not read; everything comes from the cache and the current
        // app language.
        String guildState = getLocalCacheByKey(context, DB_NAME, Guild_State);
        //当公会状态为已订阅的情况下 修改订阅的多语言
        if(EfunSharespaceValueEnum.TYPE_SUB.getCurrentType().equals(guildState)) {
            //取得本地存储的多语言
            String localLanguage = getLocalCacheByKey(context, DB_NAME, Guild_Language);

            // The old language topic is skipped when none was cached, such as after loginIn with
            // notices off, which removes the Guild_Language key.
            if( !EfunSharespaceValueEnum.TYPE_DEFAULT.getCurrentType().equals(localLanguage) ) {
                //取消订阅之前的语言
                unSubTopic(localLanguage);
            }
            //重新订阅新的语言
            String language = getGuildLanguage(context);
            //订阅语言消息
            subTopic(language);
            //保存语言
            saveLocalCache(context, DB_NAME, Guild_Language, language);
        }

    }

    @Override
    public void loginOut(Context context, EfunFirebaseBean firebaseBean) {
        new EfunGuildEntity.Builder()
                .setUserId(getLocalCacheByKey(context, DB_NAME, User_Id))
                .setRoleId(getLocalCacheByKey(context, DB_NAME, Role_Id))
                .setGuildId(getLocalCacheByKey(context, DB_NAME, Guild_Id))
                .setServerCode(getLocalCacheByKey(context, DB_NAME, Server_Code))
                .build();
        // Unsubscribes the cached guild and language topics and deletes the whole cache, so the
        // next loginIn starts as a new user.
        clearUser(context);
    }

    /**
     * 数据拼接 获取用于判断缓存是否相同的ID
     */
    private  String getUser_Role(EfunGuildEntity entity) {
        // Must join the fields in the same order as getLocalUser, or the two strings would never
        // be equal.
        return entity.getUserId() + entity.getRoleId() + entity.getServerCode();
    }

    private String getGuildName(Context context, EfunGuildEntity entity) {
        String gameCode = EfunResConfiguration.getGameCode(context);
        // With game code "abc" and guild ID "42", the topic is "efun_abc_42".
        String topicName = "efun_" + gameCode +"_"+ entity.getGuildId();
        return topicName;
    }

    private String getGuildLanguage(Context context) {
        // The suffix comes from EfunFirebaseLanguageTools, so changing the app language changes
        // the topic name that changeLanguage subscribes.
        String language = "efun_guild_" + EfunFirebaseLanguageTools.efunLagFirebaseLanguage(context);
        return language;
    }

    /**
     * 获取本地当前用户信息 与getUser_Role校验是否切换账号登录
     */
    private String getLocalUser(Context context) {
        // Each key is read separately, so a missing key is replaced by whatever getLocalCacheByKey
        // returns for it.
        String localUserId = getLocalCacheByKey(context, DB_NAME, User_Id);
        String localRoleId = getLocalCacheByKey(context, DB_NAME, Role_Id);
        String localServerCode = getLocalCacheByKey(context, DB_NAME, Server_Code);
        return localUserId + localRoleId + localServerCode;
    }

    /**
     * 清楚当前本地缓存用户信息
     */
    private void clearUser(Context context) {

        //移除订阅的公会消息
        String localGuidName = getLocalCacheByKey(context, DB_NAME, Guild_Id);
        // Topics are unsubscribed before the cache is removed because their names are only known
        // from the cache.
        if (!EfunSharespaceValueEnum.TYPE_DEFAULT.getCurrentType().equals(localGuidName)) {
            unSubTopic(localGuidName);
        }
        //移除订阅的多语言消息
        String localLanguage = getLocalCacheByKey(context, DB_NAME, Guild_Language);
        if (!EfunSharespaceValueEnum.TYPE_DEFAULT.getCurrentType().equals(localLanguage)) {
            unSubTopic(localLanguage);
        }
        // Deletes every key under DB_NAME, including the identity, guild topic, language and
        // state.
        removeLocalCache(context, DB_NAME);
    }

}
