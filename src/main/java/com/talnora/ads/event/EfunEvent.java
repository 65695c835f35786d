/*
 * Queues analytics event records, keeps them in a serialized cache file, and posts them in batches
 * to a logging server under a session the server issues. The public logEvent overloads fill in
 * user id, sign, game code and the current session id, then start a background task on AsyncTask's
 * serial executor; flushEventCache starts the same task with no event and forces an upload. Each
 * task, holding a shared fair lock, merges the cache file into the static in-memory list, appends
 * its event, rewrites the file, creates or renews the session, and uploads the whole list when
 * forced, when it holds more than 50 events, or when the last successful upload is over 30 minutes
 * old. The session id, its start time and its lifetime are static and shared by every task.
 */
package com.talnora.ads.event;

import android.Manifest;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.talnora.ads.bean.EfunEventEntity;
import com.talnora.core.http.HttpRequest;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunStorageUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.core.tools.PermissionUtil;
import com.talnora.core.url.EfunDynamicUrl;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @function 事件日志上传功能类
 */
public class EfunEvent {

    private static final String TAG = EfunEvent.class.getSimpleName();
    /**
     * Size cap for the cache file: 10 * 1024 * 1024 = 10,485,760 bytes. A larger file is deleted
     * unread in getCachedEvents, so its events are lost.
     */
    private static final int MAX_MOBILE_UPLOAD_SIZE = 1024 * 1024 * 10;// 10M
    /**
     * Fair lock held for the whole of each task's run, guarding sEfunEvents, the session fields
     * and the cache file across tasks.
     */
    private static final ReentrantLock REENTRANT_LOCK = new ReentrantLock(true);
    /**
     * The check is strictly greater than, so a batch upload starts at the 51st pending event.
     */
    private static final int UPLOAD_EVENTS_MIN_COUNTS = 50;
    /**
     * 1000 * 60 * 30 = 1,800,000 ms; compared with the time since the last successful upload.
     */
    private static final int UPLOAD_EVENTS_TIME_INTERVAL = 1000 * 60 * 30;// 30min
    /**
     * Pending events shared by all tasks. Cleared only after the server accepts an upload, so it
     * may also hold events reloaded from the cache file.
     */
    private final static List<EfunEventEntity> sEfunEvents = new ArrayList<EfunEventEntity>();
    /**
     * Null until createSessionId succeeds. After that it is only replaced by another successful
     * create, since renewal keeps the same id.
     */
    private static String mSessionId = null;
    /**
     * Start of the current session period and its lifetime, both in milliseconds. The session
     * counts as due for renewal once now > timestamp + expire. Both are reset to -1 when the
     * server reports an expired session.
     */
    private static long mSessionIdTimestamp = -1;
    private static long mSessionIdExpire = -1;
    /**
     * Each key is looked up first in the dynamic URL configuration, then as a string resource
     * name.
     */
    public final static String EFUN_LOG_PREFERRED_URL = "efunLogPreferredUrl";
    public final static String EFUN_LOG_SPARE_URL = "efunLogSpareUrl";

    /**
     * Runs one pass of cache load, append, persist, session upkeep and conditional upload off the
     * main thread.
     */
    private static class EfunEventLogTask extends AsyncTask<Void, Integer, Void> {

        private static final String INTERFACE_LOG_UPLOAD = "userEvent/uploadWithSession.shtml";
        private static final String INTERFACE_LOG_CREATE_SESSION = "userEvent/createSession.shtml";
        private static final String INTERFACE_LOG_RENEW_SESSION = "userEvent/refreshSession.shtml";
        /**
         * Response code for an expired session; doUpload resets the session timing so the next
         * task renews it.
         */
        private static final String RESPONSE_CODE_EXPIRE = "eaj0001";
        /**
         * The domains are per task instance, so each new task resolves them again through
         * initLogInterfaceDomain.
         */
        private String mLogPrefferedDomain;
        private String mLogSpareDomain;
        private final Context mContext;
        private final EfunEventEntity mEventEntity;
        /**
         * True only for flush tasks; it makes a non-empty list upload regardless of the count and
         * time limits.
         */
        private final boolean mUploadImmediately;

        EfunEventLogTask(Context context,
                         EfunEventEntity efunEvent, boolean immediateUpload) {
            mContext = context;
            mEventEntity = efunEvent;
            mUploadImmediately = immediateUpload;
        }

        EfunEventLogTask(Context context,
                         EfunEventEntity efunEvent) {
            this(context, efunEvent, false);
        }

        /**
         * Flush task: it adds no event and forces an upload.
         */
        EfunEventLogTask(Context context) {
            this(context, null, true);
        }

        @Override
        protected Void doInBackground(Void... params) {

            if (mContext == null) {
                return null;
            }

            try {
                // The lock is held until the finally block, including the network calls, so a slow
                // server delays every other queued task.
                REENTRANT_LOCK.lock();
                long timestamp = System.currentTimeMillis();
                // 读取本地的事件日志文件
                if (sEfunEvents.size() == 0) {
                    // The file is read only when the in-memory list is empty, so within one
                    // process the list stays authoritative and the file mirrors it.
                    sEfunEvents.addAll(getCachedEvents(mContext));
                }

                // 将新的事件日志添加到事件日志数列中，并且存入日志文件
                if (mEventEntity != null) {
                    sEfunEvents.add(mEventEntity);
                }
                if (sEfunEvents.size() > 0) {
                    // Stamps events that lack a session id with the current one before the list is
                    // persisted. Events logged before any session exists keep an empty id until a
                    // later task runs with a session.
                    checkSession(sEfunEvents);
                    writeEventFile(mContext, sEfunEvents);
                }

                // Domains must be resolved before the session calls below, because doRequest posts
                // nothing when both domains are empty.
                initLogInterfaceDomain();
                // Worked example: after an expired-session response both fields are -1, so the
                // limit is -2 and any current timestamp is greater, which triggers a renew on the
                // next run.
                if (TextUtils.isEmpty(mSessionId)) {
                    // session上报创建接口
                    createSessionId(timestamp);
                } else if (timestamp > (mSessionIdTimestamp + mSessionIdExpire)) {
                    // session上报续约接口
                    renewSessionId(timestamp);
                }

                // 判断session创建续约接口是否执行成功，否则不进行日志上报
                if (TextUtils.isEmpty(mSessionId)) {
                    // Without a session nothing is uploaded; events stay in memory and in the file
                    // for a later task.
                    return null;
                }

                // 上报事件日志
                long lastUploadTime = EfunEventUtil
                        .getLastUploadTimestamp(mContext);
                // Example: 10 pending events, no flush, last upload 20 minutes ago means no
                // upload; at 31 minutes they are sent.
                if ((mUploadImmediately && sEfunEvents.size() > 0)
                        || (sEfunEvents.size() > UPLOAD_EVENTS_MIN_COUNTS)
                        || (timestamp - lastUploadTime) > UPLOAD_EVENTS_TIME_INTERVAL) {
                    initLogInterfaceDomain();
                    doUpload(timestamp);
                }
            } finally {
                REENTRANT_LOCK.unlock();
            }
            return null;
        }

        /**
         * Sends every pending event as one JSON array with the session id header. Only code e1000
         * clears memory and the file and records uploadTime as the new last-upload time.
         */
        private void doUpload(long uploadTime) {
            Map<String, String> headMap = new HashMap<String, String>();

            headMap.put("sessionId", mSessionId);

            Gson gson = new Gson();
            String json = gson.toJson(sEfunEvents);// 调用gson方法转换成json串
            EfunLogUtil.logD(TAG, "事件上报的JsonObject：" + json);

            String responseString = doRequest(INTERFACE_LOG_UPLOAD, json, headMap);

            if (!TextUtils.isEmpty(responseString)) {
                try {
                    JSONObject json_result = new JSONObject(responseString);
                    String code = json_result.getString("code");
                    String msg = json_result.getString("message");
                    if ("e1000".equals(code)) {
                        EfunLogUtil.logD(TAG, "上传事件日志成功！！！");
                        sEfunEvents.clear(); // 清空内存中的事件日志缓存
                        deleteEventFile(mContext); // 删除事件日志文件
                        EfunEventUtil.saveTimestamp(mContext, uploadTime);
                    } else if (RESPONSE_CODE_EXPIRE.equals(code)) {
                        // The session id is kept; only its timing is reset, so the next task takes
                        // the renew branch rather than create.
                        mSessionIdExpire = -1;
                        mSessionIdTimestamp = -1;
                    } else {
                        EfunLogUtil.logD(TAG, "上传事件日志失败！！"
                                + (msg == null ? "" : msg));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    EfunLogUtil.logD(TAG, "上传事件日志失败！！json解析失败。。。");
                }
            } else {
                EfunLogUtil.logD(TAG, "上传事件日志失败！！服务端请求失败。。。");
            }
        }

        /**
         * Posts device info as JSON with the SDK language header. On e1000 it stores the new
         * session id, its lifetime, and the request start time as the session start.
         */
        private void createSessionId(long timestamp) {

            initLogInterfaceDomain();
            Map<String, String> deviceInfoMap = EfunEventUtil.getDeviceInfo(mContext);
            Gson gson = new Gson();
            String json = gson.toJson(deviceInfoMap);
            EfunLogUtil.logD(TAG, "事件上报创建session的JsonObject：" + json);
            Map<String, String> headMap = new HashMap<String, String>();

            headMap.put("Accept-Language", EfunResConfiguration.getSDKLanguage(mContext));

            String responseString = doRequest(INTERFACE_LOG_CREATE_SESSION, json, headMap);

            if (!TextUtils.isEmpty(responseString)) {
                try {
                    JSONObject json_result = new JSONObject(responseString);
                    String code = json_result.getString("code");
                    String msg = json_result.getString("message");
                    JSONObject data = json_result.getJSONObject("data");
                    if ("e1000".equals(code)) {
                        EfunLogUtil.logD(TAG, "日志创建session成功！！！");
                        if (data != null) {
                            // getString and getLong throw JSONException when a key is absent; the
                            // catch below then leaves the session fields unchanged.
                            mSessionId = data.getString("sessionId");
                            mSessionIdExpire = data.getLong("expired");
                            mSessionIdTimestamp = timestamp;
                        }
                    } else {
                        EfunLogUtil.logD(TAG, "日志创建session失败！！"
                                + (msg == null ? "" : msg));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    EfunLogUtil.logD(TAG, "日志创建session失败！！json解析失败。。。" + e.getMessage());
                }
            } else {
                EfunLogUtil.logD(TAG, "日志创建session失败！！服务端请求失败。。。");
            }
        }

        /**
         * Same request as createSessionId plus the current session id header. On success only the
         * lifetime and start time change; the id is kept.
         */
        private void renewSessionId(long timestamp) {

            initLogInterfaceDomain();
            Map<String, String> deviceInfoMap = EfunEventUtil.getDeviceInfo(mContext);
            Gson gson = new Gson();
            String json = gson.toJson(deviceInfoMap);
            EfunLogUtil.logD(TAG, "事件上报续约session的JsonObject：" + json);
            Map<String, String> headMap = new HashMap<String, String>();

            headMap.put("Accept-Language", EfunResConfiguration.getSDKLanguage(mContext));

            headMap.put("sessionId", mSessionId);

            String responseString = doRequest(INTERFACE_LOG_RENEW_SESSION, json, headMap);

            if (!TextUtils.isEmpty(responseString)) {
                try {
                    JSONObject json_result = new JSONObject(responseString);
                    String code = json_result.getString("code");
                    String msg = json_result.getString("message");
                    JSONObject data = json_result.getJSONObject("data");
                    if ("e1000".equals(code)) {
                        EfunLogUtil.logD(TAG, "日志session续约成功！！！");
                        if (data != null) {
                            mSessionIdExpire = data.getLong("expired");
                            mSessionIdTimestamp = timestamp;
                        }
                    } else {
                        EfunLogUtil.logD(TAG, "日志session续约失败！！"
                                + (msg == null ? "" : msg));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    EfunLogUtil.logD(TAG, "日志session续约失败！！json解析失败。。。" + e);
                }
            } else {
                EfunLogUtil.logD(TAG, "日志session续约失败！！服务端请求失败。。。");
            }
        }

        /**
         * Posts to the preferred domain first and falls back to the spare domain only when that
         * response is empty. The method path is appended directly to the domain string, so each
         * domain must end with a path separator. The result is "" when neither domain is set.
         */
        private String doRequest(String method, String jsonInfo, Map<String, String> requestHeader) {

            String responseString = "";
            if (EfunStringUtil.isNotEmpty(mLogPrefferedDomain)) {

                EfunLogUtil.logD("upload log preferredUrl:" + mLogPrefferedDomain);

                String preferredUrl = mLogPrefferedDomain + method;
                responseString = HttpRequest.postJsonString(preferredUrl, jsonInfo, requestHeader);
                EfunLogUtil.logD("upload log preferredUrl response: " + (responseString == null ? "null" : responseString));
            }
            if (EfunStringUtil.isEmpty(responseString) && EfunStringUtil.isNotEmpty(mLogSpareDomain)) {
                EfunLogUtil.logD("upload log spareUrl Url: " + mLogSpareDomain);
                String spareUrl = mLogSpareDomain + method;
                responseString = HttpRequest.postJsonString(spareUrl, jsonInfo, requestHeader);
                EfunLogUtil.logD("upload log spareUrl response: " + (responseString == null ? "null" : responseString));
            }

            return responseString;
        }

        /**
         * Does a lookup only while either domain is unset. Dynamic configuration wins; string
         * resources are used only when both dynamic values are empty. A non-empty value overwrites
         * its field, and an empty one leaves the field as it was.
         */
        private void initLogInterfaceDomain() {
            //从配置动态获取 第一优先
            if (TextUtils.isEmpty(mLogPrefferedDomain) || TextUtils.isEmpty(mLogSpareDomain)) {
                String preferred = EfunDynamicUrl.getDynamicUrl(mContext, EFUN_LOG_PREFERRED_URL);
                String spare = EfunDynamicUrl.getDynamicUrl(mContext, EFUN_LOG_SPARE_URL);

                if (TextUtils.isEmpty(preferred) && TextUtils.isEmpty(spare)) {
                    //从本地获取第二优先
                    preferred = EfunResourceUtil.findStringByName(mContext, EFUN_LOG_PREFERRED_URL);
                    spare = EfunResourceUtil.findStringByName(mContext, EFUN_LOG_SPARE_URL);
                }

                if (TextUtils.isEmpty(preferred) && TextUtils.isEmpty(spare)) {
                    EfunLogUtil.logE(TAG, "没有找到日志上报地址！！！");
                } else {
                    if (!TextUtils.isEmpty(preferred)) {
                        mLogPrefferedDomain = preferred;
                    }

                    if (!TextUtils.isEmpty(spare)) {
                        mLogSpareDomain = spare;
                    }
                }
            }
        }

        /**
         * Fills in only the events that lack a session id; ids already stamped by logEvent or an
         * earlier pass are left alone.
         */
        private void checkSession(List<EfunEventEntity> events) {
            if (!TextUtils.isEmpty(mSessionId)) {
                for (EfunEventEntity event : events) {
                    if (TextUtils.isEmpty(event.getSessionId())) {
                        event.setSessionId(mSessionId);
                    }
                }
            }
        }

    }

    /**
     * Returns the shared session id, which may be null before the first successful create.
     */
    public static String getSessionId() {
        return mSessionId;
    }

    /**
     * 刷新事件日志缓存
     *
     * @param context
     */
    public static void flushEventCache(Context context) {

        // Unlike the other entry points, a null context here throws instead of only being logged.
        if (context == null) {
            EfunLogUtil.logE(TAG, "上下文为空！！！");
            throw new RuntimeException("uploadEvent方法传入的Context不能为空！");
        }

        // The serial executor runs tasks one at a time in submission order, so a flush queued
        // after logEvent calls sees their events.
        new EfunEventLogTask(context)
                .executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);

    }

    /**
     * Delegates with an empty game code, which logEvent later replaces with the configured game
     * code.
     */
    public static void logEvent(Context context,
                                String serviceName, String eventContent) throws RuntimeException {

        logEvent(context, serviceName, eventContent, "");

    }

    public static void logEvent(Context context,
                                String serviceName, String eventContent, String gamecode)
            throws RuntimeException {

        if (context == null) {
            EfunLogUtil.logE(TAG, "上下文为空！！！");
        } else {
            // The second argument is passed as null; the other fields come from the parameters.
            logEvent(context, new EfunEventEntity(serviceName, null,
                    eventContent, gamecode));
        }
    }

    /**
     * Fills in missing user id, sign and game code from the SDK configuration, then queues the
     * event. A lookup that throws leaves that field empty, and the event is still queued.
     */
    public static void logEvent(Context context, EfunEventEntity event) {

        if (context == null) {
            EfunLogUtil.logE(TAG, "上下文为空！！！");
            return;
        }

        if (EfunStringUtil.isEmpty(event.getUserId())) {
            try {
                event.setUserId(EfunResConfiguration.getCurrentEfunUserId(context));
            } catch (Exception e) {
            }
        }

        if (EfunStringUtil.isEmpty(event.getSign())) {
            try {
                event.setSign(EfunResConfiguration.getLoginSign());
            } catch (Exception e) {
                EfunLogUtil.logE("日志获取登陆sign出错！！", e);
            }
        }

        if (EfunStringUtil.isEmpty(event.getGameCode())) {
            try {
                event.setGameCode(EfunResConfiguration.getGameCode(context));
            } catch (Exception e) {
                EfunLogUtil.logE("日志获取gamecode出错！！", e);
            }
        }

        // Always overwrites the event's session id with the current value, which is null before
        // any session is created; checkSession fills it in later.
        event.setSessionId(mSessionId);

        uploadEvent(context, event);
    }

    /**
     * 上报事件日志
     *
     * @param context
     * @param event
     */
    public static void uploadEvent(Context context, EfunEventEntity event) throws RuntimeException {

        if (context == null) {
            EfunLogUtil.logE(TAG, "上下文为空！！！");
            return;
        }

        // The task appends this event without forcing an upload, so the count and time limits
        // decide when it is sent.
        new EfunEventLogTask(context, event)
                .executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);

    }

    /*
     * 从文件中读取事件日志信息
     */
    private static List<EfunEventEntity> getCachedEvents(Context context) {

        // Returns a new empty list whenever there is no path, no file, an oversized or invalid
        // file, or a read error, so callers never receive null.
        List<EfunEventEntity> cachedEvents = null;
        String path = getEventLogFilePath(context);
        if (path != null) {
            File file = new File(path);
            if (file.exists() && file.length() > 0) {
                // Deleted rather than read, dropping its events.
                if (file.length() > MAX_MOBILE_UPLOAD_SIZE) {
                    deleteEventFile(context);
                } else {
                    ObjectInputStream ois = null;
                    try {
                        ois = new ObjectInputStream(new FileInputStream(file));
                        Object cache = ois.readObject();
                        // Only the first element's type is checked. An empty or otherwise shaped
                        // object is deleted, while an IOException or ClassNotFoundException keeps
                        // the file and returns an empty list.
                        if (cache instanceof List<?>
                                && ((List<?>) cache).size() > 0
                                && ((List<?>) cache).get(0) instanceof EfunEventEntity) {
                            cachedEvents = (List<EfunEventEntity>) cache;
                        } else {
                            deleteEventFile(context);
                        }
                    } catch (IOException e) {
                        EfunLogUtil.logE("读取事件日志失败。。。");
                        e.printStackTrace();
                    } catch (ClassNotFoundException e) {
                        EfunLogUtil.logE("读取事件日志失败。。。");
                        e.printStackTrace();
                    } finally {
                        if (ois != null) {
                            try {
                                ois.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
        if (cachedEvents == null) {
            cachedEvents = new ArrayList<EfunEventEntity>();
        }
        return cachedEvents;
    }

    /**
     * 删除缓存的事件日志文件
     */
    private static boolean deleteEventFile(Context context) {
        // Returns true only when the file existed and File.delete succeeded; a null path or a
        // missing file gives false.
        boolean success = false;
        String path = getEventLogFilePath(context);
        if (path != null) {
            File file = new File(path);
            if (file.exists()) {
                try {
                    success = file.delete();
                } catch (Exception e) {
                    EfunLogUtil.logE(TAG, "删除事件日志文件失败！！！");
                    e.printStackTrace();
                }
            }
        }
        return success;
    }

    /**
     * 缓存添加的事件日志信息到文件中
     *
     * @param context
     * @param object
     */
    private static void writeEventFile(Context context, Object object) {

        // Replaces the whole file with the serialized object. Every element must be Serializable;
        // otherwise ObjectOutputStream throws a NotSerializableException, which is an IOException
        // and is logged here.
        if (context != null) {
            EfunLogUtil.logD(TAG, "开始写入事件日志文件。。。");
            String path = getEventLogFilePath(context);
            if (path != null) {
                File efunEventLogFile = new File(path);
                ObjectOutputStream oos = null;
                try {
                    oos = new ObjectOutputStream(new FileOutputStream(
                            efunEventLogFile));
                    oos.writeObject(object);
                } catch (IOException e) {
                    EfunLogUtil.logE(TAG, "写入事件日志文件失败。。。");
                    e.printStackTrace();
                } finally {
                    if (oos != null) {
                        try {
                            oos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    // 获取事件日志缓存文件的路径
    private static String getEventLogFilePath(Context context) {

        String path = null;

        // The path is non-null only if external storage is present and WRITE_EXTERNAL_STORAGE is
        // granted; otherwise events are kept in memory only and nothing is written or read.
        if (context != null && EfunStorageUtil.isExternalStorageExist()) {
            if (PermissionUtil.hasSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // The file itself is placed in the app's internal cache directory, which the
                // system may clear.
                File cacheDirectory = context.getCacheDir();
                if (cacheDirectory != null) {
                    path = cacheDirectory.getAbsolutePath()
                            + "/efunEventLog.dat";
                }
            }
        }

        return path;
    }

}
