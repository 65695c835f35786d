/*
 * Handles Firebase instance-ID token refreshes. On each refresh it stores the token in the
 * "Efun_Firebase_DB" preferences file and subscribes to a topic named after the game code. It then
 * runs a one-time default-topic setup, which is guarded by the "version3_hasInit" key in the same
 * file, and finally triggers EfunFirebaseFlushManager. The static helpers hasToken, getToken_2 and
 * getLocalTopicName are called by EfunFirebaseManager, which uses hasToken to gate every push
 * feature.
 */
package com.talnora.google;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.google.base.EfunFirebaseLanguageTools;
import com.talnora.google.groupswitch.EfunGroupswitchImpl;
import com.talnora.google.tokenmanager.EfunFirebaseFlushManager;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.google.firebase.messaging.FirebaseMessaging;

public class EfunFirebaseInstanceIDService extends FirebaseInstanceIdService {

    /**
     * DB_NAME is the preferences file shared by the token key and the one-time setup marker.
     */
    public static final String DB_NAME = "Efun_Firebase_DB";
    public static final String Firebase_Token = "Efun_Firebase_Token";
    /**
     * This marker holds either a topic name or a cached notice-switch value. Any non-empty value
     * means the one-time setup has already run.
     */
    public static final String Firebase_Version3_HasInit = "version3_hasInit";

    private static final String TAG="efun";

    /**
     * Called when the InstanceID token is updated.
     */
    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        EfunLogUtil.logI("Refreshed token: " + refreshedToken);

        // The token is saved before any subscription step. Because of this, a failure in a later
        // step does not lose the token.
        saveLocalCache(this,DB_NAME,Firebase_Token,refreshedToken);
        Log.i(TAG, "firebase成功获取token");

        //Topic推送  订阅
        try {
            // Each of the three steps sits in its own try block, and each block catches Error as
            // well as Exception. A failure in the game-code subscription therefore cannot stop the
            // one-time setup or the flush that follow.
            String gameCode= EfunResConfiguration.getGameCode(this);
            FirebaseMessaging.getInstance().subscribeToTopic(gameCode);
        } catch (Exception e){
        } catch (Error error){
        }

        try{
            //第三期初始化逻辑：只在从未执行过时执行一次
            String hasInit= getLocalCache(this,EfunFirebaseInstanceIDService.DB_NAME,EfunFirebaseInstanceIDService.Firebase_Version3_HasInit);
            // getLocalCache returns "" for a missing key, so on a fresh install this branch is
            // entered.
            if(hasInit==null||"".equals(hasInit)){//判断本地是否执行过第三期初始化逻辑   如果从来没执行过
                EfunGroupswitchImpl groupswitch=new EfunGroupswitchImpl();
                String userId=groupswitch.getLocalNotice(this);
                // When there is no notice-switch cache, the device subscribes to the default
                // efun_<game>_<language> topic and records that topic name as the marker. If the
                // subscribe call throws, the save is skipped and the setup is tried again on the
                // next refresh.
                if(userId==null||"".equals(userId)){//如果无推送缓存则初始化设置
                    String topicName=EfunFirebaseInstanceIDService.getLocalTopicName(this);//接收该游戏该语言的topic
                    FirebaseMessaging.getInstance().subscribeToTopic(topicName);
                    Log.i(TAG, "第三期默认打开功能:关注默认topic["+topicName+"]");

                    //记录该topic，代表无推送情况缓存
                    saveLocalCache(this,EfunFirebaseInstanceIDService.DB_NAME
                            ,EfunFirebaseInstanceIDService.Firebase_Version3_HasInit,topicName);
                }else{//已有通知开关缓存
                    // A cached switch value already exists, so no default topic is subscribed. The
                    // switch value itself is stored as the marker instead.
                    Log.i(TAG, "第三期默认打开功能:已经存在通知开关了");

                    //记录本地开关值，代表有推送情况缓存
                    saveLocalCache(this,EfunFirebaseInstanceIDService.DB_NAME
                            ,EfunFirebaseInstanceIDService.Firebase_Version3_HasInit,userId);
                }
            }
        }catch (Exception e){
        } catch (Error error){
        }

        try{
            // The flush runs last, after the new token has been saved.
            EfunFirebaseFlushManager.getInstance().firebaseReflush(this);
        }catch (Exception e){
        } catch (Error error){
        }
    }



    private void sendRegistrationToServer(String token) {



    }


    /*存入本地数据库（Key,Values类型）*/
    private void saveLocalCache(Context context, String dbName, String key, String values){
        // commit() writes synchronously, so a later getLocalCache call in the same refresh sees
        // the value.
        SharedPreferences sp=context.getSharedPreferences(dbName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit= sp.edit();
        edit.putString(key,values);
        edit.commit();
    }

    /*读取本地数据库*/
    private String getLocalCache(Context context,String dbName,String key){
        SharedPreferences sp=context.getSharedPreferences(dbName, Context.MODE_PRIVATE);
        // A missing key gives "" rather than null.
        String value = sp.getString(key, "");
        return value;
    }
    public static String getToken_2(Context context) {
        // Reads the current token on every call and caches nothing; the result may be null.
        String token=FirebaseInstanceId.getInstance().getToken();
        EfunLogUtil.logI("Refreshed token: " + token);
        return token;
    }

    /**
     * 是否有 【google后台推送服务】Token
     * 有说明 该手机具备接收【google消息推送】的功能
     * 否则 则不构接收【google消息推送】的功能
     * @param context
     * @return
     */
    public static boolean hasToken(Context context) {
        // Returns true only for a non-null, non-empty token. If getToken throws
        // IllegalStateException, the exception is logged and the method returns false. Any other
        // exception propagates to the caller.
        boolean hasToken=false;
        try{
            //先通过Token判断是否有google框架
            String token = FirebaseInstanceId.getInstance().getToken();
            if(token!=null&&!"".equals(token)){
                hasToken=true;
            }else{
                Log.e(TAG, "firebase没有获取到token，请确认该设备是否有google框架和google商店");
            }
        }catch (IllegalStateException e){
            Log.e(TAG, "firebase没有获取到token，请确认该设备是否有google框架和google商店", e);
        }

        return hasToken;
    }


    /**
     * 获取【默认的】该地区语种Topic
     * 格式： efun_游戏编号_语种
     *
     * 功能描述：
     * 1.将语言转换为google规定后，需要拼接为efun_标识
     * @param context 用于获取手机语言值
     * @return
     */
    public static String getLocalTopicName(Context context){
        // The name is "efun_", then the game code, "_", and the Firebase language. For example,
        // game code "abc" with language "en" gives "efun_abc_en". If building it throws, the
        // method returns null.
        String localTopicName=null;
        try{
            localTopicName="efun_"+EfunResConfiguration.getGameCode(context)+"_"+ EfunFirebaseLanguageTools.efunLagFirebaseLanguage(context);
        }catch (Exception e){
        }
        return localTopicName;
    }

}
