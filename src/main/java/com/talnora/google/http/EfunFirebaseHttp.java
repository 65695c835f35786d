/*
 * Sends one of several signed requests to the push backend and reports the outcome through the
 * entity's callback. requestHttp picks a map builder by the entity's operation type and stores the
 * result in the map field. Every builder puts in userId, gameCode and a millisecond timestamp,
 * adds fields for its operation, and passes the map to EfunSignature.signaturMap. A background
 * task then posts the map to each URL in order, and httpResult turns the reply into
 * requestSuccess/success or requestError with a code.
 */
package com.talnora.google.http;

import android.content.Context;
import android.util.Log;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLocalUtil;
import com.talnora.google.base.EfunFirebaseCallback;
import com.talnora.google.http.encrypt.EfunSignature;
import com.talnora.google.http.tools.EfunFirebaseAsync;
import com.talnora.google.http.tools.FirebaseHttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * firebase http request
 *
 */
public class EfunFirebaseHttp {

    /**
     * Written by requestHttp and read later by the background task, so it must be set before
     * excute() starts the task.
     */
    Map<String, String> map = null;
    List<String> urls = new ArrayList<String>();

    /**
     * request method
     *
     * @param context
     * @param urls
     * @param entity
     */
    public void requestHttp(final Context context, final List<String> urls, final FirebaseHttpEntity entity) {
        // A null list logs a configuration hint and sends nothing; an empty list goes on, the loop
        // runs zero times, and httpResult reports error "10000".
        if( urls == null || urls.size() < 0 ) {
            Log.e("efun", "sdk本地和动态域名未配置firebase的域名[string.xml efunFirebaseUrl  动态域名efunDistributePreferredUrl]");
            return;
        }

        // An operation type with no case leaves map as it was, which is null on a new instance, so
        // nothing is sent.
        switch (entity.getOperationType()) {
            case LOGIN_INIT:
                this.map = this.createLoginInitMap(context, entity);
                break;
            case GUILD_INIT:
                this.map = this.createGuildInitMap(context, entity);
                break;
            case GUILD_STATE:
                this.map = this.createGuildState(context, entity);
                break;
            case DEVICE_REMOVE:
                this.map = this.createDeviceAction(context, entity, false);
                break;
            case DEVICE_JION:
                this.map = this.createDeviceAction(context, entity, true);
                break;
            case LANGUAGE_CHANGE:
                this.map = this.createLanguage(context, entity);
                break;
            case GROUP_SWITCH:
                this.map = this.createGroupSwitch(context, entity);
                break;
            case GROUP_JOIN:
                this.map = this.createAddTopic(context, entity);
                break;
        }

        // Also stops when signaturMap returns null, in which case no callback is called at all.
        if (null == this.map) {
            return;
        }

        new EfunFirebaseAsync() {
            @Override
            public void onPreExecute() {
                // The callback is optional, so every call to it is guarded by a null check.
                if (entity.getCallback() != null) {
                    entity.getCallback().beforeRequest();
                }
            }

            @Override
            public String doBackground() {
                FirebaseHttpRequest request = null;
                String result = null;
                // The urls are tried in order until one answers; the spare is asked only when the
                // preferred one gives nothing.
                for (int i = 0; i < urls.size(); i++) {
                    String url = urls.get(i);
                    request = new FirebaseHttpRequest();
                    String temp = request.request(url, map);
                    if (temp == null || temp.length() <= 0) {
                        continue;
                    }
                    result = temp;
                    break;
                }
                return result;
            }

            @Override
            public void onPostExcute(String result) {
                // A null result from doBackground, meaning no URL answered, reaches httpResult and
                // becomes error "10000".
                httpResult(result, entity.getCallback());
            }
        }.excute();

    }


    private void httpResult(String result, EfunFirebaseCallback callBack) {
        // "10000" means no URL gave a usable reply; "10001" below means the reply was not JSON
        // with the expected fields.
        if (result == null || "".equals(result)) {
            if (callBack != null) {
                callBack.requestError("10000", null);
            }
            return;
        }

        try {
            JSONObject resultobj = new JSONObject(result);
            // getString throws JSONException when resultCode is missing, and that also ends in
            // "10001".
            String resultcode = resultobj.getString("resultCode");
            if ("1000".equals(resultcode) || "0000".equals(resultcode)) {
                if (callBack != null) {
                    // requestSuccess carries no data, and success then receives the raw response
                    // body.
                    callBack.requestSuccess();
                    callBack.success(result);
                }
            } else {
                if (callBack != null) {
                    // A failure reply that has resultCode but no message also throws here and is
                    // reported as "10001" instead of its own code.
                    String error = resultobj.getString("message");
                    callBack.requestError(resultcode, error);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            if (callBack != null) {
                callBack.requestError("10001", null);
            }
        }

    }

    /**
     * firebase登录初始化
     *
     * @param context
     * @param entity
     * @return
     */
    private Map<String, String> createLoginInitMap(Context context, FirebaseHttpEntity entity) {
        // Each builder makes a fresh map, so fields from one operation never carry over into
        // another.
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", entity.getUserId());
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("gameCode", EfunResConfiguration.getGameCode(context));
        // 多语言类型
        map.put("language", entity.getLanguage());
        return EfunSignature.signaturMap(context, map);
    }

    /**
     * firebase公会初始化
     *
     * @param context
     * @param entity
     * @return
     */
    private Map<String, String> createGuildInitMap(Context context, FirebaseHttpEntity entity) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", entity.getUserId());
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("gameCode", EfunResConfiguration.getGameCode(context));
        // 多语言类型
        map.put("language", entity.getLanguage());
        // 角色ID
        map.put("roleId", entity.getRoleId());
        // 游戏服务器编号
        map.put("serverCode", entity.getServerCode());
        return EfunSignature.signaturMap(context, map);
    }

    /**
     * 添加或删除设备token
     *
     * @param context
     * @param entity
     * @return
     */
    private Map<String, String> createDeviceAction(Context context, FirebaseHttpEntity entity, boolean isAdd) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", entity.getUserId());
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("gameCode", EfunResConfiguration.getGameCode(context));
        // 多语言类型
        map.put("language", entity.getLanguage());
        // 动作
        map.put("action", (isAdd ? "add" : "remove"));
        // token
        map.put("deviceToken", entity.getToken());

        // Device type and OS version come from EfunLocalUtil at the moment of the request.
        map.put("deviceType", EfunLocalUtil.getDeviceType());
        map.put("systemVersion", EfunLocalUtil.getOsVersion());
        map.put("deviceName", EfunLocalUtil.getDeviceType());

        return EfunSignature.signaturMap(context, map);
    }

    /**
     * 切换语言
     *
     * @param context
     * @param entity
     * @return
     */
    private Map<String, String> createLanguage(Context context, FirebaseHttpEntity entity) {
        // Holds the same fields as the login map; the server tells the two apart only by the URL
        // it is sent to.
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", entity.getUserId());
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("gameCode", EfunResConfiguration.getGameCode(context));
        // 多语言类型
        map.put("language", entity.getLanguage());
        return EfunSignature.signaturMap(context, map);
    }

    /**
     * 修改用户公会状态
     *
     * @param context
     * @param entity
     * @return
     */
    private Map<String, String> createGuildState(Context context, FirebaseHttpEntity entity) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", entity.getUserId());
        map.put("gameCode", EfunResConfiguration.getGameCode(context));
        map.put("roleId", entity.getRoleId());
        map.put("serverCode", entity.getServerCode());
        map.put("guildId", entity.getGuildId());
        // A guild logout from EfunGuildImpl still sends the entity's state here, together with an
        // empty guildId.
        map.put("action", (entity.getGuildState() ? "open" : "close"));
        map.put("timestamp", System.currentTimeMillis() + "");
        return EfunSignature.signaturMap(context, map);
    }

    /**
     * 修改群消息开关状态
     *
     * @param context
     * @param entity
     * @return
     */
    private Map<String, String> createGroupSwitch(Context context, FirebaseHttpEntity entity) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", entity.getUserId());
        // The value "notice" marks a switch change, while createAddTopic sends "topice" for a
        // topic join.
        map.put("topiceType", "notice");
        map.put("gameCode", EfunResConfiguration.getGameCode(context));
        map.put("language", entity.getLanguage());
        map.put("topiceName", entity.getTopicName());
        // String.valueOf turns the state into text, so true is sent as "true".
        map.put("topiceState", String.valueOf(entity.getNoticeState()));
        map.put("timestamp", System.currentTimeMillis() + "");
        return EfunSignature.signaturMap(context, map);
    }

    /**
     * 添加话题
     */
    private Map<String, String> createAddTopic(Context context, FirebaseHttpEntity entity) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", entity.getUserId());
        // Unlike createGroupSwitch, no state field is sent; the request only names the topic to
        // add.
        map.put("topiceType", "topice");
        map.put("gameCode", EfunResConfiguration.getGameCode(context));
        map.put("topiceName", entity.getTopicName());
        map.put("language", entity.getLanguage());
        map.put("timestamp", System.currentTimeMillis() + "");
        return EfunSignature.signaturMap(context, map);
    }

}
