/*
 * Schedules, records, repeats and cancels local notifications with AlarmManager, keeping all state
 * in one SharedPreferences file. For each key the file stores the alarm's request code under the
 * key and a JSON record (start, wait, title, body, isLooper) under the key plus "data"; it also
 * holds an id counter and the current user string. push fans a loop container out to its children,
 * and pushByEntity either shows a notification at once or replaces any alarm for the key, computes
 * the trigger time and stores the record. looperNext and deviceRestar rebuild entities from those
 * records to schedule the next run, and loginIn wipes everything through loginOut when the user
 * changes.
 */
package com.talnora.google.localpush;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.google.base.EfunFirebaseBean;
import com.talnora.google.base.EfunFirebaseTemplate;
import com.talnora.google.base.EfunSharespaceValueEnum;
import com.talnora.google.message.EfunMessageParse;
import com.talnora.google.utils.EfunReferenceObjectException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本地推送的模板方法
 */
@SuppressWarnings("SimplifiableIfStatement")
public class EfunLocalPushImpl extends EfunFirebaseTemplate {

    /**
     * 存储当前用户信息的key
     */
    static final String DB_EFUN_USER = "efun_local_userMsg";
    /**
     * 请求title参数
     */
    static final String INTENT_TITLE = "title";
    /**
     * 请求body参数
     */
    static final String INTENT_BODY = "body";
    /**
     * 请求key参数
     */
    static final String INTENT_KEY = "key";
    /**
     * 是否是循环通知栏
     */
    static final String INTENT_ISLOOPER = "isLooper";
    /**
     * 消息信息
     */
    private static final String INTENT_DATA = "data";
    /**
     * 等待时间
     */
    private static final String INTENT_WAITTIME = "waitTime";
    /**
     * 开始时间
     */
    private static final String INTENT_STARTTIME = "startTime";
    /**
     * 存储的DB名称
     */
    private final String DB_NUM = "Efun_Local_Time_num";
    /**
     * 设置当前可用的id
     */
    private final String DB_NUM_KEY = "local_curr_num";

    /**
     * 添加加载锁对象
     */
    private static final Object lockObject = new Object();

    /**
     * A non-empty loop list marks a container from BuilderLoopPush.build, whose own fields are
     * unset, so only its children are scheduled; any other entity is scheduled itself.
     */
    public synchronized void push(Context context, EfunLocalPushEntity entity) {
        if (entity == null) {
            return;
        }
        List<EfunLocalPushEntity> list = entity.getLoops();
        if (list != null && list.size() > 0) {
            for (int ii = 0; ii < list.size(); ii++) {
                pushByEntity(context, list.get(ii));
            }
        } else {
            pushByEntity(context, entity);
        }
    }

    /**
     * 真实执行本地推送的方法
     *
     * @param context 上下文ID
     * @param entity  启动本地推送实体类
     */
    private synchronized void pushByEntity(Context context, EfunLocalPushEntity entity) {
        EfunLogUtil.logD("设置本地推送:" + entity.getStartCurrentTime() + " " + entity.getWaitTime() + " " + entity.getKey());
        final long waitTime = entity.getWaitTime();
        String key = entity.getKey();
        // A waitTime of 0 or less means show now. The notification goes straight to
        // EfunMessageParse, and any alarm and record left under the same key are removed so it
        // does not fire again later.
        if (waitTime <= 0) {
            EfunMessageParse msgMama = new EfunMessageParse();
            msgMama.consumerData(context, true, entity.getTitle(), entity.getBody(), null);
            if (key != null && !"".equals(key) && hasKey(context, key)) {
                //清除该key的推送
                destoryNoticeByKey(context, key, true);
            }
        } else {
            if (key != null && !"".equals(key)) {
                // Keys ending in "data" hold the JSON records and the user key holds the login
                // string. A push under such a key would overwrite that data, and deviceRestar and
                // loginOut would skip it.
                if (key.endsWith(INTENT_DATA) || DB_EFUN_USER.equals(key)) {
                    Log.e("efun", "推送Key不能以Data结尾,并且不能为:" + DB_EFUN_USER);
                } else {
                    //如果key标识已经存在,清除pending,alarm
                    if (hasKey(context, key)) {
                        // Cancelling with the old request code first keeps one alarm per key; the
                        // new alarm gets a fresh id from getMsgPoint.
                        destoryNoticeByKey(context, key, true);
                    }

                    int id = getMsgPoint(context);
                    long startTime = getStartTime(entity.getStartCurrentTime(), waitTime);
                    AlarmManager alm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                    //本地推送启动类,将一些需要的值传进去
                    Intent intent = new Intent(context, EfunLocalReceiver.class);
                    intent.setPackage(context.getPackageName());
                    intent.putExtra(INTENT_TITLE, entity.getTitle());
                    intent.putExtra(INTENT_BODY, entity.getBody());
                    intent.putExtra(INTENT_KEY, key);
                    intent.putExtra(INTENT_ISLOOPER, entity.isLooper());
                    // The receiver class, package and action must match those built in
                    // destoryNoticeByKey, together with the request code, for the PendingIntent
                    // there to match this alarm so it can be cancelled. Extras take no part in
                    // that match.
                    intent.setAction("com.egame.local.NOTICE");
                    // RTC_WAKEUP takes wall-clock milliseconds and wakes the device.
                    // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with
                    // the same id.
                    alm.set(AlarmManager.RTC_WAKEUP, startTime, PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT));
                    //本地推送把记录变化给添加到共享空间
                    addNoticeByKey(context, id, entity, startTime);
                }
            } else {
                Log.e("efun", "推送Key为空，不执行本地推送");
            }
        }
    }

    /**
     * 获取当前的消息最大值
     *
     * @param context 上下文
     * @return 当前存储的最大值
     */
    private int getMsgPoint(Context context) {
        synchronized (lockObject) {
            SharedPreferences preferences = context.getSharedPreferences(DB_NUM, 0);
            // Ids start at 1 because the counter defaults to 0 and is incremented before use. At
            // Integer.MAX_VALUE it wraps to 1, so ids stay positive, which hasKey relies on.
            int id = preferences.getInt(DB_NUM_KEY, 0);
            //最大取值
            if (id == Integer.MAX_VALUE) {
                id = 1;
            } else {
                id++;
            }
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt(DB_NUM_KEY, id);
            // commit writes synchronously, so the next caller under the lock reads the new
            // counter.
            editor.commit();
            return id;
        }
    }

    /**
     * 获取起始时间戳
     *
     * @param startCurrentTime 传递的开始时间戳
     * @param waitTime         传递时间片段
     * @return 起始时间戳
     */
    private long getStartTime(long startCurrentTime, long waitTime) {
        long currentTime = System.currentTimeMillis();
        long startTime;
        // A start of 0 or less fires waitTime seconds from now. A future start fires one waitTime
        // after it. Callers pass only a positive waitTime, so the division below never divides by
        // zero.
        if (startCurrentTime <= 0) {
            startTime = currentTime + waitTime * 1000;
        } else if (startCurrentTime > currentTime) {
            //没过开始时间,当做是起始时间
            startTime = startCurrentTime + waitTime * 1000;
        } else {
            //过了开始时间,取开始时间之后的下一个周期时间点
            long resultTime = (int) ((currentTime - startCurrentTime) / (waitTime * 1000));
            // Counts the whole periods already passed and moves to the next one, keeping the
            // trigger on the start's grid. For example, start 09:00, wait 3600 s and now 11:30
            // gives 2 elapsed, plus 1 is 3, so the alarm is at 12:00.
            resultTime++;
            resultTime *= (waitTime * 1000);
            startTime = resultTime + startCurrentTime;
        }
        return startTime;
    }


    /**
     * 添加消息到存储空间
     *
     * @param context 上下文
     * @param id      消息存储对应的ID
     * @param entity  本地推送实体类
     */
    private void addNoticeByKey(Context context, int id, EfunLocalPushEntity entity, long startTime) {
        EfunLogUtil.logD("设置本地推送缓存:" + startTime + " " + entity.getWaitTime() + " " + entity.getKey());
        synchronized (lockObject) {
            SharedPreferences preferences = context.getSharedPreferences(DB_NUM, 0);
            SharedPreferences.Editor editor = preferences.edit();
            // startTime ,waitTime ,title ,body ,isLooper
            editor.putInt(entity.getKey(), id);

            // The stored startTime is the computed trigger time, not the entity's start, so
            // looperNext and deviceRestar schedule the following run from it.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(INTENT_STARTTIME, startTime);
                jsonObject.put(INTENT_WAITTIME, entity.getWaitTime());
                jsonObject.put(INTENT_TITLE, entity.getTitle());
                jsonObject.put(INTENT_BODY, entity.getBody());
                // pushByEntity only gets here with waitTime above 0, so isLooper is written.
                // looperNext and deviceRestar read it with getBoolean, which throws if the field
                // is missing.
                if (entity.getWaitTime() > 0) {
                    jsonObject.put(INTENT_ISLOOPER, entity.isLooper());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The int id under the key and this record go out in one commit, so they appear
            // together.
            editor.putString(entity.getKey() + INTENT_DATA, jsonObject.toString());
            editor.commit();
        }
    }


    /**
     * @param context 上下文
     * @param key     key
     * @return 是否存在
     */
    public boolean hasKey(Context context, String key) {
        synchronized (lockObject) {
            SharedPreferences preferences = context.getSharedPreferences(DB_NUM, 0);
            // Only positive ids count: a missing key returns -1, and getMsgPoint hands out ids
            // from 1 upward.
            return preferences.getInt(key, -1) > 0;
        }
    }

    public synchronized void destoryNoticeByKey(Context context, String key, boolean isAlarm) {
        EfunLogUtil.logD("删除本地推送缓存:" + key);
        synchronized (lockObject) {
            SharedPreferences preferences = context.getSharedPreferences(DB_NUM, 0);
            SharedPreferences.Editor e2 = preferences.edit();
            // The id is read before the entries are removed because the cancel below needs it; for
            // an unknown key it is -1.
            int id = preferences.getInt(key, -1);
            e2.remove(key);
            e2.remove(key + INTENT_DATA);
            e2.commit();
            // With isAlarm false, only the stored entries are removed and any scheduled alarm
            // stays set.
            if (isAlarm) {
                Intent intent = new Intent(context, EfunLocalReceiver.class);
                intent.setPackage(context.getPackageName());
                intent.setAction("com.egame.local.NOTICE");
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                if (pendingIntent != null) {
                    AlarmManager alm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                    alm.cancel(pendingIntent);
                }
            }
        }
    }


    /**
     * 接收到消息后需要排列下一个循环的消息
     *
     * @param context 上下文
     * @param key     接收到的值
     */
    synchronized void looperNext(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences(DB_NUM, 0);
        // Without a stored record, for example after destoryNoticeByKey or loginOut, nothing is
        // rescheduled.
        String value = preferences.getString(key + INTENT_DATA, null);
        if (value != null && value.length() > 0) {
            try {
                JSONObject jsonObject = new JSONObject(value);
                long startTime = jsonObject.getLong(INTENT_STARTTIME);
                long waitTime = jsonObject.getLong(INTENT_WAITTIME);
                String title = jsonObject.getString(INTENT_TITLE);
                String body = jsonObject.getString(INTENT_BODY);
                boolean isLooper = jsonObject.getBoolean(INTENT_ISLOOPER);
                // The stored trigger time becomes the start, so getStartTime gives the next point
                // one waitTime later. For example, stored 12:00, wait 3600 s and a call at
                // 12:00:01 gives 13:00. pushByEntity then replaces the key's old id and record.
                EfunLocalPushEntity entity = new EfunLocalPushEntity(key, startTime, waitTime, title, body, null, null, null, isLooper);
                pushByEntity(context, entity);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("efun", "错误信息:" + e.getMessage());
            }
        }
    }


    /**
     * 接受到设备重启消息后,需要重新装载本地消息
     *
     * @param context 上下文
     */
    void deviceRestar(Context context) {
        // Entities are collected first and pushed after the scan, because each push removes and
        // rewrites entries in the same preferences file.
        List<EfunLocalPushEntity> pushEntityList = new ArrayList<>();
        SharedPreferences preferences = context.getSharedPreferences(DB_NUM, 0);
        // startTime ,waitTime ,title ,body ,isLooper
        Map<String, ?> map = preferences.getAll();
        if (map != null) {
            Set<String> ketSets = map.keySet();
            if (ketSets != null) {
                for (String key : ketSets) {
                    // Only the int entries of push keys are used; the counter, the JSON records
                    // and the user string are skipped.
                    if (DB_NUM_KEY.equals(key) || key.endsWith(INTENT_DATA) || DB_EFUN_USER.equals(key)) {
                        continue;
                    }
                    try {
                        String value = map.get(key + INTENT_DATA) == null ? null : map.get(key + INTENT_DATA).toString();
                        if (value == null || "".equals(value) || "{}".equals(value)) {
                            continue;
                        }
                        JSONObject jsonObject = new JSONObject(value);
                        long startTime = jsonObject.getLong(INTENT_STARTTIME);
                        long waitTime = jsonObject.getLong(INTENT_WAITTIME);
                        String title = jsonObject.getString(INTENT_TITLE);
                        String body = jsonObject.getString(INTENT_BODY);
                        boolean isLooper = jsonObject.getBoolean(INTENT_ISLOOPER);
                        // Moving the start back by one waitTime makes getStartTime return the
                        // stored trigger when it is still ahead. If it passed while the device was
                        // off, the next point on the same period grid is used: stored 12:00, wait
                        // 3600 s and a restart at 12:20 give 13:00.
                        long diffTime = startTime - waitTime * 1000;
                        EfunLocalPushEntity entity = new EfunLocalPushEntity(key, diffTime, waitTime, title, body, null, null, null, isLooper);
                        pushEntityList.add(entity);
                    } catch (Exception e) {
                        Log.e("efun", "错误信息:" + e.getMessage());
                        e.printStackTrace();
                    }
                }
                for (int ii = 0; ii < pushEntityList.size(); ii++) {
                    // push finds each key already stored, cancels its old alarm and writes a new
                    // id and record.
                    push(context, pushEntityList.get(ii));
                }

            }
        }
    }

    @Override
    public void loginIn(Context ctx, EfunFirebaseBean efunFirebaseBean) {
        // Any other bean type is rejected with an exception.
        if (!(efunFirebaseBean instanceof EfunLocalPushEntity)) {
            throw new EfunReferenceObjectException(EfunLocalPushEntity.class, efunFirebaseBean);
        }

        EfunLocalPushEntity entity = (EfunLocalPushEntity) efunFirebaseBean;
        SharedPreferences preferences = ctx.getSharedPreferences(DB_NUM, 0);
        SharedPreferences.Editor e2 = preferences.edit();
        String oldUser = preferences.getString(DB_EFUN_USER, EfunSharespaceValueEnum.TYPE_DEFAULT.getCurrentType());
        // String concatenation turns a null part into "null", so newUser is never null and is
        // empty only when all three parts are empty. For example, "u1", "r2" and "s3" give
        // "u1r2s3".
        String newUser = entity.getUserId() + entity.getRoleId() + entity.getServerCode();
        if (!EfunSharespaceValueEnum.TYPE_DEFAULT.getCurrentType().equals(oldUser)) {
            //不等于初始值,表示已经有值
            if (newUser == null || "".equals(newUser)) {
                //没有登录值格式不正确
                loginOut(ctx, null);
                e2.putString(DB_EFUN_USER, EfunSharespaceValueEnum.TYPE_DEFAULT.getCurrentType());
            } else if (!newUser.equals(oldUser)) {
                //格式正确,但登录用户不同,需要清除原有推送
                loginOut(ctx, null);
                e2.putString(DB_EFUN_USER, newUser);
            }
        } else {
            // No user was recorded yet, so all stored pushes are dropped and the new user is
            // saved.
            loginOut(ctx, null);
            e2.putString(DB_EFUN_USER, newUser);
        }
        // e2 was opened before loginOut cleared the file but commits afterwards, so the user
        // string written here survives the clear. An unchanged user leaves the file as it was.
        e2.commit();

    }

    @Override
    public void changeLanguage(Context ctx, EfunFirebaseBean efunFirebaseBean) {

    }

    @Override
    public void loginOut(Context ctx, EfunFirebaseBean efunFirebaseBean) {
        SharedPreferences preferences = ctx.getSharedPreferences(DB_NUM, 0);
        // startTime ,waitTime ,title ,body ,isLooper
        Map<String, ?> map = preferences.getAll();
        if (map != null) {
            Set<String> ketSets = map.keySet();
            if (ketSets != null) {
                for (String key : ketSets) {
                    if (DB_NUM_KEY.equals(key) || key.endsWith(INTENT_DATA) || DB_EFUN_USER.equals(key)) {
                        continue;
                    }
                    //清除所有pending ,alarm值
                    destoryNoticeByKey(ctx, key, true);
                }
                SharedPreferences.Editor e2 = preferences.edit();
                // clear then removes everything else, including the id counter and the user
                // string, so the next id starts again at 1.
                e2.clear();
                e2.commit();
            }
        }
    }

}
