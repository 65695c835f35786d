/*
 * Acts as the entry point the game calls for push features. Most public methods first check
 * EfunFirebaseInstanceIDService.hasToken. Without a token they return quietly, or return false for
 * a boolean result. With a token they build an entity and hand it to a module implementation
 * created fresh for that call. The class holds no fields: state lives in SharedPreferences and in
 * the modules. The login flow clears the default topic once, logs out every module when the user
 * changed, and then sends login data. The local-push methods skip the token check.
 */
package com.talnora.google;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.google.base.EfunFirebaseCallback;
import com.talnora.google.base.EfunFirebaseLanguageTools;
import com.talnora.google.grouppush.EfunGroupEntity;
import com.talnora.google.grouppush.EfunGroupImpl;
import com.talnora.google.groupswitch.EfunGroupswitchEntity;
import com.talnora.google.groupswitch.EfunGroupswitchImpl;
import com.talnora.google.guildpush.EfunGuildEntity;
import com.talnora.google.guildpush.EfunGuildImpl;
import com.talnora.google.init.EfunInitImpl;
import com.talnora.google.language.EfunLanguageEntity;
import com.talnora.google.language.EfunLanguageImpl;
import com.talnora.google.localpush.EfunLocalPushEntity;
import com.talnora.google.localpush.EfunLocalPushImpl;
import com.talnora.google.userpush.EfunUserpushImpl;
import com.google.firebase.messaging.FirebaseMessaging;

public class EfunFirebaseManager {

    /**
     * The lifecycle hooks only log.
     */
    public void onCreate(Context context, Bundle savedInstanceState) {
        Log.i("efun","firebase推送系统：onCreate");
    }

    public void onNewIntent(Context context, Intent intent) {
        Log.i("efun","firebase推送系统：onNewIntent");
    }

    /**
     * 切换语种处理
     * @param context
     * @param userId
     */
    public void efunChangeLanguage(Context context, String userId) {
        // The same language value that is logged here is put into the entity below.
        Log.i("efun","firebase推送系统：efunChangeLanguage："+ EfunFirebaseLanguageTools.efunLagFirebaseLanguage(context));

        EfunLanguageImpl impl =new EfunLanguageImpl();
        impl.changeLanguage(context,new EfunLanguageEntity.Builder()
                .setLanguage(EfunFirebaseLanguageTools.efunLagFirebaseLanguage(context))
                .setUserId(userId)
                .build());
    }

    /**
     * 需要在用户登出的时候，马上关闭推送服务
     * 功能：各个推送模块执行用户登出
     */
    public void efunLogout(Context context){
        Log.i("efun","firebase推送系统：efunLogout");
        //判断该手机时候拥有google后台框架，如果没有则直接返回成功
        boolean hasToken= EfunFirebaseInstanceIDService.hasToken(context);
        if(!hasToken){//如果没有Token则说明没有google框架 或无google商店，则不进行任何处理，直接成功
            return;//没有google框架该功能不存在
        }

        //初始化  通知开关
        EfunGroupswitchImpl groupswitch=new EfunGroupswitchImpl();
        //初始化 【大厅Group推送】【初始化Guild推送】【用户Group推送】
        EfunGroupImpl groupPush=new EfunGroupImpl();
        EfunGuildImpl guildPush=new EfunGuildImpl();
        EfunUserpushImpl userPush=new EfunUserpushImpl();
        //初始化 【本地推送】
        EfunLocalPushImpl loadLPush=new EfunLocalPushImpl();

        //进行关闭
        groupswitch.loginOut(context,null);
        // The notice switch is logged out first, then the group, guild, user and local push
        // modules in this order. Each gets null as its second argument.
        groupPush.loginOut(context,null);
        guildPush.loginOut(context,null);
        userPush.loginOut(context,null);
        loadLPush.loginOut(context,null);
    }

    /**
     * 登录游戏后，获取通知信息
     */
    public void efunLogin(Context context, String efunUserId, String store) {
        Log.i("efun","firebase推送系统：efunLogin()  store:"+store);
        /*功能：
         * 0.判断该手机时候拥有google后台框架，如果没有则直接返回成功
         * 1.对比之前Userinfo判断是否有改变，如果改变则【登出】之前用户
         * 2.Token回调(在对比Userinfo之后)
         * */
        //判断该手机时候拥有google后台框架，如果没有则直接返回成功,不进行任何处理，直接成功
        boolean hasToken= EfunFirebaseInstanceIDService.hasToken(context);
        if(!hasToken){
            return;//没有google框架该功能不存在
        }
        // The "local_chach"/"local_key" entry is empty only until the first successful pass. That
        // pass unsubscribes from the default efun_<game>_<language> topic and saves its name so
        // later logins skip this step. Once the entry is set, a later language change does not
        // trigger it again. If the unsubscribe throws, nothing is saved and the next login
        // retries.
        String localTopicName= getLocalCache(context,"local_chach","local_key");
        if(localTopicName==null||"".equals(localTopicName)){
            try{
                localTopicName= EfunFirebaseInstanceIDService.getLocalTopicName(context);//接收该游戏该语言的topic
                // Here the topic is unsubscribed, while the instance ID service subscribes to the
                // same kind of topic name.
                FirebaseMessaging.getInstance().unsubscribeFromTopic(localTopicName);

                //保存为最新的topic
                saveLocalCache(context,"local_chach","local_key",localTopicName);
            }catch (Exception e){
            } catch (Error error){
            }
        }



        EfunGroupswitchImpl groupswitch=new EfunGroupswitchImpl();
        // The user comparison happens before any login data is sent. A different user causes
        // efunLogout, which checks for a token again and logs out every module.
        boolean isSameUser=groupswitch.isSameUser(context,efunUserId);
        if(!isSameUser){
            EfunLogUtil.logI("两次登陆账号不同");
            efunLogout(context);
        }else{
            EfunLogUtil.logI("两次登陆账号相同");
        }

        // The token is read a second time. If it is null or empty, the login callback below is not
        // made.
        String token= EfunFirebaseInstanceIDService.getToken_2(context);
        if(token==null||"".equals(token)){
            return;
        }
        //Token回调
        EfunInitImpl impl =new EfunInitImpl();
        // initLogin receives a bean built from the user id and store.
        impl.initLogin(context,impl.createLoginBean(context,efunUserId,store));
    }

    //登录角色
    public void efunLoginRole(Context context, String userId, String serverCode, String roleId) {
        Log.i("efun","firebase推送系统：efunLoginRole() ");
        //判断该手机时候拥有google后台框架，如果没有则直接返回成功,不进行任何处理，直接成功
        boolean hasToken= EfunFirebaseInstanceIDService.hasToken(context);
        if(!hasToken){
            return;//没有google框架该功能不存在
        }

        // The local push role login below runs even when the later token read is empty. Only the
        // guild initialisation depends on that token.
        EfunLocalPushEntity entity=
                new EfunLocalPushEntity.BuilderDelayedPush("")
                .setUserId(userId)
                .setRoleId(roleId)
                .setServerCode(serverCode)
                .build();
        //本地推送角色登录
        EfunLocalPushImpl localPushImpl=new EfunLocalPushImpl();
        localPushImpl.loginIn(context,entity);

        String token= EfunFirebaseInstanceIDService.getToken_2(context);
        if(token==null||"".equals(token)){
            return;
        }

        //工会初始化信息
        EfunInitImpl impl =new EfunInitImpl();
        impl.initGuild(context,impl.createLoginRoleBean(context,userId,serverCode,roleId));
    }

    // 公会 功能是否打开
    public boolean efunGuildInit(Context context, String efunUserId, String efunServerCode, String roleId, String guildId) {
        // Returns false without a token. Otherwise the result is EfunGuildImpl.hasInit(context).
        Log.i("efun","firebase推送系统：efunGuildInit() ");

        //判断该手机时候拥有google后台框架，如果没有则直接返回成功,不进行任何处理，直接成功
        boolean hasToken= EfunFirebaseInstanceIDService.hasToken(context);
        if(!hasToken){
            return false;//没有google框架该功能不存在
        }

        EfunGuildEntity entity =new EfunGuildEntity.Builder()
                .setUserId(efunUserId)
                .setRoleId(roleId)
                .setServerCode(efunServerCode)
                .setGuildId(guildId)
                .build();

        //公会开关是否已初始化
        return new EfunGuildImpl().hasInit(context);
    }
    // 查询 公会 通知 状态
    public boolean efunGuildGetState(Context context, String userId, String serverCode, String roleId, String guildId) {
        Log.i("efun","firebase推送系统：efunGuildGetState() ");

        //判断该手机时候拥有google后台框架，如果没有则直接返回成功
        boolean hasToken= EfunFirebaseInstanceIDService.hasToken(context);
        if(!hasToken){
            return false;//没有google框架该功能不存在
        }
        //初始化【推送信息实体】
        EfunGuildEntity entity = new EfunGuildEntity.Builder()
                .setUserId(userId)
                .setServerCode(serverCode)
                .setRoleId(roleId)
                .setGuildId(guildId)
                .build();
        EfunGuildImpl impl = new EfunGuildImpl();
        // The state comes from the guild module for this user, server, role and guild.
        return impl.getGuildNoticeState(context,entity);
    }
    /*
    * 改变 公会 通知 状态
    * */
    public void efunGuildResetState(Context context, String userId, String serverCode
            , String roleId, String guildId, boolean guild, boolean notice, EfunFirebaseCallback callback) {
        Log.i("efun","firebase推送系统：efunGuildResetState() ");

        //判断该手机时候拥有google后台框架，如果没有则直接返回成功
        boolean hasToken= EfunFirebaseInstanceIDService.hasToken(context);
        if(!hasToken){
            return ;//没有google框架该功能不存在
        }

        // Without a token the method has already returned, so the callback is never invoked in
        // that case. The guild flag goes into the entity, while the notice flag is passed to
        // setGuildNoticeState separately.
        EfunGuildEntity entity=new EfunGuildEntity.Builder()
                .setUserId(userId)
                .setServerCode(serverCode)
                .setRoleId(roleId)
                .setGuildId(guildId)
                .setGuildState(guild)
                .setCallback(callback)
                .build();

        EfunGuildImpl impl = new EfunGuildImpl();
        impl.setGuildNoticeState(context,entity,notice);
    }

    // 查询用户 通知 状态
    public boolean efunNoticeGetState(Context context) {
        Log.i("efun","firebase推送系统：efunNoticeGetState() ");
        /*
        功能
            暂不对用户的notice权限进行做判断，直接获取用户权限
        */

        //判断该手机时候拥有google后台框架，如果没有则直接返回成功,不进行任何处理，直接成功
        boolean hasToken= EfunFirebaseInstanceIDService.hasToken(context);
        if(!hasToken){
            return false;//没有google框架该功能不存在
        }

        //通过groupswish中的状态判断是否进行push
        EfunGroupswitchImpl impl = new EfunGroupswitchImpl();
        // The result is the notice-switch module's stored state.
        boolean result = impl.getNoticeState(context);

        return result;
    }

    // 修改用户 通知 状态
    public void efunNoticeResetState(Context context, String userId,final boolean notice, EfunFirebaseCallback callback) {
        Log.i("efun","firebase推送系统：efunNoticeResetState() ");

        //判断该手机时候拥有google后台框架，如果没有则直接返回成功
        boolean hasToken= EfunFirebaseInstanceIDService.hasToken(context);
        if(!hasToken){
            return ;//没有google框架该功能不存在
        }



        //初始化【信息实体】
        EfunGroupswitchEntity entity=new EfunGroupswitchEntity.Builder()
                .setUserId(userId)
                .setSwitchOnOrOff(notice)
                .setCallback(callback)
                .build();
        //初始化【通知开关】
        EfunGroupswitchImpl groupwitchImpl=new EfunGroupswitchImpl();
        groupwitchImpl.setNoticeState(context,entity);
    }

    // 大厅 群组 加入
    public void efunGroupJoin(Context context, String userId, String serverCode, String roleId, String topicName) {
        Log.i("efun","firebase推送系统：efunGroupJoin() topicName:"+topicName);
        //判断该手机时候拥有google后台框架，如果没有则直接返回成功
        boolean hasToken= EfunFirebaseInstanceIDService.hasToken(context);
        if(!hasToken){
            return ;//没有google框架该功能不存在
        }
        // The group entity carries the device's current Firebase language along with the topic
        // name given by the caller.
        EfunGroupEntity entity=new EfunGroupEntity.Builder()
                .setUserId(userId)
                .setServerCode(serverCode)
                .setRoleId(roleId)
                .setTopice(topicName)
                .setLanguage(EfunFirebaseLanguageTools.efunLagFirebaseLanguage(context))
                .build();
        //加入大厅群组
        EfunGroupImpl groupImpl=new EfunGroupImpl();
        groupImpl.joinGroup(context,entity);
    }


    // 发送 本地推送
    public void efunLocalNoticeSendMessage(Context context, EfunLocalPushEntity loadPush) {
        Log.i("efun","firebase推送系统：efunLocalNoticeSendMessage() ");
        /*功能：
        1.创建【发送】本地推送
        */
        EfunLocalPushImpl impl = new EfunLocalPushImpl();
        // The local-push methods do no token check, so they also run on devices without Google
        // services.
        impl.push(context,loadPush);
    }
    // 查询 本地推送
    public boolean efunLocalNoticeCheckByKey(Context context, EfunLocalPushEntity loadPush) {
        Log.i("efun","firebase推送系统：efunLocalNoticeCheckByKey() ");
        /*功能：
        1.查询【发送】本地推送
        */
        EfunLocalPushImpl impl = new EfunLocalPushImpl();
        // loadPush must not be null; only its key is used for the lookup.
        return impl.hasKey(context,loadPush.getKey());
    }
    // 删除 本地推送
    public void efunLocalNoticeRemoveByKey(Context context, EfunLocalPushEntity loadPush) {
        Log.i("efun","firebase推送系统：efunLocalNoticeRemoveByKey() ");
        /*功能：
        1.删除【发送】本地推送
        */
        EfunLocalPushImpl impl = new EfunLocalPushImpl();
        // Removes the local push stored under the entity's key, passing true as the third
        // argument.
        impl.destoryNoticeByKey(context,loadPush.getKey(),true);
    }


    /*存入本地数据库（Key,Values类型）*/
    private void saveLocalCache(Context context, String dbName, String key, String values){
        // Same helper as in EfunFirebaseInstanceIDService. commit() writes synchronously.
        SharedPreferences sp=context.getSharedPreferences(dbName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit= sp.edit();
        edit.putString(key,values);
        edit.commit();
    }

    /*读取本地数据库*/
    private String getLocalCache(Context context,String dbName,String key){
        SharedPreferences sp=context.getSharedPreferences(dbName, Context.MODE_PRIVATE);
        // A missing key returns "", which efunLogin treats as not yet done.
        String value = sp.getString(key, "");
        return value;
    }



}
